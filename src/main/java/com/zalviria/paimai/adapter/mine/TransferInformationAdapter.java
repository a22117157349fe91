/*
 * Lists expandable groups of transfer information as a section of a vlayout page, with expansion
 * handled by ExpandableRecyclerViewAdapter. Group rows show the title, a required marker and an
 * arrow whose image follows the group's chosen flag. Each group holder keeps its bound group so
 * that expand and collapse can write that flag back, and the next bind reads it again. Every group
 * must be a TransferInfoGroupText, because bind casts to it. Child rows are inflated here but not
 * filled.
 */
package com.zalviria.paimai.adapter.mine;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.ExpandableRecyclerViewAdapter;
import com.zalviria.paimai.bean.ExpandableGroup;
import com.zalviria.paimai.bean.TransferInfoGroupText;
import com.zalviria.paimai.utils.ChildViewHolder;
import com.zalviria.paimai.utils.GroupViewHolder;
import com.zalviria.paimai.view.MaxRecyclerView;

import java.util.List;

import com.alibaba.android.vlayout.LayoutHelper;

public class TransferInformationAdapter extends
        ExpandableRecyclerViewAdapter<TransferInformationAdapter.GroupContentViewHolder,
                TransferInformationAdapter.ChildContentViewHolder> {

    public final Activity activity;
    public final LayoutHelper layoutHelper;
    /**
     * Passed both to the base adapter and to each group holder's super call.
     */
    public final int viewMode;

    public TransferInformationAdapter(Activity activity, List<? extends ExpandableGroup> groups, LayoutHelper layoutHelper, int viewMode) {
        super(groups, viewMode);
        this.activity = activity;
        this.layoutHelper = layoutHelper;
        this.viewMode = viewMode;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public void onBindGroupViewHolder(GroupContentViewHolder holder, int flatPosition, ExpandableGroup group) {
        // The arrow is set from the stored chosen flag on every bind, so a reused holder shows the
        // state of the group it now holds.
        if (group.isChose()) {
            holder.arrow.setImageResource(R.mipmap.ic_set_1);
        } else {
            holder.arrow.setImageResource(R.mipmap.ic_set);
        }
        holder.bind(group);
    }

    @Override
    public void onBindChildViewHolder(ChildContentViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
    }

    @Override
    public ChildContentViewHolder onCreateChildViewHolder(ViewGroup viewGroup, int viewType) {
        // Both create methods use the activity's inflater with attach set to false, letting the
        // RecyclerView add the view.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_view_child, viewGroup, false);
        return new ChildContentViewHolder(view);
    }

    @Override
    public GroupContentViewHolder onCreateGroupViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_view_group, viewGroup, false);
        return new GroupContentViewHolder(view);
    }

    public static class ChildContentViewHolder extends ChildViewHolder {

        public MaxRecyclerView childList;

        public ChildContentViewHolder(View itemView) {
            super(itemView);
            childList = itemView.findViewById(R.id.item_child);
        }
    }

    /**
     * Not static, because it reads the outer viewMode for its super call and the activity for the
     * drawable.
     */
    public class GroupContentViewHolder extends GroupViewHolder {
        public TextView title;
        public ImageView arrow;
        /**
         * Set by bind and null before the first bind, which is why collapse and expand check it
         * before writing the flag.
         */
        public ExpandableGroup group;

        public GroupContentViewHolder(View view) {
            super(view,viewMode);
            title = view.findViewById(R.id.item_title);
            arrow = view.findViewById(R.id.item_arrow);
        }

        @Override
        public void collapse() {
            if (group != null) {
                group.setChose(false);
            }
            // The arrow image changes even when no group is bound yet.
            arrow.setImageResource(R.mipmap.ic_set);
        }

        @Override
        public void expand() {
            if (group != null) {
                group.setChose(true);
            }
            arrow.setImageResource(R.mipmap.ic_set_1);
        }

        public void bind(ExpandableGroup infoGroup) {
            this.group = infoGroup;
            title.setText(infoGroup.getTitle());
            // A group of any other ExpandableGroup subtype throws ClassCastException here.
            TransferInfoGroupText infoGroupText = (TransferInfoGroupText) infoGroup;
            if(!infoGroupText.isMust){
                // Groups that are not required clear all compound drawables, so a reused title
                // does not keep the red marker from an earlier required group.
                title.setCompoundDrawables(null, null, null, null);
            }else {
                Drawable drawable = AppCompatResources.getDrawable(activity, R.mipmap.ic_red);
                // The intrinsic-bounds variant is used because setCompoundDrawables draws a
                // drawable only within bounds already set on it.
                title.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
            }
        }
    }

}
