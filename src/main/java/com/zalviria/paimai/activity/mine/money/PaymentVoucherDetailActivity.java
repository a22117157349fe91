/*
 * Shows one payment voucher, identified by the intent extras receipts_id and type. It requests the
 * details from get_voucher_details. showDetail parses the JSON into VoucherDetailBean and fills in
 * status, payment method, payer, amount, time, collection account kind, receipt image and remark.
 * A rejected voucher gets a resubmit button that opens UploadCertificateActivity with the voucher;
 * tapping the receipt opens LookTransferActivity. Opened with msg_id, the screen sets result 110
 * up front. When the resubmit screen returns data, it sets result 114 and closes.
 */
package com.zalviria.paimai.activity.mine.money;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalviria.paimai.R;
import com.zalviria.paimai.bean.VoucherDetailBean;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import unnamed.AppNavigator;
import unnamed.DialogHelper;
import unnamed.ImageLoader;
import unnamed.PaymentVoucherDetailPresenter;
import unnamed.PaymentVoucherDetailView;
import unnamed.ToastUtil;

public class PaymentVoucherDetailActivity extends MVPBaseActivity<PaymentVoucherDetailView, PaymentVoucherDetailPresenter> implements PaymentVoucherDetailView {

    public TextView titleView;
    public TextView statusView;
    public TextView accountTypeView;
    public RelativeLayout reasonLayout;
    public TextView reasonView;
    public TextView paymentMethodView;
    public RelativeLayout bankLayout;
    public TextView bankNameView;
    public TextView cardNumberView;
    public TextView payerView;
    public TextView amountView;
    public TextView timeView;
    public TextView collectTypeView;
    public ImageView receiptImage;
    public TextView resubmitButton;
    public TextView accountLabelView;
    public TextView remarkView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_voucher_detail);
        titleView = findViewById(R.id.actionTitle);
        statusView = findViewById(R.id.pvdTvStatus);
        accountTypeView = findViewById(R.id.pvdTvAccountType1);
        reasonLayout = findViewById(R.id.pvdAccountReasonLayout);
        reasonView = findViewById(R.id.pvdTvAccountReason);
        paymentMethodView = findViewById(R.id.pvdTvPaymentMethod);
        bankLayout = findViewById(R.id.pvdBankLayout);
        bankNameView = findViewById(R.id.pvdTvAccountType);
        cardNumberView = findViewById(R.id.pvdTvPaymentCard);
        payerView = findViewById(R.id.pvdTvOperator);
        amountView = findViewById(R.id.pvdTvAmount);
        timeView = findViewById(R.id.pvdTvTime);
        collectTypeView = findViewById(R.id.pvdTvCollectMethod);
        receiptImage = findViewById(R.id.pvdIvPayReceipt);
        resubmitButton = findViewById(R.id.pvdTvResubmit);
        accountLabelView = findViewById(R.id.pvdTvBankCardLabel);
        remarkView = findViewById(R.id.powRemarkText);
        titleView.setText("凭证详情");
        String receiptsId = getIntent().getStringExtra("receipts_id");
        // Type 0 means the extra is missing; both values are required, or the screen stops before
        // sending any request.
        int accountType = getIntent().getIntExtra("type", 0);
        if (receiptsId == null || accountType == 0) {
            ToastUtil.showError(this, "缺少必要参数");
            return;
        }
        switch (accountType) {
            case 1:
                accountTypeView.setText("二手车账户");
                break;
            case 2:
                accountTypeView.setText("竞拍账户");
                break;
            case 3:
                accountTypeView.setText("新车账户");
                break;
        }
        DialogHelper.showLoading(this);
        // With receipts_id "R1" and type 2 this gives
        // "...?uid=<uid>&receipts_id=R1&account_type=2"; msg_id is appended only when present.
        String url = "https://api.example/foreign1/PersonalAPI/get_voucher_details" +
                "?uid=" + uid +
                "&receipts_id=" + receiptsId +
                "&account_type=" + accountType;
        String msgId = getIntent().getStringExtra("msg_id");
        if (msgId != null) {
            url += "&msg_id=" + msgId;
            // Result 110 is set before the request finishes, so the caller receives it however
            // this screen closes, unless onActivityResult later replaces it with 114.
            setResult(110, new Intent());
        }
        presenter.requestVoucherDetail(url);
    }

    @Override
    public void showDetail(int code, Object data) {
        DialogHelper.dismissLoading();
        switch (code) {
            case 200:
                VoucherDetailBean bean = null;
                // Parsing and filling run inside one try. Any exception, such as a null status or
                // payment method reaching a string switch, shows "数据解析出错" and leaves fields set so
                // far in place.
                try {
                    bean = new Gson().fromJson(String.valueOf(data), VoucherDetailBean.class);
                    if (bean != null) {
                        VoucherDetailBean.DataBean dataBean = bean.getData();
                        if (dataBean != null) {
                            // "1" pending and "3" approved only recolour the status. "2" rejected
                            // also reveals the reason and the resubmit button. Any other value
                            // leaves the status view untouched.
                            switch (dataBean.getStatus()) {
                                case "1":
                                    statusView.setText("待审核");
                                    statusView.setTextColor(Color.parseColor("#F83330"));
                                    break;
                                case "2":
                                    statusView.setText("驳回");
                                    resubmitButton.setVisibility(View.VISIBLE);
                                    reasonLayout.setVisibility(View.VISIBLE);
                                    reasonView.setText(dataBean.getReason());
                                    statusView.setTextColor(Color.parseColor("#F83330"));
                                    resubmitButton.setOnClickListener(v -> openResubmit(dataBean, v));
                                    break;
                                case "3":
                                    statusView.setText("已审核");
                                    statusView.setTextColor(Color.parseColor("#666666"));
                                    break;
                            }
                            String paymentMethod = dataBean.getPay_payment_method();
                            // The method code is replaced by its label. Only "1" (bank card) shows
                            // the bank row, and an unknown code is displayed as the raw code.
                            switch (paymentMethod) {
                                case "1":
                                    paymentMethod = "银行卡";
                                    bankLayout.setVisibility(View.VISIBLE);
                                    bankNameView.setText(dataBean.getPay_bank_name());
                                    accountLabelView.setText("银行卡号");
                                    break;
                                case "2":
                                    paymentMethod = "支付宝";
                                    accountLabelView.setText("支付宝账号");
                                    break;
                                case "3":
                                    paymentMethod = "微信";
                                    accountLabelView.setText("微信流水号");
                                    break;
                            }
                            paymentMethodView.setText(paymentMethod);
                            cardNumberView.setText(dataBean.getPay_payment_method_card());
                            payerView.setText(dataBean.getPay_payment_people());
                            amountView.setText(dataBean.getPay_payment_money());
                            timeView.setText(AppNavigator.formatTime(dataBean.getPay_payment_time(), "yyyy-MM-dd HH:mm:ss"));
                            // Only "1" means the public account; any other value, including null,
                            // shows the private one.
                            if ("1".equals(dataBean.getCollect_payment_method())) {
                                collectTypeView.setText("公账");
                            } else {
                                collectTypeView.setText("私账");
                            }
                            ImageLoader.getInstance().loadImage(PaymentVoucherDetailActivity.this, dataBean.getImg_url(), receiptImage);
                            remarkView.setText(dataBean.getRemark());
                            receiptImage.setOnClickListener(v -> openReceiptImage(dataBean, v));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showError(this, "数据解析出错");
                }
                break;
            default:
                // For non-200 codes the presenter's data is shown as the error text.
                ToastUtil.showError(this, data.toString());
                break;
        }
    }

    /**
     * 打开修改界面
     *
     * @param dataBean bean
     * @param view     view
     */
    private void openResubmit(VoucherDetailBean.DataBean dataBean, View view) {
        Intent intent = new Intent(this, UploadCertificateActivity.class);
        intent.putExtra("VoucherDetailBean", dataBean);
        // Type is re-read from the intent; onCreate already checked it is non-zero.
        int type = getIntent().getIntExtra("type", 0);
        intent.putExtra("type", type);
        startActivityForResult(intent, 114);
    }

    /**
     * 显示支付凭证
     *
     * @param dataBean bean
     * @param view     view
     */
    private void openReceiptImage(VoucherDetailBean.DataBean dataBean, View view) {
        Intent intent = new Intent(this, LookTransferActivity.class);
        int type = getIntent().getIntExtra("type", 0);
        intent.putExtra("accountType", type);
        // The viewer loads the image from the "path" extra.
        intent.putExtra("path", dataBean.getImg_url());
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // 114 is the resubmit request code. The result passes up to this screen's caller,
        // replacing any 110, and the screen closes.
        if (requestCode == 114) {
            setResult(114, new Intent());
            finish();
        }
    }
}
