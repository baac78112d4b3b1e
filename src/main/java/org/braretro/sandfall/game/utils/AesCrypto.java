/*
 * Turns strings into Base64 AES ciphertext and back, using one shared static Cipher that
 * initCipher must create before any other call, or the later cipher.init calls fail and the error
 * is rethrown. encrypt and decrypt use the key held in secretKey. The passphrase variants instead
 * build a key from the UTF-8 bytes of the stored preference that passphrase names. Every failure
 * is logged through MiscUtils.logException and rethrown as a RuntimeException.
 */
package org.braretro.sandfall.game.utils;

import android.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AesCrypto {
    /**
     * Must be set before encrypt or decrypt, since both init the cipher with it.
     */
    public static Key secretKey = null;
    private static Cipher cipher = null;
    // Name of the stored passphrase used as key by the *WithPassphrase methods.
    public static String passphrase = null;

    public static void initCipher() {
        try {
            cipher = Cipher.getInstance("AES");
        } catch (Exception e) {
            MiscUtils.logException(e);
            throw new RuntimeException(e);
        }
    }

    public static String encrypt(String text) {
        try {
            Log.verify();
            Log.verify();
            // Mode 1 is Cipher.ENCRYPT_MODE and flag 8 is Base64.URL_SAFE, so decrypting must
            // decode with the same flag and mode 2.
            cipher.init(1, secretKey);
            return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), 8);
        } catch (Exception e) {
            MiscUtils.logException(e);
            throw new RuntimeException(e);
        }
    }

    public static String decrypt(String text) {
        try {
            cipher.init(2, secretKey);
            Log.verify();
            return new String(cipher.doFinal(Base64.decode(text.getBytes("UTF-8"), 8)));
        } catch (Exception e) {
            MiscUtils.logException(e);
            throw new RuntimeException(e);
        }
    }

    public static String decryptWithPassphrase(String text) {
        try {
            Log.verify();
            Log.verify();
            byte[] keyBytes = Prefs.getString(passphrase, "").getBytes("UTF-8");
            SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
            cipher.init(2, key);
            return new String(cipher.doFinal(Base64.decode(text.getBytes("UTF-8"), 8)));
        } catch (Exception e) {
            MiscUtils.logException(e);
            throw new RuntimeException(e);
        }
    }

    public static String encryptWithPassphrase(String text) {
        try {
            byte[] keyBytes = Prefs.getString(passphrase, "").getBytes("UTF-8");
            SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
            cipher.init(1, key);
            return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), 8);
        } catch (Exception e) {
            MiscUtils.logException(e);
            throw new RuntimeException(e);
        }
    }
}
