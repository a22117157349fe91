/*
 * Lays out a cart as three row kinds in one list: the selectable cars, then a header row and the
 * unavailable cars, which appear only when there are any. Both setters go through replace, which
 * reloads both lists and drops the selection; the new-car setter also keeps its unavailable cars
 * in invalidNewCars for the screen. Selection is a set of the bean objects, toggled by a row's
 * status image and read back in cart order by the getters. Every child tap reaches the listener
 * with the row's bind-time position and its car, or null for the header.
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
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The cart's rows: the cars (used cars, or new cars) that can be selected for settling, then those
 * no longer available, headed by a "清空失效车辆" row. Taps on a row's name, sell type, delete and
 * select views go to the listener with the row's car; the select view toggles the row first.
 * Edit mode shows the delete views.
 */
public class ShoppingCarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Available and unavailable cars share one layout and holder; the header has its own.
     */
    private static final int TYPE_CAR = 0;
    private static final int TYPE_INVALID_HEADER = 1;
    private static final int TYPE_INVALID = 2;

    /**
     * Receives the tapped view, the row's bind-time position, and its car bean, or null for the
     * header's delete-all view.
     */
    public interface OnItemChildClickListener {
        void onItemChildClick(View view, int position, Object item);
    }

    private final Context context;
    /**
     * Available cars, either CarListBean or NewCarShoppingCartDetail; any item that is not a
     * CarListBean is bound as a NewCarShoppingCartDetail.
     */
    private final List<Object> cars = new ArrayList<>();
    /**
     * Unavailable cars, shown after the header.
     */
    private final List<Object> invalidCars = new ArrayList<>();
    /**
     * Holds the selected beans themselves, so membership follows the beans' equals and hashCode.
     */
    private final Set<Object> selected = new HashSet<>();
    /** The new cars no longer on sale (the new-car cart). */
    public final List<HttpResponse.NewCarShoppingCartDetail> invalidNewCars = new ArrayList<>();
    private OnItemChildClickListener listener;
    /**
     * True shows the delete view on available rows too.
     */
    private boolean editMode;

    public ShoppingCarAdapter(Context context) {
        this.context = context;
    }

    public void setListener(OnItemChildClickListener listener) {
        this.listener = listener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Clears invalidNewCars, so switching from the new-car cart leaves no stale entries.
     */
    public void setCarList(List<CarListBean> data, List<CarListBean> errData) {
        replace(data, errData);
        invalidNewCars.clear();
    }

    public void setNewCarList(List<HttpResponse.NewCarShoppingCartDetail> data, List<HttpResponse.NewCarShoppingCartDetail> errData) {
        replace(data, errData);
        invalidNewCars.clear();
        if (errData != null) {
            invalidNewCars.addAll(errData);
        }
    }

    /**
     * A null list counts as empty, and the selection is always cleared, so a reload starts with
     * nothing selected.
     */
    private void replace(List<?> data, List<?> errData) {
        cars.clear();
        invalidCars.clear();
        selected.clear();
        if (data != null) {
            cars.addAll(data);
        }
        if (errData != null) {
            invalidCars.addAll(errData);
        }
        notifyDataSetChanged();
    }

    public boolean isAllSelected() {
        // An empty cart is never all selected. Otherwise this needs as many selected beans as
        // available cars.
        return !cars.isEmpty() && selected.size() == cars.size();
    }

    public void selectAll() {
        // Adds every available car; this call never adds unavailable ones.
        selected.addAll(cars);
        notifyDataSetChanged();
    }

    public void unselectAll() {
        selected.clear();
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selected.size();
    }

    /** The selected used cars, in list order. */
    public ArrayList<CarListBean> getSelectedCars() {
        // Walks cars rather than the set, so the result keeps cart order and skips new-car beans.
        ArrayList<CarListBean> list = new ArrayList<>();
        for (Object car : cars) {
            if (selected.contains(car) && car instanceof CarListBean) {
                list.add((CarListBean) car);
            }
        }
        return list;
    }

    /** The selected new cars, in list order. */
    public List<HttpResponse.NewCarShoppingCartDetail> getSelectedNewCars() {
        List<HttpResponse.NewCarShoppingCartDetail> list = new ArrayList<>();
        for (Object car : cars) {
            if (selected.contains(car) && car instanceof HttpResponse.NewCarShoppingCartDetail) {
                list.add((HttpResponse.NewCarShoppingCartDetail) car);
            }
        }
        return list;
    }

    @Override
    public int getItemCount() {
        // 3 available and 2 unavailable cars give 3 + 2 + 1 = 6 rows. With no unavailable cars
        // there is no header either.
        return cars.size() + (invalidCars.isEmpty() ? 0 : invalidCars.size() + 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < cars.size()) {
            return TYPE_CAR;
        }
        // With 3 available cars, position 3 is the header and positions from 4 on are unavailable
        // cars.
        return position == cars.size() ? TYPE_INVALID_HEADER : TYPE_INVALID;
    }

    private Object itemAt(int position) {
        if (position < cars.size()) {
            return cars.get(position);
        }
        // Null for the header; otherwise, with 3 available cars, position 5 maps to
        // invalidCars[1].
        return position == cars.size() ? null : invalidCars.get(position - cars.size() - 1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_INVALID_HEADER) {
            return new HeaderViewHolder(inflater.inflate(R.layout.item_shopping_car_invalid_header, parent, false));
        }
        return new CarViewHolder(inflater.inflate(R.layout.item_shopping_car, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).deleteAllText.setOnClickListener(v -> notifyListener(v, position, null));
            return;
        }
        CarViewHolder carHolder = (CarViewHolder) holder;
        Object item = itemAt(position);
        // Rows after the header are unavailable: their info reads 已失效, the selection mark is
        // hidden and the delete view shows.
        boolean valid = getItemViewType(position) == TYPE_CAR;
        String name;
        String info;
        String pic;
        if (item instanceof CarListBean) {
            CarListBean car = (CarListBean) item;
            name = car.getType_name();
            info = car.getPlate_number() + " | " + car.getLocation();
            pic = car.getPic_surface_1();
            carHolder.priceText.setText(car.getSales_guidance_price());
        } else {
            HttpResponse.NewCarShoppingCartDetail car = (HttpResponse.NewCarShoppingCartDetail) item;
            name = car.type_name;
            info = car.car_color + " | " + car.location;
            pic = car.pic;
            carHolder.priceText.setText(car.base_price);
        }
        carHolder.nameText.setText(name);
        carHolder.infoText.setText(valid ? info : "已失效");
        Glide.with(context).load(pic).into(carHolder.carImage);
        // INVISIBLE rather than GONE, so unavailable rows keep the mark's space and line up with
        // the others.
        carHolder.statusImage.setVisibility(valid ? View.VISIBLE : View.INVISIBLE);
        carHolder.statusImage.setImageResource(selected.contains(item) ? R.drawable.ic_vector_circle_for_choose
                : R.drawable.ic_bg_v_round_gray);
        // The sell-type view shows only for available used cars.
        carHolder.saleText.setVisibility(valid && item instanceof CarListBean ? View.VISIBLE : View.GONE);
        // Unavailable rows always show delete; available rows show it only in edit mode.
        carHolder.deleteText.setVisibility(editMode || !valid ? View.VISIBLE : View.GONE);
        carHolder.statusImage.setOnClickListener(v -> {
            // remove returns false when the bean was not selected, so one tap toggles it either
            // way.
            if (!selected.remove(item)) {
                selected.add(item);
            }
            // Redraws only this row, at its current position, so the mark updates.
            notifyItemChanged(holder.getAdapterPosition());
            // Runs after the set changes, so the listener already sees the new selection, for
            // example in getSelectedCount or isAllSelected.
            notifyListener(v, position, item);
        });
        carHolder.nameText.setOnClickListener(v -> notifyListener(v, position, item));
        carHolder.saleText.setOnClickListener(v -> notifyListener(v, position, item));
        carHolder.deleteText.setOnClickListener(v -> notifyListener(v, position, item));
    }

    private void notifyListener(View view, int position, Object item) {
        if (listener != null) {
            listener.onItemChildClick(view, position, item);
        }
    }

    public static class CarViewHolder extends RecyclerView.ViewHolder {
        public final ImageView statusImage;
        public final ImageView carImage;
        public final TextView nameText;
        public final TextView infoText;
        public final TextView priceText;
        public final TextView saleText;
        public final TextView deleteText;

        public CarViewHolder(@NonNull View itemView) {
            super(itemView);
            statusImage = itemView.findViewById(R.id.iv_status);
            carImage = itemView.findViewById(R.id.iv_cart_car);
            nameText = itemView.findViewById(R.id.tv_car_name);
            infoText = itemView.findViewById(R.id.tv_cart_car_info);
            priceText = itemView.findViewById(R.id.tv_cart_car_price);
            saleText = itemView.findViewById(R.id.tv_sale);
            deleteText = itemView.findViewById(R.id.tv_delete);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView deleteAllText;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            deleteAllText = itemView.findViewById(R.id.tv_delete_all);
        }
    }
}
