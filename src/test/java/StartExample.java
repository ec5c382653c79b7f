/*
 * Drives the client launcher end to end under Robolectric. It hooks the device log, attaches
 * ScannerStandIn with a finger already placed, builds ClientActivity, lets AndroidHost serve the
 * pending result and advances the main looper. It then prints five status views and renders the
 * window to a PNG. The scanner and finger are set up before the activity is built so that its
 * launch finds them.
 */
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galmero.bio.tmf20.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import host.AndroidHost;
import host.DeviceLog;
import host.ScannerStandIn;
import tmf20.bio.galmero.com.DallaVanClient.ClientActivity;

/**
 * The start (not a test; surefire runs it only when named): the launcher with the scanner stand-in
 * attached and a finger placed, Android's part played by host.AndroidHost. Prints the client's
 * text views after the launch's device info and writes the screen to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        DeviceLog.attach();
        ScannerStandIn scanner = ScannerStandIn.attach(RuntimeEnvironment.getApplication());
        scanner.placeFinger(ScannerStandIn.fingerImage(ScannerStandIn.WIDTH, ScannerStandIn.HEIGHT),
                ScannerStandIn.WIDTH, ScannerStandIn.HEIGHT);
        // setup() takes the activity through create, start and resume, so the launch work exists
        // before the result is served.
        ClientActivity client = Robolectric.buildActivity(ClientActivity.class).setup().get();
        AndroidHost.serveNextResult(client, 5000);
        // Runs main-looper work due within the next 100 ms, so callbacks posted during the launch
        // fill the views before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // ids and names are parallel arrays and must keep the same length and order.
        int[] ids = {R.id.auth_status, R.id.r_status, R.id.r_serialno, R.id.r_model, R.id.r_version};
        String[] names = {"auth_status", "r_status", "r_serialno", "r_model", "r_version"};
        for (int i = 0; i < ids.length; i++) {
            System.out.println(names[i] + ": " + ((TextView) client.findViewById(ids[i])).getText());
        }
        View screen = client.getWindow().getDecorView();
        // NATIVE graphics mode makes the draw produce real pixels; the bitmap takes the decor
        // view's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the process working directory.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
        scanner.detach();
    }
}
