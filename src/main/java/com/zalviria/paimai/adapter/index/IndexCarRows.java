/*
 * Supplies the two row holders that the home page car sections use, plus one factory that inflates
 * the right layout for either of them. An adapter that implements the interface can name
 * CarViewHolder and LastViewHolder without a prefix. It calls create from onCreateViewHolder with
 * a flag for the trailing row, then checks the holder's type when it binds.
 */
package com.zalviria.paimai.adapter.index;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;

/**
 * The rows the home page's car sections share: a car row and the trailing "more" row. Adapters
 * implement this so their hosts see CarViewHolder and LastViewHolder as their own member types.
 */
public interface IndexCarRows {

    /** A car row, or (last) the "more" row. */
    static RecyclerView.ViewHolder create(LayoutInflater inflater, ViewGroup parent, boolean last) {
        // The flag alone picks the layout, so the caller's view-type mapping decides which holder
        // a position gets.
        if (last) {
            // Inflating with attachToRoot false lets RecyclerView attach the row itself, while the
            // parent still supplies the layout params.
            return new LastViewHolder(inflater.inflate(R.layout.item_index_more_row, parent, false));
        }
        return new CarViewHolder(inflater.inflate(R.layout.item_index_car_row, parent, false));
    }

    /**
     * Looks up the four car views once, when the row is created, so that binding does not search
     * the view tree again.
     */
    class CarViewHolder extends RecyclerView.ViewHolder {
        public final ImageView carImage;
        public final TextView nameText;
        public final TextView infoText;
        public final TextView priceText;

        public CarViewHolder(@NonNull View itemView) {
            super(itemView);
            carImage = itemView.findViewById(R.id.iv_index_car);
            nameText = itemView.findViewById(R.id.tv_index_car_name);
            infoText = itemView.findViewById(R.id.tv_index_car_info);
            priceText = itemView.findViewById(R.id.tv_index_car_price);
        }
    }

    /** The trailing "more" row; the host sets its text and tap. */
    class LastViewHolder extends RecyclerView.ViewHolder {
        public final TextView moreText;

        public LastViewHolder(@NonNull View itemView) {
            super(itemView);
            moreText = itemView.findViewById(R.id.tv_more_row);
        }
    }
}
