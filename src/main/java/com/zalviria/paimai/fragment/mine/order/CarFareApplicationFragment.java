/*
 * Shows payment records in a ListView. onCreateView reads type and order_type, wires row taps,
 * then calls refresh, which requests page 1 with uid, type and order_type. onRequestResult
 * rebuilds records and the shown strings together, and a tap uses the row position to pick that
 * record's transfer_id for the detail screen. Both arguments default to 1 when missing.
 */
package com.zalviria.paimai.fragment.mine.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.mine.order.CarFareApplicationDetailActivity;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.mvp.MVPBaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ShareView;
import unnamed.SimpleRequestPresenter;
import unnamed.ToastUtil;

/**
 * One tab of the payment records (付款记录): type 1 all, 2 / 3 under review or refused (by order
 * type), of order_type 1 used car / 2 auction; PersonalAPI/car_fare_list. A row opens
 * CarFareApplicationDetailActivity.
 */
public class CarFareApplicationFragment extends MVPBaseFragment<ShareView, SimpleRequestPresenter> implements ShareView {
    public int type;
    public int orderType;
    public ListView listView;
    public final List<JSONObject> records = new ArrayList<>();

    public static CarFareApplicationFragment newInstance(int type, int orderType) {
        CarFareApplicationFragment fragment = new CarFareApplicationFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("order_type", orderType);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fare_list, container, false);
        // Both values must be read before refresh, because the request address and the click
        // handler use them.
        type = getArguments() == null ? 1 : getArguments().getInt("type", 1);
        orderType = getArguments() == null ? 1 : getArguments().getInt("order_type", 1);
        listView = view.findViewById(R.id.fare_list);
        listView.setOnItemClickListener((parent, v, position, id) -> {
            Intent intent = new Intent(getActivity(), CarFareApplicationDetailActivity.class);
            // position indexes records directly, which holds because records and the adapter's
            // strings are filled in the same loop.
            intent.putExtra("transfer_id", records.get(position).optString("transfer_id"));
            intent.putExtra("order_type", orderType);
            startActivityForResult(intent, 112);
        });
        refresh();
        return view;
    }

    /**
     * Always asks for page 1; every call replaces the whole list through onRequestResult.
     */
    public void refresh() {
        presenter.request("https://www.carauction.example/foreign1/PersonalAPI/car_fare_list?uid="
                + YouCheKuApplication.getInstance().getUid() + "&type=" + type + "&order_type=" + orderType + "&page=1");
    }

    @Override
    public void onRequestResult(int code, Object response) {
        // Records are cleared before each answer is handled, so a failed answer leaves nothing to
        // tap.
        records.clear();
        List<String> rows = new ArrayList<>();
        if (code == 200 && response instanceof JSONArray) {
            JSONArray array = (JSONArray) response;
            for (int i = 0; i < array.length(); i++) {
                JSONObject record = array.optJSONObject(i);
                records.add(record);
                // Example: type_name "T", amount "50" and status_name "S" give "T  ￥50  S".
                rows.add(record.optString("type_name") + "  ￥" + record.optString("amount") + "  " + record.optString("status_name"));
            }
        } else if (code != 125 && getActivity() != null) {
            ToastUtil.showToast(getActivity(), String.valueOf(response));
        }
        if (getActivity() != null) {
            // The adapter is set even when rows is empty, so a failed answer clears the shown
            // list.
            listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
        }
    }
}
