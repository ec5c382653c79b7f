/*
 * Runs four host checks once, when the screen is created, and shows them as PASS/FAIL lines in one
 * text view. The checks are: the platform's USB host feature, a USB device whose vendor and
 * product ids match the command codes, permission to use that device, and whether CaptureEngine
 * answers an identity and a version query. The checks do not depend on each other, so the engine
 * is still queried when no matching device was found, and its failure code is then shown.
 */
package galmero.hostvalidation;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.widget.TextView;

import com.galmero.bio.tmf20.R;

import app.fingerprint.CaptureEngine;
import app.protocol.CommandCodes;
import device.info.DeviceManager;

/**
 * Checks this phone as the scanner's host: USB host support, the scanner attached and permitted,
 * and the scanner's answer. Each result is one line of the screen.
 */
public class HostValidationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host_validation);
        StringBuilder report = new StringBuilder();
        boolean usbHost = getPackageManager().hasSystemFeature(PackageManager.FEATURE_USB_HOST);
        report.append("USB host support: ").append(usbHost ? "PASS" : "FAIL");
        UsbManager usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        UsbDevice scanner = null;
        // The loop has no break, so if several matching devices are attached, the last one wins.
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            if (device.getVendorId() == CommandCodes.OPEN_VENDOR
                    && device.getProductId() == CommandCodes.OPEN_PRODUCT) {
                scanner = device;
            }
        }
        report.append("\nScanner attached: ").append(scanner != null ? "PASS" : "FAIL");
        report.append("\nScanner permitted: ")
                .append(scanner != null && usbManager.hasPermission(scanner) ? "PASS" : "FAIL");
        // Each 128-byte buffer receives one answer field from the engine.
        byte[] id = new byte[128];
        byte[] model = new byte[128];
        byte[] version = new byte[128];
        CaptureEngine engine = new CaptureEngine(this);
        int ret = engine.getDeviceId(id, model);
        report.append("\nScanner answer: ");
        // The version is read only after the identity call succeeded. ret keeps the result of
        // whichever call failed, so a failed readVersion reports its own nonzero code rather than
        // the identity's 0.
        if (ret == 0 && (ret = engine.readVersion(version)) == 0) {
            report.append("PASS (").append(DeviceManager.text(id)).append(", ").append(DeviceManager.text(model))
                    .append(", ").append(DeviceManager.text(version)).append(")");
        } else {
            report.append("FAIL (").append(ret).append(")");
        }
        ((TextView) findViewById(R.id.tvChecks)).setText(report);
    }
}
