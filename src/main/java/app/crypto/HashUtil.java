/*
 * Returns the SHA-256 digest of a byte array, always 32 bytes, using a new MessageDigest on each
 * call.
 */
package app.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256.
 */
public final class HashUtil {

    private HashUtil() {
    }

    public static byte[] digest(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must supply SHA-256.
            throw new IllegalStateException(e);
        }
    }
}
