/*
 * Binds the video tile: a FrameLayout root with a content LinearLayout, a photo frame, image views
 * for icon, picture, photo, play, add, required mark and delete, and a name text. bind runs every
 * id lookup once and passes the results to the private constructor, which only stores them. The
 * tile is used both on its own through inflate and nested inside FragmentUploadPicVideoBinding,
 * which calls bind on a view that already exists.
 */
package com.zalviria.paimai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.zalviria.paimai.R;

/** Hand-written view binding of layout/item_upload_accompany.xml: the video tile of the car picture page. */
public final class ItemUploadAccompanyBinding {
    @NonNull
    private final FrameLayout rootView;
    /**
     * Same object as rootView, set from the cast root in bind.
     */
    @NonNull
    public final FrameLayout itemContainer;
    @NonNull
    public final LinearLayout layoutItem;
    @NonNull
    public final FrameLayout layoutPhoto;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final ImageView ivPic;
    @NonNull
    public final ImageView ivPhoto;
    /**
     * The play overlay; ItemUploadAccompanyPicBinding has the same fields except this one.
     */
    @NonNull
    public final ImageView ivPlay;
    @NonNull
    public final ImageView ivAdd;
    @NonNull
    public final ImageView ivRequired;
    @NonNull
    public final ImageView ivDelete;
    @NonNull
    public final TextView tvName;

    private ItemUploadAccompanyBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout itemContainer, @NonNull LinearLayout layoutItem, @NonNull FrameLayout layoutPhoto, @NonNull ImageView ivIcon, @NonNull ImageView ivPic, @NonNull ImageView ivPhoto, @NonNull ImageView ivPlay, @NonNull ImageView ivAdd, @NonNull ImageView ivRequired, @NonNull ImageView ivDelete, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.itemContainer = itemContainer;
        this.layoutItem = layoutItem;
        this.layoutPhoto = layoutPhoto;
        this.ivIcon = ivIcon;
        this.ivPic = ivPic;
        this.ivPhoto = ivPhoto;
        this.ivPlay = ivPlay;
        this.ivAdd = ivAdd;
        this.ivRequired = ivRequired;
        this.ivDelete = ivDelete;
        this.tvName = tvName;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUploadAccompanyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemUploadAccompanyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The tile is inflated against parent without attaching, so the returned view is the tile
        // root; addView then attaches it only when asked.
        View root = inflater.inflate(R.layout.item_upload_accompany, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUploadAccompanyBinding bind(@NonNull View rootView) {
        // No lookup for the container: the root itself is cast, so itemContainer and rootView
        // point to one view.
        FrameLayout itemContainer = (FrameLayout) rootView;
        LinearLayout layoutItem = rootView.findViewById(R.id.layout_item);
        FrameLayout layoutPhoto = rootView.findViewById(R.id.layout_photo);
        // Each lookup searches from the root down and takes the first match, so if an id appeared
        // twice in the tile, the first view in tree order would be bound.
        ImageView ivIcon = rootView.findViewById(R.id.iv_icon);
        ImageView ivPic = rootView.findViewById(R.id.iv_pic);
        ImageView ivPhoto = rootView.findViewById(R.id.iv_photo);
        ImageView ivPlay = rootView.findViewById(R.id.iv_play);
        ImageView ivAdd = rootView.findViewById(R.id.iv_add);
        ImageView ivRequired = rootView.findViewById(R.id.iv_required);
        ImageView ivDelete = rootView.findViewById(R.id.iv_delete);
        TextView tvName = rootView.findViewById(R.id.tv_name);
        return new ItemUploadAccompanyBinding((FrameLayout) rootView, itemContainer, layoutItem, layoutPhoto, ivIcon, ivPic, ivPhoto, ivPlay, ivAdd, ivRequired, ivDelete, tvName);
    }
}
