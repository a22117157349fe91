/*
 * The constructor ignores both arguments and keeps no state, so creating an instance has no
 * effect.
 */
package unnamed;

import android.content.Context;

/**
 * Starts the maker's request-signing SDK with the launch signature (EncryptionLibUtil.getSign).
 * That SDK can't be had; requests are signed per call by RequestFactory with EncryptionLibUtil's
 * key, so there is nothing to start here and the constructor keeps nothing.
 */
public class SignInitializer {
    public SignInitializer(Context context, String sign) {
    }
}
