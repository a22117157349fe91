/*
 * Loads a paged list of store orders for a given source type through ColleaguesOrderPresenter and
 * shows it in an XRecyclerView with pull-to-refresh and load-more. type is set on the field by
 * newInstance, and it is kept across re-creation together with page through onSaveInstanceState
 * and onCreate. requestList builds the query from the user id, type and page, and the presenter
 * returns a BaseBean to onResult. The status in that bean decides whether rows are created,
 * replaced or appended, the list is emptied, paging ends, or the server message is shown.
 */
package com.zalviria.paimai.fragment.index.sasa;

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
import com.zalviria.paimai.adapter.index.ColleaguesOrderAdapter;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.BaseBean;
import com.zalviria.paimai.bean.ColleaguesOrderBean;
import com.zalviria.paimai.mvp.MVPLazyLoadFragment;
import com.zalviria.paimai.view.RecyclerViewDivider;
import com.zalviria.paimai.view.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ColleaguesOrderPresenter;
import unnamed.ColleaguesOrderView;
import unnamed.DialogHelper;
import unnamed.FooterStateListener;
import unnamed.ToastUtil;

public class ColleaguesOrderFragment extends MVPLazyLoadFragment<ColleaguesOrderView, ColleaguesOrderPresenter> implements ColleaguesOrderView {
    /**
     * Passed both as the from query value and to the adapter constructor; not stored in the
     * arguments Bundle.
     */
    public int type;
    public XRecyclerView recyclerView;
    public ColleaguesOrderAdapter adapter;
    /**
     * One-based page shared by the loading listener, requestList and onResult, where page == 1
     * means replace rather than append.
     */
    public int page = 1;


    public static ColleaguesOrderFragment newInstance(int type) {
        ColleaguesOrderFragment fragment = new ColleaguesOrderFragment();
        fragment.type = type;
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the same layout that onCreateView inflates.
        return inflater.inflate(R.layout.fragment_car_source_layout, container, false);
    }

    @Override
    public void onLoadingStart() {
    }

    @Override
    public void onInitComplete() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores both page and type, since neither is kept in the arguments.
        if (savedInstanceState != null) {
            page = savedInstanceState.getInt("page");
            type = savedInstanceState.getInt("type");
        }
    }

    @Override
    public void onLazyLoad() {
        // The page is reset only when no adapter exists yet. Otherwise the current page is
        // requested again; for example, after reaching page 3, a later lazy load asks for page 3
        // and onResult appends it.
        if (adapter == null) {
            page = 1;
        }
        requestList();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putInt("page", page);
            outState.putInt("type", type);
        }
    }

    /**
     * Reads type and page at call time; for example, type 1 on page 2 sends from=1&page=2.
     */
    public final void requestList() {
        String url = "https://api.auction.example/foreign1/HighQualityAPI/store_order_list?uid=" + YouCheKuApplication.getInstance().getUid()
                + "&from=" + type + "&page=" + page;
        presenter.requestStoreOrderList(url);
    }

    public final void initView() {

        // Without an activity the whole setup is skipped, so no footer, divider or loading
        // listener is installed.
        if (getActivity() == null) {
            return;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        recyclerView.setPullRefreshEnabled(true);

        // Inflated without a parent, so its layout params are set explicitly below.
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_footer, null, false);
        footerView.setPadding(0, 14, 1, 39);
        footerView
                .setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //添加分割线
        recyclerView.addItemDecoration(
                new RecyclerViewDivider(getActivity(), OrientationHelper.VERTICAL, 10, getActivity().getResources().getColor(R.color.recycler_view_divider_default_color)));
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
                // Waits one second on a new Handler before resetting to page 1 and requesting.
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

            // Increasing the page before the request makes onResult append the rows it gets back.
            private void loadNextPage() {
                page++;
                requestList();
            }
        });

        // Ends any refresh or load-more state so the list starts idle.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car_source_layout, container, false);
        // Must be assigned before initView, which dereferences it.
        recyclerView = view.findViewById(R.id.rv_car_source_list);
        initView();
        return view;
    }

    @Override
    public void onResult(BaseBean bean) {
        DialogHelper.dismissLoading();

        // Spinners are stopped before the null check, so a null bean still ends the refresh.
        recyclerView.refreshComplete();

        if (bean == null) {
            return;
        }

        int status = bean.getStatus();

        switch (status) {
            case 200: //请求成功
                try {
                    // Assumes the payload is a ColleaguesOrderBean. A wrong type or null payload
                    // throws, which the catch below turns into a parse-error toast.
                    List<ColleaguesOrderBean.OrderData> data = ((ColleaguesOrderBean) bean.getData()).getOrder_data();
                    // Re-enables load-more, which a previous 125 status may have turned off.
                    recyclerView.setLoadingMoreEnabled(true);
                    //如果为空 则创建并且加载
                    if (adapter == null) {
                        // The adapter receives type as well as the rows.
                        adapter = new ColleaguesOrderAdapter(getActivity(), type, data);
                        recyclerView.setAdapter(adapter);
                        recyclerView.loadMoreComplete();
                    } else {
                        //如果不为空那么有2种情况
                        //1.下拉刷新
                        if (page == 1) {
                            // A refresh (page 1) replaces all current rows.
                            adapter.setData(data);
                        } else {
                            //2.上拉加载
                            recyclerView.loadMoreComplete();
                            // A load-more page is appended to the existing rows.
                            adapter.addData(data);
                        }
                    }
                } catch (Exception e) {
                    ToastUtil.show(getActivity(), "数据解析出错");
                    e.printStackTrace();
                }
                break;
            case 125:
                // Disables load-more and shows an empty list, creating the adapter if needed or
                // emptying and redrawing the existing one.
                List<ColleaguesOrderBean.OrderData> listBean = new ArrayList<>();
                recyclerView.setLoadingMoreEnabled(false);
                if (adapter == null) {
                    adapter = new ColleaguesOrderAdapter(getActivity(), type, listBean);
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.setData(listBean);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 144:
                // Marks the list as having no more pages to load.
                recyclerView.setNoMore(true);
                break;
            default:
                // Any other status shows the message carried in the bean.
                ToastUtil.show(getActivity(),bean.getMsg());
                break;
        }
    }
}
