package device.info;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.fingerprint.CaptureEngine;
import host.ScannerStandIn;

@RunWith(RobolectricTestRunner.class)
public class DeviceManagerTest {

    private ScannerStandIn scanner;
    private DeviceManager manager;

    @Before
    public void attach() {
        scanner = ScannerStandIn.attach(RuntimeEnvironment.getApplication());
        manager = new DeviceManager(new CaptureEngine(RuntimeEnvironment.getApplication()));
    }

    @After
    public void detach() {
        scanner.detach();
    }

    private int options(String opts) {
        // Wraps the attributes in a minimal PidOptions document with fresh output objects and
        // returns only the error code.
        return manager.formulatePidOptions("<PidOptions><Opts " + opts + "/></PidOptions>",
                new PidDataBuffer(), new EncryptedBlock());
    }

    private static String element(String xml, String name) {
        // The greedy leading .* makes this return the text of the last element with that name, and
        // (?s) lets it span lines.
        return xml.replaceAll("(?s).*<" + name + "[^>]*>([^<]*)</" + name + ">.*", "$1");
    }

    @Test
    public void eachBadAttributeHasItsErrorCode() {
        // A full valid set gives 0; each line below breaks a single attribute to get its code.
        assertEquals(0, options("fCount='2' fType='1' format='0' pidVer='2.0' timeout='5000' env='PP' posh='LEFT_INDEX,RIGHT_INDEX'"));
        assertEquals(100, options("fCount='11'"));
        assertEquals(100, options("fCount='x'"));
        assertEquals(110, options("fCount='1' fType='2'"));
        assertEquals(140, options("fCount='1' pCount='11'"));
        assertEquals(160, options("fCount='1' format='2'"));
        assertEquals(170, options("fCount='1' pidVer='1.0'"));
        assertEquals(180, options("fCount='1' timeout='-1'"));
        assertEquals(190, options("fCount='1' env='Q'"));
        assertEquals(200, options("fCount='1' posh='LEFT_TOE'"));
        // A document with no Opts and no closing tag gives 210.
        assertEquals(210, manager.formulatePidOptions("<PidOptions>", new PidDataBuffer(), new EncryptedBlock()));
    }

    @Test
    public void optionsFillTheBufferAndTheDeviceInfo() {
        PidDataBuffer buffer = new PidDataBuffer();
        EncryptedBlock block = new EncryptedBlock();
        manager.formulatePidOptions("<PidOptions><Opts fCount='0' fType='0' pCount='1' format='1' timeout='9000'/></PidOptions>",
                buffer, block);
        assertEquals(0, buffer.fingerCount);
        // pCount fills faceCount, and the face count's text form and the record type are kept as
        // arrays.
        assertEquals(1, buffer.faceCount);
        assertEquals(1, buffer.format);
        assertEquals(9000, buffer.timeout);
        assertEquals("FMR", new String(buffer.recordType));
        assertEquals("1", new String(buffer.faceCountText));
        assertTrue(new String(block.payload).contains("name=\"srno\" value=\"" + scanner.id + "\""));
    }

    @Test
    public void xmlPidIsEncryptedWithItsHmacAndSessionKey() throws Exception {
        scanner.placeFinger(ScannerStandIn.fingerImage(ScannerStandIn.WIDTH, ScannerStandIn.HEIGHT),
                ScannerStandIn.WIDTH, ScannerStandIn.HEIGHT);
        PidDataBuffer buffer = new PidDataBuffer();
        EncryptedBlock block = new EncryptedBlock();
        assertEquals(0, manager.formulatePidOptions(
                "<PidOptions><Opts fCount='1' fType='0' format='0' timeout='5000' env='S' posh='LEFT_INDEX'/></PidOptions>",
                buffer, block));
        String pidData = manager.captureFingers(buffer, new String(block.payload));
        assertTrue(pidData, pidData.contains("errCode=\"0\" errInfo=\"Success\" fCount=\"1\" fType=\"0\""));
        assertTrue(pidData, pidData.contains("<Skey ci=\"20250825\">"));
        assertTrue(pidData, pidData.contains("<Data type=\"X\">"));
        assertEquals(256, Base64.decode(element(pidData, "Skey"), Base64.DEFAULT).length);

        byte[] data = Base64.decode(element(pidData, "Data"), Base64.DEFAULT);
        // The first 19 bytes of Data are the timestamp that also appears as the Pid's ts
        // attribute. Its last 12 bytes are the GCM nonce and its last 16 bytes are the associated
        // data; the rest is ciphertext with a 128-bit tag.
        byte[] ts = Arrays.copyOf(data, 19);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        SecretKeySpec key = new SecretKeySpec(scanner.lastKey(), "AES");
        GCMParameterSpec iv = new GCMParameterSpec(128, Arrays.copyOfRange(ts, 7, 19));
        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        cipher.updateAAD(Arrays.copyOfRange(ts, 3, 19));
        byte[] pid = cipher.doFinal(data, 19, data.length - 19);
        String text = new String(pid, StandardCharsets.UTF_8);
        assertTrue(text, text.startsWith("<Pid ts=\"" + new String(ts) + "\" ver=\"2.0\""));
        assertTrue(text, text.contains("<Bio type=\"FMR\" posh=\"LEFT_INDEX\">Rk1SACAyMA"));

        // The Hmac is the SHA-256 digest of the plain Pid, encrypted with the same key, nonce and
        // associated data, so encrypting it again here must give the same bytes.
        cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, Arrays.copyOfRange(ts, 7, 19)));
        cipher.updateAAD(Arrays.copyOfRange(ts, 3, 19));
        byte[] hmac = cipher.doFinal(MessageDigest.getInstance("SHA-256").digest(pid));
        assertArrayEquals(hmac, Base64.decode(element(pidData, "Hmac"), Base64.DEFAULT));
    }
}
