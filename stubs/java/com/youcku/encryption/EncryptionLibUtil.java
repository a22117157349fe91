// Stand-in for com.youcku.encryption.EncryptionLibUtil (the app maker's native signing library,
// not published). Plain stand-in: the key is the time in ms written as 16 digits (a valid AES-128
// key for AesUtil), the sign is the time in ms in hexadecimal. No secret is involved.
package com.youcku.encryption;

import java.util.Locale;

public class EncryptionLibUtil {

    public static String getKey(long timeMillis) {
        return String.format(Locale.ROOT, "%016d", timeMillis);
    }

    public static String getSign(long timeMillis) {
        return Long.toHexString(timeMillis);
    }
}
