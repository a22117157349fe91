/*
 * Lists pre-sale car types with name, price, deposit and picture. A tap opens
 * CreatePreSaleOrderDialogActivity with the type's ids, name, amounts and image as extras. The
 * nationwide flag is read at bind time, so it applies to rows bound after it is set.
 */
package com.zalviria.paimai.adapter.carsource;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.carsource.CreatePreSaleOrderDialogActivity;
import com.zalviria.paimai.bean.PreSaleCarTypeBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader;

/**
 * Pre-sale car types; nationwide lists show each type's city. A tap opens the order sheet of the
 * type (CreatePreSaleOrderDialogActivity).
 */
public class PreSaleCarTypeAdapter extends RecyclerView.Adapter<PreSaleCarTypeAdapter.ViewHolder> {
    public final Context context;
    public List<PreSaleCarTypeBean> items;
    public boolean nationwide;

    public PreSaleCarTypeAdapter(Context context, List<PreSaleCarTypeBean> items) {
        this.context = context;
        // The constructor keeps the caller's list object itself, so appendItems later adds into
        // that same list.
        this.items = items == null ? new ArrayList<>() : items;
    }

    public void setNationwide(boolean nationwide) {
        this.nationwide = nationwide;
    }

    public void setItems(List<PreSaleCarTypeBean> list) {
        // Copies the given list, so later changes to the caller's list do not alter the rows.
        items = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void appendItems(List<PreSaleCarTypeBean> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_presale_cartype, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PreSaleCarTypeBean item = items.get(position);
        // The city prefix appears only in nationwide mode and when a city name is present: city C
        // and type T give "【C】T".
        holder.nameText.setText(nationwide && item.getCity_name() != null ? "【" + item.getCity_name() + "】" + item.getType_name() : item.getType_name());
        holder.priceText.setText("￥" + item.getAmount());
        holder.advanceText.setText("订金￥" + item.getAdvance_amount());
        ImageLoader.getInstance().load(context, item.getImage_url(), holder.imageView);
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, CreatePreSaleOrderDialogActivity.class);
            // info_id falls back to the type's id when it is null, while car_config_id is always
            // the id.
            intent.putExtra("info_id", item.getInfo_id() == null ? item.getId() : item.getInfo_id());
            intent.putExtra("type_name", item.getType_name());
            intent.putExtra("amount", item.getAmount());
            intent.putExtra("advance_amount", item.getAdvance_amount());
            intent.putExtra("pic_url", item.getImage_url());
            intent.putExtra("car_config_id", item.getId());
            context.startActivity(intent);
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView nameText;
        public TextView priceText;
        public TextView advanceText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.presale_image);
            nameText = itemView.findViewById(R.id.presale_name);
            priceText = itemView.findViewById(R.id.presale_price);
            advanceText = itemView.findViewById(R.id.presale_advance);
        }
    }
}
