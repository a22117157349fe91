// Stand-in for vlayout's com.alibaba.android.vlayout.DelegateAdapter (Alibaba vlayout, not served
// by Maven Central). Joins its sub-adapters into one list, ConcatAdapter-style: item counts are
// summed, each sub-adapter's view types get their own numbers, positions are translated to the
// sub-adapter's own, and a sub-adapter's change notices are passed on. A GridLayoutHelper block
// is laid out in its column count; every other block takes whole rows.
package com.alibaba.android.vlayout;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"rawtypes", "unchecked"})
public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** A block of the joined list, with the LayoutHelper it asked for. */
    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract LayoutHelper onCreateLayoutHelper();
    }

    private final VirtualLayoutManager layoutManager;
    private final List<Adapter> adapters = new ArrayList<>();
    private final List<LayoutHelper> helpers = new ArrayList<>();
    private final List<RecyclerView.AdapterDataObserver> observers = new ArrayList<>();
    // Joined view type numbers are never reused, so a recycled holder never meets another block.
    private final Map<Adapter, Map<Integer, Integer>> typesByAdapter = new IdentityHashMap<>();
    private final SparseArray<Object[]> typeOwners = new SparseArray<>();
    private int nextType = 0;
    private int spanCount = 1;

    public DelegateAdapter(VirtualLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int index = adapterIndex(position);
                LayoutHelper helper = index < 0 ? null : helpers.get(index);
                if (helper instanceof GridLayoutHelper && ((GridLayoutHelper) helper).getSpanCount() > 0) {
                    return Math.max(1, spanCount / ((GridLayoutHelper) helper).getSpanCount());
                }
                return spanCount;
            }
        });
    }

    public void setAdapters(List<Adapter> list) {
        unregisterAll();
        if (list != null) {
            for (Adapter adapter : list) {
                LayoutHelper helper = adapter.onCreateLayoutHelper();
                // The helper's count is set only here and never updated on later change notices,
                // unlike vlayout's DelegateAdapter, which refreshes it when a sub-adapter reports
                // changes.
                helper.setItemCount(adapter.getItemCount());
                RecyclerView.AdapterDataObserver observer = new SubObserver(adapter);
                adapter.registerAdapterDataObserver(observer);
                adapters.add(adapter);
                helpers.add(helper);
                observers.add(observer);
            }
        }
        spanCount = 1;
        for (LayoutHelper helper : helpers) {
            if (helper instanceof GridLayoutHelper && ((GridLayoutHelper) helper).getSpanCount() > 0) {
                spanCount = lcm(spanCount, ((GridLayoutHelper) helper).getSpanCount());
            }
        }
        layoutManager.setSpanCount(spanCount);
        notifyDataSetChanged();
    }

    public void clear() {
        unregisterAll();
        notifyDataSetChanged();
    }

    private void unregisterAll() {
        for (int i = 0; i < adapters.size(); i++) {
            adapters.get(i).unregisterAdapterDataObserver(observers.get(i));
        }
        adapters.clear();
        helpers.clear();
        observers.clear();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Adapter adapter : adapters) {
            count += adapter.getItemCount();
        }
        return count;
    }

    /** Index of the block holding a joined position, or -1. */
    private int adapterIndex(int position) {
        for (int i = 0; i < adapters.size(); i++) {
            int count = adapters.get(i).getItemCount();
            if (position < count) {
                return i;
            }
            position -= count;
        }
        return -1;
    }

    private int offsetOf(Adapter adapter) {
        int offset = 0;
        for (Adapter a : adapters) {
            if (a == adapter) {
                return offset;
            }
            offset += a.getItemCount();
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        int index = adapterIndex(position);
        Adapter adapter = adapters.get(index);
        int localType = adapter.getItemViewType(position - offsetOf(adapter));
        Map<Integer, Integer> types = typesByAdapter.get(adapter);
        if (types == null) {
            types = new HashMap<>();
            typesByAdapter.put(adapter, types);
        }
        Integer type = types.get(localType);
        if (type == null) {
            type = nextType++;
            types.put(localType, type);
            typeOwners.put(type, new Object[]{adapter, localType});
        }
        return type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Object[] owner = typeOwners.get(viewType);
        return ((Adapter) owner[0]).onCreateViewHolder(parent, (Integer) owner[1]);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Adapter adapter = adapters.get(adapterIndex(position));
        adapter.onBindViewHolder(holder, position - offsetOf(adapter));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        Adapter adapter = adapters.get(adapterIndex(position));
        adapter.onBindViewHolder(holder, position - offsetOf(adapter), payloads);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        Object[] owner = typeOwners.get(holder.getItemViewType());
        if (owner != null) {
            ((Adapter) owner[0]).onViewRecycled(holder);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        Object[] owner = typeOwners.get(holder.getItemViewType());
        if (owner != null) {
            ((Adapter) owner[0]).onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        Object[] owner = typeOwners.get(holder.getItemViewType());
        if (owner != null) {
            ((Adapter) owner[0]).onViewDetachedFromWindow(holder);
        }
    }

    private static int lcm(int a, int b) {
        int x = a, y = b;
        while (y != 0) {
            int t = x % y;
            x = y;
            y = t;
        }
        return a / x * b;
    }

    /** Passes a block's change notices on at the block's place in the joined list. */
    private class SubObserver extends RecyclerView.AdapterDataObserver {
        private final Adapter adapter;

        SubObserver(Adapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(offsetOf(adapter) + positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(offsetOf(adapter) + positionStart, itemCount, payload);
        }

        /**
         * Inserts, removes and moves all become a full refresh here, so no item animations run;
         * vlayout passes them on as ranges shifted by the block's offset.
         */
        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    }
}
