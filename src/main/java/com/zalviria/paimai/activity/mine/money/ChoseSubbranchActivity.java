/*
 * Fills in the SimpleListActivity hooks for a list of plain branch-name strings: title, empty
 * text, request URL, per-element conversion and row binding. The base class sends the request once
 * in onCreate, calls itemAt for each data element and calls bindRow for each visible row.
 */
package com.zalviria.paimai.activity.mine.money;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.application.YouCheKuApplication;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.List;

import okhttp3.HttpUrl;

/**
 * Branch picker of the bank card form (extras "province_name" and "type_code", the bank): the
 * bank's branches in that province from PersonalAPI/get_subbranch; a tap returns its name as
 * SUBBRANCH_NAME (result 111).
 */
public class ChoseSubbranchActivity extends SimpleListActivity<String> {
    /**
     * Refers to the same list object as the inherited items, so it fills as the base class parses
     * the response.
     */
    public final List<String> branches = items;

    @Override
    protected String title() {
        return "选择支行";
    }

    @Override
    protected String emptyText() {
        return "暂无支行";
    }

    @Override
    protected String listUrl() {
        // HttpUrl's builder percent-encodes the query values, so province names with non-ASCII
        // characters are sent encoded.
        return HttpUrl.get("https://api.example/foreign1/PersonalAPI/get_subbranch").newBuilder()
                .addQueryParameter("uid", YouCheKuApplication.getInstance().getUid())
                .addQueryParameter("province_name", getIntent().getStringExtra("province_name"))
                .addQueryParameter("type_code", getIntent().getStringExtra("type_code"))
                .build().toString();
    }

    @Override
    protected String itemAt(JSONArray data, int i) throws JSONException {
        // Each element of the data array is taken as one branch name.
        return data.getString(i);
    }

    @Override
    protected void bindRow(View row, String name) {
        ((TextView) row.findViewById(R.id.row_title)).setText(name);
        row.setOnClickListener(v -> choose(name));
    }

    public final void choose(String name) {
        Intent data = new Intent();
        data.putExtra("SUBBRANCH_NAME", name);
        // The name is returned under SUBBRANCH_NAME with result code 111 rather than RESULT_OK.
        setResult(111, data);
        finish();
    }
}
