/*
 * Lists the user's followed cars with pull-to-refresh, paged load-more, and an edit mode for
 * cancelling follows one at a time or in a batch. onCreateView finds the views and calls
 * initRecyclerView. The first page is requested from onFirstVisible, which also sets reloadPending
 * so that a successful cancel can re-fetch. The presenter replies through onCollectionResult,
 * which routes status 200 into showCollectionData, and through onCancelResult and
 * onSingleCancelResult after a cancel. The page field, the items list the adapter is built on, and
 * removePosition are the state these callbacks read and change.
 */
package com.zalviria.paimai.fragment.mine.collection;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.activity.accompany.AccompanyCarDetailActivity;
import com.zalviria.paimai.adapter.mine.AccompanyCollectionAdapter;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.HttpResponse;
import com.zalviria.paimai.mvp.MVPLazyLoadFragment;
import com.zalviria.paimai.view.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.ToastUtil;
import unnamed.FooterStateListener;
import unnamed.AccompanyCollectView;
import unnamed.AccompanyCollectPresenter;
import unnamed.DialogHelper;

public class AccompanyCarCollectionFragment extends MVPLazyLoadFragment<AccompanyCollectView, AccompanyCollectPresenter> implements AccompanyCollectView {

    public View emptyView;

    public ConstraintLayout bottomBar;
    public ImageView selectAllIcon;
    public TextView selectAllCountText;
    public Button editButton;
    public TextView batchCancelText;
    /**
     * True while the bottom bar with select-all and batch cancel is shown. Only the edit button
     * toggles it.
     */
    public boolean editMode;
    public XRecyclerView recyclerView;
    public AccompanyCollectionAdapter adapter;

    /**
     * Backing list for the adapter. It is replaced by the first response's list, then cleared or
     * appended in place, with notifyDataSetChanged called after each change.
     */
    public ArrayList<HttpResponse.AccompanyCollectDetail> items = new ArrayList<>();
    /**
     * Tag of the row whose own cancel button was tapped last. onSingleCancelResult removes that
     * index from items.
     */
    public int removePosition = 0;
    public TextView emptyHintText;
    public int page = 1;
    /**
     * Becomes true once the first visible load has been issued. Until then reloadIfPending does
     * nothing.
     */
    public boolean reloadPending;

    public static AccompanyCarCollectionFragment newInstance() {
        AccompanyCarCollectionFragment fragment = new AccompanyCarCollectionFragment();

        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_collection, container, false);
    }

    @Override
    public void onLazyLoad() {
    }

    @Override
    public void onFirstVisible() {
        // Loads page 1 and only then sets reloadPending, so a cancel finishing before the first
        // visible load triggers no re-fetch.
        page = 1;
        requestCollectionList();
        reloadPending = true;
    }

    public final void requestCollectionList() {
        // Sends the uid and page as form fields. The reply arrives in onCollectionResult.
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", YouCheKuApplication.getInstance().getUid());
        params.put("page", String.valueOf(page));
        presenter.requestFollowCarList("https://www.carauction.example/foreign1/HighQualityAPI/follow_store_car_list", params);
    }

    @Override
    public void onCollectionResult(HttpResponse response) {
        int status_code = response.status;

        // Both loading indicators are finished before the switch, so every status, including
        // unknown ones, stops the spinners.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        switch (status_code) {
            case 200:
                if (response instanceof HttpResponse.AccompanyCollectData) {
                    HttpResponse.AccompanyCollectData collectData = (HttpResponse.AccompanyCollectData) response;

                    showCollectionData(collectData);
                }
                break;
            // Status 125 empties items. When an adapter exists it also clears the selection,
            // resets the select-all icon and rebuilds the count label from the cleared selection.
            // The empty view is then shown.
            case 125:
                if (items != null) {
                    items.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        adapter.clearSelected();
                        selectAllIcon.setImageResource(R.mipmap.ic_not_select);
                        selectAllCountText.setText("全选(" + adapter.getSelectedList().size() + ")");
                    }
                }
                emptyView.setVisibility(View.VISIBLE);
                break;
            // Status 144 only marks the list as having no more pages and leaves the rows as they
            // are.
            case 144:
                recyclerView.setNoMore(true);
                break;
            // Any other status only toasts the server message.
            default:
                ToastUtils.showShort(response.msg);
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the saved page; the first load after recreation still starts from page 1.
            page = savedInstanceState.getInt("page");
        }
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Saves the page so that onCreate can restore it after the fragment is recreated.
            outState.putInt("page", page);
        }
    }

    /**
     * Puts a 200 response into the list. A null payload is ignored. Otherwise the empty view is
     * hidden, and the rows either create the adapter on the first response or are merged into
     * items according to the page.
     */
    @SuppressLint("NonConstantResourceId")
    public void showCollectionData(HttpResponse.AccompanyCollectData acData) {
        recyclerView.refreshComplete();
        HttpResponse.AccompnayCollect accompnayCollect = acData.data;
        if (accompnayCollect == null) {
            return;
        }
        emptyView.setVisibility(View.GONE);

        // The first response creates the adapter. Its list becomes items after null rows are
        // removed, so later pages change that same list object.
        if (adapter == null) {
            items = accompnayCollect.data;
            // Null rows are dropped through the iterator, which allows removal while looping
            // without a ConcurrentModificationException.
            for (Iterator<?> iterator = items.iterator();
                 iterator.hasNext(); ) {
                if (null == ((HttpResponse.AccompanyCollectDetail) iterator.next())) {
                    iterator.remove();
                }
            }
            adapter = new AccompanyCollectionAdapter(items);
            adapter.setListener((v, tag, data) -> onItemChildClick(v, tag, data));
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.loadMoreComplete();
            // Once an adapter exists, page 1 (a refresh or a post-cancel reload) replaces every
            // row, and any later page is appended.
            if (page == 1) {
                items.clear();
                items.addAll(accompnayCollect.data);
            } else {
                items.addAll(accompnayCollect.data);
            }
            adapter.notifyDataSetChanged();
        }

        // The empty view is shown only for an empty first page.
        if (page == 1 && accompnayCollect.data.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dispatches adapter clicks by the id of the clicked view. The checkbox refreshes the
     * select-all icon and the count label. The cancel button records the tag as removePosition and
     * requests a single cancel. The row body opens the detail screen with the item's id as car_id.
     * Data of any other type is ignored.
     */
    private void onItemChildClick(View view, int tag, Object data) {
        switch (view.getId()) {
            case R.id.cb_select:
                if (adapter.isAllSelected()) {
                    selectAllIcon.setImageResource(R.mipmap.ic_all_select);
                } else {
                    selectAllIcon.setImageResource(R.mipmap.ic_not_select);
                }

                // The label shows the selected count in parentheses, for example 全选(3) after three
                // rows are ticked.
                selectAllCountText.setText("全选(" + adapter.getSelectedList().size() + ")");
                break;
            case R.id.tv_cancel:
                if (data instanceof HttpResponse.AccompanyCollectDetail) {
                    removePosition = tag;
                    cancelCarById(((HttpResponse.AccompanyCollectDetail) data).id);
                }
                break;
            case R.id.fl_lay_item:
                if (data instanceof HttpResponse.AccompanyCollectDetail) {
                    HttpResponse.AccompanyCollectDetail detail = (HttpResponse.AccompanyCollectDetail) data;
                    Intent intent = new Intent(getContext(), AccompanyCarDetailActivity.class);
                    intent.putExtra("car_id", detail.id);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Closes the loading dialog opened by the cancel request. A non-200 status only toasts the
     * message.
     */
    @Override
    public void onCancelResult(HttpResponse response) {
        DialogHelper.dismissLoading();
        if (response.status != 200) {
            ToastUtils.showShort(response.msg);
        } else {
            // On success the list is fetched again from the first page.
            page = 1;
            reloadIfPending();//如果取消关注成功刷新数据
        }
    }

    /**
     * Re-fetches only after onFirstVisible has run. With page just set to 1, the reply replaces
     * every row.
     */
    public void reloadIfPending() {
        if(reloadPending){
            requestCollectionList();
        }
    }

    /**
     * Cancels one follow: shows the loading dialog, which the result callback later dismisses, and
     * sends the id as car_ids.
     */
    public final void cancelCarById(String car_id) {
        DialogHelper.showLoading(getContext());

        HashMap<String, String> params = new HashMap<>();
        params.put("uid", YouCheKuApplication.getInstance().getUid());
        params.put("car_ids", car_id);
        presenter.cancelFollowCar("https://www.carauction.example/foreign1/HighQualityAPI/cancel_store_car", params);
    }

    /**
     * Sends the same request as cancelCarById, but through the presenter's batch method, with
     * car_ids holding a comma-joined list of ids.
     */
    public final void cancelCarsByIds(String ids) {
        DialogHelper.showLoading(getContext());

        HashMap<String, String> params = new HashMap<>();
        params.put("uid", YouCheKuApplication.getInstance().getUid());
        params.put("car_ids", ids);
        presenter.cancelFollowCars("https://www.carauction.example/foreign1/HighQualityAPI/cancel_store_car", params);
    }

    @Override
    public void onSingleCancelResult(HttpResponse response) {
        DialogHelper.dismissLoading();
        if (response.status != 200) ToastUtils.showShort(response.msg);
        else {
            // Removes the row at removePosition, so that index must still match the tapped row
            // when the reply arrives.
            items.remove(removePosition);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLazyUnload() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collection, container, false);
        bottomBar = view.findViewById(R.id.layout_bottom);
        selectAllIcon = view.findViewById(R.id.iv_select_all);
        selectAllCountText = view.findViewById(R.id.tv_select_count);
        batchCancelText = view.findViewById(R.id.tv_batch_cancel);
        editButton = view.findViewById(R.id.btn_edit);
        // The bottom bar starts hidden and is shown only in edit mode.
        bottomBar.setVisibility(View.GONE);
        recyclerView = view.findViewById(R.id.xRecyclerView);
        emptyView = view.findViewById(R.id.empty_layout);

        emptyHintText = view.findViewById(R.id.title_text);
        emptyHintText.setText("暂无关注的同行批发");

        // initRecyclerView needs editButton, selectAllIcon and batchCancelText already found,
        // because it attaches their click listeners.
        initRecyclerView();
        return view;
    }

    @SuppressLint("SetTextI18n")
    public final void initRecyclerView() {

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        //如果不想要下拉刷新功能可以使用这种方法禁止（默认不禁止）
        recyclerView.setPullRefreshEnabled(true);

        //如果不想要上拉刷新功能可以使用这种方法禁止（默认不禁止）
        recyclerView.setLoadingMoreEnabled(true);
        LayoutInflater loadMoreView = LayoutInflater.from(getActivity());
        // Inflates a custom footer that has a loading part and a loaded-all part. It spans the
        // full list width, and its padding is given in pixels.
        View footView = loadMoreView.inflate(R.layout.layout_list_load_more_bck, null, false);
        footView.setPadding(0, 14, 1, 39);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        footView.setLayoutParams(params);

        // The footer listener switches between the loading state (spinner shown, arrow and line
        // hidden, loading text) and the loaded-all state (spinner hidden, arrow and line shown,
        // finished text).
        recyclerView.setFootView(footView, new FooterStateListener() {
            @Override
            public void onStateChanged(View footer, boolean loadAll) {
                if (loadAll) {
                    footer.findViewById(R.id.loading_layout).setVisibility(View.GONE);
                    footer.findViewById(R.id.iv_arrows).setVisibility(View.VISIBLE);
                    footer.findViewById(R.id.tv_line).setVisibility(View.VISIBLE);

                    TextView text = footer.findViewById(R.id.tv_state);
                    text.setText("已加载完毕");

                } else {
                    footer.findViewById(R.id.loading_layout).setVisibility(View.VISIBLE);
                    footer.findViewById(R.id.iv_arrows).setVisibility(View.GONE);
                    footer.findViewById(R.id.tv_line).setVisibility(View.GONE);
                    TextView text = footer.findViewById(R.id.tv_state);
                    text.setText("正在加载");

                }
            }

            @Override
            public void onShow(View footView) {
                footView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onHide(View footView) {
                footView.setVisibility(View.GONE);

            }
        });
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {

                // Refresh and load-more both wait 1000 ms before requesting. Page changes inside
                // the delayed task, so it moves only when the request is actually sent.
                new Handler().postDelayed(() -> {
                    page = 1;
                    requestCollectionList();
                }, 1000); //refresh data here
            }

            // load more
            @Override
            public void onLoadMore() {


                new Handler().postDelayed(() -> {
                    // Each load-more raises the page by one, for example from 1 to 2 on the first
                    // scroll to the end.
                    page++;
                    requestCollectionList();
                }, 1000);


            }
        });
        // Leaves both ends of the list out of their loading state before any data arrives.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        editButton.setOnClickListener(v -> toggleEditMode(v));
        selectAllIcon.setOnClickListener(v -> toggleSelectAll(v));
        batchCancelText.setOnClickListener(v -> cancelSelectedCars(v));

    }

    /**
     * Flips editMode and passes it to the adapter when one exists. The button text and bottom bar
     * follow the new value, so pressing twice returns to the normal layout.
     */
    private void toggleEditMode(View view) {
        editMode = !editMode;
        if (adapter != null) {
            adapter.setEditMode(editMode);
        }

        if (editMode) {
            editButton.setText("完成");
            bottomBar.setVisibility(View.VISIBLE);
        } else {
            editButton.setText("编辑");
            bottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing until the first response has created the adapter. Otherwise it selects or
     * clears every row, depending on whether all are already selected, then refreshes the icon and
     * the count.
     */
    private void toggleSelectAll(View view) {
        if (null == adapter) {
            return;
        }

        if (adapter.isAllSelected()) {
            adapter.clearSelected();
            selectAllIcon.setImageResource(R.mipmap.ic_not_select);
        } else {
            adapter.selectAll();
            selectAllIcon.setImageResource(R.mipmap.ic_all_select);
        }
        selectAllCountText.setText("全选(" + adapter.getSelectedList().size() + ")");
    }

    /**
     * Joins the ids of the selected rows with commas: ids 12, 34 and 56 give "12,34,56", and a
     * single id gives no comma. With nothing selected it only shows a toast and sends no request.
     */
    private void cancelSelectedCars(View view) {
        if (adapter == null) {
            return;
        }
        List<HttpResponse.AccompanyCollectDetail> selects = adapter.getSelectedList();

        if (selects.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int j = 0; j < selects.size(); j++) {
                if (j == 0) {
                    builder.append(selects.get(j).id);
                } else {
                    builder.append(",").append(selects.get(j).id);
                }
            }

            cancelCarsByIds(builder.toString());
        } else {
            ToastUtil.showToast(YouCheKuApplication.getAppContext(), "请先选择一辆车");
        }
    }

}
