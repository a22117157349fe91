/*
 * Builds an OkHttp request builder already set with the session, device, version and time headers,
 * plus the two AES-encrypted uid headers; callers add the URL and method. The key and both seconds
 * values come from one clock reading, so the headers agree with each other.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import com.youcku.encryption.EncryptionLibUtil;
import com.zalviria.paimai.application.YouCheKuApplication;

import okhttp3.Request;

/**
 * Request builders carrying the app's common headers, the same set the web pages get: the session
 * token, the device and version the server expects (devicej, versionj, source), the time, and the
 * uid proofs verifycode = AES(key, uid) and secretcode = AES(key, "seconds+uid") under
 * EncryptionLibUtil's key for this moment (left empty if they can't be made).
 */
public class RequestFactory {
    public static Request.Builder builder() {
        YouCheKuApplication app = YouCheKuApplication.getInstance();
        long now = System.currentTimeMillis();
        String uid = app.getUid();
        String key = EncryptionLibUtil.getKey(now);
        String verifycode = "";
        String secretcode = "";
        try {
            // Any line breaks in the encrypted text are removed, because OkHttp rejects CR or LF
            // in a header value.
            verifycode = AesUtil.encrypt(key, uid).replaceAll("\r|\n", "");
            secretcode = AesUtil.encrypt(key, now / 1000 + "+" + uid).replaceAll("\r|\n", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Request.Builder()
                .header("verifycode", verifycode)
                .header("secretcode", secretcode)
                .header("token", app.getToken())
                .header("devicej", "android")
                .header("versionj", versionName(app))
                .header("source", "YCK")
                .header("timestamp", String.valueOf(now / 1000));
    }

    private static String versionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A null versionName becomes empty text, since a header value cannot be null.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
