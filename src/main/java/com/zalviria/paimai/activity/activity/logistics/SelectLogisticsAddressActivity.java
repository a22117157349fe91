/*
 * Shows the city list passed in the intent, returns the tapped city on EventBus rather than as an
 * activity result, then closes. The ADDRESS mode sets both the title and the type of the posted
 * bean. The receiver can therefore tell departure from arrival by type alone.
 */
package com.zalviria.paimai.activity.activity.logistics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.bean.HttpResponse;
import com.zalviria.paimai.bean.SelectCarLogicticsBean;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Picks a logistics city from "ADDRESS_ARRAY_DETAIL"; "ADDRESS" 2 picks the departure, 1 the
 * arrival. The pick goes back on the bus as SelectCarLogicticsBean (type 1 departure, 2 arrival).
 */
public class SelectLogisticsAddressActivity extends MVPBaseActivity {
    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_services_list);
        // With the extra absent, mode falls back to 2, the departure pick.
        int mode = getIntent().getIntExtra("ADDRESS", 2);
        ((TextView) findViewById(R.id.tv_list_title)).setText(mode == 2 ? "选择出发地" : "选择目的地");
        // The unchecked cast relies on the caller passing an ArrayList of PlaceOriginId; an absent
        // extra gives an empty list instead of null.
        ArrayList<HttpResponse.PlaceOriginId> cities =
                (ArrayList<HttpResponse.PlaceOriginId>) getIntent().getSerializableExtra("ADDRESS_ARRAY_DETAIL");
        ArrayList<HttpResponse.PlaceOriginId> items = cities == null ? new ArrayList<>() : cities;
        RecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_services_city, parent, false);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                HttpResponse.PlaceOriginId city = items.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_city_name)).setText(city.city_name);
                holder.itemView.setOnClickListener(v -> {
                    SelectCarLogicticsBean bean = new SelectCarLogicticsBean();
                    // The numbers swap: mode 2 gives type 1 (departure), and any other mode, 1
                    // included, gives type 2 (arrival).
                    bean.setType(mode == 2 ? 1 : 2);
                    bean.setCityName(city.city_name);
                    bean.setId(city.id);
                    // Posted before finish; the bean carries both the city's name and its id.
                    EventBus.getDefault().post(bean);
                    finish();
                });
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
    }
}
