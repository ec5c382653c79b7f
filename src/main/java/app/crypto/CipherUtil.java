/*
 * Performs one AES-GCM encryption or decryption per call on a new Cipher, so calls share no state;
 * every provider failure, a tag mismatch included, comes back as CipherException.
 */
package app.crypto;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.security.CipherException;

/**
 * AES/GCM/NoPadding with a 128-bit tag.
 */
public final class CipherUtil {

    private CipherUtil() {
    }

    /**
     * Encrypts (ciphertext followed by the tag) or decrypts data with key and iv; aad, when not
     * null, is authenticated along.
     */
    public static byte[] transform(boolean encrypt, byte[] key, byte[] iv, byte[] aad, byte[] data) throws CipherException {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // A 16-, 24- or 32-byte key selects AES-128, -192 or -256; GCM needs a fresh iv for
            // every encryption under one key.
            cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                    new GCMParameterSpec(128, iv));
            if (aad != null) {
                cipher.updateAAD(aad);
            }
            // Encrypting 100 bytes gives 116 with the 16-byte tag appended; decryption needs the
            // same iv and aad or the tag check fails.
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new CipherException("AES-GCM failed", e);
        }
    }
}
