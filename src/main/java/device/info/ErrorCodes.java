/*
 * Maps a result code, given as text, to a short description through one switch. The class holds no
 * state and cannot be instantiated.
 */
package device.info;

/**
 * The error codes the RD service returns in Resp, with their errInfo text.
 */
public final class ErrorCodes {

    private ErrorCodes() {
    }

    /**
     * Codes match only as exact strings, so "007" or " 0" fall to the default. A null code throws
     * NullPointerException from the string switch.
     */
    public static String getDescription(String code) {
        switch (code) {
            case "0":
                return "Success";
            case "100":
                return "Invalid fCount";
            case "110":
                return "Invalid fType";
            case "140":
                return "Invalid pCount";
            case "160":
                return "Invalid format";
            case "170":
                return "Invalid pidVer";
            case "180":
                return "Invalid timeout";
            case "190":
                return "Invalid env";
            case "200":
                return "Invalid posh";
            case "210":
                return "Invalid PidOptions";
            case "700":
                return "Capture timed out";
            case "720":
                return "Device not ready";
            case "730":
                return "Capture failed";
            case "999":
                return "Internal error";
            default:
                return "Unknown error";
        }
    }
}
