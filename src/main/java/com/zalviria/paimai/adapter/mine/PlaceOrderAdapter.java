/*
 * Builds a list whose first row is a fixed header, followed by recommended cars. Each car row
 * shows name, price and a Glide picture, whichever bean type it holds. Adapter position p > 0 maps
 * to items index p - 1, so getItemCount adds one for the header. Both public setters go through
 * put, which clears the rows unless appending and then refreshes everything. Because items holds
 * plain Objects, appending one kind of car after the other mixes both kinds in one list. Every
 * click passes through click, which drops it while no listener is set.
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
import com.zalviria.paimai.bean.HttpResponse;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClickListener;

/**
 * Order placed: a header (browse more, back to the order) and the recommended cars (CarListBean
 * used cars or HttpResponse.RecommendCarDetail new cars). Clicks reach the listener as (view,
 * position, item); header buttons carry no item.
 */
public class PlaceOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CAR = 1;

    private final Context context;
    /**
     * Cars only; the header is not stored here, so an empty list still shows one row.
     */
    private final List<Object> items = new ArrayList<>();
    private ClickListener listener;

    public PlaceOrderAdapter(Context context) {
        this.context = context;
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    /** append false replaces the rows. */
    public void setItems(List<CarListBean> list, boolean append) {
        put(list, append);
    }

    public void addItems(List<HttpResponse.RecommendCarDetail> list, boolean append) {
        put(list, append);
    }

    /**
     * With 4 rows, put(list of 2, true) gives 6 and put(list of 2, false) gives 2. A null list
     * only clears or keeps the rows.
     */
    private void put(List<?> list, boolean append) {
        if (!append) {
            items.clear();
        }
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, even when there are no cars.
        return position == 0 ? TYPE_HEADER : TYPE_CAR;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_HEADER) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_place_order_header, parent, false)) {
            };
        }
        return new CarHolder(inflater.inflate(R.layout.item_browse_car, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            // Both header buttons report position 0 and a null item, so the listener must tell
            // them apart by the view.
            holder.itemView.findViewById(R.id.btn_browse_more).setOnClickListener(v -> click(v, 0, null));
            holder.itemView.findViewById(R.id.tv_back_order).setOnClickListener(v -> click(v, 0, null));
            return;
        }
        // Shifts by one for the header, so position 1 shows items[0].
        Object item = items.get(position - 1);
        CarHolder carHolder = (CarHolder) holder;
        if (item instanceof CarListBean) {
            CarListBean car = (CarListBean) item;
            carHolder.name.setText(car.getType_name());
            carHolder.price.setText(car.getSales_guidance_price());
            Glide.with(context).load(car.getPic_surface_1()).into(carHolder.pic);
        } else if (item instanceof HttpResponse.RecommendCarDetail) {
            HttpResponse.RecommendCarDetail car = (HttpResponse.RecommendCarDetail) item;
            carHolder.name.setText(car.type_name);
            carHolder.price.setText(car.price);
            Glide.with(context).load(car.pic).into(carHolder.pic);
        }
        // Reports the holder's current adapter position, which counts the header (1 for items[0]),
        // together with the item captured at bind time.
        holder.itemView.setOnClickListener(v -> click(v, holder.getAdapterPosition(), item));
    }

    private void click(View v, int position, Object item) {
        if (listener != null) {
            listener.onClick(v, position, item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size() + 1;
    }

    static class CarHolder extends RecyclerView.ViewHolder {
        final ImageView pic;
        final TextView name;
        final TextView price;

        CarHolder(View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.iv_follow_pic);
            name = itemView.findViewById(R.id.tv_follow_name);
            price = itemView.findViewById(R.id.tv_follow_price);
        }
    }
}
