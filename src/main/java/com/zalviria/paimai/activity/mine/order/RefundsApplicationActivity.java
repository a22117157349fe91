/*
 * Builds a refund request screen for a car order. On creation it binds the views, reads the order
 * type from the launching intent and asks the presenter for refund info. The presenter answers
 * through onInfoResult, which parses the reply with Gson into orderData, fills the car summary and
 * builds the reason picker. The submit button opens a popup with a code input, and that popup's
 * own submit calls submitRefund, which hands a parameter map to the presenter. onSubmitResult then
 * opens the refund detail screen with request code 112, and returning from it finishes this
 * screen; orderType decides which endpoint and fields each request uses.
 */
package com.zalviria.paimai.activity.mine.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.zalviria.paimai.R;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.RefundApplyBean;
import com.zalviria.paimai.mvp.MVPBaseActivity;
import com.zalviria.paimai.view.CodeInputView;
import com.zalviria.paimai.view.SingleSelectionPopupWindowRefundReason;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import unnamed.RefundsApplicationPresenter;
import unnamed.KeyboardUtils;
import unnamed.AppNavigator;
import unnamed.RefundsApplicationView;
import unnamed.ToastUtil;
import unnamed.StringUtils;
import unnamed.ClickUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestManager;
import unnamed.DialogHelper;

public class RefundsApplicationActivity extends MVPBaseActivity<RefundsApplicationView, RefundsApplicationPresenter> implements View.OnClickListener, RefundsApplicationView {
    /**
     * Stays null until onInfoResult calls showReasonPicker, and onClick ignores taps on the reason
     * row while it is null.
     */
    public SingleSelectionPopupWindowRefundReason reasonPicker;
    public TextView priceText;
    public TextView mentionFeeText;
    public TextView deliveryFeeText;
    public ImageView carImage;
    public TextView typeNameText;
    public TextView vinText;
    public TextView plateNumberText;
    public TextView statusText;
    public RelativeLayout bottomLayout;
    public View divider;
    public TextView submitButton;
    /**
     * Created on the first showPaymentCodeDialog call and reused afterwards; its dismiss listener
     * restores the window alpha that showing it lowers.
     */
    public PopupWindow popupWindow;
    public EditText amountEdit;
    public TextView reasonText;
    public RelativeLayout reasonLayout;
    public TextView titleText;
    public ImageView statusIcon;
    /**
     * Set only by onInfoResult; onClick refuses to submit while it is null, and submitRefund and
     * onSubmitResult read car and order ids from it.
     */
    public RefundApplyBean.DataBean orderData;
    /**
     * Read from the "orderType" extra with a default of 1; the value 1 selects the first endpoint
     * and field set in loadRefundInfo, submitRefund and onInfoResult, and any other value selects
     * the second.
     */
    public int orderType;

    /**
     * Called back by the reason picker; a non-empty sub-reason is appended after a slash, so item
     * "A" with sub-reason "B" shows "A/B". The submit state is then recomputed because the reason
     * is one of its two required inputs.
     */
    private void onReasonSelected(Object item, String subReason) {
        if (StringUtils.isNotEmpty(subReason)) {
            reasonText.setText(item.toString() + "/" + subReason);
        } else {
            reasonText.setText(item.toString());
        }
        updateSubmitButton();
    }

    /**
     * Closes the code popup only when it exists and is showing; the dismissal fires
     * resetWindowAlpha through the dismiss listener.
     */
    private void dismissPopup(View view) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Shows a loading dialog that onSubmitResult dismisses once the presenter reports back.
     */
    private void submitRefund(CodeInputView refund_password, View view) {
        DialogHelper.showLoading(this);
        // With orderType 1 the entered code goes out as sign_password, the ids come from orderData
        // and the chosen reason is sent as remark.
        if (orderType == 1) {
            HashMap<String, String> map = new HashMap<>();
            map.put("uid", uid);
            map.put("amount", amountEdit.getText().toString().trim());
            map.put("sign_password",refund_password.getPhoneCode());
            map.put("car_id", orderData.getCar_id());
            map.put("order_cars_id", orderData.getCar_order_id());
            map.put("remark", reasonText.getText().toString().trim());
            presenter.submitRefundApplication(map, "https://www.carauction.example/foreign1/PersonalAPI/refund_order_cars");
        } else {
            // On this path the ids come from the intent extras, a fixed type of "2" is sent, and
            // neither the code nor the reason is included.
            String carId = getIntent().getStringExtra("order_id");
            String orderId = getIntent().getStringExtra("car_id");
            String orderCartId = getIntent().getStringExtra("order_cars_id");
            HashMap<String, String> map = new HashMap<>();
            map.put("uid", uid);
            map.put("order_id", carId);
            map.put("type", "2");
            map.put("amount", amountEdit.getText().toString().trim());
            map.put("order_cars_id", orderCartId);
            map.put("car_id",orderId);

            presenter.submitRefundApplication(map, "https://www.carauction.example/foreign1/NewCarAPI/distribution_amount");
        }
    }

    /**
     * Undoes the 0.6 dimming applied when the popup is shown; as the dismiss listener it runs on
     * every dismissal, whether from cancel or from the toggle in showPaymentCodeDialog.
     */
    private void resetWindowAlpha() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 1.0F;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427490);
        titleText = findViewById(R.id.title_text);
        reasonLayout = findViewById(R.id.change_reason_layout);
        carImage = findViewById(R.id.car_image);
        typeNameText = findViewById(R.id.type_name_text);
        priceText = findViewById(R.id.price_text);
        mentionFeeText = findViewById(R.id.mention_fee_text);
        deliveryFeeText = findViewById(R.id.delivery_fee_text);
        vinText = findViewById(R.id.vin_text);
        plateNumberText = findViewById(R.id.plate_number_text);
        statusText = findViewById(R.id.order_status_text);
        bottomLayout = findViewById(R.id.bottom_info_layout);
        divider = findViewById(R.id.divider);
        reasonText = findViewById(R.id.reason_text);
        amountEdit = findViewById(R.id.input_edit);
        submitButton = findViewById(R.id.submit_button);
        statusIcon = findViewById(R.id.order_status_icon);
        // Must be read before loadRefundInfo runs, because the request URL is chosen from it.
        orderType = this.getIntent().getIntExtra("orderType", 1);
        titleText.setText("退款申请");
        reasonLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        bottomLayout.setBackgroundColor(getResources().getColor(2131034437));
        divider.setVisibility(View.INVISIBLE);
        KeyboardUtils.hideKeyboard(this);
        // Only afterTextChanged does work: every edit to the amount recomputes whether submit is
        // enabled.
        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        });
        // Runs last, after every view is bound and orderType is set, because the result callbacks
        // write into those views.
        loadRefundInfo();
    }

    /**
     * Reads three ids from the intent extras. When the car and order ids are present it shows
     * loading and passes a GET URL carrying them as query parameters to the presenter. orderType 1
     * sends car_id and order_id; other types send car_id and car_order_id taken from
     * order_cars_id. Without them only a toast is shown and orderData stays null.
     */
    public final void loadRefundInfo() {
        String car_id = getIntent().getStringExtra("car_id");
        String orderId = getIntent().getStringExtra("order_id");
        String orderCarsId = getIntent().getStringExtra("order_cars_id");
        if (car_id != null && orderId != null && car_id != null) {
            DialogHelper.showLoading(this);
            String url = orderType == 1 ?
                    "https://www.carauction.example/foreign1/PersonalAPI/get_refund_car?uid=" + uid +
                            "&car_id=" + car_id
                            + "&order_id=" + orderId :
                    "https://www.carauction.example/foreign1/NewCarAPI/get_refund_car?uid=" + uid + "&car_id=" + car_id + "&car_order_id=" + orderCarsId;
            presenter.fetchRefundInfo(url);
        } else {
            ToastUtils.showShort("获取不到车辆或订单");
        }
    }

    /**
     * Enables submit only when both the trimmed reason and the trimmed amount are non-empty, so
     * whitespace alone counts as empty; the amount is not otherwise checked. The same drawable and
     * colour pairs mark the enabled and disabled states of the popup's submit button.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public final void updateSubmitButton() {
        int reasonLength = reasonText.getText().toString().trim().length();
        int amountLength = amountEdit.getText().toString().trim().length();
        if (reasonLength > 0 && amountLength > 0) {
            submitButton.setEnabled(true);
            submitButton.setBackground(this.getDrawable(2131165484));
            submitButton.setTextColor(getResources().getColor(2131034437));
        } else {
            submitButton.setEnabled(false);
            submitButton.setBackground(this.getDrawable(2131165482));
            submitButton.setTextColor(getResources().getColor(2131034289));
        }

    }

    /**
     * Each call builds a new picker and replaces the previous one, so a repeated info result
     * rebuilds the choice list.
     */
    @SuppressLint("SetTextI18n")
    public final void showReasonPicker(List<String> reasons) {
        reasonPicker = new SingleSelectionPopupWindowRefundReason<>(this, (item, subReason) -> {
                onReasonSelected(item, subReason);
        });
        reasonPicker.setData(reasons);
    }

    /**
     * A fresh content view is inflated on every call, but popupWindow is built only from the view
     * inflated on the first call; later calls just show or hide that window. A null price hides
     * the title and price rows, which is the case for the call from onClick.
     */
    @SuppressLint({"WrongConstant", "SetTextI18n", "UseCompatLoadingForDrawables"})
    public final void showPaymentCodeDialog(String title,String price) {
        ViewGroup decorView = findViewById(android.R.id.content);

        // The first child of the content frame is only the anchor that showAtLocation needs.
        View rootView = decorView.getChildAt(0);
//设置显示的布局
        View view = View.inflate(this, 2131427766, null);
        TextView submit = view.findViewById(R.id.submit);
        TextView title_text = view.findViewById(2131233271);
        TextView reason = view.findViewById(R.id.reason);

        title_text.setText(title);
        if (price == null){
            title_text.setVisibility(View.GONE);
            reason.setVisibility(View.GONE);
        }else {
            reason.setText("¥ "+price);
        }

        view.findViewById(R.id.cancel).setOnClickListener(view1 -> {
            this.dismissPopup(view1);
        });
        CodeInputView refund_password = view.findViewById(R.id.pop_password);
        // The popup's submit becomes enabled only once the code input reports completion, and is
        // disabled again when input becomes incomplete.
        refund_password.setOnInputListener(new CodeInputView.OnInputListener() {
            @Override
            public void onInputComplete(String code) {
                submit.setEnabled(true);
                submit.setBackground(RefundsApplicationActivity.this.getDrawable(2131165484));
                submit.setTextColor(getResources().getColor(2131034437));
            }

            @Override
            public void onInputIncomplete() {
                submit.setEnabled(false);
                submit.setBackground(RefundsApplicationActivity.this.getDrawable(2131165482));
                submit.setTextColor(getResources().getColor(2131034289));
            }
        });
        submit.setOnClickListener(view1 -> {
            this.submitRefund(refund_password,view1);
        });

        refund_password.requestInputFocus();
        // The first call creates a full-width, wrap-height window, dims the activity to 0.6 and
        // makes the popup focusable so the code input can take the keyboard; outside touches do
        // not close it.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(view, -1, -2);

            popupWindow.setAnimationStyle(2131755011);
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.alpha = 0.6f;
            getWindow().setAttributes(layoutParams);
            popupWindow.setOutsideTouchable(false);
            //可以点击，也可以获得焦点
            popupWindow.setFocusable(true);
            // Each setSoftInputMode call replaces the earlier value, so ADJUST_RESIZE is the mode
            // left in effect.
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            popupWindow.setOnDismissListener(this::resetWindowAlpha);
            //居于一个View的中间
            popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        } else {
            // Later calls toggle the window: a showing popup is dismissed, which restores the
            // alpha, and a hidden one is dimmed again and re-shown.
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 0.6f;
                getWindow().setAttributes(layoutParams);
                popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 112 is the request code used for the refund detail screen in onSubmitResult; whatever
        // resultCode it returns, this screen reports 107 to its caller and closes.
        if(requestCode==112){
            setResult(107,new Intent());
            finish();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.change_reason_layout) {
            // Taps before the refund info has loaded do nothing, because the picker does not exist
            // yet.
            if (reasonPicker != null) {

                reasonPicker.show(reasonText);
            }

        } else if (id == R.id.submit_button) {
            // Blocks the code popup until a successful info load has set orderData.
            if (orderData == null) {
                ToastUtil.showToast(this,"获取不到订单信息");
                return;
            }
            // ClickUtils throttles repeated taps. A logged-in user gets the code popup without a
            // price; anyone else is sent to login.
            if (ClickUtils.isClickAllowed()) {
                    if(YouCheKuApplication.getInstance().isLogin()){
                        showPaymentCodeDialog("退车申请", null);
                    }else {
                        AppNavigator.navigateToLogin(this);
                    }

            } else {
                ToastUtil.showWarning(this,"您的点击过于频繁，请耐心等待程序处理");
            }
        }

    }


    /**
     * On code 200 the result is expected to be a JSONObject holding transfer_id; a failed cast or
     * a missing key lands in the catch and shows a parse-error toast. Any other code shows the
     * result's text as a toast.
     */
    @Override
    public void onSubmitResult(int code, Object result) {
        DialogHelper.dismissLoading();
        if (code == 200) {
            try {
                JSONObject jsonObject = (JSONObject) result;
                Intent intent2 = new Intent(this, RefundDetailActivity.class);
                intent2.putExtra("transfer_id", jsonObject.getString("transfer_id"));
                intent2.putExtra("car_id", orderData.getCar_id());
                intent2.putExtra("order_type", 1);
                intent2.putExtra("order_id", orderData.getOrder_id());
                intent2.putExtra("isApplication",true);
                startActivityForResult(intent2,112);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast(this, "数据解析错误");
            }

        } else {
            ToastUtil.showToast(this, result.toString());
        }
    }

    @SuppressLint({"SetTextI18n", "CheckResult"})
    @Override
    public void onInfoResult(int code, Object result) {
        DialogHelper.dismissLoading();
        if (code == 200) {
            try {
                Gson gson = new Gson();
                // The result is turned into a string and then parsed; a null data object makes the
                // next line throw, and the catch turns that into a toast.
                RefundApplyBean carListBean = gson.fromJson(String.valueOf(result), RefundApplyBean.class);
                List<String> reason = carListBean.getData().getReason();
                // orderData is assigned before the views are filled, so it stays set even if a
                // later step in this block throws.
                orderData = carListBean.getData();
                showReasonPicker(reason);
                // orderType 1 shows the deal price, and other types show the price field.
                if (orderType == 1)
                    priceText.setText("售价 ¥" + orderData.getDeal_price());
                else priceText.setText("售价 ¥" + orderData.getPrice());
                String mention_fee = orderData.getMention_fee();
                // Each fee row appears only when its fee string is non-empty; otherwise it is
                // hidden and takes no space.
                if (!StringUtils.isEmpty(mention_fee)) {
                    mentionFeeText.setVisibility(View.VISIBLE);

                    mentionFeeText.setText("提档费 ¥" + mention_fee);
                } else {
                    mentionFeeText.setVisibility(View.GONE);
                }
                String delivery_fee = orderData.getDelivery_fee();
                if (!StringUtils.isEmpty(delivery_fee)) {
                    deliveryFeeText.setVisibility(View.VISIBLE);
                    deliveryFeeText.setText("物流费 ¥" + delivery_fee);
                } else {
                    deliveryFeeText.setVisibility(View.GONE);
                }
                typeNameText.setText(orderData.getType_name());
                String statusRefund = orderData.getSign_status();
                // Sign status "1" and "2" each show an icon and their own message. Any other value
                // hides the icon and shows the amount paid against the amount still owed.
                if ("1".equals(statusRefund)) {
                    statusIcon.setVisibility(View.VISIBLE);
                    statusIcon.setImageResource(2131492921);
                    statusText.setText("该车已退车");
                } else if ("2".equals(statusRefund)) {

                    statusIcon.setVisibility(View.VISIBLE);
                    statusIcon.setImageResource(2131493143);
                    statusText.setText("该车总费用¥" + orderData.getAmount_paid()+" 已结清");
                } else {
                    statusIcon.setVisibility(View.GONE);
                    statusText.setText("已支付¥" + orderData.getAmount_paid() + "/ 还需支付¥" + orderData.getRemaining_allocation_amount());
                }

                // Mask the middle of the VIN, keeping the first 4 and last 6 characters
                String vin = orderData.getVin();
                // For a 17-character VIN the result is 4 + 4 + 6 = 14 characters. VINs of 6
                // characters or fewer are shown unchanged, and a null VIN throws into the catch.
                int length = vin.length();
                if (length > 6) {
                    vin = vin.substring(0, 4) + "****" + vin.substring(length - 6, length);
                }
                vinText.setText(vin);
                plateNumberText.setText(orderData.getPlate_number());
                RequestOptions option = new RequestOptions();
                option.placeholder(2131492922);
                // Drop the OSS signature query from the image URL
                String pic_main = orderData.getPic_main();
                // split always returns at least one element, so pic_main becomes the text before
                // the first marker, or the whole string when the marker is absent.
                String[] split1 = pic_main.split("\\?OSSAccessKeyId");
                if (split1.length > 0)
                    pic_main = split1[0];
                // The placeholder image is shown while Glide loads the trimmed URL into the car
                // image.
                RequestManager requestManager = Glide.with(this);
                requestManager.setDefaultRequestOptions(option);
                requestManager.load(pic_main).into(carImage);
            } catch (Exception e) {
                ToastUtil.showToast(this, "数据解析出错");
                e.printStackTrace();
            }

        } else if (code == 404) {
            ToastUtil.showToast(this, result.toString());
        } else {
            ToastUtil.showToast(this, result.toString());
        }
    }
}
