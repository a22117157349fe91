/*
 * Shows one order status's new-car orders in a paged pull-to-refresh list, lets the user reject or
 * confirm each order, and opens the payment, allocation, detail and amount screens. Loading starts
 * in lazyLoad, which calls requestOrderList with the shared page counter. The presenter answers
 * through onNewCarOrderList, which builds the adapter on the first success and afterwards either
 * replaces rows (page 1) or appends them (later pages). Reject and confirm both go through the
 * presenter's postRejectOrder and end in onRejectNewCarOrder. On success it broadcasts a refresh
 * tag over EventBus, and refresh() passes that on to the list.
 */
package com.zalviria.paimai.fragment.mine.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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

import com.blankj.utilcode.util.ToastUtils;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.mine.newcar.NewCarOrderDetailActivity;
import com.zalviria.paimai.activity.mine.order.AllocationDialogActivity;
import com.zalviria.paimai.activity.mine.order.AmountDetailsActivity;
import com.zalviria.paimai.adapter.mine.OrderNewCarAdapter;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.HttpResponse;
import com.zalviria.paimai.mvp.MVPLazyLoadFragment;
import com.zalviria.paimai.view.CodeInputView;
import com.zalviria.paimai.view.RecyclerViewDivider;
import com.zalviria.paimai.view.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppNavigator;
import unnamed.DialogHelper;
import unnamed.FooterStateListener;
import unnamed.KeyboardUtils;
import unnamed.NewCarOrderPresenter;
import unnamed.NewCarOrderView;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class NewCarOrderFragment extends MVPLazyLoadFragment<NewCarOrderView, NewCarOrderPresenter> implements NewCarOrderView {

    /**
     * Read from the "type" argument in onCreate and sent unchanged as order_status with every list
     * request; newInstance is how it gets there.
     */
    public String orderStatus;         //订单的状态

    public XRecyclerView mRecyclerView;
    public LinearLayout popupLayoutEmpty;
    /**
     * One-based page number sent with each request. reloadFirstPage resets it to 1 and
     * loadNextPage raises it before asking. onNewCarOrderList reads it to choose between replacing
     * and appending rows.
     */
    public int page=1;
    /**
     * Created together with the adapter on the first successful response and handed to it. Later
     * page-1 responses clear and refill this same list.
     */
    public List<HttpResponse.NewCarOrderDetail> dataList;
    public OrderNewCarAdapter adapter;

    /**
     * Stores the status under "type". onCreate requires the arguments bundle, so a fragment built
     * without this factory fails there with a NullPointerException.
     */
    public static NewCarOrderFragment newInstance(String status) {
        NewCarOrderFragment fragment = new NewCarOrderFragment();
        Bundle args = new Bundle();
        args.putString("type", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_car_order, container, false);
    }

    @Override
    public void onFragmentInvisible() {
    }

    @Override
    public void onFragmentVisible() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check avoids registering twice, which EventBus rejects with an exception.
        // Registration lasts until onDestroy, so refresh tags arrive for as long as the fragment
        // exists, even while its view is gone.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle  bundle = getArguments();
        Objects.requireNonNull(bundle);
        orderStatus = bundle.getString("type");
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both views are looked up here, so initRecyclerView and every later use of mRecyclerView
        // and popupLayoutEmpty need this to have run first.
        View view = inflater.inflate(R.layout.fragment_new_car_order, container, false);
        popupLayoutEmpty = view.findViewById(R.id.ll_empty);
        mRecyclerView = view.findViewById(R.id.rv);
        initRecyclerView();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void lazyLoad() {
        // The loading dialog is closed in onNewCarOrderList, whatever status the response carries.
        DialogHelper.showLoading(getActivity());
        requestOrderList();
    }

    @Override
    public void onNewCarOrderList(HttpResponse.NewCarOrderListData response) {
        DialogHelper.dismissLoading();
        // Ends any pull-refresh spinner before the status is examined, so it also stops on error
        // statuses.
        mRecyclerView.refreshComplete();
        switch (response.status){
            case 200:
                try {
                    popupLayoutEmpty.setVisibility(View.INVISIBLE);
                    mRecyclerView.setVisibility(View.VISIBLE);

                    List<HttpResponse.NewCarOrderDetail> list = response.data.order_data;
                    // Turns the server's remaining seconds into an absolute deadline in epoch
                    // milliseconds, stored back as a string. With now at 1,000,000 ms and end_time
                    // "90", it becomes "1090000". A non-numeric end_time throws
                    // NumberFormatException, which the catch below turns into a parse-error toast;
                    // dataList is not touched until after this loop.
                    for (HttpResponse.NewCarOrderDetail data : list) {
                        data.end_time = System.currentTimeMillis() + (Long.parseLong(data.end_time)) * 1000 + "";//当前毫秒数+加倒计时的秒数*1000
                    }
                    // The first successful response creates the adapter whatever the page is. The
                    // subclass re-wires the row click and both buttons on every bind, so they act
                    // on the entity now at that position.
                    if (adapter == null) {
                        dataList = new ArrayList<>();
                        dataList.addAll(list);
                        adapter = new OrderNewCarAdapter(getActivity(), dataList) {

                            @Override
                            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                                super.onBindViewHolder(holder, position);
                                // Guards against binding after the list has been cleared or has
                                // shrunk, so get(position) below cannot go out of range.
                                if (NewCarOrderFragment.this.dataList == null || dataList.size() == 0) {
                                    return;
                                }
                                if (position < 0 || position >= dataList.size()) {
                                    return;
                                }
                                if (holder instanceof ViewHolder) {
                                    HttpResponse.NewCarOrderDetail entity = dataList.get(position);
                                    holder.itemView.setOnClickListener(v -> onItemClick(entity, v));
                                    ViewHolder viewHolder = (ViewHolder) holder;
                                    viewHolder.btnReject.setOnClickListener(v -> onRejectClick(entity, v));
                                    viewHolder.btnPay.setOnClickListener(v -> onPayClick(entity, v));
                                }
                            }

                            private void onItemClick(HttpResponse.NewCarOrderDetail entity, View v) {
                                NewCarOrderDetailActivity.start(getContext(), entity.order_id);
                            }

                            private void onPayClick(HttpResponse.NewCarOrderDetail entity, View v) {
                                String status = entity.status;
                                // For status "1", opens the password popup, or the set-password
                                // screen when no payment password exists yet. Any other status
                                // opens the allocation screen for the whole order with
                                // distribution 2, where the per-car path in openAllocationDialog
                                // sends 1.
                                if ("1".equals(status)) {
                                    if (YouCheKuApplication.getInstance().hasPayPassword()) {
                                        showPaymentPopup(entity.order_id, entity.payment_amount_confirmed, entity.num_deposit_fo_licensing);
                                    } else {
                                        AppNavigator.toSetPayPassword(getActivity());
                                    }
                                } else {
                                    Intent intent = new Intent(getContext(), AllocationDialogActivity.class);
                                    intent.putExtra("order_type", 3);
                                    intent.putExtra("distribution", 2);
                                    intent.putExtra("order_id", entity.order_id);
                                    intent.putExtra("remaining_allocation_amount", entity.order_remaining_payment_amount);
                                    intent.putExtra("amount_paid", entity.num_amount_paid);
                                    startActivity(intent);
                                }
                            }

                            private void onRejectClick(HttpResponse.NewCarOrderDetail entity, View v) {
                                String status = entity.status;
                                // For status "1", asks for confirmation and then posts
                                // confirm_status "2". Any other status opens the amount details
                                // screen instead, so one button serves both.
                                if ("1".equals(status)) {
                                    DialogHelper.showConfirmDialog(getActivity(), "温馨提醒", "确认拒绝申请?", "取消", "确定", new DialogHelper.OnDialogClickListener() {
                                        @Override
                                        public void onConfirm() {
                                            // The loading dialog is dismissed in
                                            // onRejectNewCarOrder, which receives this call's
                                            // result.
                                            DialogHelper.showLoading(getActivity());
                                            HashMap<String, String> map = new HashMap<>();
                                            String order_id = entity.order_id;
                                            map.put("uid", YouCheKuApplication.getInstance().getUid());
                                            map.put("order_id", order_id);
                                            //订单确认状态,2拒绝，1确认
                                            map.put("confirm_status", "2");
                                            mPresenter.postRejectOrder("https://www.zalviria.com/foreign1/NewCarAPI/order_confirm", map);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                } else {
                                    Intent intent = new Intent(getContext(), AmountDetailsActivity.class);
                                    intent.putExtra("order_type", 3);
                                    intent.putExtra("order_id", entity.order_id);
                                    intent.putExtra("type", "2");
                                    startActivity(intent);
                                }
                            }
                        };
                        // Per-car allocation taps reported by the adapter go to
                        // openAllocationDialog.
                        adapter.setOnAllocateListener(data -> openAllocationDialog(data));
                        mRecyclerView.setAdapter(adapter);
                    } else {
                        // Page 1 here comes from a refresh, so the old rows are replaced. The
                        // scroll to the top waits 200 ms so the new data can be laid out first.
                        if (page == 1) {
                            dataList.clear();
                            dataList.addAll(list);
                            adapter.setNewData(dataList);
                            mRecyclerView.postDelayed(this::scrollToTop, 200);
                        } else {
                            // Later pages are appended to the current rows and the load-more
                            // footer is closed.
                            mRecyclerView.loadMoreComplete();
                            adapter.addData(list);
                        }
                    }
                } catch (Exception e) {
                    ToastUtil.show(getActivity(), "数据解析出错");
                    e.printStackTrace();
                }
                break;
            // Status 125 swaps the list for the empty layout.
            case 125:
                popupLayoutEmpty.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                break;
            // Status 144 only marks the end of the data, keeping the current rows and stopping
            // further load-more.
            case 144:
                mRecyclerView.setNoMore(true);
                break;
            default:
                // Any other status shows the server's message.
                ToastUtils.showShort(response.msg);
                break;
        }

    }


    /**
     * Receives the outcome of both the reject dialog and the password confirmation, since both go
     * through postRejectOrder. On success it posts the refresh tag that refresh() listens for, on
     * this fragment and on any other registered instance.
     */
    @Override
    public void onRejectNewCarOrder(HttpResponse.RejectNewCarOrder rejectNewCarOrder) {
        DialogHelper.dismissLoading();
        if (rejectNewCarOrder.status != 200) {
            ToastUtils.showShort(rejectNewCarOrder.msg);
        } else {
            EventBus.getDefault().post("NEW_CAR_ORDER_FRAGEMTN_REFRESH");
        }
    }


    /**
     * Copies the car's order, car, price, fee and payment fields into extras for the allocation
     * screen, with distribution 1, where the whole-order path in onPayClick sends 2.
     */
    private void openAllocationDialog(HttpResponse.CarArr entity) {
        Intent intent = new Intent(getContext(), AllocationDialogActivity.class);
        intent.putExtra("order_type", 3);
        intent.putExtra("distribution", 1);
        intent.putExtra("order_id", entity.order_id);
        intent.putExtra("car_order_id", entity.order_cars_id);
        intent.putExtra("car_id", entity.car_id);
        intent.putExtra("remaining_allocation_amount", entity.remaining_payment_amount);
        intent.putExtra("amount_paid", entity.amount_paid);
        intent.putExtra("pic_main", entity.pic);
        intent.putExtra("vin", entity.vin);
        intent.putExtra("car_color", entity.appearance_color);
        intent.putExtra("type_name", entity.type_name);
        intent.putExtra("deal_price", entity.deal_price);
        intent.putExtra("other_fee", entity.other_fee);
        startActivity(intent);
    }

    /**
     * Opens a popup with the amount, an optional deposit line and a code entry, and sends the
     * entered code through confirmOrder. While it is open, the activity window is dimmed to 0.6
     * alpha. The submit button follows the code input: onComplete makes it enabled and orange,
     * onIncomplete makes it disabled and gray. Any dismissal runs restoreWindowAlpha, which undoes
     * the dimming and hides the keyboard.
     */
    @SuppressLint({"WrongConstant", "SetTextI18n", "UseCompatLoadingForDrawables"})
    public final void showPaymentPopup(final String orderId, String paymentAmountConfirmed, String numDepositFoLicensing) {
        FragmentActivity activity = getActivity();
        Objects.requireNonNull(activity);
        // Anchors the popup to the first child of the activity's content view, so it is centered
        // on the activity window rather than on this fragment's view.
        View rootView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        View popupView = View.inflate(getActivity(), R.layout.item_popup_reset_password, null);

        TextView txtPopupSubmit = popupView.findViewById(R.id.txt_popup_agree);
        TextView money = popupView.findViewById(R.id.money);
        TextView DepositAmount = popupView.findViewById(R.id.tv_Deposit_amount);
        TextView prompt = popupView.findViewById(R.id.prompt);
        money.setText("付款金额 ￥" + paymentAmountConfirmed);

        //如果不是空或者空字符串，就显示包含上牌押金
        if (!StringUtils.isEmpty(numDepositFoLicensing)) {
            DepositAmount.setVisibility(View.VISIBLE);
            DepositAmount.setText("含上牌押金" + numDepositFoLicensing + "元");
        } else {
            DepositAmount.setVisibility(View.GONE);
        }


        prompt.setVisibility(View.GONE);


        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.AnimBottom);

        popupView.findViewById(R.id.linear_back).setOnClickListener(v -> {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        });
        CodeInputView codeInputView = popupView.findViewById(R.id.cliv);
        codeInputView.setOnInputListener(new CodeInputView.OnInputListener() {
            @Override
            public void onComplete(String str) {
                // These callbacks can fire after the fragment detaches; the null check keeps
                // getDrawable and getResources from running without an activity.
                if (getActivity() != null) {
                    txtPopupSubmit.setEnabled(true);
                    txtPopupSubmit.setBackground(getActivity().getDrawable(R.drawable.bg_radius_button_orange));
                    txtPopupSubmit.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void onIncomplete() {
                if (getActivity() != null) {
                    txtPopupSubmit.setEnabled(false);
                    txtPopupSubmit.setBackground(getActivity().getDrawable(R.drawable.bg_gray_radius_button));
                    txtPopupSubmit.setTextColor(getResources().getColor(R.color.black_999));
                }
            }
        });

        txtPopupSubmit.setOnClickListener(v -> {
            confirmOrder(popupWindow, orderId, codeInputView, v);
        });

        codeInputView.showSoftInput();
        FragmentActivity activity1 = getActivity();
        Objects.requireNonNull(activity1);
        WindowManager.LayoutParams lp = activity1.getWindow().getAttributes();
        lp.alpha = .6f;
        getActivity().getWindow().setAttributes(lp);

        // Focusable lets the code input take keyboard focus inside the popup. Outside touches do
        // not dismiss it, so only the back area or a submit closes it.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOnDismissListener(() -> restoreWindowAlpha());
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    /**
     * Dismisses the popup first, which also restores the window alpha and hides the keyboard. It
     * then posts confirm_status "1" with the entered code as sign_password, and the result arrives
     * in onRejectNewCarOrder.
     */
    private void confirmOrder(PopupWindow popupWindow, String orderId,
                              CodeInputView codeInputView, View v) {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        DialogHelper.showLoading(getActivity());

        HashMap<String, String> map = new HashMap<>();
        map.put("uid", YouCheKuApplication.getInstance().getUid());
        map.put("order_id", orderId);
        //订单确认状态,2拒绝，1确认
        map.put("confirm_status", "1");
        map.put("sign_password", codeInputView.getPhoneCode());
        mPresenter.postRejectOrder("https://www.zalviria.com/foreign1/NewCarAPI/order_confirm", map);

    }

    /**
     * Reverses the dimming set in showPaymentPopup and hides the keyboard. It needs the fragment
     * to still have an activity.
     */
    private void restoreWindowAlpha() {
        FragmentActivity activity = getActivity();
        Objects.requireNonNull(activity);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        getActivity().getWindow().setAttributes(lp);
        KeyboardUtils.hideSoftInput(getActivity());
    }

    /**
     * Sends the current orderStatus, page and uid, and the answer arrives in onNewCarOrderList.
     * Callers therefore set page before calling.
     */
    public final void requestOrderList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("order_status", orderStatus);
        map.put("page", String.valueOf(page));
        map.put("uid", YouCheKuApplication.getInstance().getUid());
        mPresenter.fetchNewCarOrders("https://www.zalviria.com/foreign1/NewCarAPI/new_car_order_list", map);
    }


    /**
     * Runs on the main thread because it touches views. Any String posted on the default bus
     * reaches here, but only the refresh tag acts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(String refreshTag) {
        if (refreshTag.equals("NEW_CAR_ORDER_FRAGEMTN_REFRESH")) {
            //自动刷新
            mRecyclerView.refresh();
        }
    }

    /**
     * Turns on pull refresh and load more and adds a 20-unit divider. Adds a footer whose progress
     * bar, arrow, hint and text switch between the loading and finished states, and which is
     * visible only while more is loading. Refresh and load-more each wait 1000 ms before calling
     * reloadFirstPage or loadNextPage.
     */
    public final void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(true);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_load_more_footer, null, false);
        view.setPadding(0, 14, 1, 39);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(new RecyclerView.LayoutParams(lp.width, lp.height));
        FragmentActivity activity = getActivity();
        Objects.requireNonNull(activity);
        // The activity must be attached here, since the divider color is read from its resources.
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 20, activity.getResources().getColor(R.color.light)));
        mRecyclerView.setFootView(view, new FooterStateListener() {
            @Override
            public void onSetNoMore(View v, boolean b) {
                if (b) {
                    v.findViewById(R.id.prgress_bar).setVisibility(View.GONE);
                    v.findViewById(R.id.image_pull_to_refresh_arrow).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.image_pull_to_refresh_hint).setVisibility(View.VISIBLE);
                    ((TextView) v.findViewById(R.id.tv_pull_to_refresh_state)).setText("已加载完毕");
                } else {
                    v.findViewById(R.id.prgress_bar).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.image_pull_to_refresh_arrow).setVisibility(View.GONE);
                    v.findViewById(R.id.image_pull_to_refresh_hint).setVisibility(View.GONE);
                    ((TextView) v.findViewById(R.id.tv_pull_to_refresh_state)).setText("正在加载");
                }
            }

            @Override
            public void onLoadingMore(View v) {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadMoreComplete(View v) {
                v.setVisibility(View.GONE);
            }
        });

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(NewCarOrderFragment.this::reloadFirstPage, 1000);
            }

            @Override
            public void onLoadMore() {
                //加载数据
                new Handler().postDelayed(NewCarOrderFragment.this::loadNextPage, 1000);
            }
        });
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Rows being recycled are passed to releaseViewHolder.
        mRecyclerView.setRecyclerListener(this::releaseViewHolder);

    }


    /**
     * 加载第一页
     */
    private void reloadFirstPage() {
        // Resetting before the request makes onNewCarOrderList replace rows instead of appending
        // them.
        page = 1;
        requestOrderList();
    }


    /**
     * 加载下一页
     */
    private void loadNextPage() {
        // The counter is raised before the request and is not lowered if that page fails or
        // returns 144.
        page++;
        requestOrderList();
    }

    private void scrollToTop() {
        mRecyclerView.smoothScrollToPosition(0);
    }

    /**
     * Only rows of view type 0 are passed to the adapter's releaseHolder. A failed cast or release
     * is printed and ignored, so recycling carries on.
     */
    private void releaseViewHolder(RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() == 0) {
            if (adapter != null) {
                try {
                    adapter.releaseHolder((OrderNewCarAdapter.ViewHolder) holder);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
