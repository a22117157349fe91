/*
 * Lists the user's own quotes through JsonRowsFragment's URL and row-text hooks, with the quoted
 * price and the time it was added on each row.
 */
package com.zalviria.paimai.fragment.mine.price;

import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.fragment.mine.JsonRowsFragment;

import org.json.JSONObject;

/** My quotes (我的报价): PersonalAPI/my_cherish_offer_list. */
public class MyCarPriceFragment extends JsonRowsFragment {

    public static MyCarPriceFragment newInstance() {
        return new MyCarPriceFragment();
    }

    @Override
    protected String listUrl() {
        // Only page 1 is requested, for the uid logged in when the list loads.
        return "https://www.zalviria.com/foreign1/PersonalAPI/my_cherish_offer_list?uid=" + YouCheKuApplication.getInstance().getUid() + "&page=1";
    }

    @Override
    protected String rowText(JSONObject row) {
        // A missing field prints as empty text, because optString falls back to an empty string.
        return row.optString("type_name") + "  报价 ￥" + row.optString("cherish_price") + "  " + row.optString("add_time");
    }
}
