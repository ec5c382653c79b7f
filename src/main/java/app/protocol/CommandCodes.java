/*
 * Constants only: the scanner's USB vendor and product ids and the command byte values, which run
 * from 0x10 to 0x28 in order with no gaps.
 */
package app.protocol;

/**
 * Command bytes of the scanner's packet protocol and the scanner's USB ids.
 */
public final class CommandCodes {

    private CommandCodes() {
    }

    /**
     * Compared as ints with UsbDevice.getVendorId and getProductId when a device is looked up by
     * ids.
     */
    public static final int OPEN_VENDOR = 0x0F20;
    public static final int OPEN_PRODUCT = 0x0020;
    /** FingerprintDevice opens the same scanner by these ids. */
    public static final int LINK_CONFIG_PRIMARY = OPEN_VENDOR;
    public static final int LINK_CONFIG_SECONDARY = OPEN_PRODUCT;

    /**
     * Declared as byte so each fits a frame's first byte without a cast; all values stay below
     * 0x80, so none turns negative.
     */
    public static final byte SEND_COMMAND = 0x10;
    public static final byte SEND_COMMAND_WITH_RESPONSE = 0x11;
    public static final byte SWITCH_MODE = 0x12;
    public static final byte READ_DATA = 0x13;
    public static final byte READ_BLOCKS = 0x14;
    public static final byte SEND_BLOCKS = 0x15;
    public static final byte QUERY_INFO = 0x16;
    public static final byte READ_MESSAGE = 0x17;
    public static final byte QUERY_TEXT = 0x18;
    public static final byte READ_VERSION = 0x19;
    public static final byte SEND_WITH_DATA = 0x1A;
    public static final byte AUTHENTICATE = 0x1B;
    public static final byte READ_BLOCK = 0x1C;
    public static final byte READ_SECTOR = 0x1D;
    public static final byte WAIT_FOR_CARD = 0x1E;
    public static final byte READ_DEVICE_INFO = 0x1F;
    public static final byte READ_NAME = 0x20;
    public static final byte READ_PAYLOAD = 0x21;
    public static final byte READ_TEXT = 0x22;
    public static final byte READ_BYTES = 0x23;
    public static final byte GET_ENCRYPT_MODE = 0x24;
    public static final byte READ_SERIAL = 0x25;
    public static final byte GET_COUNT = 0x26;
    public static final byte SEND_REQUEST = 0x27;
    public static final byte CANCEL_CAPTURE = 0x28;
}
