/*
 * Keeps an owned list of browsed cars that the screen replaces, appends to or clears, and each
 * change refreshes every row. Binding fills the picture, name and guidance price and wires the row
 * tap to an optional ClickListener. The listener receives the view, the holder's current adapter
 * position and the car.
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
import com.zalviria.paimai.bean.CarListBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClickListener;

/** Browse history rows: picture, name, guidance price; a row click reaches the listener with its car. */
public class BrowseAdapter extends RecyclerView.Adapter<BrowseAdapter.ViewHolder> {
    private final Context context;
    private final List<CarListBean> items = new ArrayList<>();
    /**
     * Optional: until setListener is called, row taps do nothing.
     */
    private ClickListener listener;

    public BrowseAdapter(Context context) {
        this.context = context;
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    public void setNewData(List<CarListBean> list) {
        items.clear();
        // setNewData(null) leaves the list empty, and addData still sends the refresh.
        addData(list);
    }

    public void addData(List<CarListBean> list) {
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_browse_car, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CarListBean car = items.get(position);
        holder.name.setText(car.getType_name());
        holder.price.setText(car.getSales_guidance_price());
        // Glide loads the first surface picture into the row image, replacing whatever a recycled
        // row showed before.
        Glide.with(context).load(car.getPic_surface_1()).into(holder.pic);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at tap time, so it reflects moves since binding.
                // RecyclerView reports NO_POSITION (-1) for a row that is being removed.
                listener.onClick(v, holder.getAdapterPosition(), car);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView pic;
        final TextView name;
        final TextView price;

        ViewHolder(View itemView) {
            super(itemView);
            // These are the same view ids the followed-items rows use.
            pic = itemView.findViewById(R.id.iv_follow_pic);
            name = itemView.findViewById(R.id.tv_follow_name);
            price = itemView.findViewById(R.id.tv_follow_price);
        }
    }
}
