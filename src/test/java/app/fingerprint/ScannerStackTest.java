/*
 * Exercises CaptureEngine, its driver, CommLink and FingerprintDevice against a ScannerStandIn
 * that is attached to the Robolectric application before each test and detached after it. The
 * tests cover finger capture with progress events and FMR template extraction, time-out, a missing
 * device and cancellation from another thread. They also cover identity and version queries,
 * template slots, on-scanner GCM, hashing, signing and RSA encryption, memory reads, and refusal
 * of oversize commands and of a mismatched session. The expected return codes are asserted as
 * literal numbers.
 */
package app.fingerprint;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.zz.jni.MXImageProcess;

import app.protocol.CommandCodes;
import host.ScannerStandIn;

@RunWith(RobolectricTestRunner.class)
public class ScannerStackTest {

    private static final int W = ScannerStandIn.WIDTH;
    private static final int H = ScannerStandIn.HEIGHT;

    private Context context;
    private ScannerStandIn scanner;
    private CaptureEngine engine;

    /**
     * A fresh scanner and engine for each test keep stored templates, finger state and sessions
     * from carrying over between tests.
     */
    @Before
    public void attach() {
        context = RuntimeEnvironment.getApplication();
        scanner = ScannerStandIn.attach(context);
        engine = new CaptureEngine(context);
    }

    @After
    public void detach() {
        scanner.detach();
    }

    /**
     * Captures with width and height discarded and the two trailing arguments fixed at 0; callers
     * supply only the buffer, the time-out and an optional observer.
     */
    private int capture(byte[] image, int timeout, Observer observer) {
        return engine.captureFingerprint(image, new int[1], new int[1], timeout, 0, 0, observer);
    }

    @Test
    public void captureGivesTheFingerWithProgressAndKeepsItsTemplate() {
        scanner.placeFinger(ScannerStandIn.fingerImage(W, H), W, H);
        List<Integer> steps = new ArrayList<>();
        FingerprintImage[] shown = new FingerprintImage[1];
        byte[] image = new byte[120000];
        int[] w = new int[1];
        int[] h = new int[1];
        // The observer sees every ProgressEvent, and only step 1's image is kept for the checks
        // below.
        assertEquals(0, engine.captureFingerprint(image, w, h, 3000, 0, 0, (o, arg) -> {
            ProgressEvent e = (ProgressEvent) arg;
            steps.add(e.getStep());
            if (e.getStep() == 1) {
                shown[0] = e.getImage();
            }
        }));
        // Steps must arrive in exactly this order, with 6 first and the image-bearing step 1 last.
        assertEquals(Arrays.asList(6, 2, 3, 4, 5, 1), steps);
        assertEquals(W, w[0]);
        assertEquals(H, h[0]);
        assertEquals(W, shown[0].getWidth());
        assertEquals(H, shown[0].getHeight());
        // The image must give an ImgArea above 40, so a blank frame fails.
        assertTrue(new MXImageProcess().ImgArea(shown[0].getData(), W, H) > 40);

        byte[] fmr = new byte[4096];
        int[] len = new int[1];
        // The capture leaves its template in CAPTURE_SLOT, where it is read back as an FMR record.
        assertEquals(0, engine.getTemplate((byte) ScannerStandIn.CAPTURE_SLOT, fmr, len));
        // ByteBuffer reads big-endian, as the record is laid out: total length at offset 8, width
        // at 14, minutia count at byte 27.
        ByteBuffer record = ByteBuffer.wrap(fmr);
        assertEquals("FMR\0 20\0", new String(fmr, 0, 8));
        assertEquals(len[0], record.getInt(8));
        assertEquals(W, record.getShort(14));
        assertTrue((fmr[27] & 0xff) > 0);
        // The length is a 30-byte header plus 6 bytes per minutia; for example, 20 minutiae give
        // 150.
        assertEquals(len[0], 30 + 6 * (fmr[27] & 0xff));
    }

    @Test
    public void captureTimesOutWithNoFingerAndFailsWithNoScanner() {
        // With no finger placed, a 300 ms capture ends with 41. Once the scanner is detached, the
        // same call gives CommLink.NO_DEVICE.
        assertEquals(41, capture(new byte[120000], 300, null));
        scanner.detach();
        assertEquals(CommLink.NO_DEVICE, capture(new byte[120000], 300, null));
    }

    @Test
    public void cancelFromAnotherThreadEndsTheCapture() throws Exception {
        // The latch opens on progress step 2, so the cancel is sent only after the capture is
        // under way.
        CountDownLatch waiting = new CountDownLatch(1);
        // -100 marks that no result has arrived yet, so a worker that has not finished by the join
        // fails the final check.
        int[] result = {-100};
        Thread t = new Thread(() -> result[0] = capture(new byte[120000], 10000, (o, arg) -> {
            if (((ProgressEvent) arg).getStep() == 2) {
                waiting.countDown();
            }
        }));
        t.start();
        assertTrue(waiting.await(5, TimeUnit.SECONDS));
        engine.cancel();
        t.join(5000);
        assertEquals(38, result[0]);
    }

    @Test
    public void deviceIdentity() {
        // The buffer lengths decide what is compared: the whole 36-byte id against scanner.id, and
        // the model after trim strips trailing NULs or spaces.
        byte[] id = new byte[36];
        byte[] model = new byte[10];
        assertEquals(0, engine.getDeviceId(id, model));
        assertEquals(scanner.id, new String(id));
        assertEquals("TMF20", new String(model).trim());
        byte[] text = new byte[128];
        assertEquals(0, engine.readVersion(text));
        assertEquals("TMF20-V1.0.5", new String(text).trim());
        byte[] serial = new byte[12];
        assertEquals(0, engine.readSerial(serial));
        assertEquals(scanner.serial, new String(serial));
        assertEquals(0, engine.checkVersion());

        int[][] d = new int[6][1];
        assertEquals(0, engine.getDeviceInfo(d[0], d[1], d[2], d[3], d[4], d[5]));
        for (int i = 0; i < 6; i++) {
            assertEquals(scanner.dates[i], d[i][0]);
        }
        // With the version text changed, the sixth value must still come out as 105.
        scanner.version = "TMF20-SIGNED-V1.0.5";
        assertEquals(0, engine.getDeviceInfo(d[0], d[1], d[2], d[3], d[4], d[5]));
        assertEquals(105, d[5][0]);
    }

    @Test
    public void templatesAreStoredReadAndCleared() {
        byte[] out = new byte[256];
        int[] len = new int[1];
        // An empty slot reads back as 166. A template stored with sendCommand returns byte for
        // byte, and deleteTemplate empties the slot again.
        assertEquals(166, engine.getTemplate((byte) 2, out, len));
        byte[] t = "a template".getBytes();
        assertEquals(0, engine.sendCommand((byte) 2, t, t.length));
        assertEquals(0, engine.getTemplate((byte) 2, out, len));
        assertArrayEquals(t, Arrays.copyOf(out, len[0]));
        assertEquals(0, engine.deleteTemplate(2));
        assertEquals(166, engine.getTemplate((byte) 2, out, len));

        // After a store into slot 12, slot 5 also reads back with 0, and reset(12) leaves slot 12
        // empty.
        assertEquals(0, engine.sendCommand((byte) 12, t, t.length));
        assertEquals(0, engine.getTemplate((byte) 5, out, len));
        assertEquals(0, engine.reset((byte) 12));
        assertEquals(166, engine.getTemplate((byte) 12, out, len));
    }

    @Test
    public void encryptGcmEqualsJdkGcmUnderAndOver2048Bytes() throws Exception {
        byte[] key = new byte[32];
        Arrays.fill(key, (byte) 7);
        byte[] iv = Arrays.copyOf(key, 12);
        byte[] aad = new byte[16];
        // Both sizes, one on each side of 2048 bytes, must match the JDK's AES-GCM output exactly.
        for (int size : new int[]{500, 3000}) {
            byte[] data = new byte[size];
            Arrays.fill(data, (byte) size);
            // The 64 spare bytes leave room for the 16-byte tag that a 128-bit GCM tag adds after
            // the ciphertext.
            byte[] out = new byte[size + 64];
            int[] len = new int[1];
            assertEquals(0, engine.encryptGcm(key, 32, data, size, iv, 12, aad, 16, out, len));
            Cipher jdk = Cipher.getInstance("AES/GCM/NoPadding");
            jdk.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
            jdk.updateAAD(aad);
            assertArrayEquals(jdk.doFinal(data), Arrays.copyOf(out, len[0]));
            // The scanner must also have received exactly the key, iv and aad that were passed in.
            assertArrayEquals(key, scanner.lastKey());
            assertArrayEquals(iv, scanner.lastIv());
            assertArrayEquals(aad, scanner.lastAad());
        }
    }

    @Test
    public void hashSignAndEncryptOnTheScanner() throws Exception {
        byte[] data = "pid block".getBytes();
        byte[] out = new byte[512];
        int[] len = new int[1];
        // Mode 1 hashes on the scanner and must equal the JDK's SHA-256 digest of the same bytes.
        assertEquals(0, engine.hashData((byte) 1, data, data.length, out, len));
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(data);
        assertArrayEquals(hash, Arrays.copyOf(out, len[0]));

        // signHash is given the raw data, and its output verifies as SHA256withRSA under the
        // scanner's public key.
        assertEquals(0, engine.signHash((byte) 1, data, data.length, out, len));
        Signature verify = Signature.getInstance("SHA256withRSA");
        verify.initVerify(scanner.publicKey());
        verify.update(data);
        assertTrue(verify.verify(Arrays.copyOf(out, len[0])));

        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        byte[] big = new byte[600];
        Arrays.fill(big, (byte) 3);
        byte[] sealed = new byte[1024];
        assertEquals(0, engine.encryptData(big, big.length, sealed, len));
        rsa.init(Cipher.DECRYPT_MODE, scanner.keys().getPrivate());
        // Each 256-byte output block holds at most 245 input bytes (256 minus the 11 of PKCS#1
        // padding). So 600 bytes split into 245, 245 and 110, making three blocks and 768 bytes;
        // only the first block is decrypted here.
        assertArrayEquals(Arrays.copyOf(big, 245), rsa.doFinal(sealed, 0, 256));
        assertEquals(768, len[0]);

        byte[] modulus = scanner.publicKey().getModulus().toByteArray();
        // Encrypts under the given modulus. 246 bytes exceed one block's 245 and are refused with
        // 15.
        assertEquals(0, engine.sendEncrypted((byte) 0, modulus, modulus.length, data, data.length, out, len));
        assertArrayEquals(data, rsa.doFinal(out, 0, len[0]));
        assertEquals(15, engine.sendEncrypted((byte) 0, modulus, modulus.length, new byte[246], 246, out, len));
    }

    @Test
    public void sessionsAndReads() throws Exception {
        byte[] out = new byte[512];
        int[] len = new int[1];
        // readInfo(0) returns the first 256 bytes of scanner memory, and queryPacket(1) returns
        // the rest.
        assertEquals(0, engine.readInfo(0, out, len));
        assertArrayEquals(Arrays.copyOf(scanner.memory, 256), Arrays.copyOf(out, len[0]));
        assertEquals(0, engine.queryPacket((byte) 1, out, len));
        assertArrayEquals(Arrays.copyOfRange(scanner.memory, 256, scanner.memory.length), Arrays.copyOf(out, len[0]));

        // queryStatus gives 41 until a finger is placed, then 0.
        assertEquals(41, engine.queryStatus((byte) 1));
        scanner.placeFinger(ScannerStandIn.fingerImage(W, H), W, H);
        assertEquals(0, engine.queryStatus((byte) 1));
        assertEquals(0, engine.selectSlot(0));

        byte[] digestInfo = "any digest info".getBytes();
        // The reply is the input encrypted with the private key, so decrypting it with the public
        // key under PKCS#1 padding restores the input.
        assertEquals(0, engine.sendRaw((byte) 0, digestInfo, digestInfo.length, out, len));
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, scanner.publicKey());
        assertArrayEquals(digestInfo, rsa.doFinal(out, 0, len[0]));
    }

    @Test
    public void fingerprintDeviceCountsRequestsAndCancels() throws Exception {
        FingerprintDevice device = new FingerprintDevice(context);
        byte[] out = new byte[8192];
        int[] len = new int[1];
        CaptureResult tag = new CaptureResult(new byte[]{1, 2});
        // The user count follows stored templates: 0 at first, then 1 after a template goes into
        // slot 4.
        assertEquals(0, device.getUserCount());
        assertEquals(39, device.sendRequest((byte) 0, new CaptureParams(1, 200), tag, out, len));
        byte[] t = "one user".getBytes();
        assertEquals(0, engine.sendCommand((byte) 4, t, t.length));
        assertEquals(1, device.getUserCount());
        // With one user stored, a CaptureParams first value of 0 gives 31, while 1 with no finger
        // gives 41; with no users the request gave 39.
        assertEquals(31, device.sendRequest((byte) 0, new CaptureParams(0, 200), tag, out, len));
        assertEquals(41, device.sendRequest((byte) 0, new CaptureParams(1, 200), tag, out, len));
        // the cancel goes from here once the request on another thread waits for its reply
        int[] request = {-100};
        Thread worker = new Thread(() -> request[0] = device.sendRequest((byte) 0, new CaptureParams(1, 8000), new CaptureResult(new byte[]{9}), new byte[8192], new int[1]));
        worker.start();
        // Polls the worker's stack for up to 5 s until it is waiting inside receiveResponse, so
        // the cancel reaches a request that is already awaiting its reply.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(1)) {
            StackTraceElement[] s = worker.getStackTrace();
            if (s.length > 0 && s[0].getMethodName().startsWith("wait") && Arrays.stream(s).anyMatch(f -> f.getMethodName().equals("receiveResponse"))) {
                break;
            }
        }
        assertEquals(0, device.cancelCapture());
        worker.join(10000);
        assertEquals(38, request[0]);
        scanner.placeFinger(ScannerStandIn.fingerImage(W, H), W, H);
        // With a finger placed, the same device completes a request, and its output starts with an
        // FMR record.
        assertEquals(0, device.sendRequest((byte) 0, new CaptureParams(1, 2000), tag, out, len));
        assertEquals("FMR", new String(out, 0, 3));

        // configure succeeds with the link constants, and cancelCapture with nothing running still
        // returns 0.
        assertEquals(0, device.link.configure(CommandCodes.LINK_CONFIG_PRIMARY, CommandCodes.LINK_CONFIG_SECONDARY, 1));
        assertEquals(0, device.cancelCapture());
        device.close();
    }

    @Test
    public void oversizeRequestAndWrongSessionKeyAreRefused() {
        // 246 bytes of command data are refused by the driver with 0x14, the same length that
        // sendEncrypted rejected above.
        assertEquals(0x14, engine.driver.sendCommandWithResponse((byte) 0, new byte[246], 246, new byte[8], new int[1]));

        // Both engines read in turn with 0; after that, opening the first engine's driver directly
        // and reading blocks is expected to give ScannerStandIn.BAD_KEY.
        CaptureEngine other = new CaptureEngine(context);
        byte[] out = new byte[512];
        int[] len = new int[1];
        assertEquals(0, engine.readInfo(0, out, len));
        assertEquals(0, other.readInfo(0, out, len));
        assertEquals(0, engine.driver.openDevice());
        assertEquals(ScannerStandIn.BAD_KEY, engine.driver.readBlocks(0, out, len));
        engine.driver.closeDevice();
    }
}
