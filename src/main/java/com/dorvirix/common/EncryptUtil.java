/*
 * Offers MD5 hex, Base64 and AES/CBC helpers without padding. decrypt combines them with keys from
 * ConfigKeystore to turn response data into text. Key and IV are the UTF-8 bytes of the given
 * strings, so their byte lengths must suit AES: 16, 24 or 32 for the key, 16 for the IV.
 */
package com.dorvirix.common;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtil {
    private static final String CBC_NO_PADDING = "AES/CBC/NOPADDING";
    private static final String AES = "AES";

    public static String decrypt(String encryptedTxt) {
        ConfigKeystore configKeystore = new ConfigKeystore();
        // The AES key is the 32-character lowercase MD5 hex of the native key string, so its 32
        // UTF-8 bytes select AES-256. trim() drops leading and trailing characters at or below
        // U+0020, including any NUL fill in the last block.
        String out = decryptAES(md5(configKeystore.getAESKey()).toLowerCase(), configKeystore.getAESIv(), encryptedTxt).trim();
        configKeystore.clear();
        return out;
    }

    public static String md5(String str) {
        // Null or empty input returns "" instead of a digest, and so does a missing MD5 provider.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        byte[] secretBytes;
        try {
            secretBytes = MessageDigest.getInstance("MD5").digest(
                    str.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
        StringBuilder md5code = new StringBuilder();
        for (byte secretByte : secretBytes) {
            // Masking with 0xFF turns a signed byte such as -1 into 255 ("ff") instead of a
            // negative int. A one-digit result such as "a" for 10 becomes "0a", keeping 32 hex
            // characters for the 16-byte digest.
            String hex = Integer.toHexString(secretByte & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            md5code.append(hex);
        }
        return md5code.toString();
    }

    public static String encryptAES(String password, String iv, String message) {
        try {
            Cipher cipher = Cipher.getInstance(CBC_NO_PADDING);
            SecretKeySpec keySpec = new SecretKeySpec(password.getBytes(StandardCharsets.UTF_8), AES);
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8));
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            // Without padding, the message's UTF-8 length must be a multiple of 16 bytes, or
            // doFinal throws and null is returned.
            byte[] encryptedText = cipher.doFinal(message.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encryptedText, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public static String decryptAES(String password, String iv, String encryptedTxt) {
        try {
            Cipher cipher = Cipher.getInstance(CBC_NO_PADDING);
            SecretKeySpec keySpec = new SecretKeySpec(password.getBytes(StandardCharsets.UTF_8), AES);
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8));
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            byte[] decodedValue = Base64.decode(encryptedTxt, Base64.NO_WRAP);
            byte[] decryptedValue = cipher.doFinal(decodedValue);
            return new String(decryptedValue, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // On any failure (bad Base64, wrong key size, a length that is not whole blocks) the
            // input comes back unchanged, so a failed decryption returns the ciphertext string.
            return encryptedTxt;
        }
    }

    public static String base64(String str) {
        // NO_WRAP keeps the output on one line with no inserted newlines.
        return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
