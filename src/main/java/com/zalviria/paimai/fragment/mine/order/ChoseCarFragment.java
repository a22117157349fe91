/*
 * Lets the user pick cars from orders awaiting payment and pay for them together. onCreateView
 * shows the pay button, builds a nested list (orders outside, their cars inside) and calls load,
 * and onCarInfoResult fills orders. Taps on inner car rows toggle car_order_id values in chosen,
 * which is kept across list reloads and drives each row's check icon. pay sends the chosen ids
 * joined by commas, and a 200 payment answer clears the choice and reloads.
 */
package com.zalviria.paimai.fragment.mine.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.mine.ChoseCarAdapter;
import com.zalviria.paimai.adapter.mine.ChoseCarInsideAdapter;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.OrderBean;
import com.zalviria.paimai.mvp.MVPBaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

import unnamed.CarPayView;
import unnamed.ChoseCarToPayPresenter;
import unnamed.DialogHelper;
import unnamed.ToastUtil;

/**
 * Choosing auction-deal cars to pay (type 4): the deal orders waiting for payment
 * (AuctionAPI/wait_pay_order); chosen cars are paid with AuctionAPI/pay_order {uid, car_order_ids}.
 */
public class ChoseCarFragment extends MVPBaseFragment<CarPayView, ChoseCarToPayPresenter> implements CarPayView {
    public int type;
    public RecyclerView recyclerView;
    public View emptyView;
    public final List<OrderBean.OrderDataBean> orders = new ArrayList<>();
    /**
     * Chosen car_order_id values. A LinkedHashSet keeps each id once, in the order tapped, which
     * is also the order they are joined in for payment.
     */
    public final Set<String> chosen = new LinkedHashSet<>();

    public static ChoseCarFragment newInstance(int type) {
        ChoseCarFragment fragment = new ChoseCarFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        // Missing arguments default to type 4, which is passed both to the outer adapter and to
        // the request.
        type = getArguments() == null ? 4 : getArguments().getInt("type", 4);
        recyclerView = view.findViewById(R.id.order_list);
        emptyView = view.findViewById(R.id.order_list_empty);
        TextView payButton = view.findViewById(R.id.order_list_action);
        payButton.setVisibility(View.VISIBLE);
        payButton.setText("去付款");
        payButton.setOnClickListener(v -> pay());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new ChoseCarAdapter(getActivity(), orders, type) {
            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // The per-order operate button is hidden, so payment happens only through the
                // shared pay button.
                holder.btnOperate.setVisibility(View.GONE);
                // A fresh inner adapter is built on every bind of an outer row, so the icons
                // reflect chosen each time the row is shown.
                holder.rvCars.setAdapter(new ChoseCarInsideAdapter(getActivity(), orders.get(position).getCar_info()) {
                    @Override
                    public void onBindViewHolder(@NonNull ViewHolder carHolder, int carPosition) {
                        super.onBindViewHolder(carHolder, carPosition);
                        String id = cars.get(carPosition).getCar_order_id();
                        // The icon is decided from chosen at bind time, not stored on the row, so
                        // rebinding is enough to redraw it.
                        carHolder.chooseView.setImageResource(chosen.contains(id) ? R.drawable.icon_select_yes : R.drawable.icon_select_no);
                        carHolder.itemView.setOnClickListener(v -> {
                            // remove returns false when the id was not chosen, so one tap adds the
                            // id and the next tap removes it.
                            if (!chosen.remove(id)) {
                                chosen.add(id);
                            }
                            // Only the tapped car row is rebound, which redraws its icon from
                            // chosen.
                            notifyItemChanged(carPosition);
                        });
                    }
                });
            }
        });
        load();
        return view;
    }

    public void load() {
        presenter.loadCarInfo("https://www.auction.example/foreign1/AuctionAPI/wait_pay_order?uid="
                + YouCheKuApplication.getInstance().getUid() + "&type=" + type);
    }

    private void pay() {
        // An empty choice stops here with a toast and sends nothing.
        if (chosen.isEmpty()) {
            ToastUtil.showToast(getActivity(), "请先选择一辆车");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", YouCheKuApplication.getInstance().getUid());
        // Example: choosing "11" and then "12" sends car_order_ids as "11,12".
        map.put("car_order_ids", android.text.TextUtils.join(",", chosen));
        // The loading dialog stays up until onPaymentResult dismisses it.
        DialogHelper.showLoading(getActivity());
        presenter.submitPayment("https://www.auction.example/foreign1/AuctionAPI/pay_order", map);
    }

    @Override
    public void onCarInfoResult(int status, Object result) {
        // Orders are cleared on every answer, but chosen is not, so a choice made earlier still
        // shows after a reload.
        orders.clear();
        if (status == 200 && result instanceof JSONObject) {
            // The data field is turned back into text and parsed with Gson. A missing field yields
            // the text "null", which Gson reads as null, so the check below keeps orders empty.
            List<OrderBean.OrderDataBean> list = new Gson().fromJson(String.valueOf(((JSONObject) result).opt("data")),
                    new TypeToken<List<OrderBean.OrderDataBean>>() {
                    }.getType());
            if (list != null) {
                orders.addAll(list);
            }
        } else if (status != 125 && getActivity() != null) {
            ToastUtil.showToast(getActivity(), String.valueOf(result));
        }
        // The empty view shows whenever no orders remain, including after failures.
        emptyView.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onPaymentResult(int status, Object result) {
        // The dialog is dismissed and the response toasted on every answer, success or failure.
        DialogHelper.dismissLoading();
        ToastUtil.showToast(getActivity(), String.valueOf(result));
        if (status == 200) {
            // Clearing before load drops the ids of paid cars, so they are not sent again.
            chosen.clear();
            load();
        }
    }
}
