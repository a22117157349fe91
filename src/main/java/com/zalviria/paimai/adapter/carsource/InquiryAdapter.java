/*
 * Shows a single row holding a two-page banner with a circle indicator. The banner's pages and
 * click hook are set up in the holder's constructor, so binding has nothing to fill.
 * onCreateViewHolder keeps the holder's Banner, letting the host reach it through getBanner and
 * stop it with destroyBanner. Page taps are logged and passed to a BannerListener when one has
 * been set on the holder.
 */
package com.zalviria.paimai.adapter.carsource;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.blankj.utilcode.util.LogUtils;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import unnamed.BannerListener;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.BaseLayoutHelper;

public class InquiryAdapter extends
        DelegateAdapter.Adapter<InquiryAdapter.InquiryViewHolder> {

    public Banner banner;

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A linear helper with one item, matching the fixed count from getItemCount.
        BaseLayoutHelper gridLayoutHelper = new LinearLayoutHelper();
        gridLayoutHelper.setItemCount(1);
        return gridLayoutHelper;
    }

    public Banner getBanner() {
        return banner;
    }

    @NonNull
    @Override
    public InquiryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131427799, parent, false);
        RecyclerView.ViewHolder viewHolder = new InquiryViewHolder(view);
        // Keeps the banner of the most recently created holder. Until the first holder exists,
        // getBanner returns null and destroyBanner does nothing.
        banner = ((InquiryViewHolder) viewHolder).banner;
        return (InquiryViewHolder) viewHolder;
    }

    public void destroyBanner() {
        if (banner != null) {
            banner.destroy();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull InquiryViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public static class InquiryViewHolder extends RecyclerView.ViewHolder {
        public BannerListener bannerListener = null;
        public Banner banner;

        public InquiryViewHolder(@NonNull View itemView) {
            super(itemView);
            banner = itemView.findViewById(2131230884);
            // The two empty strings only set the page count to two. onBindView ignores the data
            // and picks the image by position.
            List<String> data = new ArrayList<>();
            data.add("");
            data.add("");
            BannerImageAdapter<String> bannerImg = new BannerImageAdapter<String>(data) {
                @Override
                public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                    if (position == 0) {
                        holder.imageView.setImageResource(2131165706);
                    } else {
                        holder.imageView.setImageResource(2131165776);
                    }
                }
            };
            banner.setAdapter(bannerImg).setOnBannerListener(this::onBannerClick).setIndicator(new CircleIndicator(itemView.getContext()));

        }

        /**
         * bannerListener starts as null, so until setBannerListener is called a tap is only
         * logged.
         */
        private void onBannerClick(Object data, int position) {
            LogUtils.d("留电点击  " + position);
            if (bannerListener != null) {
                bannerListener.onItemClick(position);
            }
        }

        public void setBannerListener(BannerListener listener) {
            this.bannerListener = listener;
        }
    }
}
