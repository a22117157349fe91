/*
 * Gives typed access to the title bar, MagicIndicator and ViewPager of the
 * activity_upload_accompany_picture layout. Both inflate overloads inflate the layout and defer to
 * bind, which finds the three children and stores them through the private constructor.
 */
package com.zalviria.paimai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import com.zalviria.paimai.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/** Hand-written view binding of layout/activity_upload_accompany_picture.xml. */
public final class ActivityUploadAccompanyPictureBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LayoutServicesTitleBinding titleBar;
    @NonNull
    public final MagicIndicator magicIndicator;
    @NonNull
    public final ViewPager viewPager;

    /**
     * Only bind calls this constructor. The indicator and the pager are stored side by side and
     * nothing here connects them, so any linking of one to the other is left to the caller.
     */
    private ActivityUploadAccompanyPictureBinding(@NonNull LinearLayout rootView, @NonNull LayoutServicesTitleBinding titleBar, @NonNull MagicIndicator magicIndicator, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.magicIndicator = magicIndicator;
        this.viewPager = viewPager;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUploadAccompanyPictureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUploadAccompanyPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets layout params that match it. attachToRoot
        // stays false so that the attach step below stays under this method's control.
        View root = inflater.inflate(R.layout.activity_upload_accompany_picture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUploadAccompanyPictureBinding bind(@NonNull View rootView) {
        // titleBar wraps the view with id title_bar in its own binding instead of holding the raw
        // view.
        LayoutServicesTitleBinding titleBar = LayoutServicesTitleBinding.bind(rootView.findViewById(R.id.title_bar));
        MagicIndicator magicIndicator = rootView.findViewById(R.id.magic_indicator);
        ViewPager viewPager = rootView.findViewById(R.id.view_pager);
        return new ActivityUploadAccompanyPictureBinding((LinearLayout) rootView, titleBar, magicIndicator, viewPager);
    }
}
