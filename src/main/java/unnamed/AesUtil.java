/*
 * Both directions convert text to UTF-8 bytes before the cipher and back afterwards, so only text
 * that went through encrypt with the same key round-trips through decrypt.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) over UTF-8 text, Base64 out (with line breaks, which the web header
 * callers strip). The one-argument forms use the app's fixed key (passwords sent to the server
 * and the saved password); encrypt(key, text) uses the given key (the per-request web headers).
 */
public class AesUtil {
    private static final String KEY = "0123456789abcdef";
    private static final String CIPHER = "AES/ECB/PKCS5Padding";

    /**
     * The key's UTF-8 bytes must be 16, 24 or 32 long, or init throws InvalidKeyException.
     */
    public static String encrypt(String key, String text) throws Exception {
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT);
    }

    public static String encrypt(String text) throws Exception {
        return encrypt(KEY, text);
    }

    /**
     * Uses the fixed key only, so text made by encrypt(key, text) under another key can't be read
     * back here; a wrong key or damaged text throws from doFinal.
     */
    public static String decrypt(String encrypted) throws Exception {
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
