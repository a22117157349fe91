/*
 * Shows a paged list of complaints filtered by a status and an optional message id taken from the
 * fragment arguments, with an empty-state placeholder and a picture viewer for each row.
 * requestComplainList sends the uid, status, page and optional msg_id to the presenter, which
 * calls back either onComplainListResult or showEmptyState. The shared page field decides whether
 * a result replaces or extends the list. The empty view is a ViewStub; stubInflated, set by its
 * inflate listener, keeps it from being inflated twice.
 */
package com.zalviria.paimai.fragment.mine.complain;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.VideoPlayActivity;
import com.zalviria.paimai.adapter.mine.ComplainAdapter;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.ComplainBean;
import com.zalviria.paimai.bean.ComplainOutBean;
import com.zalviria.paimai.bean.CycleBean;
import com.zalviria.paimai.mvp.MVPBaseFragment;
import com.zalviria.paimai.view.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ComplainPresenter;
import unnamed.ComplainView;
import unnamed.ToastUtil;

/**
 * 投诉
 */
public class ComplainFragment extends MVPBaseFragment<ComplainView, ComplainPresenter> implements ComplainView {
    public XRecyclerView recyclerView;
    public ComplainAdapter adapter;
    /**
     * Replaced by the "status" argument when arguments exist; Bundle.getString gives null if that
     * key is absent.
     */
    public String status = "0";
    public int page = 1;
    public ViewStub emptyStub;
    /**
     * A ViewStub can be inflated only once, so this flag guards the inflate call in
     * showEmptyState.
     */
    public boolean stubInflated;
    public String msgId;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_complain, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            status = getArguments().getString("status");
            msgId = getArguments().getString("msg_id");
        }
        recyclerView = view.findViewById(R.id.complain_recycler_view);
        emptyStub = view.findViewById(R.id.empty_stub);
        adapter = new ComplainAdapter(getActivity());
        // The adapter is given the status before any data arrives.
        adapter.setStatus(status);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Registered before the first request so that any inflation, including the one
        // setVisibility(VISIBLE) causes, sets stubInflated.
        emptyStub.setOnInflateListener(this::onEmptyStubInflated);

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                requestComplainList();
            }

            @Override
            public void onLoadMore() {
                page++;
                requestComplainList();
            }
        });
        adapter.setListener((v, pos, data) -> onItemClick(v, pos, data));
        requestComplainList();
    }

    private void onEmptyStubInflated(ViewStub stub, View inflated) {
        stubInflated = true;
    }

    private void onItemClick(View view, int pos, Object data) {
        if (data instanceof ComplainBean) {
            ComplainBean bean = (ComplainBean) data;
            openPictures(bean, pos);
        }
    }

    public static ComplainFragment newInstance(String status, String msgId) {
        Bundle args = new Bundle();
        args.putString("status", status);
        args.putString("msg_id", msgId);
        ComplainFragment fragment = new ComplainFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onComplainListResult(ComplainOutBean bean) {
        // On page 1 the list is replaced and the empty view shown or hidden; making the stub
        // VISIBLE inflates it the first time, which fires onEmptyStubInflated.
        if (page == 1) {
            recyclerView.refreshComplete();
            adapter.setData(bean.getData());
            if (bean.getData().size() == 0) {
                adapter.clearData();
                emptyStub.setVisibility(View.VISIBLE);
            } else {
                emptyStub.setVisibility(View.GONE);
            }
        } else {
            recyclerView.loadMoreComplete();
            // An empty later page leaves the list as it is and only shows a toast.
            if (bean.getData().size() == 0) {
                ToastUtil.show(getActivity(), "没有更多数据");
            } else {
                adapter.addData(bean.getData());
            }
        }

    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void showEmptyState() {
        // Both spinners are stopped because the empty state can answer either a refresh or a
        // load-more.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        if (page == 1) {
            adapter.clearData();
        }
        // The placeholder text and icon are set only on this first inflation; later calls leave
        // the already-inflated view as it is.
        if (!stubInflated) {
            View v = emptyStub.inflate();
            ((TextView) v.findViewById(R.id.alert_text)).setText("暂无相关进度");
            ((ImageView) v.findViewById(R.id.user_icon)).setBackground(getResources().getDrawable(R.drawable.user_icon1));

        }
    }

    public final void requestComplainList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", YouCheKuApplication.getInstance().getUid());
        params.put("status", status);
        params.put("page", String.valueOf(page));
        // msg_id is sent only when non-empty, so without it the list is filtered by uid and status
        // alone.
        if (!TextUtils.isEmpty(msgId)) {
            params.put("msg_id", msgId);
        }
        presenter.getComplainList("https://www.auction.example/foreign1/PersonalAPI/getComplainList", params);
    }

    /**
     * Each picture path is wrapped as a CycleBean for VideoPlayActivity, with deleting turned off.
     * pos is the clicked row's adapter position, not a picture index, so the viewer opens at the
     * first picture.
     */
    public final void openPictures(ComplainBean bean, int pos) {
        ArrayList<CycleBean> list = new ArrayList<>();
        // One CycleBean per picture path in order; a row with an empty picture list opens the
        // viewer with an empty list.
        for (String s : bean.getPics()) {
            list.add(new CycleBean(s, "图片", "", ""));
        }
        Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
        intent.putExtra("cycle_list", list);
        intent.putExtra("pos", 0);
        intent.putExtra("isShowDelete", false);
        startActivityForResult(intent, 119);
    }


}
