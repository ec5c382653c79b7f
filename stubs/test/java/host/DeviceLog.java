package host;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;

import org.robolectric.shadows.ShadowLog;

/**
 * The host's part of the device log: ShadowLog writes every log line to the file that the logcat
 * stand-in (stubs/bin/logcat) serves, named by LOGCAT_FILE.
 */
public final class DeviceLog {

    private DeviceLog() {
    }

    public static void attach() {
        String file = System.getenv().getOrDefault("LOGCAT_FILE", "target/logcat.txt");
        try {
            // The file is opened for appending, so it keeps the lines of earlier runs, unlike a
            // device's log buffer.
            ShadowLog.stream = new PrintStream(new FileOutputStream(file, true), true);
        } catch (FileNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
