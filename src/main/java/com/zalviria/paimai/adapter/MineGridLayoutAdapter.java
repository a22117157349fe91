/*
 * Lists the mine tab's service tiles and opens each one's screen when tapped. setData copies in
 * the tiles and the member's info and rebinds the grid. Each bound tile shows its icon and name,
 * and a tap calls open with the tile's name. open chooses the target screen by that name, adds the
 * member's mobile where a screen needs it and starts the screen. The complaint screen is started
 * for a result instead.
 */
package com.zalviria.paimai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.zalviria.paimai.activity.WebViewActivity;
import com.zalviria.paimai.activity.activity.store.PeerWholesaleActivity;
import com.zalviria.paimai.activity.activity.store.StoreManagementActivity;
import com.zalviria.paimai.activity.mine.BidHistoryActivity;
import com.zalviria.paimai.activity.mine.ComplainActivity;
import com.zalviria.paimai.activity.mine.YCKStudyActivity;
import com.zalviria.paimai.activity.mine.contract.MyContractTypeActivity;
import com.zalviria.paimai.activity.mine.rebate.RebateActivity;
import com.zalviria.paimai.activity.mine.verify.QualificationOpenActivity;
import com.zalviria.paimai.activity.mine.youcheck.MyYouCheckActivity;
import com.zalviria.paimai.bean.UserData;
import com.zalviria.paimai.bean.UserServiceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The mine tab's service tiles (the ones the app config switches on), each opening its screen:
 * 推广佣金 the commission list, 我的合同, 新车预约, 同行批发, 竞拍历史, 优车学堂, 资质认证, 优鉴值 (web page
 * with the member's mobile), 竞拍规则 (web page), 投诉建议 (request 109), 门店管理, 我的检测.
 */
public class MineGridLayoutAdapter extends DelegateAdapter.Adapter<MineGridLayoutAdapter.ServiceViewHolder> {
    private final Context context;
    private final LayoutHelper layoutHelper;
    /**
     * Owned by the adapter: setData copies into it, so later changes to the caller's list don't
     * reach the grid.
     */
    private final List<UserServiceBean> services = new ArrayList<>();
    /**
     * May be null; open then falls back to an empty mobile string.
     */
    private UserData.UserInfoBean userInfo;

    public MineGridLayoutAdapter(Context context, LayoutHelper layoutHelper) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    /**
     * The list must be non-null, since ArrayList.addAll throws on null. Both the tiles and the
     * user info are replaced before a single full rebind.
     */
    public void setData(List<UserServiceBean> list, UserData.UserInfoBean userInfo) {
        services.clear();
        services.addAll(list);
        this.userInfo = userInfo;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public ServiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ServiceViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mine_service, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceViewHolder holder, int position) {
        // The icon is a resource id carried by the bean, so each tile's picture is whatever the
        // config put there.
        UserServiceBean bean = services.get(position);
        holder.icon.setImageResource(bean.getImgSourceId());
        holder.name.setText(bean.getName());
        // The tap dispatches on the tile's display name, so a name must match a case in open
        // exactly, or the tap does nothing.
        holder.itemView.setOnClickListener(v -> open(bean.getName()));
    }

    /** Opens the screen of the tile with this name. */
    public final void open(String name) {
        Intent intent;
        // A String switch compares with equals, and a null name throws NullPointerException before
        // any case is tried.
        switch (name) {
            case "推广佣金":
                intent = new Intent(context, RebateActivity.class);
                break;
            case "我的合同":
                intent = new Intent(context, MyContractTypeActivity.class);
                break;
            case "新车预约":
                // Targets the activity by its class name string, so nothing checks it at compile
                // time; if no activity has that name, startActivity throws
                // ActivityNotFoundException.
                intent = new Intent().setClassName(context, "com.zalviria.paimai.activity.mine.newcar.KtAppointmentRecordActivity");
                break;
            case "同行批发":
                intent = new Intent(context, PeerWholesaleActivity.class);
                break;
            case "竞拍历史":
                intent = new Intent(context, BidHistoryActivity.class);
                break;
            case "优车学堂":
                intent = new Intent(context, YCKStudyActivity.class);
                break;
            case "资质认证":
                intent = new Intent(context, QualificationOpenActivity.class);
                // Passes the member's mobile to the qualification screen, or "" when no user info
                // was set.
                intent.putExtra("mobile", userInfo != null ? userInfo.getMobile() : "");
                break;
            case "优鉴值":
                intent = new Intent(context, WebViewActivity.class);
                // The member's mobile is appended as the phone query value; with no user info the
                // query ends in an empty value.
                intent.putExtra("url", "https://m.car-value.example/#/?phone=" + (userInfo != null ? userInfo.getMobile() : ""));
                break;
            case "竞拍规则":
                intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", "https://www.auction.example/foreign1/MemberAPI/auction_rule");
                break;
            // Started for a result with request code 109, so the hosting Activity's
            // onActivityResult receives the outcome. The cast requires context to be an Activity.
            case "投诉建议":
                ((Activity) context).startActivityForResult(new Intent(context, ComplainActivity.class), 109);
                // Returns here because this case has already started its screen; falling through
                // would reach the shared startActivity with no intent set.
                return;
            case "门店管理":
                intent = new Intent(context, StoreManagementActivity.class);
                break;
            case "我的检测":
                intent = new Intent(context, MyYouCheckActivity.class);
                break;
            default:
                // Names outside the list open nothing.
                return;
        }
        // Every case that breaks has set intent, so one start call serves all of them.
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    public static class ServiceViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ServiceViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.mine_service_icon);
            name = itemView.findViewById(R.id.mine_service_name);
        }
    }
}
