/*
 * Holds one public byte payload that starts as an empty array, not null.
 */
package device.info;

/**
 * The DeviceInfo element that goes into the PidData beside Resp.
 */
public class EncryptedBlock {
    public byte[] payload = new byte[0];
}
