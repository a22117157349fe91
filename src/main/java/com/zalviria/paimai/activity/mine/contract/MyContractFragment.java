/*
 * Shows a paged list of contracts, filtered by a status and a list type, fetched through the
 * presenter, and sends taps on items to detail screens or to a password dialog. onLazyLoad starts
 * the first fetch, and pull-to-refresh and load-more later drive the page field. onDataLoaded
 * sorts responses by request code: 125 carries a count, 200 a list page and 144 the end of data.
 * It then either rebuilds the adapter or appends to it. A tap stores the item in selectedContract,
 * and the dialog, onSignResult and signContract all read that field later, so it must be set
 * before that flow starts.
 */
package com.zalviria.paimai.activity.mine.contract;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.WebViewActivity;
import com.zalviria.paimai.activity.mine.order.ContractActivity;
import com.zalviria.paimai.adapter.MyContractAdapter;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.MyContractBean;
import com.zalviria.paimai.mvp.MVPLazyLoadFragment;
import com.zalviria.paimai.view.CodeInputView;
import com.zalviria.paimai.view.RecyclerViewDivider;
import com.zalviria.paimai.view.xrecyclerview.XRecyclerView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FooterStateListener;
import unnamed.AppNavigator;
import unnamed.KeyboardUtils;
import unnamed.MyContractPresenter;
import unnamed.MyContractView;
import unnamed.ToastUtil;
import unnamed.DialogUtils;

/**
 * 我的合同
 */
public class MyContractFragment extends MVPLazyLoadFragment<MyContractView, MyContractPresenter>
        implements MyContractView {

    /**
     * Status filter sent as contract_status in every list request; case 125 of onDataLoaded only
     * builds a placeholder row when it equals 2.
     */
    public int contractStatus;
    public LinearLayout emptyView;
    public XRecyclerView recyclerView;
    // 数据
    public List<MyContractBean.DataBean.ListBean> dataList;
    public MyContractAdapter adapter;
    /**
     * One-based page number sent with each list request; 1 means replace the list, any larger
     * value means append.
     */
    public int page = 1;
    // 点击的合同
    public MyContractBean.DataBean.ListBean selectedContract;
    /**
     * Becomes true only once onLazyLoad has run, so reloadIfNeeded does nothing before the first
     * lazy load.
     */
    public boolean needReload = false;
    /**
     * The password dialog currently on screen; onSignResult and dismissPopup close it only if it
     * is still showing.
     */
    public PopupWindow popupWindow;

    /**
     * List type sent as contract_list_type; it also selects which screen a tap opens and whether
     * expiry times are rewritten.
     */
    public String contractListType;

    // 输入的签署（验证）密码
    public String signPassword;

    /**
     * The bundle stays empty, and status and list type are set directly on the instance. After a
     * recreate they come back only through the keys written in onSaveInstanceState.
     */
    public static MyContractFragment newInstance(int type,String contractListType) {
        MyContractFragment fragment = new MyContractFragment();
        Bundle bundle = new Bundle();
        fragment.contractStatus = type;
        fragment.contractListType = contractListType;
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_contract, container, false);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the same three keys that onSaveInstanceState writes, so the restored page
        // continues paging from where it was.
        if (savedInstanceState != null) {
            contractStatus = savedInstanceState.getInt("type");
            page = savedInstanceState.getInt("page");
            contractListType = savedInstanceState.getString("contractType");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Looks up the empty view and the list view and configures the list before returning,
        // because later callbacks assume both are non-null.
        View contentView = inflater.inflate(R.layout.fragment_my_contract, container, false);
        emptyView = contentView.findViewById(R.id.ll_contract_order_empty_view);
        recyclerView = contentView.findViewById(R.id.xrv_my_contract_order);
        initRecyclerView();
        return contentView;
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEnd() {

    }

    @Override
    public void onLazyLoad() {
        // The loading dialog shown here is closed at the start of onDataLoaded. The first page is
        // then requested.
        DialogUtils.showLoading(getActivity());
        needReload = true;
        page = 1;
        loadContractList();
    }


    /**
     * 加载合同列表数据
     */
    public final void loadContractList() {
        // Builds a GET URL from the current uid, status, list type and page. For example, page 3
        // of status 2 ends with "&contract_status=2&contract_list_type=<type>&page=3".
        String url = "https://api.app.example/foreign1/ContractAPI/new_contract_list?uid=" + YouCheKuApplication.getInstance().getUid() + "&contract_status=" + contractStatus + "&contract_list_type=" + contractListType + "&page=" + page;
        presenter.getContractList(url);

    }


    @Override
    public void onDataLoaded(int requestCode, Object response) {
        // Runs for every request code, so the spinner and the pull-to-refresh indicator stop even
        // when the branch below fails or returns early.
        DialogUtils.dismissLoading();
        recyclerView.refreshComplete();
        switch (requestCode){
            case 125:
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // total_count is read as a string and then parsed; a missing or non-numeric
                    // value throws and is only logged.
                    int totalCount = Integer.parseInt(jsonObject.getString("total_count"));
                    // With a positive count in status 2, the list becomes exactly one blank bean,
                    // used as a single row rather than real contract data.
                    if (totalCount > 0 && contractStatus == 2) {
                        MyContractBean.DataBean.ListBean contractBean = new MyContractBean.DataBean.ListBean();
                        if (dataList == null) {
                            dataList = new ArrayList<>();
                        } else {
                            dataList.clear();
                        }
                        dataList.add(contractBean);
                        if (adapter == null) {
                            adapter = new MyContractAdapter(getActivity(), contractStatus, dataList,contractListType);
                            recyclerView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // Any other count or status shows the empty view and gives the list view
                        // an adapter with a null list, so no rows are drawn.
                        emptyView.setVisibility(View.VISIBLE);
                        if (dataList != null) {
                            dataList.clear();
                            if (adapter == null) {
                                adapter = new MyContractAdapter(getActivity(), contractStatus, null,contractListType);
                                recyclerView.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            MyContractAdapter emptyAdapter = new MyContractAdapter(getActivity(), contractStatus, null,contractListType);
                            recyclerView.setAdapter(emptyAdapter);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 200:
                try {
                    // Here the response must already be a JSONObject. It is turned back into text
                    // and parsed again with Gson into the bean.
                    JSONObject responseObject = (JSONObject) response;
                    JsonParser parser = new JsonParser();
                    JsonObject json = parser.parse(responseObject.toString()).getAsJsonObject();
                    Gson gson = new Gson();
                    MyContractBean bean = gson.fromJson(json, MyContractBean.class);
                    // A null bean returns before the list is touched, so the previous rows stay on
                    // screen.
                    if (bean == null) {
                        ToastUtil.showMessage(getActivity(), "数据有误");
                        return;
                    }
                    List<MyContractBean.DataBean.ListBean> list = bean.getData().getList();
                    emptyView.setVisibility(View.INVISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // 其他类型列表，需要修改过期逻辑
                    if (!"sales_statement".equals(contractListType)
                            && !"policy_notice".equals(contractListType)
                            && !"order".equals(contractListType)
                            && !"ycp_order".equals(contractListType)
                            && !"new_car_order".equals(contractListType)
                            && !"pre_sale_order".equals(contractListType)
                    ) {
                        // Each item keeps its raw invalid_time in overdue_time. invalid_time
                        // itself becomes milliseconds if still in the future, or "0" once past.
                        // For example, "5000" seconds becomes 5000000 ms, which is below the
                        // current time, so it is stored as "0".
                        for (MyContractBean.DataBean.ListBean item : list) {
                            long nowTime = System.currentTimeMillis();
                            item.setOverdue_time(item.getInvalid_time());
                            if (Long.parseLong(item.getInvalid_time()) * 1000 > nowTime) {
                                item.setInvalid_time("" + Long.parseLong(item.getInvalid_time()) * 1000);
                            } else {
                                item.setInvalid_time("0");
                            }
                        }
                    }
                    // The first successful page creates the adapter with its click handling; later
                    // pages reuse it and go through the page-dependent branch below.
                    if (adapter == null) {
                        dataList = new ArrayList<>();
                        dataList.addAll(list);
                        // onBindViewHolder is overridden so each bound row gets a click listener
                        // that reads the item at its bound position.
                        adapter = new MyContractAdapter(getActivity(), contractStatus, dataList,contractListType) {
                            @Override
                            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                                super.onBindViewHolder(holder, position);
                                // 点击查看
                                if (null != dataList && dataList.size() != 0) {
                                    // Guards against positions outside the list and against
                                    // holders of other view types, which get no click handling.
                                    if (position >= 0 && position < dataList.size() && holder instanceof MyContractAdapter.ViewHolder) {
                                        holder.itemView.setOnClickListener(v -> {
                                            selectedContract = dataList.get(position);
                                            // 销售说明书
                                            if("sales_statement".equals(contractListType)){
                                                Intent intent = new Intent(getActivity(), SalesStatementActivity.class);
                                                intent.putExtra("pdf_url",selectedContract.getPdf_url());
                                                intent.putExtra("status", selectedContract.getContract_status());
                                                intent.putExtra("id", selectedContract.getId());
                                                intent.putExtra("sign_type", selectedContract.getSign_type());
                                                intent.putExtra("contract_number", selectedContract.getContract_number());
                                                startActivityForResult(intent, 210);
                                            }else { // 合同列表
                                                // An operate_type of 1 requires the sign password
                                                // first. Users who have set one (flag 1) get the
                                                // dialog, and the others are sent to set one.
                                                if (selectedContract.getOperate_type() == 1) {
                                                    if (YouCheKuApplication.getInstance().getUserInfo() == null) {
                                                        ToastUtil.showMessage(getActivity(), "用户登录信息失效，请退出重新登录");
                                                        return;
                                                    }
                                                    if (YouCheKuApplication.getInstance().getUserInfo().getIs_contract_sign_password() == 1) {
                                                        // 显示输入验证的密码确认合同弹窗
                                                        showSignDialog("请输入签署（验证）确认",null);
                                                    } else {
                                                        AppNavigator.toSetContractSignPassword(getActivity());
                                                    }
                                                } else {
                                                    // 跳转合同详情
                                                    Intent intent = new Intent(getActivity(), ContractActivity.class);
                                                    intent.putExtra("pdf_url", selectedContract.getPdf_url());
                                                    intent.putExtra("id", selectedContract.getId());
                                                    intent.putExtra("status", selectedContract.getContract_status());
                                                    intent.putExtra("contract_id", selectedContract.getContract_id());
                                                    intent.putExtra("contract_type", contractListType);
                                                    startActivityForResult(intent, 223);
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        };
                        recyclerView.setAdapter(adapter);
                    } else {
                        // Page 1, from a lazy load, a refresh or reloadIfNeeded, clears the list
                        // and replaces it. Later pages stop the load-more indicator and append.
                        if (page == 1) {
                            if (dataList != null) {
                                dataList.clear();
                            } else {
                                dataList = new ArrayList<>();
                            }
                            adapter.notifyDataSetChanged();
                            dataList.addAll(list);
                            adapter.setNewData(dataList);
                        } else {
                            recyclerView.loadMoreComplete();
                            // Appending keeps earlier pages, so page must only grow by one per
                            // load-more, as loadNextPage does.
                            adapter.addData(list);
                        }
                    }
                } catch (Exception e) {
                    ToastUtil.showError(getActivity(), "数据解析出错");
                    e.printStackTrace();
                }
                break;
            case 144:
                // Code 144 marks the end of data, which switches the footer to its finished state
                // through the listener below.
                recyclerView.setNoMore(true);
                break;
            default:
                // Any unknown code shows the response text itself as an error.
                ToastUtil.showError(getActivity(), response.toString());
                break;

        }

    }

    /**
     * 设置recyclerView 及 监听
     */
    public final void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //设置是否上下拉刷新
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        /*底部上拉加载*/
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        // A custom footer whose content depends on whether more data exists; the listener below
        // swaps the spinner for the end markers.
        final View footView = mInflater.inflate(R.layout.view_footer, null, false);
        footView.setPadding(0, 14, 1, 39);
        footView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Adds a 10-unit vertical divider coloured with R.color.snow. requireNonNull throws if the
        // fragment has no activity at this point.
        recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 10, Objects.requireNonNull(getActivity()).getResources().getColor(R.color.snow)));
        recyclerView.setFootView(footView, new FooterStateListener() {
            @Override
            public void onStateChanged(View footer, boolean noMoreLoading) {
                if (noMoreLoading) {
                    footer.findViewById(R.id.v_footer_loading).setVisibility(View.GONE);
                    footer.findViewById(R.id.ivLeftFooter).setVisibility(View.VISIBLE);
                    footer.findViewById(R.id.ivRightFooter).setVisibility(View.VISIBLE);
                    ((TextView) footer.findViewById(R.id.tvFooter)).setText("已加载完毕");
                } else {
                    footer.findViewById(R.id.v_footer_loading).setVisibility(View.VISIBLE);
                    footer.findViewById(R.id.ivLeftFooter).setVisibility(View.GONE);
                    footer.findViewById(R.id.ivRightFooter).setVisibility(View.GONE);
                    ((TextView) footer.findViewById(R.id.tvFooter)).setText("正在加载");
                }

            }

            @Override
            public void onShow(View footer) {
                footer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onHide(View footer) {
                footer.setVisibility(View.GONE);
            }
        });
        //下拉刷新/上拉加载监听
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // Both refresh and load-more wait 1000 ms on the current thread's Handler before
                // requesting data.
                new Handler().postDelayed(this::reloadFirstPage, 1000);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(this::loadNextPage, 1000);
            }

            // Resets to page 1 so onDataLoaded replaces the list instead of appending to it.
            private void reloadFirstPage() {
                page = 1;
                loadContractList();

            }

            private void loadNextPage() {
                page++;
                loadContractList();
            }
        });
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Lets recycled rows release what the adapter holds for them, through recycleViewHolder.
        recyclerView.setRecyclerListener(holder -> recycleViewHolder(holder));
    }


    private void recycleViewHolder(RecyclerView.ViewHolder holder) {
        // Only view type 0 holders are cast and released. A failed cast or release is logged and
        // otherwise ignored.
        switch (holder.getItemViewType()) {
            case 0:
                if (adapter != null) {
                    try {
                        adapter.releaseHolder((MyContractAdapter.ViewHolder) holder);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onContractUrlLoaded(int requestCode, Object response) {
        DialogUtils.dismissLoading();
        // Returns once the fragment has lost its activity, because every path below needs it for
        // toasts or to start an activity.
        if (getActivity() == null) {
            return;
        }
        if (requestCode == 200) {
            try {
                JSONObject jsonObject = new JSONObject(response.toString());
                // Needs both a 200 request code and a 200 status in the body before opening the
                // URL in data in a web view with request code 210.
                if (jsonObject.getInt("status") == 200) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", jsonObject.getString("data"));
                    intent.putExtra("title", "我的合同");
                    intent.putExtra("fromPage", "MyContractFragment");
                    startActivityForResult(intent, 210);
                } else {
                    ToastUtil.showError(getActivity(), response.toString());
                }
            } catch (Exception e) {
                ToastUtil.showMessage(getActivity(), "数据有误");
            }
        } else {
            ToastUtil.showError(getActivity(), response.toString());
        }
    }

    /**
     * Sends the sign request for selectedContract, so that field must be non-null. The password is
     * added only when one was entered, and sign_type is always "1".
     */
    public final void signContract() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", YouCheKuApplication.getInstance().getUid());
        params.put("token", YouCheKuApplication.getInstance().getToken());
        params.put("contract_number", selectedContract.getContract_number());
        params.put("contract_type", selectedContract.getContract_type()+"");
        if (!TextUtils.isEmpty(signPassword)) {
            params.put("contract_sign_pwd", signPassword);
        }
        params.put("sign_type","1");
        presenter.signContract("https://api.app.example/foreign1/ContractAPI/SignContract", params);
    }

    @Override
    public void onSignResult(int requestCode, Object response) {

        // A non-200 request code stops here, closing the loading dialog and showing the raw
        // response as a tip.
        if (requestCode != 200) {
            DialogUtils.dismissLoading();
            ToastUtil.showTip(getActivity(), response.toString());
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(response.toString());
            // A body status other than 200 shows the server's msg and leaves the dialog open, so
            // the user can try again.
            if (jsonObject.getInt("status") != 200) {
                ToastUtil.showTip(getActivity(), jsonObject.getString("msg"));
                DialogUtils.dismissLoading();
            } else {
                // Success closes the password dialog before acting on the selected contract.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // 验证密码校验成功
                if (selectedContract == null) {
                    ToastUtil.showWarning(getActivity(), "数据获取出错");
                    DialogUtils.dismissLoading();
                    return;
                } else {
                    // Sign type 1 signs in place and leaves the loading dialog up for the next
                    // request. Type 2 opens the contract screen with the password and a submit
                    // flag. Any other value only warns.
                    if (selectedContract.getSign_type() == 1) {
                        signContract();
                    } else if (selectedContract.getSign_type() == 2) {
                        Intent intent = new Intent(getActivity(), ContractActivity.class);
                        intent.putExtra("id", selectedContract.getId());
                        intent.putExtra("pdf_url", selectedContract.getPdf_url());
                        intent.putExtra("contract_type", selectedContract.getContract_type());
                        intent.putExtra("contract_number", selectedContract.getContract_number());
                        intent.putExtra("contract_no", selectedContract.getContract_number());
                        intent.putExtra("contract_sign_pwd", signPassword);
                        intent.putExtra("fromPage", "MyContractFragment");
                        intent.putExtra("showSignSubmit", true);
                        startActivityForResult(intent, 210);
                        DialogUtils.dismissLoading();
                    } else {
                        ToastUtil.showWarning(getActivity(), "后台返回的合同类型错误");
                        DialogUtils.dismissLoading();
                    }

                }
            }
        } catch (JSONException e) {
            ToastUtil.showMessage(getActivity(), "数据有误");
            DialogUtils.dismissLoading();
        }

    }

    /**
     * Reloads page 1 only after a lazy load has happened and the list view exists.
     */
    public void reloadIfNeeded() {
        if (needReload && (null != recyclerView)) {
            page = 1;
            loadContractList();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.release();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the same keys onCreate restores; list contents are not saved and are fetched
        // again.
        if (outState != null) {
            outState.putInt("type", contractStatus);
            outState.putString("contractType", contractListType);
            outState.putInt("page", page);
        }
    }

    /**
     * 显示密码输入弹窗
     */
    @SuppressLint({"WrongConstant", "SetTextI18n", "UseCompatLoadingForDrawables"})
    public final void showSignDialog(String signText,String monthInterestPrice) {
        // The popup is anchored to the first child of the activity's content view, so the activity
        // must be attached when this runs.
        ViewGroup rootView = (ViewGroup) getActivity().findViewById(android.R.id.content);
        View bgView = rootView.getChildAt(0);
        View popupView = View.inflate(getActivity(), R.layout.layout_confirm_contract, null);

        TextView tvConfirm = popupView.findViewById(R.id.tv_confirm_jump_1);
        TextView tvSignText = popupView.findViewById(R.id.tv_month_money);
        TextView tvMonthInterest = popupView.findViewById(R.id.tv_month_interest_price);
        TextView tvInputNotice = popupView.findViewById(R.id.tv_contract_sign_notice);

        String inputNotice = "为了保障您的账户安全\n查看合同前请确认签署（验证）密码\n本步骤只验证未进行签署";
        tvInputNotice.setText(inputNotice);
        tvSignText.setText(signText);
        // A null price hides both the sign text and the price. Otherwise the price is shown with
        // two decimals, so "8.5" becomes "¥ 8.50".
        if (monthInterestPrice == null) {
            tvSignText.setVisibility(View.GONE);
            tvMonthInterest.setVisibility(View.GONE);
        }
        else {
            try {
                DecimalFormat decimalFormat = new DecimalFormat("#0.00");//取两位小数
                BigDecimal interestRate = new BigDecimal(monthInterestPrice);
                interestRate.setScale(2, BigDecimal.ROUND_HALF_UP);
                String content = "¥ " + decimalFormat.format(interestRate.doubleValue());
                tvMonthInterest.setText(content);
            } catch (Exception e) {
                e.printStackTrace();
                String content = "¥ " + monthInterestPrice;
                tvMonthInterest.setText(content);
            }
        }

        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View closeBtn = popupView.findViewById(R.id.iv_close);
        closeBtn.setOnClickListener(v -> dismissPopup(v));

        CodeInputView tvInput = popupView.findViewById(R.id.input_code);
        tvInput.setOnInputListener(new CodeInputView.InputListener() {
            @Override
            public void onInputChanged(String code) {
                // Each change stores the current code in signPassword and enables the confirm
                // button; clearing disables it again.
                MyContractFragment.this.signPassword = code;
                tvConfirm.setEnabled(true);
                if (null != MyContractFragment.this.getActivity()) {
                    tvConfirm.setBackground(MyContractFragment.this.getActivity().getDrawable(R.drawable.one_key_help));
                    tvConfirm.setTextColor(MyContractFragment.this.getActivity().getResources().getColor(R.color.white));
                }
            }

            @Override
            public void onInputCleared() {
                tvConfirm.setEnabled(false);
                if (null != MyContractFragment.this.getActivity()) {
                    tvConfirm.setBackground(MyContractFragment.this.getActivity().getDrawable(R.drawable.btn_oval_outline));
                    tvConfirm.setTextColor(MyContractFragment.this.getActivity().getResources().getColor(R.color.cameo));
                }
            }

        });

        tvConfirm.setOnClickListener(v -> MyContractFragment.this.submitSignPassword(tvInput, v));

        tvInput.requestInputFocus();
        popupWindow.setAnimationStyle(R.style.popup_window_anim_style);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Dims the whole host window to 0.6 alpha while the dialog is open; resetWindowAlpha
        // restores 1 when the popup is dismissed.
        lp.alpha = 0.6f;
        getActivity().getWindow().setAttributes(lp);
        popupWindow.setOutsideTouchable(false);
        // The popup is focusable and ignores outside touches, so only the close button or a
        // successful check closes it.
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOnDismissListener(() -> resetWindowAlpha());

        popupWindow.showAtLocation(bgView, Gravity.CENTER, 0, 0);
    }

    private void dismissPopup(View v) {
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }

        // The keyboard is hidden only while the fragment still has an activity to hide it from.
        if (null != MyContractFragment.this.getActivity())
            KeyboardUtils.hideSoftInput(MyContractFragment.this.getActivity());
    }

    private void resetWindowAlpha() {
        // Runs from the dismiss listener and assumes the activity is still attached.
        WindowManager.LayoutParams lp = this.getActivity().getWindow().getAttributes();
        lp.alpha = 1f;
        this.getActivity().getWindow().setAttributes(lp);
    }


    /**
     * 提交弹窗内输入的验证密码
     */
    private void submitSignPassword(CodeInputView tvInput, View v) {
        // Hides the keyboard and shows the loading dialog before sending uid and the entered
        // password to the check endpoint.
        KeyboardUtils.hideSoftInputFromView(tvInput);
        DialogUtils.showLoading(this.getActivity());
        Map<String, String> map = new HashMap<>(2);
        map.put("uid", YouCheKuApplication.getInstance().getUid());
        map.put("pwd", MyContractFragment.this.signPassword);
        presenter.checkSignPassword("https://api.app.example/foreign1/ContractAPI/check_contarct_pwd", map);
    }
}
