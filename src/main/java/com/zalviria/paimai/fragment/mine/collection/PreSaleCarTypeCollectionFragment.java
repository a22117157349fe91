/*
 * Shows the user's followed pre-sale car types as a paged list and lets them unfollow a single row
 * or a selected batch. loadData sends the uid and the current page to the presenter, which calls
 * back onFocusListResult; there the shared page field decides whether the adapter's data is
 * replaced or appended. Edit mode, switched only by toggleEditMode, shows the selection controls
 * and the bottom bar. Each unfollow goes through cancelFocus, and onCancelFocusResult reads
 * selectedPosition to choose between removing one row and reloading from page 1. So
 * selectedPosition must be set before cancelFocus is called.
 */
package com.zalviria.paimai.fragment.mine.collection;

import android.annotation.SuppressLint;
import android.os.Bundle;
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

import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.mine.PreSaleCarTypeCollectionAdapter;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.BaseBean;
import com.zalviria.paimai.bean.PreSaleCarTypeBean;
import com.zalviria.paimai.databinding.FragmentCollectionPreSaleBinding;
import com.zalviria.paimai.mvp.MVPBaseFragment;
import com.zalviria.paimai.view.xrecyclerview.XRecyclerView;

import java.util.HashMap;
import java.util.List;

import unnamed.PreSaleCarTypeCollectionPresenter;
import unnamed.PreSaleCarTypeCollectionView;
import unnamed.ToastUtil;

public class PreSaleCarTypeCollectionFragment extends MVPBaseFragment<PreSaleCarTypeCollectionView, PreSaleCarTypeCollectionPresenter>
        implements PreSaleCarTypeCollectionView {

    public FragmentCollectionPreSaleBinding binding;


    public PreSaleCarTypeCollectionAdapter adapter;
    /**
     * One-based page number shared by the loading listener, loadData and the result callback; a
     * result that arrives while it is 1 replaces the list instead of extending it.
     */
    public int page = 1;
    // -1 means a batch cancel; otherwise the position of the single item being cancelled
    public int selectedPosition;

    public XRecyclerView recyclerView;
    public ConstraintLayout bottomLayout;
    public ImageView selectAllIcon;
    public TextView selectAllText;
    public TextView cancelText;
    public Button editButton;
    /**
     * Changed only in toggleEditMode, so the adapter's edit mode, the button label and the bottom
     * bar stay in step with it.
     */
    public boolean editMode;

    public static PreSaleCarTypeCollectionFragment newInstance() {
        PreSaleCarTypeCollectionFragment fragment = new PreSaleCarTypeCollectionFragment();

        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentCollectionPreSaleBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @SuppressLint({"NonConstantResourceId", "SetTextI18n"})
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.recycler_view);
        bottomLayout = view.findViewById(R.id.bottom_layout);
        selectAllIcon = view.findViewById(R.id.select_all_icon);
        selectAllText = view.findViewById(R.id.select_all_text);
        cancelText = view.findViewById(R.id.cancel_text);

        // Edit mode starts off, so the bottom bar with select-all and cancel starts hidden to
        // match.
        bottomLayout.setVisibility(View.GONE);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter starts with null data, which is why onEditClick checks getData for null as
        // well as for size zero.
        adapter = new PreSaleCarTypeCollectionAdapter(getActivity(), null);
        recyclerView.setAdapter(adapter);

        adapter.setListener((view1, position, data) -> {
            onItemChildClick(view1, position, data);
        });

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1 so the response replaces the whole list.
                page = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request, so the response for page 2, 3 and so on
                // is appended.
                page++;
                loadData();
            }
        });

        // Initial load; page is still 1 here, so the response fills the list through setData.
        loadData();

        editButton = view.findViewById(R.id.edit_button);
        editButton.setOnClickListener(v -> onEditClick(v));
        selectAllIcon.setOnClickListener(v -> onSelectAllClick(v));
        cancelText.setOnClickListener(v -> onCancelSelectedClick(v));

    }

    private void onEditClick(View v) {
        // Edit mode is refused while there is nothing to select, with a toast instead.
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            ToastUtil.show(getActivity(), "暂无关注信息");
            return;
        }
        toggleEditMode();
    }

    private void onCancelSelectedClick(View v) {
        // Marks a batch cancel so that a successful response reloads the list rather than removing
        // one row.
        selectedPosition = -1;
        List<PreSaleCarTypeBean> datas = adapter.getSelectedList();
        if (datas.size() > 0) {
            // Joins the selected ids with commas, e.g. ids 5 and 9 give "5,9," and the delete
            // below trims the last character to leave "5,9"; the size check above guarantees there
            // is a trailing comma to remove.
            StringBuilder id = new StringBuilder();
            for(int i = 0; i < datas.size(); i++) {
                id.append(datas.get(i).getId()).append(",");
            }
            id.delete(id.length() - 1, id.length());
            cancelFocus(id.toString());
        } else {
            ToastUtil.show(YouCheKuApplication.getContext(), "请先选择一辆车");
        }
    }

    /**
     * The id is either one id or a comma-joined list; the outcome arrives in onCancelFocusResult.
     */
    public final void cancelFocus(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", YouCheKuApplication.getInstance().getUid());
        map.put("id", id);
        presenter.batchCancelFocus("https://www.auction.example/foreign1/PreSaleOrderAPI/batch_cancel_focus_config", map);
    }

    private void onSelectAllClick(View view) {
        // Acts as a toggle; select_icon marks everything selected and select_icon1 marks a partial
        // selection, and the label shows the selected count afterwards.
        if(adapter.isAllSelected()) {
            adapter.clearSelection();
            selectAllIcon.setImageResource(R.drawable.select_icon1);
        } else {
            adapter.selectAll();
            selectAllIcon.setImageResource(R.drawable.select_icon);
        }
        selectAllText.setText("全选(" + adapter.getSelectedList().size() + ")");
    }

    private void onItemChildClick(View view, int position, Object data) {
        // Set for every child click, including the checkbox; for the cancel button it is the row
        // that onCancelFocusResult removes on success.
        selectedPosition = position;
        switch (view.getId()) {
            case R.id.check_button:
                // Re-syncs the select-all icon and count label with the adapter's selection after
                // a single checkbox tap.
                if(adapter.isAllSelected()) {
                    selectAllIcon.setImageResource(R.drawable.select_icon);
                } else {
                    selectAllIcon.setImageResource(R.drawable.select_icon1);
                }
                selectAllText.setText("全选(" + adapter.getSelectedList().size() + ")");
                break;
            case R.id.cancel:
                if(data instanceof PreSaleCarTypeBean) {
                    PreSaleCarTypeBean car = (PreSaleCarTypeBean) data;
                    cancelFocus(car.getId());
                }
                break;
        }
    }

    public final void toggleEditMode() {
        editMode = !editMode;
        adapter.setEditMode(editMode);
        if (editMode) {
            editButton.setText("完成");
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            editButton.setText("编辑");
            bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFocusListResult(BaseBean<List<PreSaleCarTypeBean>> dataBaseBean) {
        // An empty response leaves edit mode whatever its status, even on a load-more page, so the
        // bottom bar does not stay up over an empty or unchanged list.
        if (dataBaseBean.getData() == null || dataBaseBean.getData().size() == 0) {
            if(editMode) {
                toggleEditMode();
            }
        }
        switch (dataBaseBean.getStatus()) {
            case 200:
                List<PreSaleCarTypeBean> datas = dataBaseBean.getData();
                // Each branch also ends the matching spinner: refresh for page 1, load-more for
                // later pages.
                if (page == 1) {
                    recyclerView.refreshComplete();
                    adapter.setData(datas);
                } else {
                    recyclerView.loadMoreComplete();
                    adapter.addData(datas);
                }
                break;
            case 125:
                // Status 125 clears the list only on the first page and stops both spinners, since
                // either kind of request can return it.
                if (page == 1) {
                    adapter.clearData();
                }
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                break;
            case 144:
                //我们没有那么多数据
                recyclerView.setNoMore(true);
                break;
        }
    }

    @Override
    public void onCancelFocusResult(BaseBean baseBean) {
        // The server message is toasted for every status; the list is only changed on 200.
        ToastUtil.show(getActivity(), baseBean.getMsg());
        if (baseBean.getStatus() == 200) {
            adapter.clearSelection();
            // A single cancel removes just that row; a batch reload starts from page 1 because the
            // removed rows may lie on any loaded page.
            if (selectedPosition != -1) {
                adapter.removeItem(selectedPosition);
            } else {
                page = 1;
                loadData();
            }
        }
    }

    public void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", YouCheKuApplication.getInstance().getUid());
        // The page is sent as a decimal string, e.g. 3 becomes "3".
        map.put("page", page + "");
        presenter.requestFocusList("https://www.auction.example/foreign1/PreSaleOrderAPI/focus_config_list", map);
    }
}
