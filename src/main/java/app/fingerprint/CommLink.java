/*
 * Owns one open scanner at a time: an open call claims the first interface and keeps its bulk
 * endpoints, sendPacket frames a command and makes sure a UsbRequest on the IN endpoint exists,
 * and a receive reads the 6-byte header and then the body through that request against one
 * deadline. A receive therefore needs an earlier sendPacket on the same open link, and again after
 * any failed read, since the failed request is dropped. Connection, endpoints and request are
 * guarded by this object's monitor, and receives also queue on a fair lock. A shared watcher
 * thread closes the request at the deadline, and disconnect closes it at once, to end a blocked
 * wait.
 */
package app.fingerprint;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;

import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import app.crypto.CipherUtil;
import app.security.CipherException;

/**
 * The USB link to the scanner over Android's USB host API: packets go out by bulk transfer on the
 * first interface's bulk OUT endpoint, replies come in through a UsbRequest on its bulk IN endpoint.
 *
 * Frame, both ways: the command byte (a reply: the result byte), a flag, the payload length as 4
 * bytes little-endian, the payload, then a check byte (XOR of all bytes before it). Flag 0x01: the
 * payload is a random 12-byte iv followed by AES-GCM of the data under the 16-byte session key;
 * sendPacket seals when asked with flag 0x01 and a key, a receive opens what the reply's own flag
 * marks as sealed.
 *
 * Codes: 0 done; NO_DEVICE, NO_PERMISSION, LINK_FAILED, BAD_FRAME (all below 0); CANCELLED (38)
 * when disconnect broke off the wait; TIME_OUT (41).
 */
public class CommLink {

    public static final int NO_DEVICE = -1;
    public static final int NO_PERMISSION = -2;
    public static final int LINK_FAILED = -3;
    public static final int BAD_FRAME = -4;
    public static final int CANCELLED = 38;
    public static final int TIME_OUT = 41;

    /**
     * Caps the length a header may announce at 1 MiB (1048576), so a corrupt length field cannot
     * make a receive allocate without limit.
     */
    private static final int MAX_PAYLOAD = 1 << 20;
    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * One daemon thread for all links runs the deadline tasks of readFully; being a daemon it does
     * not keep the process alive.
     */
    private static final ScheduledExecutorService WATCH = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "usb-time-out");
        t.setDaemon(true);
        return t;
    });

    private final UsbManager manager;
    private UsbDeviceConnection connection;
    private UsbInterface usbInterface;
    private UsbEndpoint endpointOut;
    private UsbEndpoint endpointIn;
    private UsbRequest request;
    /**
     * Set by disconnect from any thread and cleared by the read that reports CANCELLED, or by open
     * and reset; volatile so the waiting thread sees it.
     */
    private volatile boolean broken;
    /** Fair, held across each receive: a reply goes whole to one receiver, in the order they wait. */
    private final ReentrantLock turn = new ReentrantLock(true);

    public CommLink(Context context) {
        manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
    }

    /** Opens the index-th (from 1) attached device with these ids. */
    public int openByIds(int vendor, int product, int index) {
        // Counts only matching devices, so index 1 is the first match in the device map's
        // iteration order, and an index of 0 or less never matches.
        int n = 0;
        for (UsbDevice device : manager.getDeviceList().values()) {
            if (device.getVendorId() == vendor && device.getProductId() == product && ++n == index) {
                return open(device);
            }
        }
        return NO_DEVICE;
    }

    /** Opens the attached device whose device id is handle. */
    public int openByHandle(int handle) {
        for (UsbDevice device : manager.getDeviceList().values()) {
            if (device.getDeviceId() == handle) {
                return open(device);
            }
        }
        return NO_DEVICE;
    }

    public int configure(int primary, int secondary, int index) {
        return openByIds(primary, secondary, index);
    }

    /** Closes once the receives that began to wait before it have had their turn. */
    public int endTransaction() {
        // Because the lock is fair, this waits behind receivers already queued for it, and no new
        // receive starts until the device is closed.
        turn.lock();
        try {
            return closeDevice();
        } finally {
            turn.unlock();
        }
    }

    private synchronized int open(UsbDevice device) {
        // Any device already held is released first, so a link never holds two connections.
        closeDevice();
        broken = false;
        if (!manager.hasPermission(device)) {
            return NO_PERMISSION;
        }
        UsbInterface iface = device.getInterfaceCount() > 0 ? device.getInterface(0) : null;
        UsbEndpoint out = null;
        UsbEndpoint in = null;
        for (int i = 0; iface != null && i < iface.getEndpointCount(); i++) {
            UsbEndpoint e = iface.getEndpoint(i);
            if (e.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                if (e.getDirection() == UsbConstants.USB_DIR_OUT) {
                    out = e;
                } else {
                    in = e;
                }
            }
        }
        // The device is opened only when both directions were found; either missing ends in
        // LINK_FAILED, like a failed open.
        UsbDeviceConnection c = out == null || in == null ? null : manager.openDevice(device);
        if (c == null) {
            return LINK_FAILED;
        }
        // Force true lets the claim take the interface from a kernel driver; on refusal the
        // connection just opened is closed again.
        if (!c.claimInterface(iface, true)) {
            c.close();
            return LINK_FAILED;
        }
        // Fields are set only after every step worked, so a failed open leaves the link closed, as
        // closeDevice made it above.
        connection = c;
        usbInterface = iface;
        endpointOut = out;
        endpointIn = in;
        return 0;
    }

    public synchronized int closeDevice() {
        if (connection != null) {
            dropRequest(request);
            connection.releaseInterface(usbInterface);
            connection.close();
            connection = null;
        }
        return 0;
    }

    /** Breaks off the wait in progress (or the next one), which then returns CANCELLED. */
    public void disconnect() {
        // The flag is set before the request is closed, so the woken reader sees it and reports
        // CANCELLED rather than LINK_FAILED.
        broken = true;
        dropRequest(request);
    }

    public void reset() {
        broken = false;
        closeDevice();
    }

    public void close() {
        closeDevice();
    }

    private synchronized void dropRequest(UsbRequest r) {
        if (r != null) {
            // A watcher that fires late holds an old request; only the current one is cleared, so
            // a newer request made by sendPacket stays in place.
            if (request == r) {
                request = null;
            }
            r.close();
        }
    }

    private static byte check(byte[] bytes, int len, byte start) {
        byte x = start;
        for (int i = 0; i < len; i++) {
            x ^= bytes[i];
        }
        return x;
    }

    /** The frame's length on success, else a code <= 0. */
    public int sendPacket(byte cmd, byte[] data, int len, byte flag, byte[] key) {
        // With null data the payload is empty whatever len is; otherwise exactly len bytes are
        // taken, zero-filled past the end of data.
        byte[] payload = data == null ? new byte[0] : Arrays.copyOf(data, len);
        // Flag 0x01 without a key sends the data in the clear with flag byte 0, so the peer reads
        // it as unsealed.
        boolean sealed = flag == 0x01 && key != null;
        if (sealed) {
            byte[] iv = new byte[12];
            RANDOM.nextBytes(iv);
            byte[] body;
            try {
                body = CipherUtil.transform(true, key, iv, null, payload);
            } catch (CipherException e) {
                return BAD_FRAME;
            }
            // A sealed payload is iv, ciphertext and tag: 10 data bytes become 12 + 10 + 16 = 38.
            payload = Arrays.copyOf(iv, 12 + body.length);
            System.arraycopy(body, 0, payload, 12, body.length);
        }
        byte[] frame = new byte[payload.length + 7];
        frame[0] = cmd;
        frame[1] = (byte) (sealed ? 1 : 0);
        System.arraycopy(PacketReader.intToBytes(payload.length), 0, frame, 2, 4);
        System.arraycopy(payload, 0, frame, 6, payload.length);
        frame[frame.length - 1] = check(frame, frame.length - 1, (byte) 0);
        UsbDeviceConnection c;
        UsbEndpoint out;
        synchronized (this) {
            if (connection == null) {
                return NO_DEVICE;
            }
            // the request is queued before the packet goes out, so the reply finds it in place
            if (request == null) {
                UsbRequest r = new UsbRequest();
                if (!r.initialize(connection, endpointIn)) {
                    return LINK_FAILED;
                }
                request = r;
            }
            c = connection;
            out = endpointOut;
        }
        // The transfer runs outside the monitor on the snapshot taken above, so closeDevice,
        // disconnect and the watcher are not held up for its 1000 ms limit; bulkTransfer's
        // negative failure value is passed on as the code.
        return c.bulkTransfer(out, frame, frame.length, 1000);
    }

    private int readFully(byte[] buf, long deadline) {
        UsbRequest r;
        UsbDeviceConnection c;
        synchronized (this) {
            // Request and connection are copied under the monitor; the wait itself must not hold
            // it, or dropRequest from disconnect or the watcher could never run.
            r = request;
            c = connection;
        }
        long wait = deadline - System.currentTimeMillis();
        if (broken) {
            broken = false;
            return CANCELLED;
        }
        if (r == null || c == null) {
            return LINK_FAILED;
        }
        // The deadline is shared with the header read, so the body gets only what is left: a 3000
        // ms receive whose header took 2800 ms waits 200 ms more.
        if (wait <= 0) {
            return TIME_OUT;
        }
        AtomicBoolean expired = new AtomicBoolean();
        // Closing the request at the deadline ends the wait, and expired tells that case apart
        // from a link error.
        ScheduledFuture<?> watch = WATCH.schedule(() -> {
            expired.set(true);
            dropRequest(r);
        }, wait, TimeUnit.MILLISECONDS);
        boolean ok;
        try {
            ok = r.queue(ByteBuffer.wrap(buf), buf.length) && c.requestWait(wait) == r;
        } catch (TimeoutException | RuntimeException e) {
            ok = false;
        }
        watch.cancel(false);
        if (ok) {
            return 0;
        }
        // A failed request is never reused; the next sendPacket makes a new one.
        dropRequest(r);
        if (broken) {
            broken = false;
            return CANCELLED;
        }
        return expired.get() ? TIME_OUT : LINK_FAILED;
    }

    public int receivePacket(byte[] result, byte[] data, int[] len, int timeoutMs, byte flag, byte[] key) {
        return receivePacketEx(result, data, len, timeoutMs, true, flag, key);
    }

    /**
     * Waits up to timeoutMs for one reply: result[0] gets its result byte, data its payload
     * (opened with key when sealed, clipped to data.length) and len[0] the count copied. With
     * checked false the check byte is not compared. The time-out counts from this receiver's turn.
     */
    public int receivePacketEx(byte[] result, byte[] data, int[] len, int timeoutMs, boolean checked, byte flag, byte[] key) {
        // Held for header and body together, so two receivers can never split one reply between
        // them.
        turn.lock();
        try {
            return receiveWhole(result, data, len, timeoutMs, checked, flag, key);
        } finally {
            turn.unlock();
        }
    }

    private int receiveWhole(byte[] result, byte[] data, int[] len, int timeoutMs, boolean checked, byte flag, byte[] key) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        byte[] head = new byte[6];
        int rc = readFully(head, deadline);
        if (rc != 0) {
            return rc;
        }
        int n = PacketReader.readInt(head, 2);
        if (n < 0 || n > MAX_PAYLOAD) {
            return BAD_FRAME;
        }
        byte[] body = new byte[n + 1];
        rc = readFully(body, deadline);
        if (rc != 0) {
            return rc;
        }
        // The XOR chains over the 6 header bytes and then the n payload bytes; with n 0 it covers
        // the header alone.
        if (checked && check(body, n, check(head, 6, (byte) 0)) != body[n]) {
            return BAD_FRAME;
        }
        byte[] payload = Arrays.copyOf(body, n);
        if (head[1] == 0x01) {
            // A sealed payload needs its 12-byte iv; one shorter than 28 bytes (iv plus tag) also
            // ends in BAD_FRAME, since the tag check fails.
            if (key == null || n < 12) {
                return BAD_FRAME;
            }
            try {
                payload = CipherUtil.transform(false, key, Arrays.copyOf(payload, 12), null, Arrays.copyOfRange(payload, 12, n));
            } catch (CipherException e) {
                return BAD_FRAME;
            }
        }
        result[0] = head[0];
        // A longer payload is cut: 300 bytes into a 256-byte data gives len[0] 256 and drops the
        // rest without an error.
        len[0] = Math.min(payload.length, data.length);
        System.arraycopy(payload, 0, data, 0, len[0]);
        return 0;
    }

    /**
     * An image reply: width and height as 2 bytes little-endian each, then the pixels into image.
     */
    public int receiveData(byte cmd, byte[] result, byte[] image, int[] width, int[] height, int timeoutMs, byte flag, byte[] key) {
        byte[] data = new byte[image.length + 4];
        int[] len = new int[1];
        int rc = receivePacket(result, data, len, timeoutMs, flag, key);
        // A scanner error returns 0 with result[0] set, so callers must check both.
        if (rc != 0 || result[0] != 0) {
            return rc;
        }
        int w = (data[0] & 0xff) | (data[1] & 0xff) << 8;
        int h = (data[2] & 0xff) | (data[3] & 0xff) << 8;
        // The pixels must fit in what arrived: 256 by 360 needs 92160 bytes, so len[0] must be at
        // least 92164.
        if (len[0] < 4 || w * h > len[0] - 4) {
            return BAD_FRAME;
        }
        width[0] = w;
        height[0] = h;
        System.arraycopy(data, 4, image, 0, w * h);
        return 0;
    }

    /** The reply to a capture request, which may take timeoutMs on the scanner before it comes. */
    public int receiveResponse(byte[] result, byte[] data, int[] len, int timeoutMs) {
        // The extra second covers the link once the scanner's own wait has run; the reply is taken
        // with no key, so a sealed one ends in BAD_FRAME.
        return receivePacket(result, data, len, timeoutMs + 1000, (byte) 0, null);
    }
}
