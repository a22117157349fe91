/*
 * Shows the user's followed used cars in a paged, pull-to-refresh list that can be filtered by a
 * status radio group, with an edit mode for batch unfollow. loadFollowCars records the page and
 * sends uid, page, status and keywords to the presenter. Results come back through showCarList or
 * onLoadFinished, which compare the page field with 1 to decide whether to replace or append the
 * adapter's rows. The selectedPosition field is shared between the click handlers and
 * onCancelFollowSuccess: it tells that callback whether to drop one row or reload page 1. All view
 * fields are looked up in onViewCreated, so they are null until that has run.
 */
package com.zalviria.paimai.fragment.mine.collection;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.SearchCarActivity;
import com.zalviria.paimai.activity.carsource.CarDetailActivity;
import com.zalviria.paimai.adapter.mine.CollectionAdapter;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.CarListBean;
import com.zalviria.paimai.bean.FollowConditionBean;
import com.zalviria.paimai.databinding.FragmentCollectionCarBinding;
import com.zalviria.paimai.mvp.MVPBaseFragment;
import com.zalviria.paimai.view.xrecyclerview.XRecyclerView;

import java.util.List;

import unnamed.CollectionCarPresenter;
import unnamed.CollectionCarView;
import unnamed.ToastUtil;

public class CollectionCarFragment extends MVPBaseFragment<CollectionCarView, CollectionCarPresenter> implements CollectionCarView {
    public XRecyclerView recyclerView;
    public View emptyView;
    /**
     * 1-based page of the last request; onRefresh resets it to 1 and onLoadMore increments it, and
     * the result callbacks read it to pick replace or append.
     */
    public int page = 1;
    /**
     * Status code sent with every list request; starts at "0" and is replaced in onStatusChanged
     * when a radio button is checked.
     */
    public String status = "0";
    public FragmentCollectionCarBinding binding;
    public boolean editMode;
    public CollectionAdapter adapter;
    public Button editButton;
    public ConstraintLayout bottomBar;
    public ImageView selectAllIcon;
    public TextView selectAllText;
    public TextView deleteText;
    public TextView hintText;
    public LinearLayout searchBar;
    public RadioGroup statusGroup;

    @Override
    public void onFollowConditionLoaded(FollowConditionBean condition) {
    }

    /**
     * 编辑模式切换
     */
    private void toggleEditMode(View v) {
        // The adapter gets the new mode first, then the button label and the bottom bar follow it,
        // so both always match editMode.
        editMode = !editMode;
        adapter.setEditMode(editMode);
        if (editMode) {
            editButton.setText("完成");
            bottomBar.setVisibility(View.VISIBLE); // 显示批量管理栏
        } else {
            editButton.setText("编辑");
            bottomBar.setVisibility(View.GONE); // 隐藏批量管理栏
        }
    }
    public static CollectionCarFragment newInstance(int columnCount) {
        CollectionCarFragment fragment = new CollectionCarFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    //全选按钮点击事件
    private void onSelectAllClick(View v) {
        // Toggles on the adapter's whole-selection state; the label shows the count after the
        // change, e.g. 5 rows all selected become cleared and the label reads "全选(0)".
        if (adapter.isAllSelected()) {
            // 取消全选
            adapter.clearSelection();
            selectAllIcon.setImageResource(R.drawable.icon_select_no);
        } else {
            // 全选
            adapter.selectAll();
            selectAllIcon.setImageResource(R.drawable.icon_select_yes);
        }
        selectAllText.setText("全选(" + adapter.getSelectedItems().size() + ")");
    }
    /**
     * Row position from the last item click, or -1 when batch delete was pressed;
     * onCancelFollowSuccess uses it to choose between removing one row and reloading.
     */
    public int selectedPosition;
//接口请求
    public void loadFollowCars(int page, String status, String keywords) {
        // Stored before the request so that showCarList and onLoadFinished, which read the field,
        // know which page the response belongs to.
        this.page = page;
        presenter.getFollowCarList(
                "https://www.carauction.example/foreign1/ActivityControlAPI/getFollowCarList",
                YouCheKuApplication.getInstance().getUid(),
                String.valueOf(page),
                status,keywords);
    }
    //取消关注成功
    @Override
    public void onCancelFollowSuccess() {
        // Clears the selection first so that no checked rows carry over after the removal or
        // reload.
        adapter.clearSelection();
        // A real position means the request came from a row's cancel button, so only that row is
        // removed locally without another request.
        if (selectedPosition != -1) {
            adapter.removeItem(selectedPosition);
            // Removing the last remaining row switches to the empty view.
            if (adapter.getItems().size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        } else {
            // Batch unfollow reloads from page 1 with the current status and no keywords, rather
            // than removing rows one by one.
            page = 1;
            loadFollowCars(page, status, "");
        }
    }

//    取消关注按钮
    public final void cancelFollow(final String id) {
        // id is either one car id or a comma-joined list built by onDeleteClick; the server
        // receives it as it is.
        presenter.cancelFollowCar(
                "https://www.carauction.example/foreign1/ActivityControlAPI/cancel_follow_car",
                YouCheKuApplication.getInstance().getUid(),
                id);
    }

    @SuppressLint({"NonConstantResourceId", "SetTextI18n"})
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycle_car_collection);
        emptyView = view.findViewById(R.id.ll_data_empty);
        bottomBar = view.findViewById(R.id.ll_bottomlayout);
        selectAllIcon = view.findViewById(R.id.iv_selectall_icon);
        selectAllText = view.findViewById(R.id.tv_selectall);
        deleteText = view.findViewById(R.id.tv_delete);
        hintText = view.findViewById(R.id.tv_hint);
        statusGroup = view.findViewById(R.id.rg_top);
        searchBar = view.findViewById(R.id.ll_serach);
        hintText.setText(getResources().getString(R.string.collect_car_hint));
        // 隐藏底部批量管理栏
        bottomBar.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        adapter = new CollectionAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // The clicked view is passed along so that onItemClick can act on the view id, such as the
        // checkbox, the cancel button or the row itself.
        adapter.setListener((v, position, data) -> onItemClick(v,position,data));
        // 筛选条件按钮
        statusGroup.setOnCheckedChangeListener((group, checkedId) -> onStatusChanged(group,checkedId));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always restarts at page 1 with the current status filter.
                CollectionCarFragment.this.page = 1;
                loadFollowCars(1, status, "");
            }

            @Override
            public void onLoadMore() {
                // Pre-increment: the field is advanced before the request, e.g. page 2 sends a
                // request for page 3 and stores 3.
                loadFollowCars(++CollectionCarFragment.this.page, status ,"");
            }
        });
        // Initial load uses "0", which matches the initial value of status.
        loadFollowCars(page, "0", "");
        editButton = view.findViewById(R.id.bt_edit);
        editButton.setOnClickListener(v -> toggleEditMode(v));
        // 搜索按钮
        searchBar.setOnClickListener(v -> onSearchClick(v));
        // 全选按钮
        selectAllIcon.setOnClickListener(v -> onSelectAllClick(v));
        //删除按钮
        deleteText.setOnClickListener(v -> onDeleteClick(v));
    }

    // 搜索点击事件
    private void onSearchClick(View v) {
        Intent intent = new Intent(getActivity(), SearchCarActivity.class);
        intent.putExtra("search_type", 1);
        startActivity(intent);
    }

    // 删除按钮点击事件
    private void onDeleteClick(View v) {
        // -1 marks the batch path, so onCancelFollowSuccess reloads page 1 instead of removing a
        // single row.
        selectedPosition = -1; // -1 表示批量取消关注
        // 收藏的车源取消收藏
        List<CarListBean> selectedCars = adapter.getSelectedItems();
        if (selectedCars.size() > 0) {
            // Joins the selected car ids with commas, e.g. ids 12 and 34 give "12,34,". The delete
            // below trims the trailing comma to leave "12,34"; it is only reached with at least
            // one id.
            StringBuilder followArrs = new StringBuilder();
            for (int i = 0; i < selectedCars.size(); i++) {
                CarListBean car = selectedCars.get(i);
                followArrs.append(car.getCar_id()).append(",");
            }
            followArrs.delete(followArrs.length() - 1, followArrs.length());
            cancelFollow(followArrs.toString());
        } else {
            ToastUtil.show(getActivity(), "请先选择一辆车");
        }
    }

    // 列表项点击事件
    private void onItemClick(View v, int position,Object data) {
        // Set on every kind of row click, including checkbox taps and opening the detail page, not
        // only on cancel.
        selectedPosition = position;
        switch (v.getId()) {
            // After a row's checkbox is tapped, the select-all icon and count label are synced
            // with the adapter's selection.
            case R.id.iv_select_image:
                if (adapter.isAllSelected()) {
                    selectAllIcon.setImageResource(R.drawable.icon_select_yes);
                } else {
                    selectAllIcon.setImageResource(R.drawable.icon_select_no);
                }
                selectAllText.setText("全选(" + adapter.getSelectedItems().size() + ")");
                break;
            case R.id.tv_cancel: // 取消关注
                if (data instanceof CarListBean) {
                    CarListBean car = (CarListBean) data;
                    cancelFollow(car.getCar_id());
                }
                break;
            default:
                if (data instanceof CarListBean) {
                    Intent intent = new Intent(getActivity(), CarDetailActivity.class);
                    CarListBean obj = (CarListBean) data;
                    intent.putExtra("car_id", obj.getCar_id());
                    // The literal comes first so a null same-city value only skips the extra;
                    // "isCity" is put only when the value is "1".
                    if ("1".equals(obj.getIs_same_city())) {
                        intent.putExtra("isCity", true);
                    }
                    startActivity(intent);
                }
                break;
        }
    }

    // 筛选条件改变事件
    private void onStatusChanged(RadioGroup group, int checkedId) {
        // A checked id that matches no case leaves status unchanged; the list is refreshed either
        // way.
        switch (checkedId) {
            case R.id.rb_all:
                status = "0";
                break;
            case R.id.rb_deal:
                status = "4";
                break;
            case R.id.rb_notify:
                status = "1";
                break;
            case R.id.rb_online:
                status = "3";
                break;
        }
        recyclerView.refresh();
    }


    @Override
    public void showCarList(List<CarListBean> list) {
        // On page 1 the rows are replaced, or cleared with the empty view shown when the list is
        // empty. Later pages append rows, and an empty or null result only shows a toast.
        if (page == 1) {
            recyclerView.refreshComplete();
            if (list.size() > 0) {
                emptyView.setVisibility(View.GONE);
                adapter.setData(list);
            } else {
                adapter.clear();
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            // The load-more state is completed before the early return, so the footer is reset
            // even when there is no more data.
            recyclerView.loadMoreComplete();
            if (list == null || list.size() == 0) {
                ToastUtil.show(getActivity(), "暂无更多数据");
                return;
            }
            adapter.addData(list);
        }
    }

    @Override
    public void onLoadFinished() {
        // On page 1 this clears the rows and shows the empty view. Both completion calls follow,
        // so whichever indicator is active stops.
        if (page == 1) {
            // 清除数据，显示空视图
            adapter.clear();
            emptyView.setVisibility(View.VISIBLE);
        }
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
         // The binding is kept in a field; onViewCreated still looks up views by id on the
         // returned root.
         binding = FragmentCollectionCarBinding.inflate(inflater,container,false);
         return binding.getRoot();


    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
