/*
 * Shows the user's followed new cars in a lazily loaded, paged, pull-to-refresh list, with single
 * and batch unfollow. requestList posts uid and the current page to the presenter. onListLoaded
 * acts on the response status, and showCollectionData builds the adapter on the first data or
 * replaces or appends rows in the shared items list. Unfollow requests show a loading dialog: a
 * single unfollow's result comes to onUnfollowSuccess, which removes the row at selectedIndex,
 * while onResponse reloads page 1 on status 200 once reloadPending is set. Views and listeners are
 * set up in onCreateView through initRecyclerView, so that must run before any click or response
 * arrives.
 */
package com.zalviria.paimai.fragment.mine.collection;

import android.annotation.SuppressLint;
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
import com.zalviria.paimai.activity.mine.newcar.InGarageNewCarDetailActivity;
import com.zalviria.paimai.activity.mine.newcar.NewCarDetailActivity;
import com.zalviria.paimai.adapter.mine.NewCarCollectionAdapter;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.Follow_arr;
import com.zalviria.paimai.bean.HttpResponse;
import com.zalviria.paimai.mvp.MVPLazyLoadFragment;
import com.zalviria.paimai.view.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.DialogHelper;
import unnamed.FooterStateListener;
import unnamed.JsonHelper;
import unnamed.NewCollectionPresenter;
import unnamed.NewCollectionView;
import unnamed.ToastUtil;

public class NewColletionCarFragment extends MVPLazyLoadFragment<NewCollectionView, NewCollectionPresenter> implements NewCollectionView {
    public XRecyclerView recyclerView;
    public View emptyView;
    public TextView emptyHint;
    public ConstraintLayout bottomBar;
    public ImageView selectAllIcon;
    public TextView selectAllText;
    public TextView unfollowText;
    public Button editButton;
    public NewCarCollectionAdapter adapter;
    /**
     * After the first load this is the same list that was handed to the adapter, so clear, addAll
     * and remove on it change what the adapter shows once notifyDataSetChanged is called.
     */
    public ArrayList<HttpResponse.NewCarCollectionDetail> items = new ArrayList<>();
    /**
     * 1-based page sent by requestList; the load-more handler increments it, and refresh,
     * onLazyLoad and reloadIfPending reset it to 1.
     */
    public int page = 1;
    public boolean editMode;
    /**
     * Row index saved when a row's cancel button is tapped; onUnfollowSuccess removes that index,
     * so it must still point to the same row when the response arrives.
     */
    public int selectedIndex = 0;
    /**
     * Once true, every successful onResponse reloads the first page.
     */
    public boolean reloadPending;

    /**
     * adapter stays null until showCollectionData builds it, so the mode is only pushed to an
     * existing adapter; the button label and bottom bar follow editMode either way.
     */
    private void onEditClick(View view){
        editMode = !editMode;
        if (adapter!=null){
            adapter.setEditMode(editMode);
        }
        if (editMode){
            editButton.setText("完成");
            bottomBar.setVisibility(View.VISIBLE);
        }else {
            editButton.setText("编辑");
            bottomBar.setVisibility(View.GONE);
        }
    }

    private void onSelectAllClick(View view){
        // Without data there is no adapter and nothing to select, so the click does nothing.
        if (adapter == null) return;
        if (adapter.isAllSelected()){
            adapter.clearSelection();
            selectAllIcon.setImageResource(R.drawable.icon_select_no);
        }else {
            adapter.selectAll();
            selectAllIcon.setImageResource(R.drawable.icon_new_car_select_yes);
        }
        selectAllText.setText("全选(" + adapter.getSelectedItems().size() + ")");
    }

    private void onBatchUnfollowClick(View view){
        if (adapter == null) return;
        List<HttpResponse.NewCarCollectionDetail> list = adapter.getSelectedItems();
        if (list.size() > 0) {
            // 收藏的车源取消收藏
            List<Follow_arr> follow_arrList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                HttpResponse.NewCarCollectionDetail carListBean  = list.get(i);
                Follow_arr follow_arr = new Follow_arr();
                // Rows of type "1" are identified by car_id, and all other types by car_config_id;
                // type is copied in both cases. For example {type "1", car_id "7"} becomes
                // follow_id "7", type "1". The list is then sent as one JSON string.
                if("1".equals(carListBean.type)){
                    follow_arr.follow_id = carListBean.car_id;
                    follow_arr.type = carListBean.type;
                }else {
                    follow_arr.follow_id = carListBean.car_config_id;
                    follow_arr.type = carListBean.type;
                }
                follow_arrList.add(follow_arr);
            }
            batchUnfollow(JsonHelper.toJson(follow_arrList));
        } else {
            ToastUtil.show(getActivity(), "请先选择一辆车");
        }
    }

    /**
     * Only the cancel button sets selectedIndex; checkbox and cover clicks leave it unchanged.
     */
    private void onItemClick(View v, int position, Object data) {
        switch (v.getId()) {
            case R.id.iv_select_image:
                if (adapter.isAllSelected()) {
                    selectAllIcon.setImageResource(R.drawable.icon_new_car_select_yes);
                } else {
                    selectAllIcon.setImageResource(R.drawable.icon_select_no);
                }
                selectAllText.setText("全选(" + adapter.getSelectedItems().size() + ")");
                break;
            case R.id.iv_car_cover: // 车源图片
                if (data instanceof HttpResponse.NewCarCollectionDetail){
                    HttpResponse.NewCarCollectionDetail data1 = (HttpResponse.NewCarCollectionDetail) data;
                    // Type "1" opens the in-garage detail page with car_id; any other type opens
                    // the new car detail page with car_config_id.
                    if("1".equals(data1.type)){
                        InGarageNewCarDetailActivity.start(getContext(),data1.car_id);
                    }else {
                        NewCarDetailActivity.start(getContext(),data1.car_config_id);
                    }
                }
                break;
            case R.id.tv_cancel:
                if (data instanceof HttpResponse.NewCarCollectionDetail){
                    selectedIndex = position;
                    HttpResponse.NewCarCollectionDetail data1 = (HttpResponse.NewCarCollectionDetail) data;
                    unfollow(data1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLazyLoad() {
        // Requests page 1 first, then sets reloadPending, so any later successful onResponse also
        // reloads the first page.
        page = 1;
        requestList();
        reloadPending = true;
    }

    public final void requestList() {
        HashMap<String,String> formBody = new HashMap<>();
        // The request carries only uid and page; no filter is sent.
        formBody.put("uid", YouCheKuApplication.getInstance().getUid());
        formBody.put("page", String.valueOf(page));
        presenter.loadList("https://www.carauction.example/foreign1/NewCarAPI/my_concerns_list",formBody);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the page saved in onSaveInstanceState; the first load after the fragment
            // is recreated still starts from page 1.
            page = savedInstanceState.getInt("page");
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout and binds every view here. initRecyclerView, which also sets the
        // button listeners, therefore runs before the view is returned.
        View view = inflater.inflate(R.layout.fragment_new_car_follow, container, false);
        bottomBar = view.findViewById(R.id.ll_bottomlayout);
        selectAllIcon = view.findViewById(R.id.iv_selectall_icon);
        selectAllText = view.findViewById(R.id.tv_selectall);
        unfollowText = view.findViewById(R.id.tv_delete);
        editButton = view.findViewById(R.id.bt_edit);

        // Hidden at start because editMode starts false; onEditClick shows it.
        bottomBar.setVisibility(View.GONE);
        recyclerView = view.findViewById(R.id.xrecyclerview);
        emptyView = view.findViewById(R.id.ll_data_empty);
        emptyHint = view.findViewById(R.id.tv_hint);
        emptyHint.setText("暂无关注的新车");
        initRecyclerView();
        return view;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns a separate inflation of the same layout, not the view bound in onCreateView.
        return inflater.inflate(R.layout.fragment_new_car_follow, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putInt("page", page);
        }
    }

    @Override
    public void onListLoaded(HttpResponse.NewCarCollectionData data) {
        // Both loading indicators are completed before the status is looked at, so they stop
        // whatever the outcome.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        // 200 shows the data, 144 tells the list there is no more to load, 125 shows the empty
        // view, and any other status shows the server's message as a toast.
        switch (data.status) {
            case 200:
                showCollectionData(data);
                break;
            case 144:
                recyclerView.setNoMore(true);
                break;
            case 125:
                emptyView.setVisibility(View.VISIBLE);
                break;
            default:
                ToastUtils.showShort(data.msg);
                break;
        }
    }

    @SuppressLint({"NonConstantResourceId", "SetTextI18n"})
    public void showCollectionData(HttpResponse.NewCarCollectionData data) {
        recyclerView.refreshComplete();
        HttpResponse.NewCarCollection data1 = data.data;
        // A null payload returns early, leaving the empty view and rows as they were.
        if (data1 == null) return;
        emptyView.setVisibility(View.GONE);
        if (adapter == null) {
            // First data: the server's list becomes items, null entries are dropped through the
            // iterator (iterator.remove avoids ConcurrentModificationException), and the adapter
            // is built on that list.
            items = data1.data;
            // Remove null elements if any
            Iterator<HttpResponse.NewCarCollectionDetail> iterator = items.iterator();
            while (iterator.hasNext()) {
                HttpResponse.NewCarCollectionDetail next = iterator.next();
                if (next == null) iterator.remove();
            }
            adapter = new NewCarCollectionAdapter(items);
            adapter.setListener((v, position, data2)->onItemClick(v,position,data2));
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.loadMoreComplete();
            // Page 1 replaces the rows and later pages append them; null entries are not filtered
            // on this path.
            if (page == 1) {
                items.clear();
                items.addAll(data1.data);
            } else {
                items.addAll(data1.data);
            }
            adapter.notifyDataSetChanged();
        }
        // Only an empty first page shows the empty view; an empty later page leaves it hidden,
        // since it was set GONE above.
        if (page == 1 && data1.data.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResponse(HttpResponse response) {
        // Closes the loading dialog opened by unfollow or batchUnfollow before the status is
        // checked.
        DialogHelper.dismissLoading();
        switch (response.status) {
            case 200:
                reloadIfPending();
                break;
            default:
                ToastUtils.showShort(response.msg);
                break;
        }
    }

    /**
     * Runs only after onLazyLoad has set reloadPending; it reloads page 1 and discards the current
     * paging.
     */
    public void reloadIfPending() {
        if (reloadPending) {
            page = 1;
            requestList();
        }
    }

    public final void unfollow(HttpResponse.NewCarCollectionDetail detail) {
        // The dialog is closed in onUnfollowSuccess or onResponse.
        DialogHelper.showLoading(getContext());
        HashMap<String,String> formBody = new HashMap<>();
        formBody.put("uid", YouCheKuApplication.getInstance().getUid());
        // Uses the same id rule as batch unfollow: car_id for type "1", otherwise car_config_id.
        // follow_source always carries the type.
        if("1".equals(detail.type)){
            formBody.put("car_id", detail.car_id);
            formBody.put("follow_source", detail.type);
        }else {
            formBody.put("car_config_id", detail.car_config_id);
            formBody.put("follow_source", detail.type);
        }
        presenter.unfollow("https://www.carauction.example/foreign1/NewCarAPI/unfollow",formBody);
    }


    public final void batchUnfollow(String follow_arr) {
        DialogHelper.showLoading(getContext());
        HashMap<String,String> formBody = new HashMap<>();
        formBody.put("uid", YouCheKuApplication.getInstance().getUid());
        // follow_arr is the JSON array built in onBatchUnfollowClick.
        formBody.put("follow_arr",follow_arr);
        presenter.batchUnfollow("https://www.carauction.example/foreign1/NewCarAPI/batch_unfollow",formBody);
    }

    @Override
    public void onUnfollowSuccess( HttpResponse.NewCarNoFollow data) {
        DialogHelper.dismissLoading();
        switch (data.status) {
            case 200:
                // Removes the row chosen by the last cancel click, then redraws the whole list.
                items.remove(selectedIndex);
                adapter.notifyDataSetChanged();
                break;
            default:
                ToastUtils.showShort(data.msg);
                break;
        }
    }



    @SuppressLint("SetTextI18n")
    public final void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        //自定义底部节点
        View footView = (LayoutInflater.from(getActivity())).inflate(R.layout.layout_footer, null, false);
        footView.setPadding(0, 14, 1, 39);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        footView.setLayoutParams(layoutParams);
        recyclerView.setFooterView(footView, new FooterStateListener() {
            @Override
            public void onFooterStateChanged(View footView, boolean isLoadEnd) {
                // When loading has ended the spinner is hidden and the done text is shown;
                // otherwise the spinner is shown with the loading text.
                if (isLoadEnd) {
                    footView.findViewById(R.id.footer_iv_loading_progress).setVisibility(View.GONE);
                    footView.findViewById(R.id.footer_layout_loadmore).setVisibility(View.VISIBLE);
                    footView.findViewById(R.id.footer_layout_loading).setVisibility(View.VISIBLE);
                    ((TextView) footView.findViewById(R.id.footer_tv_loading)).setText("已加载完毕");
                } else {
                    footView.findViewById(R.id.footer_iv_loading_progress).setVisibility(View.VISIBLE);
                    footView.findViewById(R.id.footer_layout_loadmore).setVisibility(View.GONE);
                    footView.findViewById(R.id.footer_layout_loading).setVisibility(View.GONE);
                    ((TextView) footView.findViewById(R.id.footer_tv_loading)).setText("正在加载");
                }
            }

            @Override
            public void showFooter(View footView) {
                footView.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideFooter(View footView) {
                footView.setVisibility(View.GONE);
            }
        });
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            private void loadNextPage() {
                // Advances the page before the request, e.g. page 2 sends a request for page 3.
                page++;
                requestList();
            }

            private void reloadFirstPage() {
                page = 1;
                requestList();
            }

            @Override
            public void onRefresh() {
                // The no-argument Handler posts to the current thread's Looper; both refresh and
                // load-more wait 1000 ms before requesting.
                new Handler().postDelayed(this::reloadFirstPage, 1000);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(this::loadNextPage, 1000);
            }
        });
        // Resets any refresh or load-more state left on the list before data arrives.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // The buttons were found in onCreateView just before this method is called, so they are
        // non-null here.
        editButton.setOnClickListener(v -> onEditClick(v));
        selectAllIcon.setOnClickListener(v -> onSelectAllClick(v));
        unfollowText.setOnClickListener(v -> onBatchUnfollowClick(v));
    }

    @Override
    public void onUserVisible() {}

    @Override
    public void onUserInvisible() {}

}
