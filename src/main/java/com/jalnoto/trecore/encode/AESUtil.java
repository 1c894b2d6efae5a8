/*
 * Turns a string into the Base64 text the server expects, using AES with a fixed built-in key;
 * null input gives null.
 */
package com.jalnoto.trecore.encode;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Password encryption shared with the server: AES/ECB/PKCS5Padding, Base64 without line wraps. */
public class AESUtil {

    private static final String KEY = "hoho-stub-aeskey";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encrypt(String plain) {
        if (plain == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key's UTF-8 bytes are the AES key, so their length must be 16, 24 or 32 or init
            // throws; every checked failure becomes an unchecked IllegalStateException.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(UTF_8), "AES"));
            return Base64.encodeToString(cipher.doFinal(plain.getBytes(UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
