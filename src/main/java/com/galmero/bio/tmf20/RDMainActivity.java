/*
 * Takes the launching intent once in onCreate and answers it on a worker thread: handle picks the
 * reply by action, capture turns PID options into a PidData string or hands a face request to
 * another activity, and finishWith or toastAndFinish post the outcome back to the UI thread and
 * close. Scanner calls go through one CaptureEngine per instance, reached through DeviceManager by
 * both the request thread and the face-result thread.
 */
package com.galmero.bio.tmf20;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Toast;

import com.galmero.faceBio.FaceCaptureActivity;

import app.fingerprint.CaptureEngine;
import device.info.DeviceConstants;
import device.info.DeviceManager;
import device.info.EncryptedBlock;
import device.info.PidDataBuffer;

/**
 * The RD service: answers the INFO, CAPTURE and CUSTOM intents with the scanner's DeviceInfo and
 * PidData. Each request runs on its own thread and finishes the activity with its result; a CAPTURE
 * that asks for a face is handed to FaceCaptureActivity and answered from its result.
 */
public class RDMainActivity extends Activity {

    /**
     * Public and static, so each onCreate replaces them for every reader; the editor writes to the
     * same file.
     */
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences.Editor sharedPrefEd;
    /**
     * Static so btAlreadyInstalled can reach it; the application context outlives any one
     * activity.
     */
    private static Context appContext;
    private CaptureEngine engine;
    private DeviceManager deviceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        // The same file as ClientActivity.clientPreferences, so GESTURES_MUTED, BLUETOOTH_ENABLED
        // and "Camera" are shared by the client, this service and the face capture.
        sharedPreferences = getSharedPreferences("galmero-client", MODE_PRIVATE);
        sharedPrefEd = sharedPreferences.edit();
        engine = new CaptureEngine(this);
        deviceManager = new DeviceManager(engine);
        final Intent intent = getIntent();
        // Scanner I/O and XML work can block, so they run off the UI thread; every exit returns to
        // it through finishWith or toastAndFinish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                handle(intent);
            }
        }).start();
    }

    /** Whether the Bluetooth service app is installed, as seen by the application last created. */
    public boolean btAlreadyInstalled() {
        try {
            appContext.getPackageManager().getPackageInfo("com.tatvikbt.bio.galmero", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void handle(Intent intent) {
        // A null action becomes the text "null", which matches no case and ends in a cancelled
        // result.
        String action = String.valueOf(intent.getAction());
        if (action.equals("in.gov.uidai.dallavan.fp.INFO")) {
            String serial = deviceManager.serial();
            DeviceConstants.DeviceState state = serial != null
                    ? DeviceConstants.DeviceState.READY : DeviceConstants.DeviceState.NOTREADY;
            Intent result = new Intent();
            result.putExtra("RD_SERVICE_INFO", "<RDService status=\"" + state.name() + "\" info=\""
                    + DeviceConstants.productCode + " RD Service\">"
                    + "<Interface id=\"CAPTURE\" path=\"in.gov.uidai.dallavan.fp.CAPTURE\"/>"
                    + "<Interface id=\"DEVICEINFO\" path=\"in.gov.uidai.dallavan.fp.INFO\"/></RDService>");
            result.putExtra("DEVICE_INFO", DeviceManager.deviceInfo(serial));
            finishWith(result);
        } else if (action.equals("in.gov.uidai.dallavan.fp.CAPTURE")) {
            // A missing PID_OPTIONS becomes the text "null", which fails to parse, so the caller
            // gets the PidData of error 210.
            String pidData = capture(String.valueOf(intent.getStringExtra("PID_OPTIONS")));
            // Null means a face capture was started; the activity stays open until
            // onActivityResult answers.
            if (pidData != null) {
                Intent result = new Intent();
                result.putExtra("PID_DATA", pidData);
                finishWith(result);
            }
        } else if (action.equals("galmero.tmf20.CUSTOM")) {
            String message;
            if ("TROUBLESHOOT".equals(intent.getStringExtra("CUSTOM"))) {
                // checkVersion runs after release; 0 means the scanner answered.
                engine.release();
                message = engine.checkVersion() == 0 ? "Scanner is ready" : "Scanner not found";
            } else {
                // Any other CUSTOM value only reads device info into a scratch buffer; the bytes
                // are thrown away and just the code is shown.
                int ret = engine.readInfo(0, new byte[1024], new int[1]);
                message = ret == 0 ? "RD service initialised" : "RD service init failed (" + ret + ")";
            }
            toastAndFinish(message);
        } else {
            finishWith(null);
        }
    }

    /** The PidData of a finger capture, or null once a face capture has been started. */
    private String capture(final String pidOptions) {
        PidDataBuffer options = new PidDataBuffer();
        EncryptedBlock block = new EncryptedBlock();
        int errCode = deviceManager.formulatePidOptions(pidOptions, options, block);
        // formulatePidOptions fills block.payload before it parses anything, so the DeviceInfo
        // text exists even when the options fail.
        String deviceInfo = new String(block.payload).trim();
        // The face path is chosen before errCode is looked at.
        if (options.faceCount > 0) {
            // FaceCaptureActivity checks the options itself and builds their error PidData
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startActivityForResult(new Intent(RDMainActivity.this, FaceCaptureActivity.class)
                            .putExtra("PID_OPTS_XML", pidOptions), 1);
                }
            });
            return null;
        }
        // Options that parse but ask for no finger and no face, such as fCount="0" with
        // pCount="0", are reported as error 100.
        if (errCode == 0 && options.fingerCount <= 0) {
            errCode = 100;
        }
        if (errCode != 0) {
            return DeviceManager.errorPidData(errCode, options, deviceInfo);
        }
        return deviceManager.captureFingers(options, deviceInfo);
    }

    /**
     * The face capture's result: its PID_DATA, or FaceImageValue {options, Base64 of the face record}
     * made into the PidData of a FID Bio; an empty or cancelled result is passed on as it came.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked; the only activity started for a result here is
        // FaceCaptureActivity.
        final String[] face = data == null ? null : data.getStringArrayExtra("FaceImageValue");
        if (face == null) {
            // Passes the face activity's own PID_DATA or cancellation through unchanged, with its
            // result code.
            setResult(resultCode, data);
            finish();
            return;
        }
        // Building and encrypting the PidData calls into the engine, so it leaves the UI thread
        // that onActivityResult runs on.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PidDataBuffer options = new PidDataBuffer();
                EncryptedBlock block = new EncryptedBlock();
                deviceManager.formulatePidOptions(face[0], options, block);
                Intent result = new Intent();
                // Face replies carry fCount only, and the FID type makes every Bio's posh FACE.
                result.putExtra("PID_DATA", deviceManager.pidData(options, "fCount=\"" + options.fingerCount
                        + "\" fType=\"\" nmPoints=\"\" qScore=\"\"", new String(block.payload).trim(), "FID",
                        new byte[][] {Base64.decode(face[1], Base64.DEFAULT)}));
                finishWith(result);
            }
        }).start();
    }

    private void finishWith(final Intent result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null result means cancel; setResult must come before finish for the caller to
                // receive it.
                setResult(result == null ? RESULT_CANCELED : RESULT_OK, result);
                finish();
            }
        });
    }

    private void toastAndFinish(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // No setResult here, so the caller gets RESULT_CANCELED, the default result.
                Toast.makeText(RDMainActivity.this, message, Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }
}
