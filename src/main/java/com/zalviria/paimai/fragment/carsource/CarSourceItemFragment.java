/*
 * Shows the first page of a car list in a RecyclerView. onCreateView reuses the car-source layout
 * with its back button hidden and sends one request through the presenter. onRequestResult turns
 * the answer's data array into two-line rows. carIds is filled in step with the rows, so a tap at
 * position n opens the detail screen for the nth id. Each answer replaces both the ids and the
 * rows.
 */
package com.zalviria.paimai.fragment.carsource;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.mine.newcar.InGarageNewCarDetailActivity;
import com.zalviria.paimai.adapter.carsource.TextRowAdapter;
import com.zalviria.paimai.mvp.MVPBaseFragment;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.ShareView;
import unnamed.SimpleRequestPresenter;
import unnamed.ToastUtil;

/**
 * The in-stock cars tab of the car-source page (NewCarAPI/new_car_list, first page); a tap opens
 * the car's detail.
 */
public class CarSourceItemFragment extends MVPBaseFragment<ShareView, SimpleRequestPresenter> implements ShareView {
    public TextRowAdapter adapter;
    /**
     * Ids in the same order as the adapter's rows. The click listener indexes this list by row
     * position, so it must always be cleared and refilled together with setRows.
     */
    public final List<String> carIds = new ArrayList<>();

    public static CarSourceItemFragment newInstance(int type) {
        CarSourceItemFragment fragment = new CarSourceItemFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_carsource_info, container, false);
        view.findViewById(R.id.carsource_back).setVisibility(View.GONE);
        RecyclerView list = view.findViewById(R.id.carsource_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TextRowAdapter();
        // The position from the adapter is used directly as an index into carIds, which relies on
        // both lists being built in the same loop.
        adapter.setListener((v, position, data) -> InGarageNewCarDetailActivity.start(requireContext(), carIds.get(position)));
        list.setAdapter(adapter);
        presenter.request("https://www.carsale.example/foreign1/NewCarAPI/new_car_list?page=1");
        return view;
    }

    @Override
    public void onRequestResult(int type, Object response) {
        // Any status other than 200 shows the response as an error toast and leaves the list and
        // the ids as they were.
        if (type != 200) {
            ToastUtil.showError(getContext(), String.valueOf(response));
            return;
        }
        // A response that is not a JSONObject, or that has no data array, leaves cars null. The
        // loop condition then ends at once and the list is emptied.
        JSONArray cars = response instanceof JSONObject ? ((JSONObject) response).optJSONArray("data") : null;
        List<String[]> rows = new ArrayList<>();
        carIds.clear();
        for (int i = 0; cars != null && i < cars.length(); i++) {
            JSONObject car = cars.optJSONObject(i);
            carIds.add(car.optString("car_id"));
            // The second line joins location and set_price, e.g. location "A" and set_price "5"
            // give "A | 5元".
            rows.add(new String[]{car.optString("type_name"), car.optString("location") + " | " + car.optString("set_price") + "元"});
        }
        adapter.setRows(rows);
    }
}
