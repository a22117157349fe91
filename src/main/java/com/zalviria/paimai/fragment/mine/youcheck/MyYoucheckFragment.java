/*
 * Shows one type of the user's check records as a paged list and lets rows be deleted. lazyLoad
 * and refresh reset page to 1, and the pull and load-more listeners change page; all of them then
 * call requestList, which builds the list URL from uid, type and page for the presenter. The
 * presenter's answer comes back through onResult, which parses it into CheckBean rows. A page-1
 * result replaces the shown rows and a later page appends to them; the other result codes show the
 * empty view, stop further paging, or undo the page step. A delete goes from the adapter's
 * listener through deleteAppointment to presenter.postForm, and onDeleteResult then posts an
 * EventBus event chosen by pendingOperation.
 */
package com.zalviria.paimai.fragment.mine.youcheck;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.YoucheckOutsideAdapter;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.CheckBean;
import com.zalviria.paimai.bean.YoucheckTypeBean;
import com.zalviria.paimai.mvp.MVPLazyLoadFragment;
import com.zalviria.paimai.view.RecyclerViewDivider;
import com.zalviria.paimai.view.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import unnamed.DialogHelper;
import org.greenrobot.eventbus.EventBus;
import unnamed.FooterStateListener;
import unnamed.ToastUtil;
import unnamed.YouCheckPresenter;
import unnamed.YouCheckView;

/**
 * 我的预约检测列表
 */

public class MyYoucheckFragment extends MVPLazyLoadFragment<YouCheckView, YouCheckPresenter> implements YouCheckView {


    public XRecyclerView recyclerView;


    /**
     * Counts from 1. Load-more increments it, refresh and lazyLoad reset it, and a failed result
     * steps it back. It is kept across recreation through the saved state.
     */
    public int page = 1;
    /**
     * Sent as get_type and given to every adapter built here.
     */
    public int type = 0;

    public LinearLayout emptyView;

    public int pendingOperation;   // 待删除操作的类型，决定删除成功后发送的刷新事件


    public YoucheckOutsideAdapter adapter;
    /**
     * The same list object is handed to the adapter on first load, so clearing and refilling it
     * changes the adapter's data.
     */
    public List<CheckBean.DataBean.ListBean> dataList;

    /**
     * Until lazyLoad has set this, refresh does nothing, so refresh sends no request before the
     * first load.
     */
    public boolean isLoaded = false;

    /**
     * The type goes into the field rather than the bundle, so after recreation it comes back only
     * through the value onCreate reads from the saved state.
     */
    public static MyYoucheckFragment newInstance(int type) {
        MyYoucheckFragment fragment = new MyYoucheckFragment();
        Bundle args = new Bundle();
        fragment.type = type;
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void lazyLoad() {
        // The dialog is dismissed at the start of onResult, whatever the result code.
        DialogHelper.showLoading(getActivity());
        isLoaded = true;
        page = 1;
        requestList();
    }
    public final void requestList() {
        // With type 6 and page 2 the query ends in get_type=6&page=2; the values are concatenated
        // without encoding.
        String url = "https://www.app.example/foreign1/Detection/myAppointdetect?uid="+ YouCheKuApplication.getInstance().getUid()+"&get_type="+type+"&page="+page;
        presenter.fetchData(url);
    }

    public void refresh(){
        if (isLoaded){
            page = 1;
            requestList();
        }

    }

    public final void initRecyclerView() {

        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);

        // The footer is inflated without a parent, so its layout params are set explicitly below.
        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_list_footview, null, false);

        footView.setPadding(0, 14, 1, 39);
        footView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        recyclerView.addItemDecoration(new RecyclerViewDivider(
                getActivity(), LinearLayoutManager.VERTICAL, 10, Objects.requireNonNull(getActivity()).getResources().getColor(R.color.line1)));
        recyclerView.setFootView(footView, new FooterStateListener() {
            @Override
            public void onStateChanged(View footView, boolean loadingMoreEnabled) {
                // When true the footer shows the all-loaded text with its views visible and hides
                // the spinner; when false it shows the spinner with the loading text.
                if (loadingMoreEnabled) {
                    footView.findViewById(R.id.progressBar).setVisibility(View.GONE);
                    footView.findViewById(R.id.loading_complete_text).setVisibility(View.VISIBLE);
                    footView.findViewById(R.id.over_screen_content).setVisibility(View.VISIBLE);
                    ((TextView) footView.findViewById(R.id.text)).setText("已加载完毕");
                } else {
                    footView.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
                    footView.findViewById(R.id.loading_complete_text).setVisibility(View.GONE);
                    footView.findViewById(R.id.over_screen_content).setVisibility(View.GONE);
                    ((TextView) footView.findViewById(R.id.text)).setText("正在加载");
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
                // Waits 1000 ms, then resets page inside the callback so the reset and the request
                // happen together.
                new Handler().postDelayed(() -> {
                    page = 1;
                    requestList();
                }, 1000);

            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(() -> {
                    // The page is raised before the request; onResult's default branch lowers it
                    // again on failure, so the next load-more asks for the same page.
                    page++;
                    requestList();
                }, 1000);
            }
        });
        // Clears any refresh or load-more state before the first request.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_myappoin_list, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // type and page are restored here because newInstance stores nothing in the arguments.
        if (savedInstanceState!=null){
            type = savedInstanceState.getInt("type");
            page = savedInstanceState.getInt("page");
        }


    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState!=null){
            outState.putInt("type",type);
            outState.putInt("page",page);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates its own view and binds emptyView and recyclerView, which onResult needs before
        // any response arrives.
        View rootView = inflater.inflate(R.layout.fragment_myappoin_list, container, false);
        emptyView = rootView.findViewById(R.id.ll_empty_view);
        recyclerView = rootView.findViewById(R.id.myappoin_re);
        initRecyclerView();
        return rootView;
    }

    /**
     * The type parameter is kept in pendingOperation so onDeleteResult can choose its event; uid
     * is added to the caller's map before posting.
     */
    private void deleteAppointment(View view,int type,HashMap params){
        pendingOperation = type;

        DialogHelper.showLoading(getActivity());
        params.put("uid",YouCheKuApplication.getInstance().getUid());

        presenter.postForm("https://www.app.example/foreign1/Detection/delAppointCar", params);



    }


    @Override
    public void onResult(int code, Object resp) {


        DialogHelper.dismissLoading();
        // Called for every result code, so a pull-refresh spinner stops even on failure.
        recyclerView.refreshComplete();
        switch(code){
            case 200:
                try {
                    JSONObject jsonObject = (JSONObject) resp;

                    // The org.json object is turned into a string and reparsed as a Gson tree so
                    // Gson can map it onto CheckBean.
                    JsonObject asJsonObject = new JsonParser().parse(jsonObject.toString()).getAsJsonObject();
                    Gson gson = new Gson();
                    CheckBean checkInfo = gson.fromJson(asJsonObject, CheckBean.class);
                    if (checkInfo!=null){
                        // If data or its list is missing, the exception thrown here or at addAll
                        // is caught below and shows the parse-error toast.
                        List<CheckBean.DataBean.ListBean> list = checkInfo.getData().getList();

                        emptyView.setVisibility(View.INVISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // The first successful response builds the adapter, whatever the page
                        // number.
                        if (adapter==null){
                            dataList = new ArrayList<>();
                            dataList.addAll(list);
                            adapter = new YoucheckOutsideAdapter(getActivity(), type, dataList);
                            recyclerView.setAdapter(adapter);





                        }else{
                            // Page 1 replaces the rows; a later page appends and ends the
                            // load-more state, so 10 rows on page 1 plus 10 on page 2 shows 20.
                            if (page==1){
                                if (dataList!=null){
                                    dataList.clear();
                                }else{
                                    dataList = new ArrayList<>();
                                }

                                dataList.addAll(list);
                                adapter.setNewData(dataList);
                            }else{
                                recyclerView.loadMoreComplete();
                                adapter.addData(list);
                            }
                        }


                    }else{
                        ToastUtil.show(getActivity(),"数据有误");
                        // Returning here skips attaching the delete listener below.
                        return;
                    }


                } catch (Exception e) {
                    ToastUtil.showError(getActivity(),"数据解析出错");
                    e.printStackTrace();
                }
                break;
            // Shows the empty view and empties dataList in place, so an adapter sharing that list
            // shows no rows after notifyDataSetChanged.
            case 125:
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                if (dataList!=null){
                    dataList.clear();
                    if (adapter==null){
                        adapter = new YoucheckOutsideAdapter(getActivity(),type,null);
                        recyclerView.setAdapter(adapter);
                    }else{
                        adapter.notifyDataSetChanged();
                    }

                }else{
                    recyclerView.setAdapter(new YoucheckOutsideAdapter(getActivity(),type,null));
                }

                break;

            // Turns off further load-more; page keeps the value that was just requested.
            case 144:
                recyclerView.setNoMore(true);
                break;
            default:
                recyclerView.loadMoreComplete();
                // Undoes the increment from onLoadMore: if page 3 fails, page becomes 2, and the
                // next load-more asks for page 3 again.
                if (page > 1) {
                    page--;
                }
                ToastUtil.showError(getActivity(), resp.toString());
        }

        if (adapter!=null) {
            // Attached again after every response, so an adapter built in any branch gets it; the
            // lambda's type argument becomes pendingOperation in deleteAppointment.
            adapter.setOnDeleteListener((view, type, params) -> deleteAppointment(view, type, params));
        }

    }

    @Override
    public void onDeleteResult(int code, Object resp) {
        DialogHelper.dismissLoading();
        switch(code){
            case 200:
                try {


                    // pendingOperation values 1, 2 and 3 set the second, third and sixth flag of
                    // the event; any other value posts no event but still shows the success toast.
                    if (pendingOperation == 1) {
                        EventBus.getDefault().post(new YoucheckTypeBean(false, true, false, false, false, false));
                    } else if (pendingOperation == 2) {
                        EventBus.getDefault().post(new YoucheckTypeBean(false, false, true, false, false, false));
                    } else if (pendingOperation == 3) {

                        EventBus.getDefault().post(new YoucheckTypeBean(false, false, false, false, false, true));
                    }

                    ToastUtil.show(YouCheKuApplication.getContext(),"删除成功");



                } catch (Exception e) {
                    ToastUtil.show(YouCheKuApplication.getContext(),e.getMessage());
                    e.printStackTrace();
                }
                break;

            default:
                // For a non-200 code the response's string form is shown as the message.
                ToastUtil.show(YouCheKuApplication.getContext(), resp.toString());
        }

    }
}
