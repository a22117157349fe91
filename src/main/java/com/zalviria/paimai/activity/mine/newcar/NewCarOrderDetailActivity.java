/*
 * Shows one new-car order fetched by its id and runs the actions on it: confirming with a payment
 * password, rejecting, calling the buyer, signing or viewing the contract, and opening allocation
 * and amount screens for the order or for each car. onCreate reads order_id and calls
 * requestOrderDetails, which posts through webConn. The reply comes back in onOrderDetailResponse
 * and is drawn by bindOrderDetails. The bind stores signType, contractNumber and contractType and
 * wires listeners that capture that bind's OrderDetails. Signing runs onSignClick,
 * showSignPasswordDialog, onCodeConfirm and onContractResponse, which either calls
 * submitContractSign or opens ContractActivity. The order reloads when the countdown ends, when
 * the refresh string arrives on the EventBus, or when a started screen returns a matching result.
 */
package com.zalviria.paimai.activity.mine.newcar;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.blankj.utilcode.util.ToastUtils;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.WebViewActivity;
import com.zalviria.paimai.activity.mine.order.AllocationDialogActivity;
import com.zalviria.paimai.activity.mine.order.AmountDetailsActivity;
import com.zalviria.paimai.activity.mine.order.ContractActivity;
import com.zalviria.paimai.adapter.mine.OrderNewCarInsideAdapter;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.HttpResponse;
import com.zalviria.paimai.mvp.MVPBaseActivity;
import com.zalviria.paimai.view.CodeInputView;
import com.zalviria.paimai.view.CustomLinearLayoutManager;
import com.zalviria.paimai.view.DragScrollView;
import com.zalviria.paimai.view.RecyclerViewDivider;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.DialogHelper;
import org.greenrobot.eventbus.EventBus;
import unnamed.KeyboardUtils;
import unnamed.AppNavigator;
import unnamed.ToastUtil;
import unnamed.NewCarOrderDetailView;
import org.greenrobot.eventbus.Subscribe;
import unnamed.StringUtils;
import unnamed.PermissionHelper;
import unnamed.PriceUtils;
import unnamed.NewCarOrderDetailPresenter;

/**
 * Widget fields are looked up once in initView. The private string fields hold state from the
 * latest bind or dialog, which later callbacks read when no details object reaches them.
 */
public class NewCarOrderDetailActivity extends MVPBaseActivity<NewCarOrderDetailView, NewCarOrderDetailPresenter> implements NewCarOrderDetailView {

    /**
     * Passed as the request code when ContractActivity and WebViewActivity are started for a
     * result. onActivityResult reloads the order when the returned result code equals 210 or 105.
     */
    private static final int REQUEST_CODE_CONTRACT = 210;
    TextView titleView;
    RecyclerView recyclerView;
    RelativeLayout statusPanel;
    TextView nameLabel;
    TextView realnameText;
    TextView telLabel;
    TextView telText;
    TextView callButton;
    TextView orderNoText;
    TextView orderStatusText;
    TextView addTimeText;
    TextView paymentMethodText;
    TextView contractStatusText;
    TextView orderTypeText;
    TextView contractActionText;
    TextView depositLayout;
    TextView depositText;
    TextView paymentLabel;
    TextView paymentText;
    ImageView contractIcon;
    TextView carTotalPriceText;
    TextView otherFeeText;
    TextView totalPriceText;
    RelativeLayout actionBar;
    TextView amountDetailButton;
    TextView allocationButton;
    DragScrollView dragscrollview;
    TextView carCountText;
    RelativeLayout rl;
    /**
     * Created on the first successful bind and kept. Later binds only swap its data and notify it,
     * so the anonymous subclass and its click wiring are built once.
     */
    private OrderNewCarInsideAdapter carAdapter;
    /**
     * Read from the launching intent in onCreate and sent with every reload, including the reloads
     * started by the countdown, EventBus and activity results.
     */
    private String orderId;
    LinearLayout callLayout;
    LinearLayout statusLayout;
    TextView rejectButton;
    TextView confirmButton;
    CountdownView countdownView;
    LinearLayout payLayout;
    TextView remainingPayText;
    /**
     * Taken from the latest bind. submitContractSign sends it, and the ContractActivity branch of
     * onContractResponse passes it on.
     */
    private String contractNumber;
    /**
     * Kept as a field, not a local, so dismissPasswordPopup and onContractResponse can close the
     * sign dialog after it has been shown.
     */
    private PopupWindow passwordPopup;
    /**
     * Set only when the sign code input reports a complete code. onCodeConfirm, submitContractSign
     * and the ContractActivity intent read it from here.
     */
    private String signPassword;
    private String contractType;
    /**
     * Chooses the branch in onContractResponse: "1" signs directly, "2" opens the contract screen,
     * and any other value only shows a warning.
     */
    private String signType;
    /**
     * Saved before the call permission is checked, so onRequestPermissionsResult can still dial
     * the number once the system dialog returns.
     */
    private String phoneNumber;

    /**
     * The only id this screen needs is order_id. msg_id, if the caller adds it, is read later by
     * requestOrderDetails.
     */
    public static void start(Context context, String orderId) {
        Intent i = new Intent(context, NewCarOrderDetailActivity.class);
        i.putExtra("order_id", orderId);
        context.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_car_order_detail);
        initView();
        // Guarded so a second register call on the same instance is avoided. refresh() receives
        // the String events posted on the default bus.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        titleView.setText("订单详情");
        orderId = getIntent().getStringExtra("order_id");
        // Without an order id the method returns before any request is sent and before the list
        // gets a layout manager, so the screen shows only its title.
        if (TextUtils.isEmpty(orderId)) {
            ToastUtils.showShort("缺少必要参数");
            return;
        }
        requestOrderDetails();
        final CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(this);
        // The list's own scrolling is switched off through CustomLinearLayoutManager, so the list
        // does not scroll by itself.
        linearLayoutManager.setScrollEnabled(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        // Each car row is separated by a divider whose thickness comes from the
        // my_order_new_car_decoration_divider dimension.
        recyclerView.addItemDecoration(new RecyclerViewDivider(this, 1, getResources().getDimensionPixelOffset(R.dimen.my_order_new_car_decoration_divider), -1));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops further refresh events from calling requestOrderDetails on a
        // destroyed activity.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        // The end listener is cleared before the countdown is stopped, so onCountdownEnd cannot
        // start a new request after destroy.
        if (null != countdownView) {
            countdownView.setOnCountdownEndListener(null);
            countdownView.stop();
        }
    }

    private void initView() {
        titleView = findViewById(R.id.title);
        recyclerView = findViewById(R.id.car_list_rv);
        statusPanel = findViewById(R.id.status_panel);
        nameLabel = findViewById(R.id.name_label);
        realnameText = findViewById(R.id.realname_text);
        telLabel = findViewById(R.id.tel_label);
        telText = findViewById(R.id.tel_text);
        callButton = findViewById(R.id.call_button);
        orderNoText = findViewById(R.id.order_no_text);
        orderStatusText = findViewById(R.id.order_status_text);
        addTimeText = findViewById(R.id.add_time_text);
        paymentMethodText = findViewById(R.id.payment_method_text);
        contractStatusText = findViewById(R.id.contract_status_text);
        orderTypeText = findViewById(R.id.order_type_text);
        contractActionText = findViewById(R.id.contract_action_text);
        depositLayout = findViewById(R.id.deposit_layout);
        depositText = findViewById(R.id.deposit_text);
        paymentLabel = findViewById(R.id.payment_label);
        paymentText = findViewById(R.id.payment_text);
        contractIcon = findViewById(R.id.contract_icon);
        carTotalPriceText = findViewById(R.id.car_total_price);
        otherFeeText = findViewById(R.id.other_fee_text);
        totalPriceText = findViewById(R.id.total_price_text);
        actionBar = findViewById(R.id.action_bar);
        amountDetailButton = findViewById(R.id.amount_detail_button);
        allocationButton = findViewById(R.id.allocation_button);
        dragscrollview = findViewById(R.id.dragscrollview);
        carCountText = findViewById(R.id.car_count_text);
        rl = findViewById(R.id.rl);
        callLayout = findViewById(R.id.call_ll);
        statusLayout = findViewById(R.id.status_ll);
        rejectButton = findViewById(R.id.reject_button);
        confirmButton = findViewById(R.id.confirm_button);
        countdownView = findViewById(R.id.countdownview);
        payLayout = findViewById(R.id.payment_ll);
        // The payment row starts hidden. Nothing in bindOrderDetails changes its visibility.
        payLayout.setVisibility(View.GONE);
        remainingPayText = findViewById(R.id.remaining_payment_amount_text);
    }

    @Override
    public void onOrderDetailResponse(HttpResponse httpResponse) {
        DialogHelper.dismissLoading();
        // Any status other than 200 shows the server message. On success the response is cast to
        // the detail subtype. The loading dialog is dismissed first in both cases.
        if (httpResponse.status != 200) {
            ToastUtils.showShort(httpResponse.msg);
        } else {
            bindOrderDetails((HttpResponse.NewCarOrderDetailDefiniteData) httpResponse);
        }
    }

    /**
     * Sends uid from the base class, the saved order id, and msg_id only when the launching intent
     * carried a non-empty one. The loading dialog shown here is dismissed in
     * onOrderDetailResponse.
     */
    public final void requestOrderDetails() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("order_id", orderId);
        final String msgId = getIntent().getStringExtra("msg_id");
        if (!TextUtils.isEmpty(msgId))
            map.put("msg_id", msgId);
        DialogHelper.showLoading(this);
        webConn.getOrderDetails("https://www.car-auction.example/foreign1/NewCarAPI/order_details", map);
    }

    @SuppressLint("SetTextI18n")
    public void bindOrderDetails(final HttpResponse.NewCarOrderDetailDefiniteData result) {
        final HttpResponse.OrderDetails details = result.data.orderDetails;
        // A response without order details returns early and leaves whatever the previous bind
        // drew on screen.
        if (details == null)
            return;
        signType = details.sign_type;
        final String status = details.status;
        contractNumber = details.contract_no;
        contractType = details.contract_type;
        // Only status "1" shows the buyer panel, the payment line, the countdown and the reject,
        // confirm and call buttons. For other statuses these views are not touched here.
        if ("1".equals(status)) {
            statusPanel.setVisibility(View.VISIBLE);
            statusLayout.setVisibility(View.VISIBLE);
            nameLabel.setVisibility(View.VISIBLE);
            telLabel.setVisibility(View.VISIBLE);
            telText.setVisibility(View.VISIBLE);
            callButton.setVisibility(View.VISIBLE);
            realnameText.setText(details.realname);
            telText.setText(details.tel);
            paymentLabel.setVisibility(View.VISIBLE);
            paymentText.setVisibility(View.VISIBLE);
            paymentText.setText("￥" + details.this_payment + details.amount_paid_desc);
            // end_time is read as whole seconds and must parse as a long. For "90", expTime is now
            // + 90000 ms. The countdown then starts with expTime minus a second clock reading,
            // which is about 90000 ms.
            final long expTime = System.currentTimeMillis() + (Long.parseLong(details.end_time) * 1000);
            countdownView.start(expTime - System.currentTimeMillis());
            countdownView.setOnCountdownEndListener(this::onCountdownEnd);
            // Each lambda captures this bind's details object, so a later bind replaces the
            // listeners together with the data they read.
            rejectButton.setOnClickListener(v -> onRejectClick(details, v));
            confirmButton.setOnClickListener(v -> onPayClick(details, v));
            callButton.setOnClickListener(v -> onCallClick(details, v));
        }
        // contract_type must parse as an int. Only case 1 (sign) and case 2 (view) attach a click
        // listener. Cases 0 and 3 and any other value show grey text with the disabled icon.
        switch (Integer.parseInt(details.contract_type)) {
            case 0://未生成
                contractStatusText.setText("未生成");
                contractActionText.setText("无电子合同");
                contractActionText.setTextColor(Color.parseColor("#999999"));
                contractIcon.setImageResource(R.drawable.ic_contract_disable);
                break;
            case 1://未签署
                contractStatusText.setText("未签署");
                contractActionText.setText("签署合同");
                contractActionText.setTextColor(Color.parseColor("#333333"));
                contractIcon.setImageResource(R.drawable.ic_contract_enable);
                contractActionText.setOnClickListener(this::onSignClick);
                break;
            case 2://已签署
                contractStatusText.setText("已签署");
                contractActionText.setText("查看合同");
                contractActionText.setTextColor(Color.parseColor("#333333"));
                contractIcon.setImageResource(R.drawable.ic_contract_enable);
                contractActionText.setOnClickListener(view -> onViewContractClick(details, view));
                break;
            case 3://已失效
                contractStatusText.setText("已失效");
                contractActionText.setText("无电子合同");
                contractActionText.setTextColor(Color.parseColor("#999999"));
                contractIcon.setImageResource(R.drawable.ic_contract_disable);
                break;
            default:
                contractActionText.setText("无电子合同");
                contractActionText.setTextColor(Color.parseColor("#999999"));
                contractIcon.setImageResource(R.drawable.ic_contract_disable);
                break;
        }
        // Status "5" overrides whatever the switch chose. It shows the no-contract text and icon
        // and removes any click listener on the contract action.
        if ("5".equals(status)) {
            contractActionText.setText("无电子合同");
            contractActionText.setTextColor(Color.parseColor("#999999"));
            contractIcon.setImageResource(R.drawable.ic_contract_disable);
            contractActionText.setOnClickListener(null);
        }
        orderNoText.setText(details.order_no);
        addTimeText.setText(details.add_time);
        orderTypeText.setText(details.order_type);
        paymentMethodText.setText(details.payment_method);
        // The deposit row and its amount are shown only when deposit_fo_licensing is non-empty. A
        // tap on the amount opens the deposit explanation.
        if (StringUtils.isEmpty(details.deposit_fo_licensing)) {
            depositText.setVisibility(View.GONE);
            depositLayout.setVisibility(View.GONE);
        } else {
            //上牌押金
            depositLayout.setVisibility(View.VISIBLE);
            depositText.setVisibility(View.VISIBLE);
            depositText.setText("￥" + details.deposit_fo_licensing + details.deposit_fo_licensing_desc);
            depositText.setOnClickListener(this::onDepositTipClick);
        }
        // The whole call row is wired on every bind, whatever the status, while callButton is
        // wired only for status "1".
        callLayout.setOnClickListener(view -> onPhoneClick(details, view));
        orderStatusText.setText(details.order_status);
        // Replaces the title set in onCreate with the order status, so the title follows each
        // reload.
        titleView.setText("订单" + details.order_status);
        // Both fees are parsed as double and shown with two decimals, for example "1234.5" becomes
        // "¥1234.50". If the first parse fails, the car total is not updated either.
        try {
            final DecimalFormat df = new DecimalFormat("#0.00");
            double total1 = Double.parseDouble(details.other_fee_total);
            otherFeeText.setText("¥" + df.format(total1));
            total1 = Double.parseDouble(details.car_total_price);
            carTotalPriceText.setText("¥" + df.format(total1));

        } catch (Exception e) {
            ToastUtil.showWarning(this, "部分数据有误");
        }
        // The car count is shown in red and enlarged through HTML. From API 24 the flagged
        // fromHtml overload is used, and the one-argument form is used below it.
        String str = "共 <font color='#FF4444'><big>" + details.count_car_num + "</big></font> 辆车";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            carCountText.setText(Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY));
        } else {
            carCountText.setText(Html.fromHtml(str));
        }
        try {
            String totalPriceInt = "";
            String totalPriceDecimal = "00";
            //订单金额
            String[] sp = details.order_total_price.split("\\.");
            if (sp.length > 1) {
                totalPriceInt = sp[0];
                totalPriceDecimal = sp[1];
                if (totalPriceDecimal.length() == 1) {
                    totalPriceDecimal += "0";
                }
            } else {
                totalPriceInt = details.order_total_price;
            }
            String amountPaidInt = "";
            String amountPaidDecimal = "00";
            // Same split and padding as the total. For example, "300.5" is shown as "300.50" and
            // "300" as "300.00".
            sp = details.amount_paid.split("\\.");
            if (sp.length > 1) {
                amountPaidInt = sp[0];
                amountPaidDecimal = sp[1];
                if (amountPaidDecimal.length() == 1) {
                    amountPaidDecimal += "0";
                }
            } else {
                amountPaidInt = details.amount_paid;
            }
            str = "总价:  <font color='#333333'>¥ " + totalPriceInt + "." + totalPriceDecimal + " </font>" +
                    " /已付 <font color='#333333'>¥ " + amountPaidInt + "." + amountPaidDecimal + "</font>";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                totalPriceText.setText(Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY));
            } else {
                totalPriceText.setText(Html.fromHtml(str));
            }
            // The remaining-to-pay row is hidden only when the subtraction result equals the
            // literal "0.00". Any other result string is shown in red.
            final String remainingPrice = PriceUtils.subtract(details.order_total_price, details.amount_paid);
            if (!"0.00".equals(remainingPrice)) {
                str = "待支付 <font color='#FF4444'><big>¥ " + remainingPrice + " </big></font>";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    remainingPayText.setText(Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    remainingPayText.setText(Html.fromHtml(str));
                }
                remainingPayText.setVisibility(View.VISIBLE);
            } else {
                remainingPayText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ToastUtil.showFail(this, "订单金额出错");
            e.printStackTrace();
        }
        // On the first bind, the adapter gets the car list and the order status. Later binds pass
        // only the new car list to the existing adapter.
        if (carAdapter == null) {
            final List<HttpResponse.Car_detail> carDetails = result.data.car_details;
            carAdapter = new OrderNewCarInsideAdapter(this, carDetails, status) {
                @Override
                public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                    // Click listeners are set on every bind because holders are recycled. The
                    // guards skip positions the current list does not cover.
                    super.onBindViewHolder(holder, position);
                    if (data == null || data.size() == 0) return;
                    if (position < 0 || position >= data.size()) return;
                    // The car is read from the adapter's current data, so each listener opens the
                    // car shown at this position at bind time.
                    final HttpResponse.Car_detail car = data.get(position);
                    holder.itemView.setOnClickListener(view -> openCarDetail(car, view));
                    holder.allocationView.setOnClickListener(view -> openAllocation(car, view));
                    holder.amountDetailView.setOnClickListener(view -> openAmountDetail(car, view));
                }

                //打开车辆详情
                private void openCarDetail(final HttpResponse.Car_detail car, final View view) {
                    // Cars with distribution 1 open the in-garage detail by car_id. Every other
                    // value opens the new-car detail by n_c_id.
                    if (car.distribution == 1) {//在库车
                        InGarageNewCarDetailActivity.start(NewCarOrderDetailActivity.this.getContext(), car.car_id);
                    } else {
                        NewCarDetailActivity.start(NewCarOrderDetailActivity.this.getContext(), car.n_c_id);
                    }
                }

                //打开修改分配金额
                private void openAllocation(final HttpResponse.Car_detail car, final View view) {
                    // Per-car allocation sends distribution 1 together with the car's ids, amounts
                    // and display fields. The order-level button in onAllocationClick sends 2 and
                    // only order-wide amounts. No result is expected back.
                    Intent i = new Intent(NewCarOrderDetailActivity.this, AllocationDialogActivity.class);
                    i.putExtra("order_type", 3);
                    i.putExtra("distribution", 1);
                    i.putExtra("order_id", car.order_id);
                    i.putExtra("car_order_id", car.order_cars_id);
                    i.putExtra("car_id", car.car_id);
                    i.putExtra("remaining_allocation_amount", car.remaining_payment_amount);
                    i.putExtra("amount_paid", car.amount_paid);
                    i.putExtra("pic_main", car.pic);
                    i.putExtra("vin", car.vin);
                    i.putExtra("car_color", car.appearance_color);
                    i.putExtra("type_name", car.type_name);
                    i.putExtra("deal_price", car.deal_price);
                    i.putExtra("other_fee", car.other_fee);
                    NewCarOrderDetailActivity.this.startActivity(i);
                }

                //账目详情
                private void openAmountDetail(final HttpResponse.Car_detail car, final View view) {
                    // The per-car amount screen gets type "1" and the car's order_cars_id. The
                    // order-level version in onAmountDetailClick sends type "2" without a car id.
                    final Intent intent = new Intent(NewCarOrderDetailActivity.this.getContext(), AmountDetailsActivity.class);
                    intent.putExtra("order_type", 3);
                    intent.putExtra("order_id", car.order_id);
                    intent.putExtra("type", "1");
                    intent.putExtra("order_cars_id", car.order_cars_id);
                    NewCarOrderDetailActivity.this.getContext().startActivity(intent);
                }
            };
            recyclerView.setAdapter(carAdapter);
        } else {
            carAdapter.setData(result.data.car_details);
            carAdapter.notifyDataSetChanged();
        }
        // The action bar is hidden for statuses "1" and "5" and for orders with distribution 1.
        // Otherwise it is shown.
        if ("1".equals(details.status) || "5".equals(details.status)) {
            actionBar.setVisibility(View.GONE);
        } else {
            if (details.distribution == 1) {
                actionBar.setVisibility(View.GONE);
            } else {
                actionBar.setVisibility(View.VISIBLE);
                // The allocation button appears only when order_remaining_payment_amount is
                // non-empty. Its listener is still set when the button is hidden.
                if (StringUtils.isEmpty(details.order_remaining_payment_amount)) {
                    allocationButton.setVisibility(View.GONE);
                } else {
                    allocationButton.setVisibility(View.VISIBLE);
                }
                allocationButton.setOnClickListener(view -> onAllocationClick(details, view));
                amountDetailButton.setOnClickListener(view -> onAmountDetailClick(details, view));
            }
        }
    }

    //倒计时结束
    private void onCountdownEnd(final CountdownView cv) {
        // After the expiry toast the order is fetched again. The new status then decides whether
        // the countdown is started again.
        ToastUtil.showError(this, "订单失效");
        requestOrderDetails();
    }

    //拒绝
    private void onRejectClick(final HttpResponse.OrderDetails details, final View view) {
        // Rejection is sent only after the confirm dialog is accepted. Cancel does nothing.
        DialogHelper.showConfirmDialog(this, "温馨提醒", "确认拒绝申请?", "取消", "确定", new DialogHelper.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                DialogHelper.showLoading(getContext());
                final HashMap<String, String> map = new HashMap<>();
                // Uses the order id from the bound details, which shadows the activity field
                // within this callback.
                final String orderId = details.order_id;
                map.put("uid", uid);
                map.put("order_id", orderId);
                // confirm_status "2" marks a rejection. onPaymentConfirm sends "1" to the same
                // endpoint.
                map.put("confirm_status", "2");
                webConn.confirmOrder("https://www.car-auction.example/foreign1/NewCarAPI/order_confirm", map);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onRejectResponse(final HttpResponse.RejectNewCarOrder result) {
        // On success the refresh string is posted so other subscribers reload, and this screen
        // closes. On failure the server message is shown and the screen stays open.
        DialogHelper.dismissLoading();
        if (result.status != 200) {
            ToastUtils.showShort(result.msg);
        } else {
            EventBus.getDefault().post("NEW_CAR_ORDER_FRAGEMTN_REFRESH");
            finish();
        }
    }

    //确认
    private void onPayClick(final HttpResponse.OrderDetails details, final View view) {
        // The payment dialog opens only when the application reports a sign password. Otherwise
        // the user is sent to set one.
        if (YouCheKuApplication.getInstance().hasSignPassword()) {
            showPaymentDialog(details.order_id, details.payment_amount_confirmed, details.num_deposit_fo_licensing);
        } else {
            AppNavigator.toSetPassword(this);
        }
    }

    //显示付款金额和支付密码的对话框
    @SuppressLint({"WrongConstant", "SetTextI18n", "UseCompatLoadingForDrawables"})
    public final void showPaymentDialog(final String orderId, final String paymentAmout, final String licenseDeposit) {
        // The popup is anchored to the first child of the content view. While it shows, the window
        // is dimmed to 0.6 alpha, and its dismiss listener restores full opacity.
        final ViewGroup parent = findViewById(android.R.id.content);
        final View swipContent = parent.getChildAt(0);
        final View popView = View.inflate(this, R.layout.pop_pwd_input, null);
        final TextView confirmButton = popView.findViewById(R.id.pop_pwd_input_confirm_btn);
        final TextView amountView = popView.findViewById(R.id.amount_view);
        final TextView depositView = popView.findViewById(R.id.deposit_view);
        final TextView costView = popView.findViewById(R.id.cost_view);
        amountView.setText("付款金额 ￥" + paymentAmout);
        // The deposit line appears only when a licence deposit amount is given. It states that the
        // payment includes that deposit.
        if (!StringUtils.isEmpty(licenseDeposit)) {
            depositView.setVisibility(View.VISIBLE);
            depositView.setText("含上牌押金"+licenseDeposit+"元");
        }else{
            depositView.setVisibility(View.GONE);
        }
        // The payment dialog always hides the cost line, which only the sign dialog can use.
        costView.setVisibility(View.GONE);
        final PopupWindow popWnd = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popWnd.setAnimationStyle(R.style.Animation_Dialog_ButtonToTopBottom);
        final View iconBack = popView.findViewById(R.id.pop_pwd_input_close_btn);
        iconBack.setOnClickListener(view -> {
            if (popWnd.isShowing())
                popWnd.dismiss();
        });
        final CodeInputView codeInputView = popView.findViewById(R.id.cdv);
        codeInputView.setOnInputListener(new CodeInputView.OnInputListener() {
            @Override
            public void onInputComplete(String code) {
                // The confirm button is enabled and highlighted only after the code input reports
                // a complete code, and is disabled again when the code becomes incomplete.
                confirmButton.setEnabled(true);
                confirmButton.setBackground(getDrawable(R.drawable.shape_to_login_bg));
                confirmButton.setTextColor(getResources().getColor(R.color.white));
            }

            @Override
            public void onInputIncomplete() {
                confirmButton.setEnabled(false);
                confirmButton.setBackground(getDrawable(R.drawable.shape_to_login_disable_bg));
                confirmButton.setTextColor(getResources().getColor(R.color.txt_color_3d));
            }
        });
        // The lambda captures the popup and the code input, so onPaymentConfirm can dismiss the
        // popup and read the entered code.
        confirmButton.setOnClickListener(view -> onPaymentConfirm(popWnd, orderId, codeInputView, view));
        codeInputView.showSoftInput();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 0.6f;
        getWindow().setAttributes(layoutParams);
        // Touches outside do not close the popup. Making it focusable lets the code input receive
        // the soft keyboard.
        popWnd.setOutsideTouchable(false);
        popWnd.setFocusable(true);
        popWnd.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popWnd.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWnd.setOnDismissListener(this::restoreWindowAlphaAfterPayment);
        popWnd.showAtLocation(swipContent, Gravity.CENTER, 0, 0);
    }

    private void onPaymentConfirm(final PopupWindow popupWindow, final String orderId, final CodeInputView codeInput, final View view) {
        // Dismissing first triggers the dismiss listener, which restores the window alpha before
        // the loading dialog appears.
        if (popupWindow.isShowing())
            popupWindow.dismiss();
        DialogHelper.showLoading(this);
        final HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("order_id", orderId);
        // confirm_status "1" confirms the order, and the entered code is sent as sign_password to
        // the same endpoint the reject flow uses.
        map.put("confirm_status", "1");
        map.put("sign_password", codeInput.getPhoneCode());
        webConn.confirmOrder("https://www.car-auction.example/foreign1/NewCarAPI/order_confirm", map);
        KeyboardUtils.hideSoftInput(codeInput);
    }

    private void restoreWindowAlphaAfterPayment() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 1f;
        getWindow().setAttributes(layoutParams);
    }

    //电话
    private void onCallClick(final HttpResponse.OrderDetails details, final View view) {
        // The number is stored in phoneNumber before the permission check. Request code 1 is the
        // code onRequestPermissionsResult handles, so a grant from the system dialog can still
        // dial it.
        DialogHelper.showConfirmDialog(this, "呼叫?", details.tel, "取消", "呼叫", new DialogHelper.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                phoneNumber = details.tel;
                if (PermissionHelper.checkPermission(NewCarOrderDetailActivity.this, Manifest.permission.CALL_PHONE, 1)) {
                    Intent i = AppNavigator.getCallIntent(details.tel);
                    startActivity(i);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    //签约
    private void onSignClick(final View view) {
        // is_contract_sign_password equal to 1 opens the sign password dialog. Any other value
        // sends the user to set a password first.
        int signPassType = application.getUserInfo().getIs_contract_sign_password();//是否需要验证签约密码 1需要
        if(signPassType==1){
            // Passing null costs hides both the message line and the cost line in the dialog.
            showSignPasswordDialog("请输入签署（验证）确认",null);
        } else{
            AppNavigator.toSetPassword(this);
        }
    }

    private void restoreWindowAlphaAfterSign() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 1f;
        getWindow().setAttributes(layoutParams);
    }

    //显示签署密码的对话框
    @SuppressLint({"WrongConstant", "SetTextI18n", "UseCompatLoadingForDrawables"})
    public final void showSignPasswordDialog(final String content, final String costs) {
        // Uses the same layout as the payment dialog, with fixed explanation text. The popup is
        // stored in passwordPopup so onContractResponse can close it after a successful check.
        final ViewGroup parent = findViewById(android.R.id.content);
        final View swipContent = parent.getChildAt(0);
        final View popView = View.inflate(this, R.layout.pop_pwd_input, null);
        final TextView confirmButton = popView.findViewById(R.id.pop_pwd_input_confirm_btn);
        final TextView contentText = popView.findViewById(R.id.content_text);
        contentText.setText("为了保障您的账户安全\n查看合同前请确认签署（验证）密码\n本步骤只验证未进行签署");
        final TextView messageView = popView.findViewById(R.id.deposit_view);
        final TextView costView = popView.findViewById(R.id.cost_view);
        messageView.setText(content);
        // When costs is given it is formatted to two decimals, so "12.5" shows "¥ 12.50". If
        // parsing fails, the raw string is shown instead.
        if (costs == null) {
            messageView.setVisibility(View.GONE);
            costView.setVisibility(View.GONE);
        } else {
            try {
                final DecimalFormat df = new DecimalFormat("#0.00");
                BigDecimal costsDecimal = new BigDecimal(costs);
                costsDecimal.setScale(2);
                costView.setText("¥ " + df.format(costsDecimal.doubleValue()));
            } catch (Exception e) {
                e.printStackTrace();
                costView.setText("¥ " + costs);
            }
        }
        passwordPopup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        final View iconBack = popView.findViewById(R.id.pop_pwd_input_close_btn);
        iconBack.setOnClickListener(NewCarOrderDetailActivity.this::dismissPasswordPopup);
        final CodeInputView codeInputView = popView.findViewById(R.id.cdv);
        codeInputView.setOnInputListener(new CodeInputView.OnInputListener() {
            @Override
            public void onInputComplete(String code) {
                // The completed code is stored in signPassword, which onCodeConfirm sends. The
                // confirm button stays enabled only while the code is complete.
                signPassword = code;
                confirmButton.setEnabled(true);
                confirmButton.setBackground(getDrawable(R.drawable.shape_to_login_bg));
                confirmButton.setTextColor(getResources().getColor(R.color.white));
            }

            @Override
            public void onInputIncomplete() {
                confirmButton.setEnabled(false);
                confirmButton.setBackground(getDrawable(R.drawable.shape_to_login_disable_bg));
                confirmButton.setTextColor(getResources().getColor(R.color.txt_color_3d));
            }
        });
        confirmButton.setOnClickListener(v -> onCodeConfirm(codeInputView, v));
        codeInputView.showSoftInput();
        passwordPopup.setAnimationStyle(R.style.Animation_Dialog_ButtonToTopBottom);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 0.6f;
        getWindow().setAttributes(layoutParams);
        passwordPopup.setOutsideTouchable(false);
        passwordPopup.setFocusable(true);
        passwordPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        passwordPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Restores full window opacity however the sign popup is closed, including by the close
        // icon or after a successful check.
        passwordPopup.setOnDismissListener(() -> restoreWindowAlphaAfterSign());
        passwordPopup.showAtLocation(swipContent, Gravity.CENTER, 0, 0);
    }

    private void dismissPasswordPopup(final View view) {
        if (passwordPopup != null && passwordPopup.isShowing())
            passwordPopup.dismiss();
    }

    /**
     * The popup stays open while the password is being checked. The loading dialog shown here is
     * dismissed in onContractResponse.
     */
    private void onCodeConfirm(final CodeInputView codeInput, final View view) {
        KeyboardUtils.hideSoftInput(codeInput);
        DialogHelper.showLoading(this);
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("pwd", signPassword);//签约密码
        webConn.checkContractPassword("https://www.car-auction.example/foreign1/ContractAPI/check_contarct_pwd", map);
    }

    //验证签署（验证）密码的返回
    @Override
    public void onContractResponse(int status, Object httpResponse) {
        // A transport status other than 200 shows the raw response as a failure. Otherwise the
        // body is parsed as JSON and its own status field decides the outcome.
        if (status != 200) {
            DialogHelper.dismissLoading();
            ToastUtil.showFail(this, httpResponse.toString());
        } else {
            try {
                JSONObject object = new JSONObject(httpResponse.toString());
                if (object.getInt("status") != 200) {
                    ToastUtil.showFail(this, object.getString("msg"));
                    DialogHelper.dismissLoading();
                } else {
                    DialogHelper.dismissLoading();
                    if (passwordPopup != null && passwordPopup.isShowing())
                        passwordPopup.dismiss();
                    // After a successful check, sign type "1" signs immediately with the stored
                    // password.
                    if ("1".equals(signType)) {
                        submitContractSign();
                    } else if ("2".equals(signType)) {
                        // Sign type "2" opens the contract screen for a result with the contract
                        // number, type and verified password, so signing is submitted from there.
                        Intent intent = new Intent(NewCarOrderDetailActivity.this, ContractActivity.class);
                        intent.putExtra("contract_no", contractNumber);
                        intent.putExtra("type", 3);
                        intent.putExtra("contract_type", contractType);
                        intent.putExtra("contract_number", contractNumber);
                        intent.putExtra("contract_sign_pwd", signPassword);
                        intent.putExtra("fromPage", "MyContractFragment");
                        intent.putExtra("showSignSubmit", true);
                        startActivityForResult(intent, REQUEST_CODE_CONTRACT);
                    } else {
                        ToastUtil.showWarning(this, "后台返回的合同类型错误");
                    }
                }
            } catch (Exception e) {
                ToastUtils.showShort("数据有误");
                DialogHelper.dismissLoading();
            }
        }
    }

    public final void submitContractSign() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("token", token);
        // A null contract number stops the request and dismisses the loading dialog that
        // onCodeConfirm showed. The map built above is then discarded.
        if (contractNumber == null) {
            ToastUtils.showShort("合同编号不存在");
            DialogHelper.dismissLoading();
            return;
        }
        map.put("contract_number", contractNumber);
        map.put("contract_sign_pwd", signPassword);
        // Sends uid, token, contract number and the verified password, with sign_type fixed at
        // "1".
        map.put("sign_type", "1");
        webConn.signContract("https://www.car-auction.example/foreign1/ContractAPI/SignContract", map);
    }

    private void onViewContractClick(final HttpResponse.OrderDetails details, final View view) {
        // Viewing a signed contract opens ContractActivity with only the contract number and type
        // 3. No password is needed and no result is expected.
        final Intent intent = new Intent(NewCarOrderDetailActivity.this, ContractActivity.class);
        intent.putExtra("contract_no", details.contract_no);
        intent.putExtra("type", 3);
        startActivity(intent);
    }

    private void onDepositTipClick(final View view) {
        // Explains that the licensing deposit is charged separately from the order price and is
        // refunded to the account balance after the transfer proof is approved.
        DialogHelper.showTipDialog(getContext(), "温馨提示", "上牌押金单独收取不会算在订单价格中，在车辆完成过户并上传过户凭证审核通过后即可退还到账户余额中", "我知道了");
    }

    //拨打电话
    private void onPhoneClick(final HttpResponse.OrderDetails details, final View view) {
        // Unlike onCallClick, this path checks for an empty number first and shows an info toast
        // instead of opening the dialog.
        if (TextUtils.isEmpty(details.tel)) {
            ToastUtil.showInfo(this, "沒有获取到号码");
            return;
        }
        DialogHelper.showConfirmDialog(this, "呼叫?", details.tel, "取消", "呼叫", new DialogHelper.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                phoneNumber = details.tel;
                if (PermissionHelper.checkPermission(NewCarOrderDetailActivity.this, Manifest.permission.CALL_PHONE, 1)) {
                    Intent i = AppNavigator.getCallIntent(details.tel);
                    startActivity(i);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        // Request code 1 is the code both call dialogs pass to the permission check. On a grant,
        // the number saved before the request is dialled, and an empty saved number shows an
        // error.
        if (requestCode == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (TextUtils.isEmpty(phoneNumber))
                    ToastUtil.showError(this, "获取不到手机号,无法拨打电话");
                else {
                    Intent intent = AppNavigator.getCallIntent(phoneNumber);
                    startActivity(intent);
                }
            } else {
                ToastUtil.showError(this, "拒绝授权，无法拨打电话");
            }
            return;
        }
        // Results for any other request code are passed to the base class.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // 展示对应合同信息的web页面返回
    @Override
    public void onWebContractResponse(int status, Object httpResponse) {
        // Among failed statuses, only 404 shows the response text. Other failures end silently
        // apart from the loading dialog closing.
        if (status != 200) {
            if (status == 404) {
                ToastUtil.showError(this, httpResponse.toString());
            }
        } else {
            try {
                JSONObject object = new JSONObject(httpResponse.toString());
                if (object.getInt("status") != 200) {
                    ToastUtil.showError(this, httpResponse.toString());
                } else {
                    // The data field is used as the page address, and the web view is started for
                    // a result so returning can reload the order.
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("url", object.getString("data"));
                    intent.putExtra("title", "我的合同");
                    intent.putExtra("fromPage", "MyContractFragment");
                    startActivityForResult(intent, REQUEST_CODE_CONTRACT);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showError(this, "数据解析错误");
            }
        }
        // Runs after every branch, so the loading dialog closes whether the response succeeded,
        // failed or could not be parsed.
        DialogHelper.dismissLoading();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that carries no Intent returns here and never reloads. Only result codes 210
        // and 105 trigger a new request.
        if (data == null) return;
        switch (resultCode) {
            case REQUEST_CODE_CONTRACT:
                requestOrderDetails();
                break;
            case 105:
                requestOrderDetails();
                break;
            default:
                break;
        }
    }

    //分配
    private void onAllocationClick(final HttpResponse.OrderDetails details, final View view) {
        // Order-level allocation sends distribution 2, the order id, and the order-wide remaining,
        // paid and other-fee amounts.
        Intent i = new Intent(NewCarOrderDetailActivity.this, AllocationDialogActivity.class);
        i.putExtra("order_type", 3);
        i.putExtra("distribution", 2);
        i.putExtra("order_id", details.order_id);
        i.putExtra("remaining_allocation_amount", details.order_remaining_payment_amount);
        i.putExtra("amount_paid", details.amount_paid);
        i.putExtra("other_fee", details.other_fee_total);
        startActivity(i);
    }

    //账目详情
    private void onAmountDetailClick(final HttpResponse.OrderDetails details, final View view) {
        final Intent intent = new Intent(getContext(), AmountDetailsActivity.class);
        intent.putExtra("order_type", 3);
        intent.putExtra("order_id", details.order_id);
        // Type "2" with only the order id requests the order-level accounts. The per-car version
        // in the adapter sends type "1".
        intent.putExtra("type", "2");
        getContext().startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(final String msg) {
        // Every String posted on the default bus reaches this method. Only the exact refresh
        // string reloads the order, and the reload runs on the main thread.
        if (msg.equals("NEW_CAR_ORDER_FRAGEMTN_REFRESH"))
            requestOrderDetails();
    }
}
