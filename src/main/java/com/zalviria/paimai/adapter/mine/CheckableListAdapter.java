/*
 * Subclasses supply the row layout, the select and cancel view ids (and optionally a cover id),
 * and how to read an item's name, price and picture. The base class inflates, binds and routes
 * clicks. Selection is a separate list of item references: setData, clear and removeItem prune it,
 * and selectAll copies every item into it. Edit mode only shows or hides the select marks, so
 * selection survives leaving edit mode unless it is cleared. Every change refreshes the whole
 * list, except a single toggle, which refreshes its own row.
 */
package com.zalviria.paimai.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalviria.paimai.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClickListener;

/**
 * Body shared by the followed-items lists: rows with a picture, a name and a price; in edit mode
 * a select mark per row. Clicks on the select mark (after toggling it), on the cancel text, on the
 * cover and on the row reach the listener as (clicked view, position, row item).
 */
public abstract class CheckableListAdapter<T> extends RecyclerView.Adapter<CheckableListAdapter.Holder> {
    protected final Context context;
    /**
     * A non-null list passed in is used directly, so setData, addData, clear and removeItem change
     * the caller's list itself.
     */
    protected List<T> items;
    /**
     * contains and remove match by equals, so items that compare equal count as the same
     * selection.
     */
    protected final List<T> selected = new ArrayList<>();
    protected boolean editMode;
    protected ClickListener listener;

    protected CheckableListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items != null ? items : new ArrayList<>();
    }

    /** The row layout and its view ids (0 = the row has none). */
    protected abstract int rowLayout();

    protected abstract int selectId();

    protected abstract int cancelId();

    /**
     * The default 0 means no cover view: the holder then leaves cover null and binding skips its
     * listener.
     */
    protected int coverId() {
        return 0;
    }

    protected abstract String nameOf(T item);

    protected abstract String priceOf(T item);

    protected abstract String picOf(T item);

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public boolean isAllSelected() {
        // An empty list is never all selected. Otherwise only the sizes are compared: for example,
        // 3 items with 3 selected gives true.
        return !items.isEmpty() && selected.size() == items.size();
    }

    public void selectAll() {
        selected.clear();
        selected.addAll(items);
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selected.clear();
        notifyDataSetChanged();
    }

    public List<T> getSelectedItems() {
        // Walks items rather than selected, so the result keeps row order and leaves out any
        // selected entry that is no longer in items.
        List<T> list = new ArrayList<>();
        for (T item : items) {
            if (selected.contains(item)) {
                list.add(item);
            }
        }
        return list;
    }

    public List<T> getItems() {
        // Returns the live list, not a copy.
        return items;
    }

    public void setData(List<T> list) {
        items.clear();
        // Clears the selection as well, so no earlier selection carries over into the new data.
        selected.clear();
        addData(list);
    }

    public void addData(List<T> list) {
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        selected.clear();
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        if (position >= 0 && position < items.size()) {
            // List.remove(int) returns the removed item, which is then dropped from the selection.
            // An out-of-range position does nothing and sends no refresh.
            selected.remove(items.remove(position));
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(rowLayout(), parent, false);
        // The ids are fetched for each created holder, so every subclass's layout resolves its own
        // select, cancel and cover views.
        return new Holder(view, selectId(), cancelId(), coverId());
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        T item = items.get(position);
        holder.name.setText(nameOf(item));
        holder.price.setText(priceOf(item));
        Glide.with(context).load(picOf(item)).into(holder.pic);
        // Uses GONE rather than INVISIBLE, so the row lays out again without the mark's space when
        // edit mode is off.
        holder.select.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // Set on every bind because holders are recycled. For example, a row reused for an
        // unselected item goes back to the "no" icon.
        holder.select.setImageResource(selected.contains(item) ? R.drawable.icon_select_yes : R.drawable.icon_select_no);
        holder.select.setOnClickListener(v -> {
            // Toggles the item: remove returns false when the item was not selected, so it is
            // added; true means it was selected and has now been removed.
            if (!selected.remove(item)) {
                selected.add(item);
            }
            // Rebinds only this row to show the new icon, using the holder's current position
            // rather than the one captured at bind time.
            notifyItemChanged(holder.getAdapterPosition());
            // The listener is called after the toggle, so it already sees the updated selection.
            click(v, holder, item);
        });
        holder.cancel.setOnClickListener(v -> click(v, holder, item));
        if (holder.cover != null) {
            holder.cover.setOnClickListener(v -> click(v, holder, item));
        }
        holder.itemView.setOnClickListener(v -> click(v, holder, item));
    }

    private void click(View v, Holder holder, T item) {
        // The listener is optional; with none set, taps on the select mark still toggle the
        // selection, but nothing else happens.
        if (listener != null) {
            listener.onClick(v, holder.getAdapterPosition(), item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView select;
        public final ImageView pic;
        public final TextView name;
        public final TextView price;
        public final View cancel;
        public final View cover;

        Holder(View itemView, int selectId, int cancelId, int coverId) {
            super(itemView);
            select = itemView.findViewById(selectId);
            pic = itemView.findViewById(R.id.iv_follow_pic);
            name = itemView.findViewById(R.id.tv_follow_name);
            price = itemView.findViewById(R.id.tv_follow_price);
            cancel = itemView.findViewById(cancelId);
            cover = coverId == 0 ? null : itemView.findViewById(coverId);
        }
    }
}
