/*
 * Every method is static, and the only state is the upload-record preferences file, where name
 * lists are kept as JSON array text and rewritten whole on each change. Many public methods are
 * aliases that forward to one core method, so changing the core method changes every alias. Most
 * text helpers turn null into empty text and return unreadable text unchanged rather than
 * throwing. All screen jumps pass through start, which joins a fixed package prefix to a path
 * under it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.request.RequestOptions;
import com.zalviria.paimai.R;
import com.zalviria.paimai.application.YouCheKuApplication;

import org.json.JSONArray;
import org.json.JSONException;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;

/**
 * Small shared helpers of the screens: login state, phone intents, resources, date and number
 * text, image urls, upload records, animations and the common screen jumps. Methods without a
 * Context use the application.
 * <p>
 * Screens are started by class name, so this class compiles apart from them.
 */
public class AppNavigator {

    /**
     * getImageUrl adds a slash before the path when the path lacks one.
     */
    private static final String IMAGE_BASE = "https://www.carmedia.example/Public";
    /**
     * Name of the one preferences file that holds the upload records and the camera flags.
     */
    private static final String UPLOAD_PREFS = "upload_records";

    private static Context app() {
        return YouCheKuApplication.getAppContext();
    }

    // ==================== login ====================

    /** A uid means logged in unless it is empty, "null" or "-1". */
    public static boolean isLogin(String uid) {
        return StringUtils.isNotEmpty(uid) && !"-1".equals(uid);
    }

    public static boolean isLoggedIn(String uid) { return isLogin(uid); }

    public static boolean isNotEmpty(String uid) { return isLogin(uid); }

    // ==================== app ====================

    public static String getAppVersion(Context context) {
        try {
            // versionName comes from this package's manifest; the NameNotFoundException path gives
            // empty text.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppVersion() { return getAppVersion(app()); }

    public static String getVersionName() { return getAppVersion(app()); }

    /** Nothing here needs setting up before use; kept for OldCarListFragment's call. */
    public static void initialize() {
    }

    public static String getString(int resId) {
        return app().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(app(), resId);
    }

    public static void showMessage(Context context, String message) { ToastUtil.show(context, message); }

    public static void showTip(Context context, String message) { ToastUtil.show(context, message); }

    // ==================== phone ====================

    /** ACTION_CALL for the number; callers hold CALL_PHONE before starting it. */
    public static Intent getCallIntent(String phone) {
        return new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
    }

    public static Intent callIntent(String phone) { return getCallIntent(phone); }

    public static Intent createCallIntent(String phone) { return getCallIntent(phone); }

    public static Intent getDialIntent(String phone) { return getCallIntent(phone); }

    public static Intent buildDialIntent(String phone) { return getCallIntent(phone); }

    public static Intent dialIntent(String phone) { return getCallIntent(phone); }

    // ==================== dates ====================

    /**
     * A server time stamp (seconds, or milliseconds when it has 13 or more digits) in the pattern,
     * "yyyy-MM-dd HH:mm" when pattern is null. Text that is not a number is returned as it is.
     */
    public static String formatTime(String timeStamp, String pattern) {
        // Surrounding spaces are ignored for the test, but text that fails it comes back
        // untrimmed.
        if (timeStamp == null || !timeStamp.trim().matches("\\d+")) {
            return timeStamp == null ? "" : timeStamp;
        }
        long value = Long.parseLong(timeStamp.trim());
        // The digit count decides the unit: a 10-digit value is multiplied by 1000, and a 13-digit
        // value is used as milliseconds. A digit string longer than a long can hold makes
        // parseLong throw NumberFormatException.
        long millis = timeStamp.trim().length() >= 13 ? value : value * 1000;
        return DateFormatUtil.format(new Date(millis), pattern != null ? pattern : "yyyy-MM-dd HH:mm");
    }

    /** "yyyy-MM-dd". */
    public static String formatDate(Date date) { return DateFormatUtil.formatDate(date); }

    public static String formatTime(Date date) { return DateFormatUtil.formatDate(date); }

    /** A date read from a scanned licence, "yyyyMMdd", as "yyyy-MM-dd"; other text as it is. */
    public static String convertDate(String date) {
        // Only exactly eight digits are converted, with no range check: "12345678" gives
        // "1234-56-78".
        if (date != null && date.matches("\\d{8}")) {
            return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6);
        }
        return date == null ? "" : date;
    }

    /** The current time in milliseconds, used as a file name. */
    public static String getTimeStamp() {
        // Two calls within the same millisecond give the same name.
        return String.valueOf(System.currentTimeMillis());
    }

    public static String generateFileName() { return getTimeStamp(); }

    public static String newFileName() { return getTimeStamp(); }

    public static String createFileName() { return getTimeStamp(); }

    // ==================== text ====================

    /** A bank account with all but the last four digits hidden: "**** **** **** 1234". */
    public static String maskAccount(String account) {
        if (account == null) {
            return "";
        }
        // Only spaces are removed before counting; other separators count as characters.
        String digits = account.replace(" ", "");
        // Four or fewer characters come back with spaces removed and nothing hidden.
        if (digits.length() <= 4) {
            return digits;
        }
        // Always three masked groups, whatever the length: "1234 5678 9012" gives "**** **** ****
        // 9012".
        return "**** **** **** " + digits.substring(digits.length() - 4);
    }

    /** Spaces removed, then one space after every size characters: ("12345678", 4) gives "1234 5678". */
    public static String groupDigits(String text, int size) {
        if (text == null) {
            return "";
        }
        String plain = text.replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < plain.length(); i++) {
            // size must be positive; with 0 the remainder throws ArithmeticException once the
            // second character is reached. For ("123456", 4) a space goes in before index 4,
            // giving "1234 56".
            if (i > 0 && i % size == 0) {
                sb.append(' ');
            }
            sb.append(plain.charAt(i));
        }
        return sb.toString();
    }

    public static String groupEvery(String text, int size) { return groupDigits(text, size); }

    public static String formatBankCard(String text, int size) { return groupDigits(text, size); }

    /** An 11-digit mobile as 138****5678; other text as it is. */
    public static String formatMobile(String mobile) {
        // Only the length is checked, so any 11 characters are masked; substring(7) keeps the last
        // four.
        if (mobile != null && mobile.length() == 11) {
            return mobile.substring(0, 3) + "****" + mobile.substring(7);
        }
        return mobile == null ? "" : mobile;
    }

    public static String maskMobile(String mobile) { return formatMobile(mobile); }

    /** An id card number with all but the first three and last four characters hidden. */
    public static String formatIdCard(String idCard) {
        // Text of seven characters or fewer has nothing between the kept ends, so it is returned
        // as it is.
        if (idCard == null || idCard.length() <= 7) {
            return idCard == null ? "" : idCard;
        }
        StringBuilder sb = new StringBuilder(idCard.substring(0, 3));
        // For example, 18 characters give the first 3, then 11 asterisks, then the last 4.
        for (int i = 3; i < idCard.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(idCard.substring(idCard.length() - 4)).toString();
    }

    /** The text, or "" when it is missing ("null" included). */
    public static String formatNo(String text) {
        return StringUtils.isEmpty(text) ? "" : text;
    }

    public static String formatCarNo(String text) { return formatNo(text); }

    /** A whole number with thousands grouping: "12345" gives "12,345"; other text as it is. */
    public static String formatNumber(String number) {
        // Only an optional minus sign and digits pass, so "12.5" or "1,000" come back as they are.
        if (number == null || !number.trim().matches("-?\\d+")) {
            return number == null ? "" : number;
        }
        return NumberFormatUtil.format(new BigDecimal(number.trim()).doubleValue(), "#,##0");
    }

    /** MD5 of the UTF-8 text as 32 hex digits. */
    public static String digest(String text) {
        try {
            // Null text throws NullPointerException from getBytes.
            byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff gives a value from 0 to 255, so every byte prints as exactly
                // two lowercase hex digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is among the algorithms every Java platform must offer, so this only turns a
            // checked exception into an unchecked one that is not expected to occur.
            throw new IllegalStateException(e);
        }
    }

    public static String hash(String text) { return digest(text); }

    /** 8 to 16 characters with at least one letter and one digit. */
    public static boolean isValidPassword(String password) {
        // The lookaheads require a letter and a digit anywhere, and matches demands that the whole
        // text be 8 to 16 characters of any kind, so "abc12345" passes and "abcdefgh" fails.
        return password != null && password.matches("(?=.*[A-Za-z])(?=.*\\d).{8,16}");
    }

    // ==================== images ====================

    /** A picture path from the server as a full url; full urls and empty text stay as they are. */
    public static String getImageUrl(String path) {
        // The http test also covers https addresses; null gives empty text.
        if (path == null || path.isEmpty() || path.startsWith("http")) {
            return path == null ? "" : path;
        }
        // "Uploads/a.jpg" and "/Uploads/a.jpg" both become IMAGE_BASE followed by
        // "/Uploads/a.jpg".
        return IMAGE_BASE + (path.startsWith("/") ? path : "/" + path);
    }

    public static String buildImageUrl(String path) { return getImageUrl(path); }

    public static String imageUrl(String path) { return getImageUrl(path); }

    /** The icon of an upload slot: the add tile, or the picture slot. */
    public static int getPicIcon(String key) {
        // Any key but "add", null included, gives the picture slot.
        return "add".equals(key) ? R.drawable.core_ui_pic_add : R.drawable.core_ui_pic_slot;
    }

    /** The first frame of the video. */
    public static void loadVideoThumbnail(Activity activity, ImageView imageView, String videoUrl) {
        // frameOf(0) asks Glide for the frame at time zero.
        ImageLoader.getInstance().loadImage(activity, videoUrl, imageView, RequestOptions.frameOf(0));
    }

    public static void loadVideoCover(Activity activity, ImageView imageView, String videoUrl) {
        loadVideoThumbnail(activity, imageView, videoUrl);
    }

    // ==================== upload records ====================

    /** Replaces the names stored under the key (ACCOMPANY_PICS_CAR/PAPER/OTHER). */
    public static void saveList(ArrayList<String> names, String key) {
        // The whole list is written again each time; apply() saves in the background, while later
        // reads in this process already see the new value.
        uploadPrefs().edit().putString(key, new JSONArray(names).toString()).apply();
    }

    /** Adds a name to the list under the key. */
    public static void saveRecord(String name, String key) {
        // Read, change and write back: the name is added only when absent, so this method never
        // adds a duplicate.
        ArrayList<String> names = records(key);
        if (!names.contains(name)) {
            names.add(name);
        }
        saveList(names, key);
    }

    /** Removes a name from the list under the key. */
    public static void removeRecord(String name, String key) {
        ArrayList<String> names = records(key);
        // Removes the first match only; an absent name leaves the list unchanged, but the list is
        // still written back.
        names.remove(name);
        saveList(names, key);
    }

    public static void removeCache(String name, String key) { removeRecord(name, key); }

    public static void recordEvent(String name, String key) { removeRecord(name, key); }

    /** Whether the last picture came from the camera (true) or the album. */
    public static void setFromCamera(Context context, boolean fromCamera) {
        // Stored in the upload-record file under its own key, beside the name lists.
        uploadPrefs().edit().putBoolean("from_camera", fromCamera).apply();
    }

    /** Whether the last video came from the camera (true) or the picker. */
    public static void setVideoFromCamera(Context context, boolean fromCamera) {
        uploadPrefs().edit().putBoolean("video_from_camera", fromCamera).apply();
    }

    private static ArrayList<String> records(String key) {
        ArrayList<String> names = new ArrayList<>();
        try {
            // A key that was never saved reads as "[]", giving an empty list.
            JSONArray array = new JSONArray(uploadPrefs().getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                names.add(array.getString(i));
            }
        } catch (JSONException e) {
            // Unparsable stored text is logged, and the names read so far are returned; the list
            // is empty if the text itself didn't parse.
            e.printStackTrace();
        }
        return names;
    }

    private static SharedPreferences uploadPrefs() {
        return app().getSharedPreferences(UPLOAD_PREFS, Context.MODE_PRIVATE);
    }

    // ==================== animations ====================

    /** A short pop of an unread badge. */
    public static void startBadgeAnimation(View view) {
        // Scales from 60% to full size about the view's centre, so the badge grows in place.
        ScaleAnimation pop = new ScaleAnimation(0.6f, 1f, 0.6f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pop.setDuration(300);
        // A view Animation changes only how the view is drawn, not its layout size.
        view.startAnimation(pop);
    }

    /** Fades the view's alpha from one value to another. */
    public static void animateAlpha(View view, float from, float to) {
        // Set first so the fade always starts from the given value, even if the view was partway
        // through another change.
        view.setAlpha(from);
        // ViewPropertyAnimator changes the real alpha, so the view keeps the final value after 300
        // ms.
        view.animate().alpha(to).setDuration(300).start();
    }

    public static void animateView(View view, float from, float to) { animateAlpha(view, from, to); }

    /**
     * No fill-after is set, so once the animation ends the view is drawn fully opaque again unless
     * the caller hides it.
     */
    public static Animation createFadeOut(int durationMillis) {
        AlphaAnimation fade = new AlphaAnimation(1f, 0f);
        fade.setDuration(durationMillis);
        return fade;
    }

    public static Animation createFadeIn() {
        AlphaAnimation fade = new AlphaAnimation(0f, 1f);
        fade.setDuration(500);
        return fade;
    }

    // ==================== screens ====================

    private static void start(Context context, String activity, Intent extras) {
        // A given intent is reused, so its extras travel with the jump, and the class name set
        // next replaces any it already had.
        Intent intent = extras != null ? extras : new Intent();
        intent.setClassName(context, "com.zalviria.paimai.activity." + activity);
        // Starting a screen from a non-Activity context, such as the application, needs NEW_TASK
        // or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A class path that names no declared screen throws ActivityNotFoundException here.
        context.startActivity(intent);
    }

    public static void navigateToLogin(Activity activity) {
        start(activity, "login.LoginActivity", null);
    }

    /** The password screen; the app has one password (sign password = pay password) to set. */
    public static void toSetPassword(Context context) {
        start(context, "login.SetPasswordActivity", null);
    }

    public static void navigateToSetPassword(Context context) { toSetPassword(context); }

    public static void toSetPayPassword(Context context) { toSetPassword(context); }

    public static void toSetContractSignPassword(Context context) { toSetPassword(context); }

    public static void navigateToSetSignPassword(Context context) { toSetPassword(context); }

    /** The new-car account page (AccountBalanceActivity type 3), where the balance is topped up. */
    public static void navigateToPayment(Context context) {
        start(context, "mine.money.AccountBalanceActivity", new Intent().putExtra("type", 3));
    }

    /** Certification: the type choice of QualificationTypeActivity. */
    public static void startAuth(Context context) {
        start(context, "mine.verify.QualificationTypeActivity", null);
    }

    public static void navigateToAudit(Context context) { startAuth(context); }
}
