/*
 * Binds one picture tile of the upload grids: a FrameLayout root, its content and photo
 * containers, image views for icon, picture, photo, add button, required mark and delete button,
 * and a name text. bind looks up each child by id and passes them straight into the private
 * constructor, whose parameter order must match the order of the lookups. It differs from
 * ItemUploadAccompanyBinding only in having no play overlay and in setting itemContainer inside
 * the constructor.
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

/**
 * View binding of layout item_upload_accompany_pic.xml: one picture tile of the accompany-car
 * upload grids (icon, picture, add and delete buttons, required mark, name).
 */
public final class ItemUploadAccompanyPicBinding {
    @NonNull
    private final FrameLayout rootView;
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
    @NonNull
    public final ImageView ivAdd;
    @NonNull
    public final ImageView ivRequired;
    @NonNull
    public final ImageView ivDelete;
    @NonNull
    public final TextView tvName;

    /**
     * The constructor takes no container argument; it reuses rootView for itemContainer, so both
     * fields always name one view.
     */
    private ItemUploadAccompanyPicBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout layoutItem,
                                          @NonNull FrameLayout layoutPhoto, @NonNull ImageView ivIcon,
                                          @NonNull ImageView ivPic, @NonNull ImageView ivPhoto, @NonNull ImageView ivAdd,
                                          @NonNull ImageView ivRequired, @NonNull ImageView ivDelete,
                                          @NonNull TextView tvName) {
        this.rootView = rootView;
        this.itemContainer = rootView;
        this.layoutItem = layoutItem;
        this.layoutPhoto = layoutPhoto;
        this.ivIcon = ivIcon;
        this.ivPic = ivPic;
        this.ivPhoto = ivPhoto;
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
    public static ItemUploadAccompanyPicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemUploadAccompanyPicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // The tile root is returned rather than parent, because inflation never attaches; addView
        // does that when attachToParent is true.
        View root = inflater.inflate(R.layout.item_upload_accompany_pic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUploadAccompanyPicBinding bind(@NonNull View rootView) {
        // The generic return type of findViewById is inferred from each parameter. Swapping two
        // arguments of the same type, such as ivPic and ivPhoto, still compiles but binds the
        // wrong views, and a mismatched view type throws ClassCastException at bind time.
        return new ItemUploadAccompanyPicBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.layout_item),
                rootView.findViewById(R.id.layout_photo),
                rootView.findViewById(R.id.iv_icon),
                rootView.findViewById(R.id.iv_pic),
                rootView.findViewById(R.id.iv_photo),
                rootView.findViewById(R.id.iv_add),
                rootView.findViewById(R.id.iv_required),
                rootView.findViewById(R.id.iv_delete),
                rootView.findViewById(R.id.tv_name));
    }
}
