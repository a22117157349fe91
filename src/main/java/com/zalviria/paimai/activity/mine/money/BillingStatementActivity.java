/*
 * Supplies the title, empty-list text, request URL, per-item extraction and row binding that
 * SimpleListActivity's hooks ask for. Each bill is a raw JSONObject shown as remark, create_time
 * and amount.
 */
package com.zalviria.paimai.activity.mine.money;

import android.view.View;
import android.widget.TextView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.application.YouCheKuApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Billing statement of one account (extra "type", the account type): the account's records from
 * PersonalAPI/account_bill_list, newest first (what, when, amount); an empty list shows 暂无账单.
 */
public class BillingStatementActivity extends SimpleListActivity<JSONObject> {
    /**
     * Holds whatever list items refers to when this object is built, so it and items are the same
     * list at that point.
     */
    public final List<JSONObject> bills = items;

    @Override
    protected String title() {
        return "账单明细";
    }

    @Override
    protected String emptyText() {
        return "暂无账单";
    }

    @Override
    protected String listUrl() {
        // The account type comes from the "type" extra and defaults to 1 when it is missing.
        return "https://api.example/foreign1/PersonalAPI/account_bill_list?uid=" + YouCheKuApplication.getInstance().getUid()
                + "&type=" + getIntent().getIntExtra("type", 1);
    }

    @Override
    protected JSONObject itemAt(JSONArray data, int i) throws JSONException {
        // Throws JSONException when an element is not an object, and the exception is left to the
        // caller.
        return data.getJSONObject(i);
    }

    @Override
    protected void bindRow(View row, JSONObject bill) {
        ((TextView) row.findViewById(R.id.row_title)).setText(bill.optString("remark"));
        ((TextView) row.findViewById(R.id.row_sub)).setText(bill.optString("create_time"));
        ((TextView) row.findViewById(R.id.row_value)).setText(bill.optString("amount"));
    }
}
