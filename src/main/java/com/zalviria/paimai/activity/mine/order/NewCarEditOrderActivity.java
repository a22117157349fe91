/*
 * Shows a checkout screen for the new-car order details passed in through the intent, lists them,
 * totals their prices and places the order after password confirmation. Tapping submit first
 * checks that every car has a valid price and that the stored audit flag is set, then asks the
 * presenter for the personal account. onBalanceLoaded sends the user to top-up or to set a
 * password, or opens the password popup. Confirming the popup calls submitOrder, and
 * onOrderSubmitted handles the reply. The order list, the entered password and the popup are
 * fields shared across these steps.
 */
package com.zalviria.paimai.activity.mine.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.mine.NewCarOrderEditAdapter;
import com.zalviria.paimai.bean.AccountBalanceBean;
import com.zalviria.paimai.bean.HttpResponse;
import com.zalviria.paimai.bean.NewCarOrderDetailBean;
import com.zalviria.paimai.bean.OrderCar;
import com.zalviria.paimai.mvp.MVPBaseActivity;
import com.zalviria.paimai.view.CodeInputView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppNavigator;
import unnamed.CartChangeEvent;
import unnamed.DialogHelper;
import unnamed.GsonUtils;
import unnamed.KeyboardUtils;
import unnamed.NewCarEditOrderPresenter;
import unnamed.NewCarEditOrderView;
import unnamed.PriceUtils;
import unnamed.SpUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 编辑订单
 */
public class NewCarEditOrderActivity extends MVPBaseActivity<NewCarEditOrderView, NewCarEditOrderPresenter> implements NewCarEditOrderView, View.OnClickListener {
    /**
     * Filled once in onCreate from the intent extra, then read by the total, the adapter,
     * submitOrder, the submit check and the cart event count.
     */
    public ArrayList<NewCarOrderDetailBean> orderDetails;

    public TextView total_price, submission;

    /**
     * Created by showPasswordDialog and dismissed in submitOrder, so submitOrder relies on the
     * popup having been shown first.
     */
    public PopupWindow popupWindow;
    /**
     * Holds the last complete code; clearing the input disables the confirm button but leaves this
     * value as it was.
     */
    public String sign_password;

    public TextView tvTitle;
    public ImageView ivBack;
    public RecyclerView recyclerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_car_edit_order_new);
        tvTitle = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.rv_order);
        total_price = findViewById(R.id.tv_total_price);
        submission = findViewById(R.id.tv_submit_order);
        ivBack= findViewById(R.id.iv_back);
        tvTitle.setText("填写订单");

        // The key must match the one used in start(); the cast is unchecked, so a list of another
        // element type would fail only when an element is read.
        orderDetails = (ArrayList<NewCarOrderDetailBean>) getIntent().getSerializableExtra("NewCarOrderDetailBeanS");
        // Returning here skips initViews, so neither button gets a click listener and the total
        // keeps its layout text.
        if (orderDetails == null) {
            ToastUtils.showShort("缺少订单参数");
            return;
        }

        initViews();
        updateTotalPrice();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 计算订单中新车的总价格
     *
     * @return 有价格的新车的总价
     */
    public String calculateTotalPrice() {
        // Starts from "0" and adds only prices PriceUtils accepts, so prices "100", an invalid one
        // and "50" sum to 100 plus 50; an empty list returns "0".
        String result = "0";
        for (int i = 0; i < orderDetails.size(); i++) {
            String price = orderDetails.get(i).base_price;
            if (PriceUtils.isValidPrice(price)) {
                result = PriceUtils.add(result, price).toString();
            }
        }
        return result;
    }

    public void updateTotalPrice() {
        // Called only from onCreate here, so the shown total is computed once when the screen
        // opens.
        total_price.setText(calculateTotalPrice());
    }

    @Override
    public void onOrderSubmitted(final HttpResponse.NewCarOrder order) {
        // Closes the loading dialog that submitOrder opened before posting.
        DialogHelper.dismiss();

        // Any status other than 200 shows the server message and keeps this screen open, so the
        // user can try again.
        if (order.status != 200) {
            ToastUtils.showShort(order.msg);
            return;
        }

        // 通知购物车更新数量
        EventBus.getDefault().post(new CartChangeEvent(orderDetails.size()));

        // Opens the success page with the returned order id, then finishes this screen so going
        // back does not return to a submitted order.
        PlaceOrderSuccessActivity.start(NewCarEditOrderActivity.this, order.order_id, true, false);

        finish();
    }

    public void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this,
                RecyclerView.VERTICAL, false));
        // The adapter is built from the same orderDetails that the total and the submission read.
        final NewCarOrderEditAdapter adapter = new NewCarOrderEditAdapter(this, orderDetails);
        recyclerView.setAdapter(adapter);

        // 付款
        submission.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    @SuppressLint({"WrongConstant", "SetTextI18n", "UseCompatLoadingForDrawables"})
    public final void showPasswordDialog(final String lang, final String price) {
        // The first child of the content frame is the anchor used to centre the popup over the
        // screen.
        View rootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        final View popupView = View.inflate(this, R.layout.layout_pop_password, null);
        final TextView confirmPayment = popupView.findViewById(R.id.tv_common_confirm_new);
        TextView currency_name = popupView.findViewById(R.id.tv_currency_name);
        TextView tvPaymentPrice = popupView.findViewById(R.id.tv_payment_price);
        TextView toast = popupView.findViewById(R.id.tv_toast);

        toast.setText("为了保障您的账户安全, 请先确认支付密码");

        currency_name.setText(lang);

        // onBalanceLoaded passes null, so on that path the currency label and the amount are
        // hidden.
        if (price == null) {
            currency_name.setVisibility(View.GONE);
            tvPaymentPrice.setVisibility(View.GONE);
        } else {
            try {
                // Parses and formats to two decimals, for example "1234.5" becomes "¥ 1234.50". A
                // non-numeric string, or one such as "1.234" that setScale(2) cannot hold without
                // rounding, throws and falls back to the raw text "¥ 1.234".
                DecimalFormat df = new DecimalFormat("#0.00");
                BigDecimal source_amount = new BigDecimal(price);
                source_amount.setScale(2);
                tvPaymentPrice.setText("¥ " + df.format(source_amount.doubleValue()));
            } catch (Exception e) {
                e.printStackTrace();
                tvPaymentPrice.setText("¥ " + price);
            }
        }

        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupView.findViewById(R.id.iv_close).setOnClickListener(v -> dismissPasswordPopup(v));

        CodeInputView codeInputView = popupView.findViewById(R.id.et_verification_code);
        // The confirm button is enabled only once the full code is entered and is disabled again
        // when the input is cleared.
        codeInputView.setOnInputListener(new CodeInputView.OnInputListener() {
            @Override
            public void onInputComplete(String code) {
                sign_password = code;
                confirmPayment.setEnabled(true);
                confirmPayment.setBackground(getDrawable(R.drawable.shape_blue_corner));
                confirmPayment.setTextColor(getResources().getColor(R.color.white));
            }

            @Override
            public void onInputCleared() {
                confirmPayment.setEnabled(false);
                confirmPayment.setBackground(getDrawable(R.drawable.shape_common_bg_corner));
                confirmPayment.setTextColor(getResources().getColor(R.color.gainsboro));
            }
        });

        // Confirming hides the keyboard first, then submits with the password stored by
        // onInputComplete.
        confirmPayment.setOnClickListener(v -> onPasswordConfirmed(codeInputView, v));
        codeInputView.requestFocusInput();

        popupWindow.setAnimationStyle(R.style.AnimDown);
        // Dims the activity window to 0.6 while the popup is open; the dismiss listener set below
        // restores it to 1.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.6f;
        getWindow().setAttributes(params);
        popupWindow.setOutsideTouchable(false);
        // Focusable so the code input can receive keyboard input inside the popup.
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Runs on every dismiss, whether from the close icon or from submitOrder, so the dimming
        // never stays behind.
        popupWindow.setOnDismissListener(() -> restoreWindowAlpha());
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    private void dismissPasswordPopup(View v) {
        // The guard makes extra taps on the close icon harmless once the popup is gone.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void onPasswordConfirmed(CodeInputView codeInputView, View v) {
        KeyboardUtils.hideKeyboard(codeInputView);
        submitOrder();
    }

    private void restoreWindowAlpha() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1f;
        getWindow().setAttributes(params);
    }

    /**
     * 提交新车的支付订单
     */
    public final void submitOrder() {
        // The loading dialog stays up until onOrderSubmitted dismisses it.
        DialogHelper.show(NewCarEditOrderActivity.this);

        HashMap<String, String> map = new HashMap<>();
        map.put("uid", userId);
        // Fixed codes are sent as they are, along with the password from the popup.
        map.put("payment_method", "4");
        map.put("order_type", "1");
        map.put("sign_password", sign_password);

        List<OrderCar> order_car = new ArrayList<>();
        // Each detail becomes one OrderCar holding its car id and base price, and the list is sent
        // as a single JSON array string under order_cars.
        for (int i = 0; i < orderDetails.size(); i++) {
            NewCarOrderDetailBean orderDetail = orderDetails.get(i);
            OrderCar orderCar = new OrderCar();
            orderCar.car_id = orderDetail.car_id;
            orderCar.price = orderDetail.base_price;
            order_car.add(orderCar);
        }

        String string = GsonUtils.toJson(order_car);
        map.put("order_cars", string);

        presenter.postOrder("https://www.auction-app.example/foreign1/NewCarAPI/add_order", map);
        // Dismissing right after posting triggers restoreWindowAlpha through the popup's dismiss
        // listener.
        popupWindow.dismiss();
    }

    @Override
    public void onBalanceLoaded(int actionType, AccountBalanceBean accountBalanceBean) {
        DialogHelper.dismiss();
        // A non-200 account reply shows its message and stops before any price or password check.
        if (accountBalanceBean.getStatus() != 200) {
            ToastUtils.showShort(accountBalanceBean.getMsg());
            return;
        }

        // Recomputed here from orderDetails rather than read from the displayed text.
        String totalPrice = calculateTotalPrice();

        // When the balance does not cover the total, the user goes to the top-up (payment)
        // page. Otherwise a sign password is needed: flag 1 opens the password popup with
        // no amount, and any other value opens the set-password page.
        if (!PriceUtils.isBalanceEnough(totalPrice, accountBalanceBean.getData().getBalance())) {
            AppNavigator.navigateToPayment(getContext());
            return;
        }

        if (userManager.getUserInfo().getIs_contract_sign_password() == 1) {
            showPasswordDialog("请输入支付密码", null);
        } else {
            AppNavigator.navigateToSetSignPassword(NewCarEditOrderActivity.this);
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit_order:
                // One car without a valid price blocks the whole order, and no request is sent.
                for (NewCarOrderDetailBean orderDetail : orderDetails) {
                    if (!PriceUtils.isValidPrice(orderDetail.base_price)) {
                        ToastUtils.showShort("订单中包含无价格的新车不能下单");
                        return;
                    }
                }

                // A missing flag defaults to false, which sends the user to the audit page instead
                // of checking the balance.
                if (SpUtils.getBoolean(getContext(), "IS_AUDIT_DESC", false)) {
                    // Shows a loading dialog for the account request, which onBalanceLoaded
                    // dismisses when the result arrives.
                    DialogHelper.show(NewCarEditOrderActivity.this);
                    String api = "https://www.auction-app.example/foreign1/PersonalAPI/personal_account" +
                            "?type=3&uid=" + userId;
                    presenter.requestPersonalAccount(api);
                } else {
                    AppNavigator.navigateToAudit(getContext());
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Puts the list under the extra key that onCreate reads, so callers must pass a non-null list
     * or the screen only shows a toast.
     */
    public static void start(Context context, ArrayList<NewCarOrderDetailBean> orderDetails, boolean isShopping) {
        Intent intent = new Intent(context, NewCarEditOrderActivity.class);
        intent.putExtra("NewCarOrderDetailBeanS", orderDetails);
        intent.putExtra("isShopping", isShopping);
        context.startActivity(intent);
    }
}
