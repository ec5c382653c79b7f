package app.stream;

/**
 * The client a {@link BaseBuffer} is kept for.
 */
public class DeviceDetails {
}
