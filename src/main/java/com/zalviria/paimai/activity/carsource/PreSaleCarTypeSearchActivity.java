package com.zalviria.paimai.activity.carsource;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.carsource.PreSaleCarTypeAdapter;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.BaseBean;
import com.zalviria.paimai.bean.PreSaleCarTypeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.PreSaleCarTypePresenter;
import unnamed.PreSaleCarTypeView;
import unnamed.ToastUtil;

/**
 * Searches the pre-sale car types by name (PreSaleOrderAPI/car_config_list with keyword,
 * nationwide); a result opens its order sheet.
 */
public class PreSaleCarTypeSearchActivity extends AppCompatActivity implements PreSaleCarTypeView {
    public final PreSaleCarTypePresenter presenter = new PreSaleCarTypePresenter();
    public PreSaleCarTypeAdapter adapter;
    public EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carsource_search);
        presenter.attachView(this);
        findViewById(R.id.search_back).setOnClickListener(v -> finish());
        input = findViewById(R.id.search_input);
        RecyclerView list = findViewById(R.id.search_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PreSaleCarTypeAdapter(this, new ArrayList<>());
        adapter.setNationwide(true);
        list.setAdapter(adapter);
        findViewById(R.id.search_button).setOnClickListener(v -> search());
    }

    public void search() {
        String keyword = input.getText().toString().trim();
        if (keyword.isEmpty()) {
            ToastUtil.showToast(this, "请输入搜索内容");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", YouCheKuApplication.getInstance().getUid());
        params.put("city_id", "all");
        params.put("keyword", keyword);
        params.put("page", "1");
        presenter.loadPreSaleCarTypes("https://api.carsale.example/foreign1/PreSaleOrderAPI/car_config_list", params);
    }

    @Override
    public android.content.Context getContext() {
        return this;
    }

    @Override
    public void onCarTypeListLoaded(BaseBean<List<PreSaleCarTypeBean>> results) {
        if (results.getStatus() == 200 && results.getData() != null) {
            adapter.setItems(results.getData());
        } else {
            adapter.setItems(new ArrayList<>());
            ToastUtil.showToast(this, results.getMsg());
        }
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
