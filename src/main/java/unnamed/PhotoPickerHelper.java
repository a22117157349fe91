/*
 * Each method forwards unchanged to PermissionHelper, so the permission check and intents are the
 * same as calling it directly.
 */
package unnamed;

import android.app.Activity;

/** Camera and album for the picture uploads: another name of {@link PermissionHelper}'s openCamera/openAlbum. */
public class PhotoPickerHelper {

    public static void openCamera(Activity activity, int requestCode) { PermissionHelper.openCamera(activity, requestCode); }

    public static void openAlbum(Activity activity, int count, int requestCode) { PermissionHelper.openAlbum(activity, count, requestCode); }
}
