/*
 * Makes a public key from an RSA modulus and encrypts small blocks under it with PKCS#1 v1.5
 * padding; the array-based encrypt reports any failure as 0x19 rather than throwing.
 */
package app.crypto;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;

/**
 * RSA/ECB/PKCS1Padding under a public key given by its modulus: unsigned big-endian bytes (leading
 * zeros allowed, as the scanner's READ_SERIAL reply pads it), public exponent 65537.
 */
public final class RsaHelper {

    private RsaHelper() {
    }

    /** The key, or null when the bytes make no RSA modulus. */
    public static RSAPublicKey toPublicKey(byte[] modulus) {
        try {
            // Signum 1 reads the bytes as a non-negative number, so a modulus whose first byte has
            // the high bit set gives the same key as one led by a zero byte.
            return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(
                    new RSAPublicKeySpec(new BigInteger(1, modulus), BigInteger.valueOf(65537)));
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    public static byte[] encrypt(RSAPublicKey key, byte[] data) throws GeneralSecurityException {
        // PKCS#1 v1.5 takes at most k-11 bytes for a k-byte modulus, 245 for a 256-byte one, and
        // always returns k bytes.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }

    /**
     * Encrypts dataLen bytes of data under the first modulusLen bytes of modulus into
     * out; outLen[0] gets the length. 0 on success, 0x19 when encryption fails or out is too small.
     */
    public static int encrypt(byte[] modulus, int modulusLen, byte[] data, int dataLen, byte[] out, int[] outLen) {
        try {
            byte[] encrypted = encrypt(toPublicKey(Arrays.copyOf(modulus, modulusLen)), Arrays.copyOf(data, dataLen));
            // An out shorter than the result throws here; the catch turns that, and a null key
            // from toPublicKey, into 0x19, and outLen is then left untouched.
            System.arraycopy(encrypted, 0, out, 0, encrypted.length);
            outLen[0] = encrypted.length;
            return 0;
        } catch (GeneralSecurityException | RuntimeException e) {
            return 0x19;
        }
    }
}
