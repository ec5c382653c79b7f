package device.info;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import app.biometric.RecordProto;
import app.fingerprint.CaptureEngine;
import app.fingerprint.ProgressEvent;

/**
 * Reads the PID options of a request, captures through the scanner and builds the encrypted
 * PidData of the RD specification.
 */
public class DeviceManager {

    /** The scanner's slot that holds the template of the last capture. */
    public static final byte CAPTURE_SLOT = 0;
    private static final String POSITIONS = " UNKNOWN LEFT_INDEX LEFT_LITTLE LEFT_MIDDLE LEFT_RING"
            + " LEFT_THUMB RIGHT_INDEX RIGHT_LITTLE RIGHT_MIDDLE RIGHT_RING RIGHT_THUMB ";

    private final CaptureEngine engine;
    private String pidVer = "2.0";
    private String env = "P";
    private String wadh = "";
    private String[] posh = {"UNKNOWN"};

    public DeviceManager(CaptureEngine engine) {
        this.engine = engine;
    }

    private static String attribute(Element opts, String name, String fallback) {
        return opts.hasAttribute(name) ? opts.getAttribute(name).trim() : fallback;
    }

    private static int number(String text, int min, int max) {
        try {
            int value = Integer.parseInt(text);
            return value < min || value > max ? -1 : value;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Reads the Opts of a PidOptions document into out, and the DeviceInfo element into block.
     * Returns 0, or the error code of the first attribute that is not valid.
     */
    public int formulatePidOptions(String pidOptionsXml, PidDataBuffer out, EncryptedBlock block) {
        block.payload = deviceInfo(serial()).getBytes(StandardCharsets.UTF_8);
        Element opts;
        try {
            opts = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(pidOptionsXml)))
                    .getElementsByTagName("Opts").item(0);
        } catch (Exception e) {
            return 210;
        }
        if (opts == null) {
            return 210;
        }
        String fType = attribute(opts, "fType", "0");
        out.recordType = ("0".equals(fType) ? "FMR" : "1".equals(fType) ? "FIR" : fType)
                .getBytes(StandardCharsets.UTF_8);
        out.faceCountText = attribute(opts, "pCount", "").getBytes(StandardCharsets.UTF_8);
        if ((out.fingerCount = number(attribute(opts, "fCount", "0"), 0, 10)) < 0) {
            return 100;
        }
        if (!"0".equals(fType) && !"1".equals(fType)) {
            return 110;
        }
        if ((out.faceCount = number(attribute(opts, "pCount", "0"), 0, 10)) < 0) {
            return 140;
        }
        if ((out.format = number(attribute(opts, "format", "0"), 0, 1)) < 0) {
            return 160;
        }
        pidVer = attribute(opts, "pidVer", "2.0");
        if (!"2.0".equals(pidVer)) {
            return 170;
        }
        if ((out.timeout = number(attribute(opts, "timeout", "10000"), 0, 60000)) < 0) {
            return 180;
        }
        env = attribute(opts, "env", "P");
        if (!Arrays.asList("P", "PP", "S").contains(env)) {
            return 190;
        }
        wadh = attribute(opts, "wadh", "");
        posh = attribute(opts, "posh", "UNKNOWN").split(",");
        for (String position : posh) {
            if (!POSITIONS.contains(" " + position.trim() + " ")) {
                return 200;
            }
        }
        return 0;
    }

    /** The attached scanner's serial, or null when none answers. */
    public String serial() {
        byte[] id = new byte[128];
        return engine != null && engine.getDeviceId(id, new byte[128]) == 0 ? text(id) : null;
    }

    /** The DeviceInfo element, with the scanner's serial (empty for none) in srno. */
    public static String deviceInfo(String serial) {
        return DeviceConstants.deviceInfoXml.replace("name=\"srno\" value=\"\"",
                "name=\"srno\" value=\"" + (serial == null ? "" : serial) + "\"");
    }

    /** The text of a scanner reply: its bytes up to the padding, trimmed. */
    public static String text(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8).replace("\u0000", "").trim();
    }

    /** The PidData of a request that ends with an error code. */
    public static String errorPidData(int errCode, PidDataBuffer options, String deviceInfo) {
        String fType = "FIR".equals(text(options.recordType)) ? "1" : "0";
        return "<PidData>\r\n<Resp errCode=\"" + errCode + "\" errInfo=\""
                + ErrorCodes.getDescription(String.valueOf(errCode)) + "\" fCount=\"" + options.fingerCount
                + "\" fType=\"" + fType + "\" nmPoints=\"\" qScore=\"\"/>\r\n" + deviceInfo
                + "\r\n<Skey ></Skey>\r\n<Hmac></Hmac>\r\n<Data ></Data>\r\n</PidData>";
    }

    /**
     * Captures options.fingerCount fingers and returns their PidData: the FMR templates (fType 0) or the
     * images (fType 1), encrypted for the authority of the options' env.
     */
    public String captureFingers(PidDataBuffer options, String deviceInfo) {
        boolean image = "FIR".equals(text(options.recordType));
        byte[][] records = new byte[options.fingerCount][];
        int minutiae = 0;
        int quality = 0;
        for (int i = 0; i < options.fingerCount; i++) {
            byte[] buffer = new byte[120000];
            int[] width = new int[1];
            int[] height = new int[1];
            final int[] area = new int[1];
            Observer observer = new Observer() {
                @Override
                public void update(Observable observable, Object event) {
                    if (((ProgressEvent) event).getStep() == 3) {
                        area[0] = ((ProgressEvent) event).getValue();
                    }
                }
            };
            int ret = engine.captureFingerprint(buffer, width, height, options.timeout, 0, 1, observer);
            if (ret != 0) {
                return errorPidData(ret == 41 ? 700 : ret == 38 || ret == 30 ? 730 : 720, options, deviceInfo);
            }
            quality += area[0];
            if (image) {
                records[i] = Arrays.copyOf(buffer, width[0] * height[0]);
            } else {
                byte[] template = new byte[2048];
                int[] length = new int[1];
                ret = engine.getTemplate(CAPTURE_SLOT, template, length);
                if (ret != 0) {
                    return errorPidData(730, options, deviceInfo);
                }
                records[i] = Arrays.copyOf(template, length[0]);
                // ISO/IEC 19794-2: the first finger view's minutiae count follows the 24-byte header
                minutiae += template[27] & 0xff;
            }
        }
        String resp = "fCount=\"" + options.fingerCount + "\" fType=\"" + (image ? 1 : 0) + "\" nmPoints=\""
                + (image ? "" : String.valueOf(minutiae / options.fingerCount)) + "\" qScore=\""
                + quality / options.fingerCount + "\"";
        return pidData(options, resp, deviceInfo, image ? "FIR" : "FMR", records);
    }

    /**
     * Builds the Pid of the given biometric records (one Bio each, of bioType), encrypts it with a
     * fresh session key and returns the PidData with a success Resp made of respFields.
     */
    public String pidData(PidDataBuffer options, String respFields, String deviceInfo, String bioType,
                          byte[][] records) {
        String ts = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
        byte[] pid = options.format == 1 ? protobufPid(ts, bioType, records)
                : xmlPid(ts, bioType, records).getBytes(StandardCharsets.UTF_8);
        byte[] tsBytes = ts.getBytes(StandardCharsets.UTF_8);
        byte[] iv = Arrays.copyOfRange(tsBytes, tsBytes.length - 12, tsBytes.length);
        byte[] aad = Arrays.copyOfRange(tsBytes, tsBytes.length - 16, tsBytes.length);
        byte[] sessionKey = new byte[32];
        new SecureRandom().nextBytes(sessionKey);

        byte[] encrypted = new byte[pid.length + 64];
        int[] encryptedLen = new int[1];
        byte[] hash = new byte[64];
        int[] hashLen = new int[1];
        byte[] hmac = new byte[128];
        int[] hmacLen = new int[1];
        byte[] skey = new byte[512];
        int[] skeyLen = new int[1];
        X509Certificate certificate;
        try {
            certificate = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(
                    new ByteArrayInputStream(("P".equals(env) ? DeviceConstants.certificatePem1
                            : DeviceConstants.certificatePem2).getBytes(StandardCharsets.US_ASCII)));
        } catch (Exception e) {
            return errorPidData(999, options, deviceInfo);
        }
        byte[] modulus = ((RSAPublicKey) certificate.getPublicKey()).getModulus().toByteArray();
        if (engine.encryptGcm(sessionKey, 32, pid, pid.length, iv, 12, aad, 16, encrypted, encryptedLen) != 0
                || engine.hashData((byte) 0, pid, pid.length, hash, hashLen) != 0
                || engine.encryptGcm(sessionKey, 32, hash, hashLen[0], iv, 12, aad, 16, hmac, hmacLen) != 0
                || engine.sendEncrypted((byte) 0, modulus, modulus.length, sessionKey, 32, skey, skeyLen) != 0) {
            return errorPidData(720, options, deviceInfo);
        }
        byte[] data = Arrays.copyOf(tsBytes, tsBytes.length + encryptedLen[0]);
        System.arraycopy(encrypted, 0, data, tsBytes.length, encryptedLen[0]);
        String ci = new SimpleDateFormat("yyyyMMdd", Locale.US).format(certificate.getNotAfter());
        return "<PidData>\r\n<Resp errCode=\"0\" errInfo=\"" + ErrorCodes.getDescription("0") + "\" "
                + respFields + "/>\r\n" + deviceInfo + "\r\n<Skey ci=\"" + ci + "\">"
                + base64(Arrays.copyOf(skey, skeyLen[0])) + "</Skey>\r\n<Hmac>"
                + base64(Arrays.copyOf(hmac, hmacLen[0])) + "</Hmac>\r\n<Data type=\""
                + (options.format == 1 ? "P" : "X") + "\">" + base64(data) + "</Data>\r\n</PidData>";
    }

    private static String base64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    private String position(int index) {
        return posh[Math.min(index, posh.length - 1)].trim();
    }

    private String xmlPid(String ts, String bioType, byte[][] records) {
        StringBuilder pid = new StringBuilder("<Pid ts=\"" + ts + "\" ver=\"" + pidVer + "\" wadh=\""
                + wadh + "\"><Bios>");
        for (int i = 0; i < records.length; i++) {
            pid.append("<Bio type=\"").append(bioType).append("\" posh=\"")
                    .append("FID".equals(bioType) ? "FACE" : position(i)).append("\">")
                    .append(base64(records[i])).append("</Bio>");
        }
        return pid.append("</Bios></Pid>").toString();
    }

    private byte[] protobufPid(String ts, String bioType, byte[][] records) {
        RecordProto.Batch.BatchBuilder batch = RecordProto.Batch.newBuilder();
        for (int i = 0; i < records.length; i++) {
            batch.addImpression(RecordProto.Impression.newBuilder()
                    .setType(RecordProto.ImageFormat.valueOf(bioType))
                    .setPosh(RecordProto.FingerPosition.valueOf("FID".equals(bioType) ? "FACE" : position(i)))
                    .setContent(b6.e_2.copyFrom(records[i])).setDetail("").a());
        }
        return RecordProto.Submission.newBuilder().setCreatedAt(ts).setRecordId(pidVer)
                .setSubjectId(wadh).setBatch(batch.setLabel(bioType).a()).a().toByteArray();
    }
}
