/*
 * Binds the map screen: a LinearLayout root holding a services title bar and an AMap 2D MapView.
 * bind wraps the view with id title_bar in LayoutServicesTitleBinding, so the bar's back image and
 * title are reached through titleBar, and it looks up the map by id map_view.
 */
package com.zalviria.paimai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.amap.api.maps2d.MapView;
import com.zalviria.paimai.R;

/** Hand-written view binding of layout/map_view_activity.xml. */
public final class MapViewActivityBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * A nested binding built from the title_bar view; its views belong to this screen's tree.
     */
    @NonNull
    public final LayoutServicesTitleBinding titleBar;
    @NonNull
    public final MapView mapView;

    private MapViewActivityBinding(@NonNull LinearLayout rootView, @NonNull LayoutServicesTitleBinding titleBar, @NonNull MapView mapView) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.mapView = mapView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MapViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MapViewActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the screen root, which bind casts to LinearLayout.
        View root = inflater.inflate(R.layout.map_view_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MapViewActivityBinding bind(@NonNull View rootView) {
        // The title_bar view is passed to LayoutServicesTitleBinding.bind, which casts it to
        // RelativeLayout.
        LayoutServicesTitleBinding titleBar = LayoutServicesTitleBinding.bind(rootView.findViewById(R.id.title_bar));
        MapView mapView = rootView.findViewById(R.id.map_view);
        return new MapViewActivityBinding((LinearLayout) rootView, titleBar, mapView);
    }
}
