/*
 * requestPermission and checkAndRequest are other names for checkPermission, and request and
 * openCamera build on it, so every check shares one path. The gallery picker does no runtime
 * check.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permissions. The check forms return true when the permission is held; otherwise they
 * ask for it (the answer arrives in the screen's onRequestPermissionsResult) and return false.
 */
public class PermissionHelper {
    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * The requestCode comes back in onRequestPermissionsResult, where the screen uses it to tell
     * which request an answer belongs to.
     */
    public static boolean checkPermission(Activity activity, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }

    public static boolean requestPermission(Activity activity, String permission, int requestCode) {
        return checkPermission(activity, permission, requestCode);
    }

    public static boolean checkAndRequest(Activity activity, String permission, int requestCode) {
        return checkPermission(activity, permission, requestCode);
    }

    /**
     * Runs onGranted when the permission is held. Otherwise it is asked for; the user acts again
     * once it is granted.
     */
    public static void request(Activity activity, String permission, PermissionCallback callback) {
        // Asks under request code 0, so the activity's result handler sees code 0 for these
        // requests. When the permission is not yet held, the callback is not called from here.
        if (checkPermission(activity, permission, 0)) {
            callback.onGranted();
        }
    }

    /** Opens the camera for a photo (asking for the camera permission first when needed). */
    public static void openCamera(Activity activity, int requestCode) {
        // Without the permission, this only starts the request. The camera opens on a later call,
        // once the permission has been granted.
        if (checkPermission(activity, Manifest.permission.CAMERA, requestCode)) {
            activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode);
        }
    }

    /** Opens the gallery to pick up to count images. */
    public static void openAlbum(Activity activity, int count, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Multiple selection is allowed only when count exceeds 1. A count of 1 or less asks for a
        // single image.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, count > 1);
        activity.startActivityForResult(intent, requestCode);
    }
}
