/*
 * Searches loan clues by a typed keyword and shows the matches in a list. The keyboard's search
 * action and the search button both call search(). search() asks the presenter for page 1 of
 * clue_list, and the presenter answers through onResult. onResult fills the adapter or clears it.
 */
package com.zalviria.paimai.activity.index.finance;

import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.index.StagingAdapter;
import com.zalviria.paimai.bean.StagingBean;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import unnamed.StagingPresenter;
import unnamed.StagingView;
import unnamed.ToastUtil;

/**
 * Searches the loan clues by customer name or phone; a row opens the clue.
 */
public class SearchStagingActivity extends MVPBaseActivity<StagingView, StagingPresenter> implements StagingView {
    private EditText searchEdit;
    private StagingAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_staging);
        searchEdit = findViewById(R.id.et_search_staging);
        RecyclerView recyclerView = findViewById(R.id.rv_search_staging);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data, and only onResult ever fills it.
        adapter = new StagingAdapter(this, null);
        recyclerView.setAdapter(adapter);
        searchEdit.setOnEditorActionListener(this::onSearchAction);
        findViewById(R.id.tv_search_staging).setOnClickListener(v -> search());
    }

    /**
     * Returning true consumes the keyboard's search key. Other actions return false so the
     * keyboard keeps its default handling.
     */
    private boolean onSearchAction(TextView v, int actionId, android.view.KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search();
            return true;
        }
        return false;
    }

    private void search() {
        String keywords = searchEdit.getText().toString().trim();
        // Only page 1 is requested. An empty keyword is still sent.
        presenter.requestClueList("https://api.auction.example/foreign1/PonyFinance/clue_list?uid=" + uid
                + "&keywords=" + keywords + "&page=1");
    }

    @Override
    public void onResult(int requestCode, StagingBean resultBean) {
        // Rows are shown only on 200 with a non-null bean. Any other result clears the old rows.
        // Code 125 gets the "no records" toast, and every other code gets the generic failure
        // toast.
        if (requestCode == 200 && resultBean != null) {
            adapter.setData(resultBean.getData());
        } else {
            adapter.setData(null);
            ToastUtil.show(this, requestCode == 125 ? "没有找到相关记录" : "数据获取失败");
        }
    }

    /**
     * Both hooks are left empty, so this screen shows no loading state.
     */
    @Override
    public void onLoadingStart() {
    }

    @Override
    public void onInitComplete() {
    }
}
