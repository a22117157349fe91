/*
 * Lists packaged auction lots in a vlayout linear section, with a placeholder row (view type 0)
 * when the list is null or empty and one item row (type 1) per lot otherwise. onBindViewHolder
 * fills each row from its DataDTO: title, remark, cover image, a price line for lot types "1" and
 * "3", a status-coloured time and car-count line, and a notice button shown or hidden by tabType.
 * Tapping the row opens PackingBiddingDetailActivity with baling_id, and the notice button opens a
 * dialog with the lot's notice. setItems and appendItems create the list on first use and redraw
 * every row.
 */
package com.zalviria.paimai.adapter.carsource;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.zalviria.paimai.activity.carsource.PackingBiddingDetailActivity;
import com.zalviria.paimai.adapter.viewholder.EmptyViewHolder;
import com.zalviria.paimai.bean.PackingBidBean;
import com.zalviria.paimai.databinding.EmptyViewBinding;
import com.zalviria.paimai.databinding.PackingBiddingItemBinding;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppNavigator;
import unnamed.DialogHelper;
import unnamed.ImageLoader;
import com.alibaba.android.vlayout.LayoutHelper;
import unnamed.StringUtils;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;

public class PackingBidAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    /**
     * Selects the price source and label, and the notice button's visibility. Tab 3 uses the
     * user's own bid, and tab 4 also forces the red status style.
     */
    public final int tabType;

    public List<PackingBidBean.DataDTO> items;

    /**
     * Shared by all binds. DecimalFormat rounds half-even by default, so 1.2345 is shown as
     * "1.23".
     */
    public DecimalFormat priceFormat = new DecimalFormat("#0.00");

    public PackingBidAdapter(Context context,
                             int tabType,
                             List<PackingBidBean.DataDTO> items) {
        this.context = context;
        this.tabType = tabType;
        this.items = items;
    }

    private void openDetail(PackingBidBean.DataDTO item, View view) {
        Intent intent = new Intent(context, PackingBiddingDetailActivity.class);
        intent.putExtra("baling_id", item.getId());
        context.startActivity(intent);
    }

    private void showNotice(PackingBidBean.DataDTO item, View view) {
        DialogHelper.showDialog(context, Gravity.START, "标的公告", item.getNotice(), "知道了");
    }

    @Override
    public int getItemCount() {
        if (items == null || items.size() == 0) {
            return 1;
        }

        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items == null || items.size() == 0) {
            return 0;
        }

        return 1;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    public void appendItems(List<PackingBidBean.DataDTO> list) {
        List<PackingBidBean.DataDTO> newItems = list;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * Clears and refills the current list instead of replacing the reference, so a list given to
     * the constructor is changed in place.
     */
    public void setItems(List<PackingBidBean.DataDTO> list) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            emptyViewHolder.binding.tvEmpty.setText("暂无打包拍");
            emptyViewHolder.binding.ivEmpty.setImageResource(2131493001);
        } else if (holder instanceof ViewHolder) {
            ViewHolder _holder = (ViewHolder) holder;

            // Skips binding when the position is outside the list, which can happen while the data
            // is being changed.
            if (items == null || items.size() == 0 || position < 0 || position >= items.size()) {
                return;
            }

            PackingBidBean.DataDTO item = items.get(position);

            _holder.binding.tvRemark.setText(item.getRemark());
            _holder.binding.tvTitle.setText(item.getTitle());

            List<String> headPic = item.getPic_surface();
            // Uses the first cover picture with any "?OSSAccessKeyId" query removed. A missing
            // list or an empty URL falls back to a fixed drawable loaded through Glide.
            if (null != headPic && headPic.size() > 0) {
                String headUrl = headPic.get(0);
                if (StringUtils.isNotEmpty(headUrl)) {
                    String[] splitImg = headUrl.split("\\?OSSAccessKeyId");
                    if (splitImg.length > 0) {
                        headUrl = splitImg[0];
                    }
                    ImageLoader.getInstance().load(context, headUrl, _holder.binding.ivCover);
                } else {
                    Glide.with(context)
                            .load(2131492922)
                            .into(_holder.binding.ivCover);
                }
            } else {
                Glide.with(context)
                        .load(2131492922)
                        .into(_holder.binding.ivCover);
            }

            String type = item.getType();
            // Needs a non-null type, because a switch on a null String throws
            // NullPointerException.
            switch (type) {
                case "1":
                case "3":
                    _holder.binding.tvPrice.setVisibility(View.VISIBLE);

                    // 价格
                    StringBuilder curBuilder = new StringBuilder();
                    String priceMin = "";
                    // Tab 3 shows my_price as 我出价 and every other tab shows max_price as 起拍价.
                    if (tabType == 3) {
                        priceMin = item.getMy_price();
                        curBuilder.append("我出价");
                        curBuilder.append("<font color='#FF4444'><big>");
                    } else {
                        priceMin = item.getMax_price();
                        curBuilder.append("起拍价");
                        curBuilder.append("<font color='#FF4444'><big>");
                    }
                    // Scales the price by 0.0001 to get 万: "125000" gives 12.50. An empty price
                    // shows "0.00", and an unparsable one is shown as received.
                    if (!TextUtils.isEmpty(priceMin)) {
                        try {
                            BigDecimal bigDecimal = new BigDecimal(priceMin);
                            priceMin = priceFormat.format(bigDecimal.multiply(new BigDecimal("0.0001")).doubleValue());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        priceMin = "0.00";
                    }
                    curBuilder.append(priceMin);
                    curBuilder.append("</big><small> 万</small></font>");

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        _holder.binding.tvPrice.setText(Html.fromHtml(curBuilder.toString(), Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        _holder.binding.tvPrice.setText(Html.fromHtml(curBuilder.toString()));
                    }
                    break;
                case "2":
                    _holder.binding.tvPrice.setVisibility(View.GONE);
                    break;
            }

            int status = item.getStatus();
            StringBuilder timeBuilder = new StringBuilder();
            // Status 1 shows the start time with 开拍 in blue, status 2 the end time in red, and
            // statuses 3 and 4 the end time in grey. For any other status the line shows only the
            // car count.
            switch (status) {
                case 1:
                    timeBuilder.append(AppNavigator.formatTime(item.getStart_time(), "MM-dd HH:mm:ss"));
                    timeBuilder.append("开拍 | 共");

                    _holder.binding.tvStatus.setTextColor(Color.parseColor("#3070F6"));
                    _holder.binding.tvStatus.setBackgroundResource(2131165416);
                    break;
                case 2:
                    timeBuilder.append(AppNavigator.formatTime(item.getEnd_time(), "MM-dd HH:mm:ss"));
                    timeBuilder.append("结束 | 共");
                    _holder.binding.tvStatus.setTextColor(Color.parseColor("#FF5760"));
                    _holder.binding.tvStatus.setBackgroundResource(2131165421);
                    break;
                case 3:
                case 4:
                    timeBuilder.append(AppNavigator.formatTime(item.getEnd_time(), "MM-dd HH:mm:ss"));
                    timeBuilder.append("结束 | 共");
                    _holder.binding.tvStatus.setTextColor(Color.parseColor("#999999"));
                    _holder.binding.tvStatus.setBackgroundResource(2131165419);
                    break;
            }
            // An empty car count is shown as "0辆".
            if (StringUtils.isEmpty(item.getCar_count())) {
                timeBuilder.append("0");
                timeBuilder.append("辆");
            } else {
                timeBuilder.append(item.getCar_count());
                timeBuilder.append("辆");
            }
            _holder.binding.tvTimeInfo.setText(timeBuilder.toString());

            _holder.binding.itemContainer.setOnClickListener(view -> openDetail(item, view));
            _holder.binding.noticeButton.setOnClickListener(view -> showNotice(item, view));
            _holder.binding.tvStatus.setText(item.getStatus_desc());

            // Runs after the status styling, so tab 4's red colour and background replace whatever
            // the status switch set.
            switch (this.tabType) {
                case 1:
                    _holder.binding.noticeButton.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    _holder.binding.noticeButton.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    _holder.binding.noticeButton.setVisibility(View.GONE);
                    break;
                case 4:
                    _holder.binding.noticeButton.setVisibility(View.GONE);
                    _holder.binding.tvStatus.setTextColor(Color.parseColor("#FF5760"));
                    _holder.binding.tvStatus.setBackgroundResource(2131165421);
                    break;
            }
        }

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 is returned only when the list is empty, so every other type gets an item row
        // built from its binding.
        if (viewType == 0) {
            EmptyViewBinding emptyViewBinding = EmptyViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new EmptyViewHolder(emptyViewBinding);
        } else {
            PackingBiddingItemBinding itemBinding = PackingBiddingItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ViewHolder(itemBinding);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public PackingBiddingItemBinding binding;

        public ViewHolder(@NonNull PackingBiddingItemBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
        }
    }
}
