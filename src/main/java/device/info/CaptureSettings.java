/*
 * Holds public static integer settings and counters that any class can change, with fixed starting
 * values.
 */
package device.info;

public final class CaptureSettings {


    public static int pendingCount = 0;
    public static int errorCount = 0;
    public static int defaultTimeout=41;
    public static int retryDelay=30;
    public static int maxSize=100;
    public static int errorCode=-1000;
}
