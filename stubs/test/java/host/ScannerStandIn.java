package host;

import static java.nio.ByteOrder.LITTLE_ENDIAN;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbManager;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import org.robolectric.util.ReflectionHelpers;

import app.protocol.CommandCodes;

/**
 * Stands for the TMF20 USB fingerprint scanner (a device that can't be had here), on Robolectric's
 * USB shadows. attach(context) registers a UsbDevice with CommandCodes.OPEN_VENDOR/OPEN_PRODUCT
 * (the LINK_CONFIG ids are the same); each connection the app opens to it is answered on its own
 * thread, which reads CommLink's frames from the connection's outgoing stream and writes its replies
 * with writeIncomingData (Link, the UsbDeviceConnection shadow that src/test/resources/
 * robolectric.properties names, hands it the connection once CommLink claims the interface).
 *
 * It holds what a scanner holds: a 2048-bit RSA key pair (READ_SERIAL gives the modulus, padded to
 * 514 bytes; AUTHENTICATE hands it the session key; then sealed payloads are opened and answered
 * sealed), an id, model name "TMF20", version text "TMF20-V1.0.5", a serial, an encryption mode, a
 * 256-byte-block info memory (readInfo, queryPacket), template slots 0..10 and a sensor of
 * WIDTH x HEIGHT pixels. Frames are blank (all white) until placeFinger puts a finger on it; a
 * placed finger shows from the second frame after the sensor is lit (QUERY_TEXT 1), as a person
 * puts the finger down when the scanner lights up, so captureFingerprint's reference frame is blank.
 *
 * Slot CAPTURE_SLOT (0) holds the FMR template (ISO/IEC 19794-2:2005, minutiae computed from the
 * frame) of the last captured finger: made with each finger frame it sends, and by SEND_REQUEST. SEND_COMMAND stores into a slot, READ_SECTOR reads it, SWITCH_MODE
 * clears it; GET_COUNT counts the filled slots. Scanner work is done with the JDK: SEND_BLOCKS is
 * AES-GCM with the key, iv and aad it is sent (kept, see lastKey()), SEND_WITH_DATA SHA-256,
 * SEND_COMMAND_WITH_RESPONSE an RSA PKCS#1 signature of the DigestInfo it gets, QUERY_INFO RSA
 * encryption under its public key (245-byte pieces).
 */
public final class ScannerStandIn {

    public static final int WIDTH = 256;
    public static final int HEIGHT = 360;
    public static final int CAPTURE_SLOT = 0;
    /** Result bytes: a sealed packet it could not open, or a key it could not take. */
    public static final int BAD_KEY = 0x1C;
    public static final int BAD_REQUEST = 0x1D;
    public static final int TIME_OUT = 41;
    public static final int CANCELLED = 38;

    private static volatile ScannerStandIn attached;
    private static KeyPair keyPair;

    public String id = "6f1c2d3e-4a5b-4c6d-8e7f-0a1b2c3d4e5f";
    public String model = "TMF20";
    public String version = "TMF20-V1.0.5";
    public String serial = "TMF20-000001";
    public int encryptMode = 1;
    /** What READ_DEVICE_INFO gives: last modified y, m, d, then valid till y, m, d. */
    public int[] dates = {2024, 3, 1, 2034, 2, 28};
    public byte[] memory;

    private final byte[][] slots = new byte[11][];
    private final UsbManager manager;
    private final UsbDevice device;
    private final List<Thread> threads = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private volatile byte[] finger;
    private boolean lit;
    private int litFrames;
    private byte[] sessionKey;
    private byte[] lastKey;
    private byte[] lastIv;
    private byte[] lastAad;

    private ScannerStandIn(Context context) {
        synchronized (ScannerStandIn.class) {
            if (keyPair == null) {
                try {
                    KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
                    g.initialize(2048);
                    keyPair = g.generateKeyPair();
                } catch (GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        memory = keyPair.getPublic().getEncoded();
        UsbInterface iface = new UsbInterface(0, 0, "scanner", 0xff, 0, 0);
        iface.setEndpoints(new UsbEndpoint[]{
                new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0),
                new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0)});
        UsbConfiguration config = new UsbConfiguration(1, "scanner", 0x80, 50);
        config.setInterfaces(new UsbInterface[]{iface});
        device = new UsbDevice.Builder("/dev/bus/usb/001/002", CommandCodes.OPEN_VENDOR, CommandCodes.OPEN_PRODUCT,
                0, 0, 0, "stand-in", model, "1.0.5", new UsbConfiguration[]{config}, serial,
                false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        // packageName is ignored here, so any caller gets the serial; on Android
                        // the system first checks that package's permission to the device.
                        return serial;
                    }
                });
        manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
    }

    /** Plugs a scanner in (with permission granted) on a phone that declares USB host support, and returns it. */
    public static ScannerStandIn attach(Context context) {
        ScannerStandIn s = new ScannerStandIn(context);
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_USB_HOST, true);
        shadowOf(s.manager).addOrUpdateUsbDevice(s.device, true);
        attached = s;
        return s;
    }

    /** Unplugs it: the device leaves the list and its connections are dropped. */
    public void detach() {
        shadowOf(manager).removeUsbDevice(device);
        attached = null;
        synchronized (threads) {
            threads.forEach(Thread::interrupt);
        }
    }

    /** Puts a grey-scale finger image (w x h, centred, cropped to the sensor) on the sensor. */
    public void placeFinger(byte[] image, int w, int h) {
        byte[] frame = blank();
        for (int y = 0; y < Math.min(h, HEIGHT); y++) {
            for (int x = 0; x < Math.min(w, WIDTH); x++) {
                frame[(y + (HEIGHT - Math.min(h, HEIGHT)) / 2) * WIDTH + x + (WIDTH - Math.min(w, WIDTH)) / 2] =
                        image[(y + (h - Math.min(h, HEIGHT)) / 2) * w + x + (w - Math.min(w, WIDTH)) / 2];
            }
        }
        finger = frame;
    }

    public KeyPair keys() {
        return keyPair;
    }

    public RSAPublicKey publicKey() {
        return (RSAPublicKey) keyPair.getPublic();
    }

    /** The AES key, iv and aad of the last SEND_BLOCKS (CaptureEngine.encryptGcm). */
    public synchronized byte[] lastKey() {
        return lastKey;
    }

    public synchronized byte[] lastIv() {
        return lastIv;
    }

    public synchronized byte[] lastAad() {
        return lastAad;
    }

    /**
     * A finger-like test image: ridges 9 pixels apart around a core, with dislocations (phase
     * spirals, as minutiae are) at a few points, inside an ellipse on white.
     */
    public static byte[] fingerImage(int w, int h) {
        double[][] points = {{0.3, 0.3, 1}, {0.68, 0.35, -1}, {0.35, 0.62, -1}, {0.62, 0.7, 1}, {0.5, 0.82, 1}, {0.25, 0.48, 1}};
        byte[] img = new byte[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double ex = (x - w / 2.0) / (0.44 * w);
                double ey = (y - h / 2.0) / (0.46 * h);
                double phase = 2 * Math.PI * Math.hypot(x - w / 2.0, y - 0.42 * h) / 9;
                for (double[] p : points) {
                    phase += p[2] * Math.atan2(y - p[1] * h, x - p[0] * w);
                }
                img[y * w + x] = (byte) (ex * ex + ey * ey > 1 ? 255 : 128 + 100 * Math.cos(phase));
            }
        }
        return img;
    }

    /** The UsbDeviceConnection shadow that tells the attached scanner of each claimed connection. */
    @Implements(UsbDeviceConnection.class)
    public static class Link extends ShadowUsbDeviceConnection {
        volatile boolean released;

        /**
         * Robolectric's shadow is extended here by setting released, which take polls, so the
         * answering thread stops once the app lets go of the interface.
         */
        @Implementation
        @Override
        protected boolean releaseInterface(UsbInterface intf) {
            released = true;
            return super.releaseInterface(intf);
        }

        /**
         * Robolectric's shadow is extended here: after a successful claim of the attached
         * scanner's first interface, a daemon thread starts that answers this connection until it
         * is released or the scanner is detached; other devices' claims start nothing.
         */
        @Implementation
        @Override
        protected boolean claimInterface(UsbInterface intf, boolean force) {
            boolean ok = super.claimInterface(intf, force);
            ScannerStandIn s = attached;
            if (ok && s != null && s.device.getInterface(0) == intf) {
                Thread t = new Thread(() -> s.serve(this), "scanner");
                t.setDaemon(true);
                synchronized (s.threads) {
                    s.threads.add(t);
                }
                t.start();
            }
            return ok;
        }
    }

    private static byte[] blank() {
        byte[] b = new byte[WIDTH * HEIGHT];
        Arrays.fill(b, (byte) 255);
        return b;
    }

    private static int le(byte[] b, int off) {
        return ByteBuffer.wrap(b, off, 4).order(LITTLE_ENDIAN).getInt();
    }

    private static byte[] withLength(byte[] data) {
        return ByteBuffer.allocate(4 + data.length).order(LITTLE_ENDIAN).putInt(data.length).put(data).array();
    }

    private void serve(Link connection) {
        InputStream in = connection.getOutgoingDataStream();
        Object pipe = ReflectionHelpers.getField(connection, "outgoingDataPipedInputStream");
        try {
            while (true) {
                byte[] head = take(connection, in, pipe, 6);
                byte[] body = take(connection, in, pipe, le(head, 2) + 1);
                byte x = 0;
                for (byte b : head) {
                    x ^= b;
                }
                for (byte b : body) {
                    x ^= b;
                }
                byte[] payload = Arrays.copyOf(body, body.length - 1);
                byte[] reply = x != 0 ? frame(BAD_REQUEST, null) : answer(head[0], head[1] == 1, payload, in);
                try {
                    connection.writeIncomingData(reply);
                    Object listener = ReflectionHelpers.getField(connection, "dataListener");
                    nudge(ReflectionHelpers.getField(ReflectionHelpers.getField(listener, "this$0"), "incomingDataPipedInputStream"));
                } catch (IllegalStateException | NullPointerException e) {
                    // the app dropped its request (time-out or cancel): the reply is lost
                }
            }
        } catch (IOException e) {
            // the connection was released
        }
    }

    /**
     * Robolectric's pipes notify no waiting partner after a write, which would then sleep up to a
     * second: a nudge on the pipe's monitor wakes it.
     */
    private static void nudge(Object pipe) {
        synchronized (pipe) {
            pipe.notifyAll();
        }
    }

    /** n bytes from the app, polled so that a released connection ends the wait. */
    private static byte[] take(Link connection, InputStream in, Object pipe, int n) throws IOException {
        byte[] b = new byte[n];
        for (int got = 0; got < n; ) {
            if (in.available() > 0) {
                got += in.read(b, got, n - got);
            } else if (connection.released || Thread.currentThread().isInterrupted()) {
                throw new EOFException();
            } else {
                synchronized (pipe) {
                    pipe.notifyAll();
                    try {
                        pipe.wait(2);
                    } catch (InterruptedException e) {
                        throw new EOFException();
                    }
                }
            }
        }
        return b;
    }

    private byte[] frame(int result, byte[] payload) {
        byte[] p = payload == null ? new byte[0] : payload;
        byte[] f = ByteBuffer.allocate(p.length + 7).order(LITTLE_ENDIAN)
                .put((byte) result).put((byte) 0).putInt(p.length).put(p).put((byte) 0).array();
        for (int i = 0; i < f.length - 1; i++) {
            f[f.length - 1] ^= f[i];
        }
        return f;
    }

    private Cipher gcm(int mode, byte[] key, byte[] iv) throws GeneralSecurityException {
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        c.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        return c;
    }

    private byte[] answer(byte cmd, boolean sealed, byte[] p, InputStream in) throws IOException {
        byte[] data;
        byte[] reply;
        synchronized (this) {
            try {
                data = sealed ? gcm(Cipher.DECRYPT_MODE, sessionKey, Arrays.copyOf(p, 12)).doFinal(p, 12, p.length - 12) : p;
            } catch (GeneralSecurityException | RuntimeException e) {
                return frame(BAD_KEY, null);
            }
            try {
                if (cmd == CommandCodes.SEND_REQUEST || cmd == CommandCodes.WAIT_FOR_CARD) {
                    int result = waitForFinger(cmd == CommandCodes.SEND_REQUEST ? le(data, 1) : (data[0] & 0xff) * 100,
                            cmd == CommandCodes.SEND_REQUEST ? in : null);
                    if (result != 0) {
                        return frame(result, null);
                    }
                }
                reply = handle(cmd, data);
            } catch (GeneralSecurityException e) {
                return frame(BAD_KEY, null);
            } catch (RuntimeException e) {
                return frame(BAD_REQUEST, null);
            }
            if (reply == null) {
                return frame(BAD_REQUEST, null);
            }
            if (sealed) {
                byte[] iv = new byte[12];
                random.nextBytes(iv);
                try {
                    reply = ByteBuffer.allocate(reply.length + 28).put(iv).put(gcm(Cipher.ENCRYPT_MODE, sessionKey, iv).doFinal(reply)).array();
                } catch (GeneralSecurityException e) {
                    return frame(BAD_KEY, null);
                }
            }
        }
        byte[] f = frame(0, reply);
        f[1] = (byte) (sealed ? 1 : 0);
        f[f.length - 1] ^= f[1];
        return f;
    }

    /** 0 once a finger is on the sensor, TIME_OUT after timeoutMs, CANCELLED when a packet comes in. */
    private int waitForFinger(int timeoutMs, InputStream in) throws IOException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (finger == null) {
            if (in != null && in.available() > 0) {
                return CANCELLED;
            }
            if (System.currentTimeMillis() >= end) {
                return TIME_OUT;
            }
            try {
                wait(10);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        }
        return 0;
    }

    private byte[] handle(byte cmd, byte[] p) throws GeneralSecurityException {
        switch (cmd) {
            case CommandCodes.SEND_COMMAND:
                slots[p[0]] = Arrays.copyOfRange(p, 5, 5 + le(p, 1));
                return new byte[0];
            case CommandCodes.READ_SECTOR:
                return withLength(slots[p[0]] == null ? new byte[0] : slots[p[0]]);
            case CommandCodes.SWITCH_MODE:
                slots[p[0]] = null;
                return new byte[0];
            case CommandCodes.GET_COUNT:
                return new byte[]{(byte) Arrays.stream(slots).filter(s -> s != null).count()};
            case CommandCodes.SEND_COMMAND_WITH_RESPONSE: {
                Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                rsa.init(Cipher.ENCRYPT_MODE, keyPair.getPrivate());
                return withLength(rsa.doFinal(p, 5, le(p, 1)));
            }
            case CommandCodes.SEND_WITH_DATA:
                MessageDigest sha = MessageDigest.getInstance("SHA-256");
                sha.update(p, 5, le(p, 1));
                return withLength(sha.digest());
            case CommandCodes.SEND_BLOCKS: {
                byte[][] blocks = new byte[4][];
                for (int i = 0, off = 0; i < 4; off += 4 + blocks[i++].length) {
                    blocks[i] = Arrays.copyOfRange(p, off + 4, off + 4 + le(p, off));
                }
                lastKey = blocks[0];
                lastIv = blocks[2];
                lastAad = blocks[3];
                Cipher c = gcm(Cipher.ENCRYPT_MODE, lastKey, lastIv);
                c.updateAAD(lastAad);
                return withLength(c.doFinal(blocks[1]));
            }
            case CommandCodes.QUERY_INFO: {
                Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                rsa.init(Cipher.ENCRYPT_MODE, keyPair.getPublic());
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                for (int off = 0; off < p.length; off += 245) {
                    out.writeBytes(rsa.doFinal(p, off, Math.min(245, p.length - off)));
                }
                return out.toByteArray();
            }
            case CommandCodes.AUTHENTICATE: {
                Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                rsa.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
                sessionKey = rsa.doFinal(p);
                return new byte[0];
            }
            case CommandCodes.READ_SERIAL: {
                byte[] m = publicKey().getModulus().toByteArray();
                byte[] padded = new byte[514];
                System.arraycopy(m, 0, padded, padded.length - m.length, m.length);
                return padded;
            }
            case CommandCodes.GET_ENCRYPT_MODE:
                return new byte[]{(byte) encryptMode};
            case CommandCodes.READ_BLOCKS:
                return block((p[0] & 0xff) | (p[1] & 0xff) << 8);
            case CommandCodes.READ_BLOCK:
                return withLength(block(p[0] & 0xff));
            case CommandCodes.READ_DATA: {
                boolean touching = finger != null && lit && litFrames++ > 0;
                byte[] image = touching ? finger : blank();
                if (touching) {
                    slots[CAPTURE_SLOT] = Minutiae.fmr(image, WIDTH, HEIGHT);
                }
                return ByteBuffer.allocate(4 + image.length).order(LITTLE_ENDIAN)
                        .putShort((short) WIDTH).putShort((short) HEIGHT).put(image).array();
            }
            case CommandCodes.QUERY_TEXT:
                lit = p[0] != 0;
                litFrames = 0;
                return ("sensor " + (lit ? "on" : "off")).getBytes();
            case CommandCodes.SEND_REQUEST:
                slots[CAPTURE_SLOT] = Minutiae.fmr(finger, WIDTH, HEIGHT);
                return slots[CAPTURE_SLOT];
            case CommandCodes.WAIT_FOR_CARD:
            case CommandCodes.READ_MESSAGE:
                return (finger != null ? "finger on the sensor" : "no finger").getBytes();
            case CommandCodes.CANCEL_CAPTURE:
                return new byte[0];
            case CommandCodes.READ_VERSION:
            case CommandCodes.READ_TEXT:
                return version.getBytes();
            case CommandCodes.READ_NAME:
                return model.getBytes();
            case CommandCodes.READ_PAYLOAD:
                return id.getBytes();
            case CommandCodes.READ_BYTES:
                return serial.getBytes();
            case CommandCodes.READ_DEVICE_INFO: {
                ByteBuffer b = ByteBuffer.allocate(24).order(LITTLE_ENDIAN);
                for (int d : dates) {
                    b.putInt(d);
                }
                return b.array();
            }
            default:
                return null;
        }
    }

    private byte[] block(int n) {
        return Arrays.copyOfRange(memory, n * 256, Math.min(memory.length, n * 256 + 256));
    }
}
