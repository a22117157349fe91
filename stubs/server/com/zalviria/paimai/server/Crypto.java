// Server stand-in (test scope): the server side of the app's password hashing and AES
// (unnamed.AppNavigator.digest/hash = MD5 hex, unnamed.AesUtil), so the stand-in can read what
// the login and registration screens send.
package com.zalviria.paimai.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class Crypto {
    /** The same key, cipher and text encoding as unnamed.AesUtil (Base64 with line breaks). */
    static final String KEY = "0123456789abcdef";
    static final String CIPHER = "AES/ECB/PKCS5Padding";

    private Crypto() {
    }

    /** MD5 of the UTF-8 text as lower-case hex. */
    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text AesUtil.encrypt produced, or null when it is not such a text. */
    static String decrypt(String encrypted) {
        try {
            Cipher c = Cipher.getInstance(CIPHER);
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(c.doFinal(Base64.getMimeDecoder().decode(encrypted.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
