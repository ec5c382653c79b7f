package device.info;

/**
 * The PID options of one capture request, as DeviceManager.formulatePidOptions reads them.
 */
public class PidDataBuffer {
    /** Face count (pCount): a face capture needs exactly 1; 0 for a finger capture. */
    public int faceCount = 0;
    /** Finger count (fCount). */
    public int fingerCount = 0;
    /** Capture time-out (timeout), in milliseconds. */
    public int timeout = 0;
    /** Record format (format): 0 XML, 1 protobuf. */
    public int format = 0;
    /** The face count as written in the options (pCount): text lets a face request (fCount 0) pass. */
    public byte[] faceCountText = new byte[0];
    /** Finger record type text (fType): "FMR" (fType 0) or "FIR" (fType 1). */
    public byte[] recordType = new byte[0];
}
