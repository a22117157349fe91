/*
 * Renders the single profile header of the mine page as one vlayout section, using the user info
 * supplied through setUserInfo. Until that info is set, binding returns early and the header shows
 * only its layout defaults. setUserInfo and refresh both call notifyDataSetChanged to trigger a
 * rebind. One bind fills the role badge, name, mobile, balance, company and avatar, and wires
 * listeners that open the complaint, rule page, bid history, membership and order screens. The
 * complaint screen is started for a result, so the context must be an Activity.
 */
package com.zalviria.paimai.adapter.minetll;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.WebViewActivity;
import com.zalviria.paimai.activity.mine.BidHistoryActivity;
import com.zalviria.paimai.activity.mine.ComplainActivity;
import com.zalviria.paimai.activity.mine.order.auction.BidOrderActivity;
import com.zalviria.paimai.activity.mine.ykvip.YkviipActivity;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.UserData;
import com.zalviria.paimai.view.CircleImageView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import unnamed.AppNavigator;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import unnamed.SpUtils;
import com.alibaba.android.vlayout.LayoutHelper;

public class MineUserLinearLayoutAdapterTll extends DelegateAdapter.Adapter<MineUserLinearLayoutAdapterTll.LinearViewHolder> {

    public final LayoutHelper layoutHelper;
    public final Context context;
    /**
     * Null until setUserInfo is called, and the only data source for the header.
     */
    public UserData.UserInfoBean userInfo;

    public MineUserLinearLayoutAdapterTll(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, since this section is the whole header.
        return 1;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull LinearViewHolder holder, int position) {

        if (userInfo == null) return;

        String role_name = userInfo.getRole_name();
        // Each of the five known role names maps to a badge state: the first two hide the badge
        // and the other three show different images. Any other name, including null, leaves the
        // badge as it was.
        if ("游客".equals(role_name)) {
            holder.roleBadge.setVisibility(View.GONE);
        } else if ("个人用户".equals(role_name)) {
            holder.roleBadge.setVisibility(View.GONE);
        } else if ("加盟商".equals(role_name)) {
            holder.roleBadge.setVisibility(View.VISIBLE);
            holder.roleBadge.setImageResource(R.mipmap.ic_individual_755);
        } else if ("优客会员".equals(role_name)) {
            holder.roleBadge.setVisibility(View.VISIBLE);
            holder.roleBadge.setImageResource(R.mipmap.ic_individual_2);
        } else if ("批盟商".equals(role_name)) {
            holder.roleBadge.setVisibility(View.VISIBLE);
            holder.roleBadge.setImageResource(R.mipmap.ic_individual_1);
        }

        String realname = userInfo.getRealname();
        if (realname != null) {
            // Strips the fixed suffix text from the name. A null name reaches setText unchanged,
            // which shows empty text.
            realname = realname.replace("(未认证)", "");
        }
        holder.name.setText(realname);
        holder.mobile.setText(AppNavigator.formatMobile(userInfo.getMobile()));

        SpUtils.getBoolean(context, "IS_AUDIT_DESC", false);

        String all_balance = userInfo.getAll_balance();
        // A zero given as "0" or "0.0" is written directly as 0.00 without parsing, and any other
        // value goes through BigDecimal.
        if ("0".equals(all_balance) || "0.0".equals(all_balance)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Wrapping the currency sign in small tags renders it smaller than the amount. The
                // flag form of fromHtml is used from API 24 on, and older versions use the
                // one-argument form.
                holder.balance.setText(Html.fromHtml("<font><small>" + "¥ " + "</small></font>" + "0.00", Html.FROM_HTML_MODE_LEGACY));
            } else {
                holder.balance.setText(Html.fromHtml("<font><small>" + "¥ " + "</small></font>" + "0.00"));
            }
        } else {
            try {
                // Formats to two decimals with at least one integer digit: "12.5" gives 12.50,
                // "0.456" gives 0.46 and "1234" gives 1234.00. A null or non-numeric balance
                // throws, is caught, and leaves the balance text unchanged.
                String a = new DecimalFormat("#0.00").format(new BigDecimal(all_balance).doubleValue());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.balance.setText(Html.fromHtml("<font><small>" + "¥ " + "</small></font>" + a, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    holder.balance.setText(Html.fromHtml("<font><small>" + "¥ " + "</small></font>" + a));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        holder.company.setText(userInfo.getCompany());

        String img = userInfo.getHead_img();
        // The avatar loads only when an address is present. With null the image view keeps
        // whatever it showed before.
        if (img != null) {
            // Keeps only the part before ?OSSAccessKeyId, so a.png?OSSAccessKeyId=k loads a.png.
            String[] split = img.split("\\?OSSAccessKeyId");
            if (split.length > 0) img = split[0];
            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.ic_default_head);
            RequestManager requestManager = Glide.with(context);
            requestManager.applyDefaultRequestOptions(options);
            requestManager.load(img).into(holder.avatar);
        }

        // Listeners are created again on every bind, and each one replaces the previous listener
        // on the same view.
        holder.complainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the context to be an Activity, and 109 is the request code
                // delivered back with the result.
                Intent intent = new Intent(context, ComplainActivity.class);
                ((Activity) context).startActivityForResult(intent, 109);
            }
        });

        holder.ruleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebViewActivity.class);
                YouCheKuApplication.getInstance();
                intent.putExtra("url", "https://www.auction.example/foreign1/MemberAPI/auction_rule");
                context.startActivity(intent);
            }
        });

        holder.bidHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BidHistoryActivity.class);
                context.startActivity(intent);
            }
        });

        // Captures the info present at bind time, so a click that happens before the next rebind
        // uses these values.
        final UserData.UserInfoBean boundInfo = userInfo;
        holder.vipContainer.setOnClickListener(v -> {
            Intent intent = new Intent(context, YkviipActivity.class);
            // Passes true only when the real-name auth value is exactly 1.
            intent.putExtra("INTENT_HAS_VERIFY_PERSON", boundInfo.getReal_name_auth() == 1);
            intent.putExtra("URL", boundInfo.getYkhy_banner_url());
            context.startActivity(intent);
        });
        holder.orderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BidOrderActivity.class);
                // Opens the order screen with a status extra of 0.
                intent.putExtra("status", 0);
                context.startActivity(intent);
            }
        });

    }

    @NonNull
    @Override
    public LinearViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new LinearViewHolder(LayoutInflater.from(context).inflate(R.layout.mine_user_tll, viewGroup, false));
    }

    /**
     * Rebinds the header using the current user info.
     */
    public void refresh(int t) {
        notifyDataSetChanged();
    }

    /**
     * Stores the info and rebinds, which is what first makes the header show data.
     */
    public void setUserInfo(UserData.UserInfoBean userInfo) {
        this.userInfo = userInfo;
        notifyDataSetChanged();
    }

    public static class LinearViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView avatar;
        public RelativeLayout headerContainer, vipContainer;
        public ImageView roleBadge, arrowIcon, vipIcon;
        public TextView name, mobile, vipLabel, balance, company;
        public FrameLayout badgeFrame;
        public LinearLayout orderButton, bidHistoryButton, ruleButton, complainButton;
        public View headImage, userLayout, balanceLayout, switchAccountButton, topBar;
        public TextView msgCountText;
        public ImageView msgIcon;

        public LinearViewHolder(View view) {
            super(view);

            RelativeLayout headerLayout = view.findViewById(R.id.header_layout);
            balance = view.findViewById(R.id.balance);
            name = view.findViewById(R.id.name);
            mobile = view.findViewById(R.id.mobile);

            avatar = view.findViewById(R.id.avatar);
            headerContainer = view.findViewById(R.id.header_container);

            vipLabel = view.findViewById(R.id.vip_label);
            vipIcon = view.findViewById(R.id.vip_icon);
            vipContainer = view.findViewById(R.id.vip_container);
            arrowIcon = view.findViewById(R.id.arrow_iv);

            roleBadge = view.findViewById(R.id.role_badge);
            badgeFrame = view.findViewById(R.id.badge_frame);

            ImageView toVipButton = view.findViewById(R.id.to_vip);

            orderButton = view.findViewById(R.id.order_button);
            bidHistoryButton = view.findViewById(R.id.bid_history_button);
            ruleButton = view.findViewById(R.id.rule_button);
            complainButton = view.findViewById(R.id.complain_button);
            company = view.findViewById(R.id.company);
            headImage = view.findViewById(R.id.headImage);
            userLayout = view.findViewById(R.id.ll_user);
            balanceLayout = view.findViewById(R.id.money_layout);
            switchAccountButton = view.findViewById(R.id.switch_account);
            topBar = view.findViewById(R.id.mine_top_bar);
            msgCountText = view.findViewById(R.id.msg_count);
            msgIcon = view.findViewById(R.id.msg_icon);
        }
    }
}
