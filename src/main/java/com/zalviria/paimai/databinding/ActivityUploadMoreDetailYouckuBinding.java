/*
 * Binds the activity_upload_more_detail_youcku layout. It holds a title bar stored as layoutTitle,
 * a SwitchButton, a time row with its TextView and arrow, a description EditText with a counter,
 * and a final TextView tvSure. Both inflate overloads inflate the layout and pass its root to
 * bind, which performs the eight lookups and hands the results to the private constructor.
 */
package com.zalviria.paimai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.zalviria.paimai.R;
import com.zalviria.paimai.view.SwitchButton;

/** Hand-written view binding of layout/activity_upload_more_detail_youcku.xml. */
public final class ActivityUploadMoreDetailYouckuBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Unlike the other bindings, which use title_bar, this title binding is found under id
     * layout_title and stored as layoutTitle.
     */
    @NonNull
    public final LayoutServicesTitleBinding layoutTitle;
    @NonNull
    public final SwitchButton switchTogether;
    /**
     * layoutTime, tvStockTime and ivTimeArrow make up one row. bind reads the row container from
     * id tv_carencheck_time, which must be a LinearLayout in the XML.
     */
    @NonNull
    public final LinearLayout layoutTime;
    @NonNull
    public final TextView tvStockTime;
    @NonNull
    public final ImageView ivTimeArrow;
    @NonNull
    public final EditText etDescription;
    @NonNull
    public final TextView tvDescCount;
    @NonNull
    public final TextView tvSure;

    /**
     * Only bind calls this constructor, and the order of its nine parameters must stay matched
     * with the call there.
     */
    private ActivityUploadMoreDetailYouckuBinding(@NonNull LinearLayout rootView, @NonNull LayoutServicesTitleBinding layoutTitle, @NonNull SwitchButton switchTogether, @NonNull LinearLayout layoutTime, @NonNull TextView tvStockTime, @NonNull ImageView ivTimeArrow, @NonNull EditText etDescription, @NonNull TextView tvDescCount, @NonNull TextView tvSure) {
        this.rootView = rootView;
        this.layoutTitle = layoutTitle;
        this.switchTogether = switchTogether;
        this.layoutTime = layoutTime;
        this.tvStockTime = tvStockTime;
        this.ivTimeArrow = ivTimeArrow;
        this.etDescription = etDescription;
        this.tvDescCount = tvDescCount;
        this.tvSure = tvSure;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUploadMoreDetailYouckuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUploadMoreDetailYouckuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. The root is added to it below, and only when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_upload_more_detail_youcku, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUploadMoreDetailYouckuBinding bind(@NonNull View rootView) {
        LayoutServicesTitleBinding layoutTitle = LayoutServicesTitleBinding.bind(rootView.findViewById(R.id.layout_title));
        SwitchButton switchTogether = rootView.findViewById(R.id.switch_together);
        LinearLayout layoutTime = rootView.findViewById(R.id.tv_carencheck_time);
        TextView tvStockTime = rootView.findViewById(R.id.tv_stock_time);
        ImageView ivTimeArrow = rootView.findViewById(R.id.iv_time_arrow);
        // etDescription and tvDescCount are looked up independently; nothing in this class updates
        // the count as the text changes.
        EditText etDescription = rootView.findViewById(R.id.et_description);
        TextView tvDescCount = rootView.findViewById(R.id.tv_desc_count);
        TextView tvSure = rootView.findViewById(R.id.tv_sure);
        return new ActivityUploadMoreDetailYouckuBinding((LinearLayout) rootView, layoutTitle, switchTogether, layoutTime, tvStockTime, ivTimeArrow, etDescription, tvDescCount, tvSure);
    }
}
