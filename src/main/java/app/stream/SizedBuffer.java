package app.stream;

/**
 * Adds no state; capacity and client go straight to BaseBuffer.
 */
public class SizedBuffer extends BaseBuffer {

    /**
     * @param client instance of {@link DeviceDetails}
     */
    public SizedBuffer(int capacity, DeviceDetails client) {
        super(capacity, client);
    }
}
