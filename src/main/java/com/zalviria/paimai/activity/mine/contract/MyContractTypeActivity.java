/*
 * Shows the contract categories in a three-column grid and opens the contract list for a chosen
 * category. The type list is fetched on create and again each time the list screen returns, and
 * the presenter hands the result back through onContractTypesLoaded.
 */
package com.zalviria.paimai.activity.mine.contract;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.zalviria.paimai.adapter.mine.MyContractTypeAdapter;
import com.zalviria.paimai.bean.ContractTypeBean;
import com.zalviria.paimai.databinding.ActivityMyContractTypeBinding;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import java.util.List;

import unnamed.MyContractTypePresenter;
import unnamed.MyContractTypeView;

public class MyContractTypeActivity extends MVPBaseActivity<MyContractTypeView, MyContractTypePresenter> implements MyContractTypeView, View.OnClickListener {

    public ActivityMyContractTypeBinding binding;
    public MyContractTypeAdapter adapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMyContractTypeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleBar.tvTitle.setText("我的合同");
        binding.titleBar.titleLayout.setBackgroundColor(0xffffffff);
        // Three columns per row; the adapter click listener opens the list for the tapped type.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new MyContractTypeAdapter(this);
        binding.recyclerView.setAdapter(adapter);
        adapter.setListener(this::openContractList);

        loadContractTypes();
    }

    /**
     * 加载合同类型列表
     */
    public final void loadContractTypes() {
        // Requests the type list for the current uid; the loaded result replaces the adapter data.
        String url = "https://api.app.example/foreign1/ContractAPI/contract_type_list?uid=" + uid;
        presenter.getContractTypeList(url);
    }

    private void openContractList(View view, int position, Object extra) {
        Intent intent = new Intent(this, MyContractActivity.class);
        // The adapter's extra value must be the list type string, because it is cast and forwarded
        // as contract_list_type.
        intent.putExtra("contract_list_type", (String) extra);
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from request 100 refreshes the types, whatever the result code.
        if (requestCode == 100) {
            // 从合同列表返回后刷新
            loadContractTypes();
        }
    }

    @Override
    public void onContractTypesLoaded(int requestCode, List<ContractTypeBean> dataList) {
        // The request code is ignored, and every delivered list replaces the adapter contents.
        adapter.setData(dataList);
    }

    @Override
    public void onClick(View view) {}

}
