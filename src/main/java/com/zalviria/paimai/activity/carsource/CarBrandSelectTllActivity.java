/*
 * Lists car brands from the server and sends a tap either to the series screen or back to the main
 * screen with an empty choice. onCreate reads isShowUni, wires the list and sends the one request.
 * onRequestResult rebuilds the brands list and the adapter's rows side by side, and onBrandClick
 * relies on those two lists sharing positions. Nothing is shown until the answer arrives, and an
 * error answer leaves the list as it was.
 */
package com.zalviria.paimai.activity.carsource;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.MainActivity;
import com.zalviria.paimai.adapter.carsource.TextRowAdapter;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.ShareView;
import unnamed.SimpleRequestPresenter;
import unnamed.ToastUtil;

/**
 * Brand choice of the used-car marketplace filter (carInfo/series with action_type 0). A brand
 * opens its series (CarSeriesSelectTllActivity); with isShowUni the first row "不限品牌" clears the
 * filter: the main screen is brought back with fromPage "SelectCarType", which posts the choice
 * as an EventBrand.
 */
public class CarBrandSelectTllActivity extends MVPBaseActivity<ShareView, SimpleRequestPresenter> implements ShareView {
    public TextRowAdapter adapter;
    /**
     * Kept in step with the adapter's rows: entry i is {brand_id, brand_name} for row i, so a
     * tapped position indexes it directly. With isShowUni, entry 0 is the {"", ""} placeholder for
     * the clear row.
     */
    public final List<String[]> brands = new ArrayList<>();
    public boolean isShowUni;

    public void launch(Activity activity, boolean isShowUni) {
        Intent intent = new Intent(activity, CarBrandSelectTllActivity.class);
        intent.putExtra("isShowUni", isShowUni);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carsource_info);
        findViewById(R.id.carsource_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.carsource_title)).setText("选择品牌");
        // Read before the request goes out, so onRequestResult knows whether to prepend the clear
        // row; a launch without the extra gets no such row.
        isShowUni = getIntent().getBooleanExtra("isShowUni", false);
        RecyclerView list = findViewById(R.id.carsource_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TextRowAdapter();
        // Only the position is used, and it indexes brands, so brands must always match the rows
        // handed to the adapter.
        adapter.setListener((view, position, data) -> onBrandClick(position));
        list.setAdapter(adapter);
        presenter.request("https://www.carauction.example/foreign1/carInfo/series?action_type=0&uid=" + userId);
    }

    private void onBrandClick(int position) {
        String[] brand = brands.get(position);
        // An empty id marks the clear row. A brand whose brand_id is absent also gets "" from
        // optString and takes this branch too.
        if (brand[0].isEmpty()) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("fromPage", "SelectCarType");
            intent.putExtra("brand_id", "");
            intent.putExtra("name", "");
            intent.putExtra("seriesId", "");
            intent.putExtra("seriesName", "");
            // CLEAR_TOP with SINGLE_TOP closes the screens above an existing main screen and
            // delivers this intent to it instead of creating another one. The four empty extras
            // carry the cleared choice.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
            return;
        }
        new CarSeriesSelectTllActivity().launch("SelectCarType", isShowUni, this, brand[0], brand[1]);
    }

    @Override
    public void onRequestResult(int type, Object response) {
        if (type != 200) {
            ToastUtil.showError(this, String.valueOf(response));
            return;
        }
        // Both lists are rebuilt from scratch in the same order. An answer that is not a JSONArray
        // counts as empty, leaving at most the clear row, and null entries are skipped in both
        // lists so positions stay aligned.
        brands.clear();
        List<String[]> rows = new ArrayList<>();
        if (isShowUni) {
            brands.add(new String[]{"", ""});
            rows.add(new String[]{"不限品牌", ""});
        }
        JSONArray data = response instanceof JSONArray ? (JSONArray) response : new JSONArray();
        for (int i = 0; i < data.length(); i++) {
            JSONObject brand = data.optJSONObject(i);
            if (brand != null) {
                brands.add(new String[]{brand.optString("brand_id"), brand.optString("brand_name")});
                rows.add(new String[]{brand.optString("brand_name"), ""});
            }
        }
        adapter.setRows(rows);
    }
}
