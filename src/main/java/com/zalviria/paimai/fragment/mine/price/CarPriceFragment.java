/*
 * Lists the cars a dealer is asked to quote for, through JsonRowsFragment's listUrl and rowText
 * hooks. The base class builds the list, and this class only supplies the URL, the row text and a
 * click handler. Type 1 rows open QuotePriceActivity with the row's detail_id, and type 2 rows
 * show the price already quoted.
 */
package com.zalviria.paimai.fragment.mine.price;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.fragment.mine.JsonRowsFragment;

import org.json.JSONObject;

import com.zalviria.paimai.activity.mine.price.QuotePriceActivity;

/** Cars dealers are asked to quote for (车商报价): type 1 to quote (a row opens QuotePriceActivity), 2 quoted; PersonalAPI/cherish_offer_list. */
public class CarPriceFragment extends JsonRowsFragment {

    /**
     * type is 1 for cars still to quote and 2 for quoted ones, as the click handler and rowText
     * treat it.
     */
    public static CarPriceFragment newInstance(int type) {
        CarPriceFragment fragment = new CarPriceFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class creates listView and rows, so the listener can only be attached after
        // super.onCreateView has run.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        listView.setOnItemClickListener((parent, v, position, id) -> {
            JSONObject row = rows.get(position);
            if (type == 1) {
                Intent intent = new Intent(getActivity(), QuotePriceActivity.class);
                intent.putExtra("detail_id", row.optString("detail_id"));
                // Request code 116 tags the result of the quote screen; only type 1 rows open it,
                // and clicks on type 2 rows do nothing.
                startActivityForResult(intent, 116);
            }
        });
        return view;
    }

    @Override
    protected String listUrl() {
        // Always asks for page 1, with the current uid and the fragment's type.
        return "https://www.zalviria.com/foreign1/PersonalAPI/cherish_offer_list?uid=" + YouCheKuApplication.getInstance().getUid() + "&type=" + type + "&page=1";
    }

    @Override
    protected String rowText(JSONObject row) {
        // For type 2 the quoted cherish_price follows the name and location; for type 1 the row
        // shows only the name and location.
        return row.optString("type_name") + "  " + row.optString("location") + (type == 2 ? "  已报价 ￥" + row.optString("cherish_price") : "");
    }
}
