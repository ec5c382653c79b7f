/*
 * Robolectric tests that drive ClientActivity against a ScannerStandIn attached to the application
 * before each test and detached after it. Each test calls launch() to start the activity and have
 * AndroidHost answer its first request to the RD service. It then presses buttons or menu items
 * and checks the text views, dialogs, toasts, started intents and
 * RDMainActivity.sharedPreferences. decryptData opens the encrypted record inside the returned PID
 * XML with the scanner's last key, so the capture test can parse it as a RecordProto.Submission.
 * The static fingerCount that some tests change is put back to 1 in detach(), so no test sees
 * another's value.
 */
package tmf20.bio.galmero.com.DallaVanClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;

import com.galmero.bio.tmf20.R;
import com.galmero.bio.tmf20.RDMainActivity;

import java.time.Duration;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.biometric.RecordProto;
import galmero.hostvalidation.DebugActivity;
import galmero.hostvalidation.HostValidationActivity;
import host.AndroidHost;
import host.ScannerStandIn;

@RunWith(RobolectricTestRunner.class)
public class ClientActivityTest {

    /**
     * Null when a test has detached the scanner itself; detach() checks for that before detaching.
     */
    private ScannerStandIn scanner;
    private ClientActivity client;

    @Before
    public void attach() {
        scanner = ScannerStandIn.attach(RuntimeEnvironment.getApplication());
    }

    @After
    public void detach() {
        if (scanner != null) {
            scanner.detach();
        }
        // fingerCount is static, so a value a test leaves behind would carry into the next test;
        // it is put back to 1, the value the capture tests run with.
        ReflectionHelpers.setStaticField(ClientActivity.class, "fingerCount", 1);
    }

    private void launch() {
        // setup() takes the activity through create, start and resume. serveNextResult then lets
        // AndroidHost answer the activity's first request within 5000 ms, and the status fields
        // that launchShowsTheReadyScanner checks come from that answer.
        client = Robolectric.buildActivity(ClientActivity.class).setup().get();
        AndroidHost.serveNextResult(client, 5000);
        // the action bar builds the options menu on the next frame
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void confirm() {
        // Clicks the positive button of the newest dialog, then idles the main looper so the work
        // the click posts has run before the test checks anything.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void select(int id) {
        // Goes through the menu the activity keeps in optionsMenu, so the menu must already be
        // built; launch() idles 100 ms for that.
        client.onOptionsItemSelected(client.optionsMenu.findItem(id));
    }

    private String text(int id) {
        return ((TextView) client.findViewById(id)).getText().toString();
    }

    private Activity capture() {
        client.findViewById(R.id.btn_capture).performClick();
        // The capture request is given 20000 ms, against launch's 5000. The returned activity is
        // the one that served it, and its result intent carries PID_DATA.
        return AndroidHost.serveNextResult(client, 20000);
    }

    static byte[] decryptData(String pidData, byte[] key) throws Exception {
        // With (?s) the dots also match newlines, so the whole string becomes the text of a Data
        // element of type X or P. The greedy leading .* makes that the last such element. If there
        // is none, the string is left as it is.
        String data = pidData.replaceAll("(?s).*<Data type=\"[XP]\">([^<]*)</Data>.*", "$1");
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // As read here, bytes 7 to 18 are the 12-byte GCM IV, bytes 3 to 18 are the 16-byte AAD,
        // and the ciphertext with its 128-bit tag starts at byte 19. For a 100-byte payload,
        // doFinal takes 81 bytes, the last 16 of which are the tag, and yields 65 bytes of record.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                new GCMParameterSpec(128, Arrays.copyOfRange(bytes, 19 - 12, 19)));
        cipher.updateAAD(Arrays.copyOfRange(bytes, 19 - 16, 19));
        return cipher.doFinal(bytes, 19, bytes.length - 19);
    }

    @Test
    public void launchShowsTheReadyScanner() {
        launch();
        assertEquals("READY", text(R.id.r_status));
        // #17BA48 is the green the ready status is drawn in; the not-ready test expects Color.RED
        // instead.
        assertEquals(Color.parseColor("#17BA48"), ((TextView) client.findViewById(R.id.r_status)).getCurrentTextColor());
        assertEquals(scanner.id, text(R.id.r_serialno));
        assertEquals("TMF20", text(R.id.r_model));
        assertEquals("1.0.5", text(R.id.r_version));
    }

    @Test
    public void launchWithoutScannerShowsNotReadyInRed() {
        // Detaching before launch makes the activity start with no scanner. Nulling the field
        // keeps detach() in @After from detaching a second time.
        scanner.detach();
        scanner = null;
        launch();
        assertEquals("NOTREADY", text(R.id.r_status));
        assertEquals(Color.RED, ((TextView) client.findViewById(R.id.r_status)).getCurrentTextColor());
    }

    @Test
    public void captureReturnsThePidOfTheFinger() throws Exception {
        // The finger has to be on the scanner before capture() is pressed; here it is placed even
        // before launch.
        scanner.placeFinger(ScannerStandIn.fingerImage(ScannerStandIn.WIDTH, ScannerStandIn.HEIGHT),
                ScannerStandIn.WIDTH, ScannerStandIn.HEIGHT);
        launch();
        Activity rd = capture();
        assertEquals("Finger Capture successful", text(R.id.auth_status));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        String pidData = shadowOf(rd).getResultIntent().getStringExtra("PID_DATA");
        assertTrue(pidData, pidData.contains("errCode=\"0\""));
        // Decrypts with the key the scanner used last, parses the plaintext as a Submission, and
        // checks that its first impression is FMR data whose bytes begin with "FMR".
        RecordProto.Submission pid = RecordProto.Submission.PARSER.parseFrom(decryptData(pidData, scanner.lastKey()));
        RecordProto.Impression finger = pid.getBatch().getImpression(0);
        assertEquals(RecordProto.ImageFormat.FMR, finger.getType());
        assertEquals("FMR", new String(finger.getContent().toByteArray(), 0, 3));
    }

    @Test
    public void badOptionsAndNoFingerShowTheirErrorCodes() {
        launch();
        // A fingerCount of 0 must make the capture end with errCode 100 in the dialog. Set back to
        // 1 with no finger placed, the capture must end with errCode 700.
        ReflectionHelpers.setStaticField(ClientActivity.class, "fingerCount", 0);
        capture();
        String shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(shown, shown.contains("errCode=\"100\""));
        assertEquals("Finger Capture failed", text(R.id.auth_status));

        ReflectionHelpers.setStaticField(ClientActivity.class, "fingerCount", 1);
        capture();
        shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(shown, shown.contains("errCode=\"700\""));
    }

    @Test
    public void initAndTroubleshootReachTheService() {
        launch();
        client.findViewById(R.id.btn_init).performClick();
        // Init shows a confirmation dialog first. The intent that follows the confirmation is then
        // run through AndroidHost, and the toast checks the service's reply.
        confirm();
        AndroidHost.run(shadowOf(client).getNextStartedActivity(), 5000);
        assertEquals("RD service initialised", ShadowToast.getTextOfLatestToast());

        shadowOf(client).clickMenuItem(R.id.troubleshoot);
        confirm();
        Intent custom = shadowOf(client).getNextStartedActivity();
        assertEquals("TROUBLESHOOT", custom.getStringExtra("CUSTOM"));
        AndroidHost.run(custom, 5000);
        assertEquals("Scanner is ready", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuOpensItsScreensAndTogglesSound() {
        launch();
        shadowOf(client).clickMenuItem(R.id.debug);
        assertEquals(DebugActivity.class.getName(), shadowOf(client).getNextStartedActivity().getComponent().getClassName());
        shadowOf(client).clickMenuItem(R.id.support);
        assertEquals(Intent.ACTION_VIEW, shadowOf(client).getNextStartedActivity().getAction());
        shadowOf(client).clickMenuItem(R.id.devicevalidation);
        Intent validation = shadowOf(client).getNextStartedActivity();
        assertEquals(HostValidationActivity.class.getName(), validation.getComponent().getClassName());
        // Builds HostValidationActivity from the very intent the menu started, so its four checks
        // run against the attached scanner.
        Activity checks = Robolectric.buildActivity(HostValidationActivity.class, validation).setup().get();
        String report = ((TextView) checks.findViewById(R.id.tvChecks)).getText().toString();
        assertTrue(report, report.contains("USB host support: PASS"));
        assertTrue(report, report.contains("Scanner attached: PASS"));
        assertTrue(report, report.contains("Scanner permitted: PASS"));
        assertTrue(report, report.contains("Scanner answer: PASS"));

        // Each selection flips GESTURES_MUTED in RDMainActivity.sharedPreferences and sets the
        // item's title to the action that would undo it.
        select(R.id.gesturesound_ctrl);
        assertTrue(RDMainActivity.sharedPreferences.getBoolean("GESTURES_MUTED", false));
        assertEquals("Unmute", client.optionsMenu.findItem(R.id.gesturesound_ctrl).getTitle());
        select(R.id.gesturesound_ctrl);
        assertFalse(RDMainActivity.sharedPreferences.getBoolean("GESTURES_MUTED", true));
        assertEquals("Mute", client.optionsMenu.findItem(R.id.gesturesound_ctrl).getTitle());

        // toggled again on a new launch, before the service has ever answered
        RDMainActivity.sharedPreferences = null;
        client = Robolectric.buildActivity(ClientActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        select(R.id.gesturesound_ctrl);
        assertEquals("Unmute", client.optionsMenu.findItem(R.id.gesturesound_ctrl).getTitle());
        select(R.id.gesturesound_ctrl);
        assertEquals("Mute", client.optionsMenu.findItem(R.id.gesturesound_ctrl).getTitle());
    }

    @Test
    public void bluetoothIsAskedOfItsServiceAppOrItsStorePage() {
        launch();
        select(R.id.bluetooth_ctrl);
        // With no Bluetooth service app installed, the item opens that app's store page instead.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.tatvikbt.bio.tmf20"),
                shadowOf(client).getNextStartedActivity().getData());

        PackageInfo app = new PackageInfo();
        app.packageName = "com.tatvikbt.bio.galmero";
        // Once the package is installed, the item asks for ENABLE with a result. A RESULT_OK reply
        // with CONNECTION_STATUS true must store BLUETOOTH_ENABLED, retitle the item and start an
        // INITTATVIKRDSERVICE request.
        shadowOf(client.getPackageManager()).installPackage(app);
        select(R.id.bluetooth_ctrl);
        Intent ask = shadowOf(client).getNextStartedActivityForResult().intent;
        assertEquals("tatvikbt.galmero.tmf20.ENABLE", ask.getAction());
        shadowOf(client).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra("CONNECTION_STATUS", true));
        assertTrue(RDMainActivity.sharedPreferences.getBoolean("BLUETOOTH_ENABLED", false));
        assertEquals("Disable Bluetooth", client.optionsMenu.findItem(R.id.bluetooth_ctrl).getTitle());
        assertEquals("INITTATVIKRDSERVICE", shadowOf(client).getNextStartedActivity().getStringExtra("CUSTOM"));

        // Selected while enabled, the item clears BLUETOOTH_ENABLED and puts the title back.
        select(R.id.bluetooth_ctrl);
        assertFalse(RDMainActivity.sharedPreferences.getBoolean("BLUETOOTH_ENABLED", true));
        assertEquals("Enable Bluetooth", client.optionsMenu.findItem(R.id.bluetooth_ctrl).getTitle());
    }
}
