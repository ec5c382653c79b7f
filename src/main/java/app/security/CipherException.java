/*
 * Checked exception that keeps the provider's error as its cause; CipherUtil raises it for any
 * GeneralSecurityException.
 */
package app.security;

/**
 * A cipher operation that could not be carried out (bad key, bad tag, bad parameters).
 */
public class CipherException extends Exception {

    public CipherException(String message, Throwable cause) {
        super(message, cause);
    }
}
