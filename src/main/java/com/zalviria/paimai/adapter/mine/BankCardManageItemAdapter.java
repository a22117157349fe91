/*
 * Supplies the row count and holders for the card management list without binding anything itself.
 * The count comes from the caller's list and is zero when that list is null. The holder looks up
 * every view the row needs once, so the code that fills rows works only with fields.
 */
package com.zalviria.paimai.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.bean.BankCardManageBean;

import java.util.List;

/**
 * Bank card rows of the card management screen: bank name, holder and masked number, a tag (常用 /
 * 信息未全), the set-common and edit actions. The screen fills the rows in its own
 * onBindViewHolder.
 */
public class BankCardManageItemAdapter extends RecyclerView.Adapter<BankCardManageItemAdapter.ViewHolder> {
    private final Context context;
    /**
     * Held by reference, so edits made by the screen need a notify call before they show.
     */
    private final List<BankCardManageBean.DataBean> data;

    public BankCardManageItemAdapter(Context context, List<BankCardManageBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bank_card_manage, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * setCommonLayout and cardNumberLayout are typed as plain View, so without a cast only View
     * methods such as visibility and click listeners are available on them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView tagText;
        public final View setCommonLayout;
        public final TextView commonMark;
        public final ImageView commonIcon;
        public final TextView bankNameText;
        public final TextView editButton;
        public final TextView detailText;
        public final TextView accountText;
        public final View cardNumberLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            tagText = itemView.findViewById(R.id.bank_tag_text);
            setCommonLayout = itemView.findViewById(R.id.bank_set_common_layout);
            commonMark = itemView.findViewById(R.id.bank_common_mark);
            commonIcon = itemView.findViewById(R.id.bank_common_icon);
            bankNameText = itemView.findViewById(R.id.bank_name_text);
            editButton = itemView.findViewById(R.id.bank_edit_button);
            detailText = itemView.findViewById(R.id.bank_detail_text);
            accountText = itemView.findViewById(R.id.bank_account_text);
            cardNumberLayout = itemView.findViewById(R.id.bank_card_number_layout);
        }
    }
}
