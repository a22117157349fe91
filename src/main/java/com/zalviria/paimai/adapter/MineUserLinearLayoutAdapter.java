/*
 * Builds the older mine page's header as a single row. setUserInfo and setServiceState each store
 * their value and rebind. On bind, the bottom padding is chosen from the service state first. If
 * user info is present, the name, formatted mobile, company, balance and avatar are filled in. The
 * holder exposes the many remaining views, such as counts, entries, the top bar and the VIP
 * banner, for the page to fill and wire. The adapter itself never binds those.
 */
package com.zalviria.paimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.zalviria.paimai.R;
import com.zalviria.paimai.bean.UserData;

import unnamed.AppNavigator;
import unnamed.ImageLoader;

/**
 * The older mine page's header: the member (avatar, name, mobile, company, balance), followed and
 * browsed counts, the account, coupon and order entries, the 优客会员 banner and the top bar with
 * the messages; the page sets the clicks and counts when it binds it. setServiceState records
 * whether the page has service tiles (1) or none (0).
 */
public class MineUserLinearLayoutAdapter extends DelegateAdapter.Adapter<MineUserLinearLayoutAdapter.LinearViewHolder> {
    private final Context context;
    private final LayoutHelper layoutHelper;
    /**
     * Stays null until setUserInfo is called; binding then leaves the member views untouched.
     */
    private UserData.UserInfoBean userInfo;
    /**
     * Defaults to 0, meaning no service tiles, so the header starts with the extra bottom padding.
     */
    private int serviceState;

    public MineUserLinearLayoutAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    /**
     * Rebinds at once so the header shows the new member.
     */
    public void setUserInfo(UserData.UserInfoBean userInfo) {
        this.userInfo = userInfo;
        notifyDataSetChanged();
    }

    /**
     * Rebinds because the state changes the row's bottom padding.
     */
    public void setServiceState(int serviceState) {
        this.serviceState = serviceState;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public LinearViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LinearViewHolder(LayoutInflater.from(context).inflate(R.layout.mine_user_legacy, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LinearViewHolder holder, int position) {
        // setPadding works in pixels: state 0 gives 24 px of bottom padding, and any other value
        // gives none. This runs before the null check, so it applies even before user info
        // arrives.
        holder.itemView.setPadding(0, 0, 0, serviceState == 0 ? 24 : 0);
        // Without user info the member views keep whatever the layout set, or whatever an earlier
        // bind left on this holder.
        if (userInfo == null) {
            return;
        }
        holder.nameText.setText(userInfo.getRealname());
        // The raw mobile goes through AppNavigator.formatMobile before display.
        holder.mobileText.setText(AppNavigator.formatMobile(userInfo.getMobile()));
        holder.companyText.setText(userInfo.getCompany());
        // The balance is shown after the yen sign and a space; for example "12.50" shows as "¥
        // 12.50".
        holder.balanceText.setText("¥ " + userInfo.getAll_balance());
        // The avatar comes from the head image address, with the default head mipmap passed to the
        // loader.
        ImageLoader.getInstance().load(context, holder.avatarView, userInfo.getHead_img(), R.mipmap.ic_default_head);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Every view is found once here. The page sets the follow and browse counts, the unread count
     * and all the clicks through these fields, since onBindViewHolder doesn't touch them.
     */
    public static class LinearViewHolder extends RecyclerView.ViewHolder {
        public final ImageView avatarView;
        public final TextView nameText;
        public final TextView mobileText;
        public final TextView companyText;
        public final TextView balanceText;
        public final TextView followCountText;
        public final TextView viewCountText;
        public final View infoLayout;
        public final View switchStoreView;
        public final View followLayout;
        public final View browseLayout;
        public final View accountLayout;
        public final View couponLayout;
        public final View goodsOrderView;
        public final View usedCarOrderView;
        public final View newCarOrderView;
        public final View presaleOrderView;
        public final View bidOrderView;
        public final View toolbarLayout;
        public final TextView unreadCountText;
        public final ImageView messageIcon;
        public final View vipBannerView;

        public LinearViewHolder(View view) {
            super(view);
            avatarView = view.findViewById(R.id.headImage);
            nameText = view.findViewById(R.id.name);
            mobileText = view.findViewById(R.id.mobile);
            companyText = view.findViewById(R.id.company);
            balanceText = view.findViewById(R.id.balance);
            followCountText = view.findViewById(R.id.follow_count);
            viewCountText = view.findViewById(R.id.view_count);
            infoLayout = view.findViewById(R.id.ll_user);
            switchStoreView = view.findViewById(R.id.switch_account);
            followLayout = view.findViewById(R.id.btnCollection);
            browseLayout = view.findViewById(R.id.btnBrowse);
            accountLayout = view.findViewById(R.id.mine_all_account);
            couponLayout = view.findViewById(R.id.btnWooDo);
            goodsOrderView = view.findViewById(R.id.allOrder);
            usedCarOrderView = view.findViewById(R.id.btnOrder);
            newCarOrderView = view.findViewById(R.id.btnBankCards);
            presaleOrderView = view.findViewById(R.id.btnPreSale);
            bidOrderView = view.findViewById(R.id.btnPublishCar);
            toolbarLayout = view.findViewById(R.id.mine_top_bar);
            unreadCountText = view.findViewById(R.id.msg_count);
            messageIcon = view.findViewById(R.id.msg_icon);
            vipBannerView = view.findViewById(R.id.vip_container);
        }
    }
}
