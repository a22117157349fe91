/*
 * Keeps its own list of complaints, which the screen fills page by page. setData replaces the
 * list, addData appends the next page and clearData empties it, and each call redraws every row.
 * The current tab's status is stored separately and read at bind time, so setStatus must come
 * before the data it applies to is bound, or be followed by a redraw. Taps on the screenshot label
 * go to a ClickListener together with the row's bean.
 */
package com.zalviria.paimai.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.bean.ComplainBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClickListener;

/**
 * Rows of one complaint progress tab: the complaint, its order, the time and (past 待处理) the
 * handling reply; a row with screenshots opens them through the listener.
 */
public class ComplainAdapter extends RecyclerView.Adapter<ComplainAdapter.ComplainViewHolder> {
    private final Context context;
    /**
     * Final and owned by the adapter. Incoming lists are copied into it element by element, so
     * later changes to the caller's list do not show here.
     */
    private final List<ComplainBean> data = new ArrayList<>();
    private ClickListener listener;
    private String status = "0";

    public ComplainAdapter(Context context) {
        this.context = context;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<ComplainBean> list) {
        data.clear();
        // list must not be null, since ArrayList.addAll(null) throws.
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<ComplainBean> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ComplainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ComplainViewHolder(LayoutInflater.from(context).inflate(R.layout.item_complain, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ComplainViewHolder holder, int position) {
        ComplainBean bean = data.get(position);
        holder.description.setText(bean.getDescription());
        holder.time.setText(bean.getCreate_time());
        boolean hasOrder = bean.getOrder_no() != null && !bean.getOrder_no().isEmpty();
        holder.order.setVisibility(hasOrder ? View.VISIBLE : View.GONE);
        holder.order.setText("订单号：" + bean.getOrder_no() + "  车辆：" + bean.getPlate_number());
        // A status of "0" hides every reply. With status "2" and reply 已退款 the row shows 处理结果：已退款,
        // while an empty reply stays hidden on any tab.
        boolean replied = !"0".equals(status) && bean.getReply() != null && !bean.getReply().isEmpty();
        holder.reply.setVisibility(replied ? View.VISIBLE : View.GONE);
        holder.reply.setText("处理结果：" + bean.getReply());
        // getPics() must return a list, not null, because isEmpty and size are called on it. An
        // empty list hides the label, and three pictures read 查看截图(3).
        holder.pics.setVisibility(bean.getPics().isEmpty() ? View.GONE : View.VISIBLE);
        holder.pics.setText("查看截图(" + bean.getPics().size() + ")");
        holder.pics.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read when the tap happens, not captured at bind, so it stays
                // right after inserts above the row. It can be NO_POSITION (-1) while the row is
                // being removed.
                listener.onClick(v, holder.getAdapterPosition(), bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ComplainViewHolder extends RecyclerView.ViewHolder {
        final TextView description;
        final TextView order;
        final TextView time;
        final TextView reply;
        final TextView pics;

        ComplainViewHolder(View itemView) {
            super(itemView);
            description = itemView.findViewById(R.id.complain_description);
            order = itemView.findViewById(R.id.complain_order);
            time = itemView.findViewById(R.id.complain_time);
            reply = itemView.findViewById(R.id.complain_reply);
            pics = itemView.findViewById(R.id.complain_pics);
        }
    }
}
