/*
 * Flattens a list of groups into RecyclerView positions: each group's row, followed by its
 * children while its chose flag is set. locate turns a flat position into a group index and a
 * child index, and getItemCount, getItemViewType and onBindViewHolder all rely on it, so they
 * agree on the layout. Group holders report clicks back through onGroupClick, which flips the flag
 * and tells the RecyclerView which range of rows appeared or vanished. The flag is the only
 * expansion state; changing it elsewhere without a matching notify leaves the count and the shown
 * rows out of step.
 */
package com.zalviria.paimai.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.zalviria.paimai.bean.ExpandableGroup;
import com.zalviria.paimai.utils.ChildViewHolder;
import com.zalviria.paimai.utils.GroupViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of groups, each followed by its child rows while it is expanded. A group's expanded
 * state is its chose flag. Positions are flat: a group's row, then its children if expanded, then
 * the next group. Clicking a group row toggles it; expandGroup opens one by its flat position.
 */
@SuppressWarnings("rawtypes")
public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> implements GroupViewHolder.OnGroupClickListener {

    private static final int TYPE_CHILD = 1;
    private static final int TYPE_GROUP = 2;

    /**
     * A copy of the groups given; a null list gives no groups.
     */
    protected final List<ExpandableGroup> groups = new ArrayList<>();
    protected final int viewMode;

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups, int viewMode) {
        if (groups != null) {
            this.groups.addAll(groups);
        }
        this.viewMode = viewMode;
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    /** {group index, child index or -1 for the group row} at a flat position, or null. */
    private int[] locate(int flatPosition) {
        // Example: group A is expanded with 2 children, followed by collapsed group B. For
        // position 3, pos becomes 2 at A, A's 2 children don't cover it, and pos drops to 0, so B
        // returns {1, -1}. Position 2 gives {0, 1}, A's second child.
        int pos = flatPosition;
        for (int g = 0; g < groups.size(); g++) {
            if (pos == 0) {
                return new int[]{g, -1};
            }
            pos--;
            int children = groups.get(g).isChose() ? groups.get(g).getItemCount() : 0;
            if (pos < children) {
                return new int[]{g, pos};
            }
            pos -= children;
        }
        // Past the last row there is no match.
        return null;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (ExpandableGroup group : groups) {
            count += 1 + (group.isChose() ? group.getItemCount() : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        // An unmatched position counts as a group row.
        return at != null && at[1] >= 0 ? TYPE_CHILD : TYPE_GROUP;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_CHILD) {
            return onCreateChildViewHolder(parent, viewType);
        }
        GVH holder = onCreateGroupViewHolder(parent, viewType);
        // Only group holders are wired for clicks, so child rows never toggle.
        holder.setOnGroupClickListener(this);
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        if (at == null) {
            return;
        }
        ExpandableGroup group = groups.get(at[0]);
        if (at[1] < 0) {
            onBindGroupViewHolder((GVH) holder, position, group);
        } else {
            onBindChildViewHolder((CVH) holder, position, group, at[1]);
        }
    }

    /** Expands the group whose row is at this flat position. */
    public void expandGroup(int flatPosition) {
        int[] at = locate(flatPosition);
        // Ignored for a child row, an unmatched position or a group that is already open, so it
        // never inserts the same children twice.
        if (at != null && at[1] < 0 && !groups.get(at[0]).isChose()) {
            groups.get(at[0]).setChose(true);
            notifyItemRangeInserted(flatPosition + 1, groups.get(at[0]).getItemCount());
        }
    }

    public void setGroupPosition(int flatPosition) {
        expandGroup(flatPosition);
    }

    /** A group row was clicked: its group toggles. */
    @Override
    public boolean onGroupClick(int flatPosition) {
        int[] at = locate(flatPosition);
        if (at == null || at[1] >= 0) {
            return false;
        }
        ExpandableGroup group = groups.get(at[0]);
        // The flag is flipped before notifying, so getItemCount already includes or excludes the
        // children when the RecyclerView asks.
        boolean expand = !group.isChose();
        group.setChose(expand);
        if (expand) {
            notifyItemRangeInserted(flatPosition + 1, group.getItemCount());
        } else {
            notifyItemRangeRemoved(flatPosition + 1, group.getItemCount());
        }
        // Returns the new expanded state; it also returns false for a child row or an unmatched
        // position.
        return expand;
    }
}
