/*
 * Lists the bank cards held by reference and mirrors each card's check flag in a CheckBox. The
 * adapter never writes the flag back. It only reports each user tick with the position and the
 * holder. getData returns that same list, so the screen can read or change the flags.
 */
package com.zalviria.paimai.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.bean.BankCardManageBean;

import java.util.List;

import unnamed.AppNavigator;

/**
 * Bank card rows with a check box, for choosing the cards to delete; each tick is reported with
 * the row's position.
 */
public class DeleteBankCardItemAdapter extends RecyclerView.Adapter<DeleteBankCardItemAdapter.ViewHolder> {
    public interface OnCheckChangeListener {
        void onCheckChanged(int position, boolean check, ViewHolder holder);
    }

    private final Context context;
    private final List<BankCardManageBean.DataBean> data;
    private OnCheckChangeListener listener;

    public DeleteBankCardItemAdapter(Context context, List<BankCardManageBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        this.listener = listener;
    }

    public List<BankCardManageBean.DataBean> getData() {
        return data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_delete_bank_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BankCardManageBean.DataBean bean = data.get(position);
        // Bank name and full name are joined with no separator between them.
        holder.bankNameText.setText(bean.getBank_name() + bean.getBank_full_name());
        // Shows the account holder's name, a space, and then the account number after it passes
        // through AppNavigator.maskAccount.
        holder.accountText.setText(bean.getBank_account_name() + " " + AppNavigator.maskAccount(bean.getBank_account()));
        // The old listener is removed before setChecked. Otherwise, restoring a recycled box's
        // state would fire the previous row's listener and report a tick the user never made.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(bean.getCheck());
        holder.checkBox.setOnCheckedChangeListener((button, checked) -> {
            if (listener != null) {
                listener.onCheckChanged(holder.getAdapterPosition(), checked, holder);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final CheckBox checkBox;
        public final TextView bankNameText;
        public final TextView accountText;

        public ViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.delete_bank_check);
            bankNameText = itemView.findViewById(R.id.delete_bank_name);
            accountText = itemView.findViewById(R.id.delete_bank_account);
        }
    }
}
