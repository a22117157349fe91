/*
 * Searches peer store orders by keyword for one side of the trade, chosen by the "type" extra. It
 * reuses the staging search layout. Typing search on the keyboard or pressing the button calls
 * search(). search() asks the presenter for page 1 of store_order_list, and onResult fills the
 * adapter or clears it and shows the server message.
 */
package com.zalviria.paimai.activity.index.sasa;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.index.ColleaguesOrderAdapter;
import com.zalviria.paimai.bean.BaseBean;
import com.zalviria.paimai.bean.ColleaguesOrderBean;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import unnamed.ColleaguesOrderPresenter;
import unnamed.ColleaguesOrderView;
import unnamed.ToastUtil;

/**
 * Searches the sold (type 1) or bought (type 2) peer orders by keyword; a row opens the order.
 */
public class SearchColleaguesOrderActivity extends MVPBaseActivity<ColleaguesOrderView, ColleaguesOrderPresenter> implements ColleaguesOrderView {
    private EditText searchEdit;
    private ColleaguesOrderAdapter adapter;
    private int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The staging search layout is shared, which is why the ids say staging and the hint is
        // replaced below.
        setContentView(R.layout.activity_search_staging);
        // A missing extra defaults to 1. The same value goes to the adapter and to the request's
        // "from" parameter, so rows and query match.
        type = getIntent().getIntExtra("type", 1);
        searchEdit = findViewById(R.id.et_search_staging);
        searchEdit.setHint("车型/车牌/订单号");
        RecyclerView recyclerView = findViewById(R.id.rv_search_staging);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ColleaguesOrderAdapter(this, type, null);
        recyclerView.setAdapter(adapter);
        searchEdit.setOnEditorActionListener(this::onSearchAction);
        findViewById(R.id.tv_search_staging).setOnClickListener(v -> search());
    }

    /**
     * Returns true only for the search action so the keyboard consumes it. Other actions pass
     * through.
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search();
            return true;
        }
        return false;
    }

    private void search() {
        // Always page 1. The keyword is appended last, trimmed, and may be empty.
        presenter.requestStoreOrderList("https://api.auction.example/foreign1/HighQualityAPI/store_order_list?uid=" + uid
                + "&from=" + type + "&page=1&keywords=" + searchEdit.getText().toString().trim());
    }

    @Override
    public void onResult(BaseBean bean) {
        // On 200 the data object is cast to ColleaguesOrderBean and its order_data becomes the
        // list.
        if (bean.getStatus() == 200) {
            adapter.setData(((ColleaguesOrderBean) bean.getData()).getOrder_data());
        } else {
            // On any other status the old rows are cleared before the server's message is shown.
            adapter.setData(null);
            ToastUtil.show(this, bean.getMsg());
        }
    }

    /**
     * Both hooks are empty, so no loading indicator is shown.
     */
    @Override
    public void onLoadingStart() {
    }

    @Override
    public void onInitComplete() {
    }
}
