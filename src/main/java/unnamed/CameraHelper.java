/*
 * Stateless helpers around the legacy android.hardware.Camera API, reached through one shared
 * instance. They choose a preview size, set the display orientation, switch the flash mode and
 * rotate a captured picture by the camera's mounting angle.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.Surface;

import java.util.Comparator;
import java.util.List;

/**
 * Camera sizes, display orientation, torch mode and picture rotation for the VIN camera.
 */
@SuppressWarnings("deprecation")
public class CameraHelper {
    private static final CameraHelper INSTANCE = new CameraHelper();

    public static CameraHelper getInstance() {
        return INSTANCE;
    }

    /** Orders sizes by area, largest first. */
    public static class AreaComparator implements Comparator<Camera.Size> {
        @Override
        public int compare(Camera.Size a, Camera.Size b) {
            // Products are taken as long so that large sizes cannot overflow int, and comparing b
            // to a gives descending order.
            return Long.compare((long) b.width * b.height, (long) a.width * a.height);
        }
    }

    /**
     * The preview size whose height (the short side, as the camera lies in landscape) is closest
     * to the given screen width.
     */
    public Camera.Size getPreviewSizeByHeight(List<Camera.Size> sizes, int screenWidth) {
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            // Strict less-than keeps the earlier size on a tie. With screen width 1080, for
            // example, heights 720, 1080 and 1200 give the 1080 one, and an empty list gives null.
            if (best == null || Math.abs(size.height - screenWidth) < Math.abs(best.height - screenWidth)) {
                best = size;
            }
        }
        return best;
    }

    /**
     * The largest size (sizes come ordered largest first) with the aspect ratio of width:height;
     * the first size when none has it.
     */
    public Camera.Size getBestPreviewSize(List<Camera.Size> sizes, int width, int height) {
        // For example, 1920 by 1080 gives 1.778; a 1280x720 size matches within 0.05, while
        // 1440x1080 at 1.333 does not.
        float ratio = (float) width / height;
        for (Camera.Size size : sizes) {
            if (Math.abs((float) size.width / size.height - ratio) < 0.05f) {
                return size;
            }
        }
        // An empty list gives null.
        return sizes.isEmpty() ? null : sizes.get(0);
    }

    /** Turns the preview to follow the screen rotation. */
    public void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front camera mirrors, so the angle is reversed: orientation 270 with rotation 0
            // gives (360 - 270) % 360 = 90.
            result = (360 - (info.orientation + degrees) % 360) % 360;
        } else {
            // Back camera: orientation 90 with the screen turned 90 gives 0, and adding 360 keeps
            // the result non-negative.
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    /**
     * Sets the flash mode to off; the next two methods set torch and auto.
     */
    public void enableTorchIfNotOff(Camera camera) {
        setFlashMode(camera, Camera.Parameters.FLASH_MODE_OFF);
    }

    public void enableTorchIfNotOn(Camera camera) {
        setFlashMode(camera, Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void enableTorchIfNotAuto(Camera camera) {
        setFlashMode(camera, Camera.Parameters.FLASH_MODE_AUTO);
    }

    private void setFlashMode(Camera camera, String mode) {
        Camera.Parameters parameters = camera.getParameters();
        // Parameters are written only when the mode changes, so repeated calls do no camera work.
        if (!mode.equals(parameters.getFlashMode())) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    /** The picture turned upright: the back camera's pictures lie 90 degrees on their side. */
    public Bitmap getOrientedBitmap(int cameraId, Bitmap bitmap) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        Matrix matrix = new Matrix();
        // Rotates by the camera's mounting angle as reported in CameraInfo; an angle of 90, for
        // example, turns a 4000x3000 picture into 3000x4000.
        matrix.postRotate(info.orientation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
