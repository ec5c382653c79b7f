/*
 * Stores a capacity and a DeviceDetails for subclasses; it allocates nothing itself.
 */
package app.stream;

/**
 * A buffer of fixed capacity, kept for one client.
 */
public class BaseBuffer {

    protected final int capacity;
    protected final DeviceDetails client;

    public BaseBuffer(int capacity, DeviceDetails client) {
        this.capacity = capacity;
        this.client = client;
    }
}
