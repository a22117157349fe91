/*
 * Binds the picture-and-video upload layout: a list of picture items plus one video tile. bind
 * finds the tile by id layout_video and wraps it in its own ItemUploadAccompanyBinding, so callers
 * reach the tile's buttons and images through layoutVideo rather than through this class.
 */
package com.zalviria.paimai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.zalviria.paimai.R;

/** Hand-written view binding of layout/fragment_upload_pic_video.xml. */
public final class FragmentUploadPicVideoBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * A nested binding over views that belong to this layout's tree; it has no separate view tree
     * of its own.
     */
    @NonNull
    public final ItemUploadAccompanyBinding layoutVideo;
    @NonNull
    public final RecyclerView recyclerView;

    private FragmentUploadPicVideoBinding(@NonNull LinearLayout rootView, @NonNull ItemUploadAccompanyBinding layoutVideo, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.layoutVideo = layoutVideo;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUploadPicVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUploadPicVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater returns the layout root because attaching is done by hand below.
        View root = inflater.inflate(R.layout.fragment_upload_pic_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUploadPicVideoBinding bind(@NonNull View rootView) {
        // The view with id layout_video must be a FrameLayout, because
        // ItemUploadAccompanyBinding.bind casts its argument to one.
        ItemUploadAccompanyBinding layoutVideo = ItemUploadAccompanyBinding.bind(rootView.findViewById(R.id.layout_video));
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        return new FragmentUploadPicVideoBinding((LinearLayout) rootView, layoutVideo, recyclerView);
    }
}
