/*
 * Builds the auction car list for a vlayout page from three parts in a fixed order: an optional
 * spacer header, the hidden special sessions, then either the car rows or a single empty row.
 * getItemCount and getItemViewType derive positions from the same counts, and onBindViewHolder
 * subtracts the header and special counts to index each list. A live car runs one CountDownTimer
 * per row. Holders with a started timer are tracked in boundHolders so releaseHolder and release
 * can cancel them. The display flags take effect only at the next count or bind.
 */
package com.zalviria.paimai.adapter.carsource;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.carsource.BiddingCarDetailActivity;
import com.zalviria.paimai.activity.carsource.SpecialBiddingActivity;
import com.zalviria.paimai.adapter.viewholder.EmptyViewHolder;
import com.zalviria.paimai.bean.BidCarBean;
import com.zalviria.paimai.bean.SpecialBidBean;
import com.zalviria.paimai.databinding.EmptyViewBinding;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppNavigator;
import unnamed.ImageLoader;

/**
 * Auction car rows (bidding hall, special session, bid history, the mine tab). The hidden special
 * sessions (dark_special_data) come first, then the cars; a null or empty car list shows one empty
 * row. A car row counts down to its end while live and opens the auction car detail on a tap.
 */
public class NormalBiddingAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    /** Car rows; NormalBiddingFragment releases holders of this type only. */
    public static final int TYPE_CAR = 0;
    public static final int TYPE_EMPTY = 1;
    public static final int TYPE_SPECIAL = 2;
    public static final int TYPE_HEADER = 3;

    public final Context context;
    public List<BidCarBean> dataList;
    public List<SpecialBidBean.DataBean> darkSpecialData;
    public boolean specialMode;
    public boolean showStartTime;
    public boolean showSpecialTag = true;
    public boolean headerEnabled;
    public boolean emptyEnabled = true;
    /**
     * Holds the holders whose countdown was started and not yet released; release walks this list.
     */
    public final List<ViewHolder> boundHolders = new ArrayList<>();

    public NormalBiddingAdapter(Context context, List<BidCarBean> dataList) {
        this(context, dataList, null);
    }

    public NormalBiddingAdapter(Context context, List<BidCarBean> dataList, List<SpecialBidBean.DataBean> darkSpecialData) {
        this.context = context;
        this.dataList = dataList;
        this.darkSpecialData = darkSpecialData;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    public void setData(List<BidCarBean> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    public void setData(List<BidCarBean> list, List<SpecialBidBean.DataBean> dark) {
        // Behaves like refreshData: both lists are replaced, then all rows rebind.
        refreshData(list, dark);
    }

    public void refreshData(List<BidCarBean> list, List<SpecialBidBean.DataBean> dark) {
        this.dataList = list;
        this.darkSpecialData = dark;
        notifyDataSetChanged();
    }

    public void addData(List<BidCarBean> list) {
        // A null list is created first so appending works after setData(null). A null argument
        // appends nothing but still triggers a rebind.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** The car rows shown; never null. */
    public List<BidCarBean> getDataList() {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        return dataList;
    }

    public void setSpecialMode(boolean specialMode) {
        this.specialMode = specialMode;
    }

    public void setShowStartTime(boolean showStartTime) {
        this.showStartTime = showStartTime;
    }

    public void setShowSpecialTag(boolean showSpecialTag) {
        this.showSpecialTag = showSpecialTag;
    }

    public void setHeaderEnabled(boolean headerEnabled) {
        this.headerEnabled = headerEnabled;
    }

    public void setEmptyEnabled(boolean emptyEnabled) {
        this.emptyEnabled = emptyEnabled;
    }

    private int headerCount() {
        return headerEnabled ? 1 : 0;
    }

    private int specialCount() {
        return darkSpecialData == null ? 0 : darkSpecialData.size();
    }

    private int carCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * The empty row appears only when it is enabled and both the car list and the special list are
     * absent or empty. Specials alone are enough to suppress it.
     */
    private boolean showsEmpty() {
        return emptyEnabled && carCount() == 0 && specialCount() == 0;
    }

    @Override
    public int getItemCount() {
        // Example: header on, 2 specials, 0 cars and empty enabled gives 1+2+0 = 3 rows, because
        // the specials suppress the empty row. Header on with nothing else gives 1+0+1 = 2 rows.
        return headerCount() + specialCount() + (showsEmpty() ? 1 : carCount());
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return TYPE_HEADER;
        }
        position -= headerCount();
        if (position < specialCount()) {
            return TYPE_SPECIAL;
        }
        // Past the header and the specials, every remaining position is the empty row when it is
        // shown, and otherwise a car row.
        return showsEmpty() ? TYPE_EMPTY : TYPE_CAR;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_EMPTY:
                return new EmptyViewHolder(EmptyViewBinding.inflate(inflater, parent, false));
            case TYPE_SPECIAL:
                return new SpecialViewHolder(inflater.inflate(R.layout.item_special_bidding, parent, false));
            case TYPE_HEADER:
                return new HeaderViewHolder(inflater.inflate(R.layout.item_carsource_spacer, parent, false));
            default:
                return new ViewHolder(inflater.inflate(R.layout.item_bid_car, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EmptyViewHolder) {
            ((EmptyViewHolder) holder).binding.tvEmpty.setText("暂无竞拍车辆");
        } else if (holder instanceof SpecialViewHolder) {
            // The special index skips the header row, so with the header on, position 1 binds
            // darkSpecialData.get(0).
            bindSpecial((SpecialViewHolder) holder, darkSpecialData.get(position - headerCount()));
        } else if (holder instanceof ViewHolder) {
            // The car index skips both the header and the specials. With the header on and 2
            // specials, position 3 binds dataList.get(0).
            bindCar((ViewHolder) holder, dataList.get(position - headerCount() - specialCount()));
        }
    }

    private void bindSpecial(SpecialViewHolder holder, SpecialBidBean.DataBean item) {
        // The start time is formatted once and used both in the row text and as the "star_time"
        // extra.
        String startTime = AppNavigator.formatTime(item.getStart_time(), "yyyy-MM-dd HH:mm:ss");
        holder.titleView.setText(item.getTitle());
        holder.timeView.setText(startTime + "开拍");
        holder.countView.setText("共" + (item.getCar_count() == null ? "0" : item.getCar_count()) + "辆");
        ImageLoader.getInstance().load(context, item.getPic_cover(), holder.coverView);
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, SpecialBiddingActivity.class);
            try {
                // A non-numeric id leaves special_id out of the intent instead of failing the tap.
                intent.putExtra("special_id", Long.parseLong(item.getId()));
            } catch (NumberFormatException ignored) {
            }
            intent.putExtra("star_time", startTime);
            intent.putExtra("duration", item.getDuration());
            context.startActivity(intent);
        });
    }

    private void bindCar(ViewHolder holder, BidCarBean car) {
        // A recycled holder may still run the countdown of its previous car. Cancelling it first
        // stops that timer from writing into this row.
        releaseHolder(holder);
        holder.car = car;
        String name = car.getType_name();
        // The session title is prefixed only outside special mode, with the tag enabled and a
        // non-empty title: title S and type T show "【S】T".
        if (showSpecialTag && !specialMode && !TextUtils.isEmpty(car.getSpecial_title())) {
            name = "【" + car.getSpecial_title() + "】" + name;
        }
        holder.nameText.setText(name);
        holder.infoText.setText(car.getLicense_reg_date() + " | " + toWan(car.getKilometre()) + "万公里 | " + car.getLocation());
        holder.priceText.setText("当前价 " + toWan(car.getMax_price()) + "万");
        ImageLoader.getInstance().load(context, car.getPic_surface_1(), holder.imageView);
        // Status 1 shows the upcoming text, with the start time when showStartTime is set. Status
        // 2 starts a countdown. Any other value shows the ended text.
        switch (car.getStatusX()) {
            case 1:
                holder.statusText.setText((showStartTime ? AppNavigator.formatTime(car.getStart_time(), "MM-dd HH:mm") : "") + " 即将开始");
                break;
            case 2:
                startCountdown(holder, car);
                break;
            default:
                holder.statusText.setText("已结束");
                break;
        }
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, BiddingCarDetailActivity.class);
            // The auction id is used when present; an empty one falls back to the car id.
            intent.putExtra("auction_id", TextUtils.isEmpty(car.getAuction_id()) ? car.getId() : car.getAuction_id());
            context.startActivity(intent);
        });
    }

    /** end_time is in seconds. */
    private void startCountdown(ViewHolder holder, BidCarBean car) {
        long left;
        try {
            // end_time is converted from seconds to milliseconds before now is subtracted. A
            // missing or non-numeric end time gives 0, which leads to the ended branch.
            left = Long.parseLong(car.getEnd_time()) * 1000L - System.currentTimeMillis();
        } catch (Exception e) {
            left = 0;
        }
        if (left <= 0) {
            holder.statusText.setText("已结束");
            return;
        }
        // The timer ticks once per second. Example: 3,723,000 ms left gives s = 3723, shown as
        // "01:02:03 后结束".
        holder.timer = new CountDownTimer(left, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long s = millisUntilFinished / 1000;
                holder.statusText.setText(String.format("%02d:%02d:%02d 后结束", s / 3600, s / 60 % 60, s % 60));
            }

            @Override
            public void onFinish() {
                holder.statusText.setText("已结束");
            }
        }.start();
        // The holder is tracked only when a timer actually started, so rows that are already over
        // never enter boundHolders.
        boundHolders.add(holder);
    }

    private static String toWan(String value) {
        try {
            // Converts the value to units of ten thousand with two decimals, rounding half up:
            // "123456" gives 12.3456, shown as 12.35. Null or non-numeric input gives "0.00".
            return new BigDecimal(value).multiply(new BigDecimal("0.0001")).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (Exception e) {
            return "0.00";
        }
    }

    /** Stops the row's countdown. */
    public void releaseHolder(ViewHolder holder) {
        if (holder.timer != null) {
            holder.timer.cancel();
            holder.timer = null;
        }
        // Removing a holder that is not in the list leaves the list unchanged, so releasing a row
        // that has no timer has no further effect.
        boundHolders.remove(holder);
        holder.car = null;
    }

    /** Stops every running row countdown. */
    public void release() {
        // The loop walks a copy because releaseHolder removes from boundHolders; looping over the
        // live list would throw ConcurrentModificationException.
        for (ViewHolder holder : new ArrayList<>(boundHolders)) {
            releaseHolder(holder);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView nameText;
        public TextView infoText;
        public TextView priceText;
        public TextView statusText;
        /**
         * The running countdown of the bound car, or null when there is none; releaseHolder
         * cancels and clears it.
         */
        public CountDownTimer timer;
        public BidCarBean car;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.bid_car_image);
            nameText = itemView.findViewById(R.id.bid_car_name);
            infoText = itemView.findViewById(R.id.bid_car_info);
            priceText = itemView.findViewById(R.id.bid_car_price);
            statusText = itemView.findViewById(R.id.bid_car_status);
        }
    }

    public static class SpecialViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverView;
        public TextView titleView;
        public TextView timeView;
        public TextView countView;

        public SpecialViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.special_cover);
            titleView = itemView.findViewById(R.id.special_title);
            timeView = itemView.findViewById(R.id.special_time);
            countView = itemView.findViewById(R.id.special_count);
        }
    }

    /**
     * Wraps the spacer layout; nothing is bound to it.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
