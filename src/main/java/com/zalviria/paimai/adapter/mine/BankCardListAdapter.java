/*
 * Counts and creates card choice rows from the caller's card list but binds nothing itself. All
 * filling of texts, the common tag, the check mark and the click happens outside, through the
 * public holder fields.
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
 * The bank cards to choose from in the commission claim's popup; the screen fills each row (name,
 * common tag, account, check mark) and its click.
 */
public class BankCardListAdapter extends RecyclerView.Adapter<BankCardListAdapter.BusinessViewHolder> {
    private final Context context;
    /**
     * Held by reference: a null list gives zero rows, and changes to the list need a notify call
     * before they show.
     */
    private final List<BankCardManageBean.DataBean> data;

    public BankCardListAdapter(Context context, List<BankCardManageBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public BusinessViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the stored context and attachToRoot false, so RecyclerView adds the row
        // itself.
        return new BusinessViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bank_card_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BusinessViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Exposes the row's four views as public final fields so the screen can set them; each is
     * looked up once per created row.
     */
    public static class BusinessViewHolder extends RecyclerView.ViewHolder {
        public final TextView bankNameText;
        public final TextView commonTag;
        public final TextView accountText;
        public final ImageView checkIcon;

        public BusinessViewHolder(View itemView) {
            super(itemView);
            bankNameText = itemView.findViewById(R.id.choice_bank_name);
            commonTag = itemView.findViewById(R.id.choice_common_tag);
            accountText = itemView.findViewById(R.id.choice_account);
            checkIcon = itemView.findViewById(R.id.choice_check);
        }
    }
}
