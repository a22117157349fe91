/*
 * Binds the activity_scan_vin_camera layout: a FrameLayout root holding a SurfaceView and three
 * images with ids iv_flash, iv_take_photo and iv_album. inflate builds the tree, and bind resolves
 * the four children by id and hands them, with the cast root, to the private constructor.
 */
package com.zalviria.paimai.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.zalviria.paimai.R;

/** Hand-written view binding of layout/activity_scan_vin_camera.xml. */
public final class ActivityScanVinCameraBinding {
    @NonNull
    private final FrameLayout rootView;
    /**
     * The framework creates and destroys the surface view's drawing surface asynchronously, so
     * code using it should wait for its SurfaceHolder callbacks rather than draw as soon as the
     * binding exists.
     */
    @NonNull
    public final SurfaceView surfaceView;
    @NonNull
    public final ImageView ivFlash;
    @NonNull
    public final ImageView ivTakePhoto;
    @NonNull
    public final ImageView ivAlbum;

    private ActivityScanVinCameraBinding(@NonNull FrameLayout rootView, @NonNull SurfaceView surfaceView, @NonNull ImageView ivFlash, @NonNull ImageView ivTakePhoto, @NonNull ImageView ivAlbum) {
        this.rootView = rootView;
        this.surfaceView = surfaceView;
        this.ivFlash = ivFlash;
        this.ivTakePhoto = ivTakePhoto;
        this.ivAlbum = ivAlbum;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityScanVinCameraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityScanVinCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the FrameLayout root is what gets returned and passed to bind,
        // even when a parent is supplied.
        View root = inflater.inflate(R.layout.activity_scan_vin_camera, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityScanVinCameraBinding bind(@NonNull View rootView) {
        SurfaceView surfaceView = rootView.findViewById(R.id.surface_view);
        ImageView ivFlash = rootView.findViewById(R.id.iv_flash);
        ImageView ivTakePhoto = rootView.findViewById(R.id.iv_take_photo);
        ImageView ivAlbum = rootView.findViewById(R.id.iv_album);
        // The arguments follow the field order; the three ImageViews are adjacent, so their order
        // here must match the constructor exactly.
        return new ActivityScanVinCameraBinding((FrameLayout) rootView, surfaceView, ivFlash, ivTakePhoto, ivAlbum);
    }
}
