/*
 * A dialog-style screen where the user enters a price offer for the item named by the detail_id
 * extra and sends it. Typing hides the warning and restyles the submit button. On submit, the code
 * checks that a price is present and at least 1000, then the presenter posts uid, detail_id and
 * the price. The outcome arrives in onSubmitResult, which on success returns result code 116 to
 * the caller and closes the screen.
 */
package com.zalviria.paimai.activity.mine.price;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.blankj.utilcode.util.ToastUtils;
import com.zalviria.paimai.R;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.mvp.MVPDialogActivity;

import java.util.HashMap;

import unnamed.ToastUtil;
import unnamed.GenericRequestPresenter;
import unnamed.GenericView;
import unnamed.StringUtils;
import unnamed.PriceInputFilter;
import unnamed.DialogHelper;

/**
 * 车源报价页面
 */
public class QuotePriceActivity extends MVPDialogActivity<GenericView, GenericRequestPresenter>
        implements GenericView {

    public ImageView backButton;
    public EditText priceInput;
    public TextView submitButton;
    public TextView tipView;
    /**
     * Required extra; without it the screen shows a toast and registers no listeners.
     */
    public String detailId;

    @Override
    @SuppressLint("CheckResult")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.hide();
        setContentView(R.layout.activity_quote_price);
        backButton = findViewById(R.id.iv_left);
        priceInput = findViewById(R.id.et_1);
        tipView = findViewById(R.id.tv_tip);
        submitButton = findViewById(R.id.tv_commit);
        this.detailId = getIntent().getStringExtra("detail_id");
        // Returning early leaves back and submit without click handlers, so the screen stays open
        // but does nothing.
        if (StringUtils.isEmpty(this.detailId)) {
            ToastUtils.showShort("缺少必要参数");
            return;
        }
        initListeners();
    }

    @SuppressLint("SetTextI18n")
    public final void initListeners() {
        // PriceInputFilter limits what can be typed into the price field.
        InputFilter[] filters = {new PriceInputFilter()};
        priceInput.setFilters(filters);
        priceInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit clears a previous warning or server message.
                tipView.setVisibility(View.GONE);
                updateSubmitButton();
            }
        });
        backButton.setOnClickListener(v -> onBackClick(v));
        submitButton.setOnClickListener(v -> onSubmitClick(v));
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onSubmitClick(View view) {
        String price = priceInput.getText().toString().trim();
        if (StringUtils.isEmpty(price)) {
            ToastUtil.showToast(this, "请输入金额");
            return;
        }
        // For example, "999.99" gives 999.99, which is below 1000, so the warning shows and
        // nothing is sent; "1000" passes.
        float floatPrice = Float.parseFloat(price);
        if (floatPrice < 1000) {
            tipView.setVisibility(View.VISIBLE);
            tipView.setText("温馨提示：当前报价过低，请重新输入金额（金额格式为0.00元）");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", YouCheKuApplication.getInstance().getUid());
        map.put("detail_id", detailId);
        // The trimmed text is sent rather than the parsed float, so the server receives the price
        // as typed.
        map.put("cherish_price", price);
        DialogHelper.showLoading(this);
        presenter.postRequest("https://www.zalviria.com/foreign1/PersonalAPI/cherish_offer_add", map);
    }

    @Override
    public void onSubmitResult(int resultCode, Object response) {
        DialogHelper.dismissLoading();
        switch (resultCode) {
            case 200:
                ToastUtil.showToast(this, "提交成功");
                // Result code 116 comes with an empty intent, which a caller that checks only for
                // a non-null intent treats as a change.
                setResult(116, new Intent());
                finish();
                break;
            // A 404 shows the response as a toast, while other non-200 codes show it in the tip
            // line under the field.
            case 404:
                ToastUtil.showToast(this, String.valueOf(response));
                break;
            default:
                tipView.setVisibility(View.VISIBLE);
                tipView.setText(String.valueOf(response));
                break;
        }
    }

    /**
     * Refresh commit button available or not
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public final void updateSubmitButton() {
        String price = priceInput.getText().toString().trim();
        // Only the look changes and the button stays clickable; onSubmitClick handles an empty
        // field with a toast.
        if (price.length() > 0) {
            submitButton.setBackground(getDrawable(R.drawable.shape_round_orange_button));
            submitButton.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            submitButton.setBackground(getDrawable(R.drawable.shape_round_orange_button2));
            submitButton.setTextColor(Color.parseColor("#FFEFE6"));
        }
    }
}
