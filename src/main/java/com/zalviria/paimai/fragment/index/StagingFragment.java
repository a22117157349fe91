/*
 * Loads a paged list of entries for one status type through StagingPresenter and shows it in an
 * XRecyclerView with pull-to-refresh and load-more. newInstance puts type into the arguments, and
 * onCreate restores it from there along with the saved page. requestList builds the query from the
 * user id, type and current page. The loading listener moves page to 1 or forward before each
 * request. The presenter answers through onResult, whose request code decides between filling,
 * replacing or appending rows, ending paging, showing an empty list, or showing a toast.
 */
package com.zalviria.paimai.fragment.index;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.index.StagingAdapter;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.StagingBean;
import com.zalviria.paimai.mvp.MVPLazyLoadFragment;
import com.zalviria.paimai.view.RecyclerViewDivider;
import com.zalviria.paimai.view.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.DialogHelper;
import unnamed.FooterStateListener;
import unnamed.StagingPresenter;
import unnamed.StagingView;
import unnamed.ToastUtil;

public class StagingFragment extends MVPLazyLoadFragment<StagingView, StagingPresenter> implements StagingView {
    public int type;
    public XRecyclerView recyclerView;
    public StagingAdapter adapter;
    /**
     * One-based page shared by the loading listener, requestList and onResult. onResult uses page
     * == 1 to choose between replacing and appending rows.
     */
    public int page  = 1;

    /**
     * type is written both to the field and to the arguments, so onCreate can read it back when
     * the fragment is re-created.
     */
    public static StagingFragment newInstance(int type) { //做传参
        StagingFragment fragment = new StagingFragment();
        fragment.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Reads type and page at call time; for example, type 2 on page 3 sends status=2&page=3. The
     * answer arrives later in onResult.
     */
    public final void requestList() {
        String url = "https://api.auction.example/foreign1/PonyFinance/clue_list?uid=" + YouCheKuApplication.getInstance().getUid()
                + "&status=" + type + "&page=" + page;
        presenter.requestClueList(url);
    }
    /**
     * Dereferences recyclerView, so it must run after the view lookup in onCreateView.
     */
    public final void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setPullRefreshEnabled(true);


        // Inflated without a parent, so its RecyclerView layout params are set by hand below.
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_footer, null, false);
        footerView.setPadding(0, 14, 1, 39);
        footerView
                .setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //添加分割线
        recyclerView.addItemDecoration(
                new RecyclerViewDivider(getActivity(), OrientationHelper.VERTICAL, 10, Objects.requireNonNull(getActivity()).getResources().getColor(R.color.recycler_view_divider_default_color)));
        // isNoMore switches the footer between a spinner with a loading label and the two end
        // arrows with a finished label.
        recyclerView.setFootView(footerView, new FooterStateListener(){
            @Override
            public void onStatusChanged(View v, boolean isNoMore) {
                if (isNoMore) {
                    v.findViewById(R.id.progressView).setVisibility(View.GONE);
                    v.findViewById(R.id.iv_no_more_arrow_end_left).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.iv_no_more_arrow_end_right).setVisibility(View.VISIBLE);
                    TextView tv = v.findViewById(R.id.loadingTextView);
                    tv.setText("已加载完毕");
                } else {

                    v.findViewById(R.id.progressView).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.iv_no_more_arrow_end_left).setVisibility(View.GONE);
                    v.findViewById(R.id.iv_no_more_arrow_end_right).setVisibility(View.GONE);
                    TextView tv = v.findViewById(R.id.loadingTextView);
                    tv.setText("正在加载");
                }
            }

            @Override
            public void onShowFooter(View v) {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onHideFooter(View v) {
                v.setVisibility(View.GONE);
            }
        });
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener(){

            @Override
            public void onRefresh() {
                // Waits one second on a new Handler before resetting to the first page and
                // requesting.
                new Handler().postDelayed(this::refreshPage, 1000);
            }
            private void refreshPage() {
                page = 1; //刷新页数为第1页
                requestList();
            }
            @Override
            public void onLoadMore() {
                new Handler().postDelayed(this::loadNextPage, 1000);
            }

            // The page is increased before the request, so the result arrives with page > 1 and is
            // appended rather than replacing the list.
            private void loadNextPage() {
                page++;
                requestList();
            }
        });

        // Ends any refresh or load-more state left on the view, so it starts idle.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Takes type from the arguments set in newInstance.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        // A restored page overrides the default of 1, although onLazyLoad later sets it back to 1
        // before its request.
        if (savedInstanceState != null) {
            page = savedInstanceState.getInt("page");
        }
    }

    @Override
    public void onLazyLoad() {
        page = 1;
        requestList();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putInt("page", page);
        }
    }



    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_staging_layout, container, false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the same layout as createContentView. If an adapter already exists from an
        // earlier view, it is reattached so loaded rows reappear without a new request.
        View view = inflater.inflate(R.layout.fragment_staging_layout, container, false);
        recyclerView = view.findViewById(R.id.rv_staging_list);
        initView();
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }
        return view;
    }


    @Override
    public void onLoadingStart() {

    }


    @Override
    public void onInitComplete() {

    }


    @Override
    public void onResult(int requestCode, StagingBean resultBean) {
        // The loading dialog and refresh state are cleared before the null check, so a null result
        // still stops the spinners.
        DialogHelper.dismissLoading();

        recyclerView.refreshComplete();

        if (resultBean == null) {
            return;
        }

        switch (requestCode) {
            case 200:
                try {

                    List<StagingBean.DataBean> data = resultBean.getData();
                    // Re-enables load-more, which a previous 125 result may have turned off.
                    recyclerView.setLoadingMoreEnabled(true);
                    //如果为空 则创建并且加载
                    if (adapter == null) {
                        adapter = new StagingAdapter(getActivity(), data);
                        recyclerView.setAdapter(adapter);
                        recyclerView.loadMoreComplete();
                    } else {
                        //如果不为空那么有2种情况
                        //1.下拉刷新
                        if (page == 1) {
                            // A refresh (page reset to 1) replaces all rows with this page.
                            adapter.setData(data);
                        } else {
                            //2.上拉加载
                            recyclerView.loadMoreComplete();
                            // A load-more result is appended to the rows already shown.
                            adapter.addData(data);
                        }
                    }
                } catch (Exception e) {
                    // Any exception while reading data or updating the adapter shows a toast
                    // instead of crashing, leaving the previous rows on screen.
                    ToastUtil.show(getActivity(), "数据解析出错");
                    e.printStackTrace();
                }
                break;
            case 144:
                // Marks the list as having no more pages to load.
                recyclerView.setNoMore(true);
                break;
            case 125:
                // Disables load-more and shows an empty list. A fresh adapter is created if none
                // exists; otherwise the existing adapter is emptied and redrawn.
                recyclerView.setLoadingMoreEnabled(false);
                List<StagingBean.DataBean> listBean = new ArrayList<>();
                if (adapter == null) {
                    adapter = new StagingAdapter(getActivity(), listBean);
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.setData(listBean);
                    adapter.notifyDataSetChanged();
                }

                break;
            default:
                // Any other code shows a fixed failure toast and leaves the list unchanged.
                ToastUtil.show(getActivity(),"数据获取失败");
                break;
        }
    }
    /**
     * Public way to reload from the first page, for example when the host wants fresh data.
     */
    public void resetAndLoad() {
        page = 1;
        requestList();
    }
}
