/*
 * Lists inspection bookings from a list the adapter owns: setNewData refills it and addData
 * extends it, each redrawing every row. The page type is fixed at construction and decides which
 * one or two action buttons a row gets and where they lead. Most buttons start activities from the
 * hosting Activity; on the delete pages the button hands a callback to the screen that sends the
 * request. Booking details travel in intent extras: the appointment id, the car id, the whole bean
 * for editing, and the city list for the map.
 */
package com.zalviria.paimai.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.activity.youcheck.AddCheckActivity;
import com.zalviria.paimai.activity.activity.youcheck.CancelAppointmentActivity;
import com.zalviria.paimai.activity.activity.youcheck.CancelCheckActivity;
import com.zalviria.paimai.activity.activity.youcheck.MapViewActivity;
import com.zalviria.paimai.bean.CheckBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The bookings of one "my inspections" page (get_type): 1 pending review (edit in AddCheckActivity,
 * cancel in CancelAppointmentActivity), 3 awaiting check (cancel in CancelCheckActivity, centres on
 * MapViewActivity), 4 checking (map); the cancelled (2, 6) and finished (5) pages delete a booking
 * through the delete listener with its operation (1 cancelled bookings, 2 cancelled checks,
 * 3 finished) and the request parameters.
 */
public class YoucheckOutsideAdapter extends RecyclerView.Adapter<YoucheckOutsideAdapter.CheckViewHolder> {

    /**
     * type is the operation code worked out in onBindViewHolder. params always holds appoint_id
     * and get_type.
     */
    public interface OnDeleteListener {
        void onDelete(View view, int type, HashMap<String, String> params);
    }

    private final Activity activity;
    /**
     * The page's get_type, which is also sent back in the delete params.
     */
    private final int type;
    private final List<CheckBean.DataBean.ListBean> list = new ArrayList<>();
    private OnDeleteListener onDeleteListener;

    public YoucheckOutsideAdapter(Activity activity, int type, List<CheckBean.DataBean.ListBean> list) {
        this.activity = activity;
        this.type = type;
        if (list != null) {
            this.list.addAll(list);
        }
    }

    public void setNewData(List<CheckBean.DataBean.ListBean> data) {
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(List<CheckBean.DataBean.ListBean> data) {
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    @NonNull
    @Override
    public CheckViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CheckViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_services_youcheck, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CheckViewHolder holder, int position) {
        CheckBean.DataBean.ListBean bean = list.get(position);
        holder.titleText.setText(bean.getTitle());
        holder.contactText.setText(bean.getContact() + " " + bean.getTel());
        holder.dateText.setText(bean.getAppoint_date());
        holder.addressText.setText(bean.getProvince() + bean.getCity() + " " + bean.getAddress());
        // Holders are recycled, so each bind resets both buttons before the switch. Without this,
        // a row could keep a second button or a label from the booking it showed before.
        holder.action1.setVisibility(View.VISIBLE);
        holder.action2.setVisibility(View.GONE);
        switch (type) {
            case 1:
                holder.action1.setText("取消预约");
                holder.action1.setOnClickListener(v -> {
                    Intent intent = new Intent(activity, CancelAppointmentActivity.class);
                    intent.putExtra("appoint_id", bean.getAppoint_id());
                    activity.startActivity(intent);
                });
                holder.action2.setVisibility(View.VISIBLE);
                holder.action2.setText("修改");
                holder.action2.setOnClickListener(v -> {
                    Intent intent = new Intent(activity, AddCheckActivity.class);
                    // The whole bean goes into the intent, so its class must be Parcelable or
                    // Serializable for this putExtra overload to accept it.
                    intent.putExtra("listBean", bean);
                    activity.startActivity(intent);
                });
                break;
            case 3:
                holder.action1.setText("取消检测");
                holder.action1.setOnClickListener(v -> {
                    Intent intent = new Intent(activity, CancelCheckActivity.class);
                    intent.putExtra("car_id", bean.getCar_id());
                    intent.putExtra("appoint_id", bean.getAppoint_id());
                    activity.startActivity(intent);
                });
                holder.action2.setVisibility(View.VISIBLE);
                holder.action2.setText("检测城市");
                // Opens the map with the cities of this booking, the same screen case 4 opens.
                holder.action2.setOnClickListener(v -> openMap(bean));
                break;
            case 4:
                holder.action1.setText("检测城市");
                holder.action1.setOnClickListener(v -> openMap(bean));
                break;
            default:
                // Maps the page to an operation code: 2 gives 1, 6 gives 2, and any other page
                // reaching here, such as 5, gives 3.
                int operation = type == 2 ? 1 : type == 6 ? 2 : 3;
                holder.action1.setText("删除");
                holder.action1.setOnClickListener(v -> {
                    // Without a listener the button still shows, but tapping it does nothing.
                    if (onDeleteListener != null) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("appoint_id", bean.getAppoint_id());
                        // get_type repeats the page type, for example "6" on the cancelled-checks
                        // page.
                        params.put("get_type", String.valueOf(type));
                        onDeleteListener.onDelete(v, operation, params);
                    }
                });
        }
    }

    private void openMap(CheckBean.DataBean.ListBean bean) {
        Intent intent = new Intent(activity, MapViewActivity.class);
        // The map screen receives the booking's cities under the "list_city" key.
        intent.putStringArrayListExtra("list_city", bean.getList_city());
        activity.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class CheckViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final TextView contactText;
        public final TextView dateText;
        public final TextView addressText;
        public final TextView action1;
        public final TextView action2;

        public CheckViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_check_title);
            contactText = itemView.findViewById(R.id.tv_check_contact);
            dateText = itemView.findViewById(R.id.tv_check_date);
            addressText = itemView.findViewById(R.id.tv_check_address);
            action1 = itemView.findViewById(R.id.tv_check_action1);
            action2 = itemView.findViewById(R.id.tv_check_action2);
        }
    }
}
