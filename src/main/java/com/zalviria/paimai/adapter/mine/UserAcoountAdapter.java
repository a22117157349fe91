/*
 * Backs a list of organization accounts taken from UserAccountBean, one row per entry, each
 * inflated from the account row layout. The row count follows the accounts list and is zero when
 * the list is null. onBindViewHolder sets nothing, so the rows show the layout's own content.
 */
package com.zalviria.paimai.adapter.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.bean.UserAccountBean;

import java.util.List;

public class UserAcoountAdapter extends RecyclerView.Adapter<UserAcoountAdapter.ViewHolder> {

    public final Context context;
    /**
     * Public and not final, so it can be replaced, but the adapter is not notified when that
     * happens.
     */
    public List<UserAccountBean.OrganListBean> accounts;

    public UserAcoountAdapter(Context context, List<UserAccountBean.OrganListBean> accounts) {
        this.context = context;
        this.accounts = accounts;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's width and height params from the layout are
        // dropped.
        View inflate = View.inflate(context, R.layout.user_account_layout, null);
        return new ViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        if (accounts != null) return accounts.size();
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout container;
        public CheckBox checkBox;
        public TextView title, subtitle;

        public ViewHolder(@NonNull View view) {
            super(view);
            container = view.findViewById(R.id.user_banck_account_contain);
            title = view.findViewById(R.id.user_banck_account_title);
            subtitle = view.findViewById(R.id.user_banck_account_subtitle);
            checkBox = view.findViewById(R.id.user_banck_account_checkbox);
        }
    }
}
