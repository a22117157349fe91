/*
 * Shows a contract or policy notice in a web view and drives either a notice confirmation or an
 * SMS-verified e-signature, all configured from Intent extras. onCreate binds the views, sets up
 * the WebView, then either renders a PDF address through a bundled asset page or asks the
 * presenter for the contract, whose answer returns in onPdfResult. Signing is a chain: request an
 * SMS code, show the code dialog, then send the signature; pendingAction tells onSmsCodeResult
 * which request it is answering. uid, token, userCache and mPresenter come from the base class,
 * and result codes 210 and 223 tell the caller what happened.
 */
package com.zalviria.paimai.activity.mine.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.zalviria.paimai.R;
import com.zalviria.paimai.mvp.MVPBaseActivity;
import com.zalviria.paimai.view.ProgressWebView;

import java.util.HashMap;

import org.json.JSONObject;

import unnamed.ContractPresenter;
import unnamed.ContractView;
import unnamed.DialogHelper;
import unnamed.SignSuccessNotifier;
import unnamed.SmsCodeDialog;
import unnamed.StringUtils;
import unnamed.ToastUtil;

public class ContractActivity extends MVPBaseActivity<ContractView, ContractPresenter> implements ContractView, ProgressWebView.ProgressListener {
    
    // 常量定义
    private final static String POLICY_NOTICE_TYPE = "policy_notice";
    
    // UI组件
    private TextView titleText;
    /**
     * initWebView, loadPdf and onSignResult all act on this view, so it must be bound in initViews
     * before any of them run.
     */
    private ProgressWebView webView;
    private ImageView backButton;
    private TextView submitButton;
    /**
     * Gets a 48-pixel top margin whenever the submit button is hidden, both at start and after a
     * successful signature.
     */
    private RelativeLayout signBarLayout;
    
    // 对话框
    private SmsCodeDialog smsDialog;
    
    // 状态标识
    private int pendingAction; // 记录待执行的操作
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract);
        
        // initViews must run first because every later step reads the fields it assigns.
        initViews();
        initWebView();
        loadContract();
        initButtons();
    }
    
    private void initViews() {
        titleText = findViewById(R.id.contract_title);
        webView = findViewById(R.id.contract_web);
        RelativeLayout titleBar = findViewById(R.id.contract_title_bar);
        backButton = findViewById(R.id.go_back);
        submitButton = findViewById(R.id.tv_submit);
        signBarLayout = findViewById(R.id.sign_bar);
        
        // 设置标题
        String contractType = getIntent().getStringExtra("contract_type");
        // Any contract_type other than policy_notice, including a missing one, gets the
        // contract-view title.
        if (POLICY_NOTICE_TYPE.equals(contractType)) {
            titleText.setText("通知函");
        } else {
            titleText.setText("查看合同");
        }
    }
    
    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        
        // 安全设置
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        
        // 文件访问设置
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(true);
        
        // DOM存储
        settings.setDomStorageEnabled(true);
    }
    
    private void loadContract() {
        // 检查是否有PDF链接
        String pdfUrl = getIntent().getStringExtra("pdf_url");
        // A pdf_url extra wins over contract_no, and everything from the ?OSSAccessKeyId marker
        // onward is cut off, e.g. a.pdf?OSSAccessKeyId=k&Signature=s becomes a.pdf. If the string
        // is only that marker, split returns an empty array and the original string is used.
        if (StringUtils.isNotEmpty(pdfUrl)) {
            String[] fileUrl = pdfUrl.split("\\?OSSAccessKeyId");
            loadPdf(fileUrl.length > 0 ? fileUrl[0] : pdfUrl);
        } else {
            // 从服务器获取合同
            String contractNo = getIntent().getStringExtra("contract_no");
            // This loading indicator is dismissed by onPdfResult or onFinish once the presenter
            // answers.
            DialogHelper.showLoading(this);
            String url;
            // type defaults to 1 and only 3 selects the first endpoint; the two endpoints also
            // name the contract parameter differently, contract_no versus contract_no_.
            int type = getIntent().getIntExtra("type", 1);
            if (type == 3) {
                url = "https://www.auction.example/foreign1/NewCarAPI/view_contract?uid=" + uid + "&contract_no=" + contractNo;
            } else {
                url = "https://www.carlib.example/Carlib/UserAPI/see_contract?uid=" + uid + "&contract_no_=" + contractNo;
            }
            // The answer arrives in onPdfResult, which expects the PDF address in the data field
            // of the response.
            mPresenter.getContract(url);
        }
    }
    
    @SuppressLint("SetJavaScriptEnabled")
    public final void loadPdf(String pdfUrl) {
        // Re-applies the script settings from initWebView because onPdfResult can call this on its
        // own, then adds zoom, storage and caching for the viewer page.
        ProgressWebView view = webView;
        view.setHorizontalScrollBarEnabled(false);
        view.setVerticalScrollBarEnabled(false);
        
        WebSettings settings = view.getSettings();
        settings.setJavaScriptEnabled(true);
        
        // 安全设置
        view.removeJavascriptInterface("searchBoxJavaBridge_");
        view.removeJavascriptInterface("accessibility");
        view.removeJavascriptInterface("accessibilityTraversal");
        view.removeJavascriptInterface("searchBoxJavaBridge_");
        
        // DOM存储
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        
        // 缓存设置
        settings.setAppCacheEnabled(true);
        // 8 * 1024 * 1024 = 8,388,608 bytes.
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        
        settings.setSavePassword(false);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        
        // 文件访问
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(true);
        
        // The PDF is not loaded directly: the bundled asset page receives its address in the
        // pdfpath query parameter and does the rendering.
        view.loadUrl("file:///android_asset/mypdf.html?pdfpath=" + pdfUrl);
    }
    
    @SuppressLint("UseCompatLoadingForDrawables")
    public final void initButtons() {
        String contractType = getIntent().getStringExtra("contract_type");
        // The button shows when the caller sets showSignSubmit or when the page is a policy
        // notice, which always offers a confirm action.
        boolean showSubmit = getIntent().getBooleanExtra("showSignSubmit", false) 
                            || POLICY_NOTICE_TYPE.equals(contractType);
        
        if (showSubmit) {
            submitButton.setVisibility(View.VISIBLE);
            submitButton.setOnClickListener(view -> onSubmitClick(contractType, view));
            
            if (POLICY_NOTICE_TYPE.equals(contractType)) {
                // For a notice, status "1" keeps the button active as a confirm button; any other
                // value, including none, shows it greyed out and disabled with the
                // already-confirmed text.
                if ("1".equals(getIntent().getStringExtra("status"))) {
                    submitButton.setText("确认");
                } else {
                    submitButton.setBackground(getDrawable(R.drawable.button_grey245));
                    submitButton.setEnabled(false);
                    submitButton.setText("您已确认");
                }
            }
        } else {
            submitButton.setVisibility(View.GONE);
            // Without the button the sign bar is pushed down by a 48-pixel top margin;
            // onSignResult repeats the same adjustment after a successful signature.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) signBarLayout.getLayoutParams();
            params.setMargins(0, 48, 0, 0);
            signBarLayout.setLayoutParams(params);
        }
        
        // 返回按钮
        if (StringUtils.isNotEmpty(getIntent().getStringExtra("fromPage")) 
                && "MyContractFragment".equals(getIntent().getStringExtra("fromPage"))) {
            // The back listener is attached only when opened from MyContractFragment, so only that
            // caller receives result code 210; onBackPressed applies the same rule.
            backButton.setOnClickListener(view -> onBackClick(view));
        }
    }
    
    private void onSubmitClick(String contractType, View view) {
        // Notices are confirmed in one request using the contract_id extra. Contracts go through
        // the SMS-code step first, with pendingAction set to 1 so the code response opens the
        // input dialog.
        if (POLICY_NOTICE_TYPE.equals(contractType)) {
            // 确认通知函
            String transInfoId = getIntent().getStringExtra("contract_id");
            if (StringUtils.isEmpty(transInfoId)) {
                ToastUtil.showMessage(this, "缺少编号");
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("uid", uid);
            params.put("contract_id", transInfoId);
            DialogHelper.showLoading(this);
            // The outcome is handled in onPolicyConfirmResult.
            mPresenter.confirmPolicyNotice("https://www.auction.example/foreign1/ContractAPI/confirm_policy_notice", params);
        } else {
            // 合同签名
            pendingAction = 1; // 签名操作
            requestSmsCode();
        }
    }
    
    private void onBackClick(View view) {
        // 210 is the result code the caller receives when leaving through this button.
        setResult(210, new Intent());
        finish();
    }
    
    private void onCancelClick(View view) {
        // Cancelling resets the countdown value to 60 and closes the dialog without sending
        // anything.
        smsDialog.setCountdown(60);
        smsDialog.dismissDialog();
    }
    
    private void onConfirmClick(View view) {
        smsDialog.setCountdown(60);
        // The countdown is reset before the empty check, so it is reset even when the code is
        // rejected locally.
        if (StringUtils.isEmpty(smsDialog.getCode())) {
            ToastUtil.showToast(this, "验证码不能为空");
        } else {
            smsDialog.dismissDialog();
            // The dialog is dismissed but kept in the field, because signContract still reads the
            // typed code from smsDialog.
            signContract();
        }
    }
    
    private void onResendClick(View view) {
        // Marks the request as a resend so onSmsCodeResult restarts the countdown instead of
        // opening a new dialog.
        pendingAction = 2; // 重发验证码
        requestSmsCode();
    }
    
    public final void requestSmsCode() {
        // The loading indicator is shown before validation, so every early return below must
        // dismiss it.
        DialogHelper.showLoading(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        
        String contractNumber = getIntent().getStringExtra("contract_number");
        // An empty or missing contract_number stops here with a toast and no request.
        if (StringUtils.isEmpty(contractNumber)) {
            ToastUtils.showShort("没有合同编号");
            DialogHelper.dismissLoading();
            return;
        }
        params.put("contract_number", contractNumber);
        
        String contractType = getIntent().getStringExtra("contract_type");
        // A missing contract_type is sent as an empty string rather than left out, while step is
        // only sent when present.
        params.put("contract_type", contractType != null ? contractType : "");
        
        String step = getIntent().getStringExtra("step");
        if (StringUtils.isNotEmpty(step)) {
            params.put("step", step);
        }
        
        // The response is handled in onSmsCodeResult.
        mPresenter.getSmsCode("https://www.auction.example/foreign1/ContractAPI/get_esign_tel_code", params);
    }
    
    /**
     * Builds the same base parameters as requestSmsCode plus the contract_sign_pwd extra,
     * sign_type 2 and the code typed into the dialog, so smsDialog must already exist when this
     * runs.
     */
    public final void signContract() {
        DialogHelper.showLoading(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        
        String contractNumber = getIntent().getStringExtra("contract_number");
        // Only null is rejected here; an empty contract_number is still sent.
        if (contractNumber == null) {
            ToastUtils.showShort("合同编号为空");
            DialogHelper.dismissLoading();
            return;
        }
        params.put("contract_number", contractNumber);
        
        String contractType = getIntent().getStringExtra("contract_type");
        params.put("contract_type", contractType != null ? contractType : "");
        
        params.put("contract_sign_pwd", getIntent().getStringExtra("contract_sign_pwd"));
        params.put("sign_type", "2");
        
        String step = getIntent().getStringExtra("step");
        if (StringUtils.isNotEmpty(step)) {
            params.put("step", step);
        }
        
        params.put("code", smsDialog.getCode());
        
        // The response is handled in onSignResult.
        mPresenter.signContract("https://www.auction.example/foreign1/ContractAPI/SignContract", params);
    }
    
    public final void showSmsDialog(String title, String message) {
        // A new dialog replaces any earlier one on every call, so smsDialog always refers to the
        // one shown last.
        smsDialog = new SmsCodeDialog(this);
        smsDialog.setTitle(title);
        smsDialog.setMessage(message);
        smsDialog.setCancelable(false);
        smsDialog.setCanceledOnTouchOutside(false);
        smsDialog.setCodeInputVisible(true);
        smsDialog.setNegativeButton("取消", Color.parseColor("#4A90E2"), 0,
                view -> onCancelClick(view));
        smsDialog.setPositiveButton("确认", Color.parseColor("#F88E02"), 0,
                view -> onConfirmClick(view));
        // The resend control is wired to onResendClick, which requests a new code with
        // pendingAction 2.
        smsDialog.setSmsCode(view -> onResendClick(view));
        smsDialog.showDialog();
    }
    
    // ========== MVP回调 ==========
    
    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public void onPolicyConfirmResult(int errorCode, String msg) {
        DialogHelper.dismissLoading();
        ToastUtil.showMessage(this, msg);
        // Only 200 counts as success: the button is greyed out, loses its listener and result 223
        // is set. The server message is shown either way.
        if (errorCode == 200) {
            submitButton.setText("您已确认");
            submitButton.setOnClickListener(null);
            submitButton.setBackground(getDrawable(R.drawable.button_grey245));
            setResult(223, new Intent());
        }
    }
    
    @Override
    public void onSmsCodeResult(int errorCode, Object object) {
        DialogHelper.dismissLoading();
        // Both levels must be 200: errorCode from the presenter and status inside the JSON body. A
        // non-JSON object or a missing field lands in the catch and shows a format error, and
        // errorCodes other than 200 and 404 show nothing beyond dismissing the loading indicator.
        if (errorCode == 200) {
            try {
                JSONObject json = (JSONObject) object;
                int status = json.getInt("status");
                if (status == 200) {
                    ToastUtil.showToast(this, "验证码已发送");
                    
                    // 根据不同的操作类型更新UI
                    if (pendingAction == 1) {
                        // 签名操作 - 显示对话框
                        if (userCache.getUserInfo() == null) {
                            ToastUtils.showShort("无法获取用户手机号");
                            return;
                        }
                        String telephone = userCache.getUserInfo().getMobile();
                        // Numbers longer than 8 characters are masked: for 12345678901,
                        // substring(0, 4) gives 1234 and substring(8) gives 901, shown as
                        // 1234******901. Shorter or empty numbers get a message without digits.
                        if (StringUtils.isNotEmpty(telephone) && telephone.length() > 8) {
                            showSmsDialog("请输入验证码",
                                    "已向您认证的手机号" + telephone.substring(0, 4) + "******" + 
                                    telephone.substring(8) + "发送验证短信");
                        } else {
                            showSmsDialog("请输入验证码", "已向您认证的手机号发送验证短信");
                        }
                    } else if (pendingAction == 2) {
                        // 重发验证码 - 重置倒计时
                        if (smsDialog != null && smsDialog.isShowing()) {
                            // If the dialog is still open, the countdown is reset and its own
                            // handler is sent message 0; without a handler, a fresh
                            // CountdownHandler is created and sent message 0 instead.
                            Handler handler = smsDialog.getHandler();
                            if (handler != null) {
                                smsDialog.setCountdown(60);
                                handler.sendEmptyMessage(0);
                            } else {
                                SmsCodeDialog.CountdownHandler sendSms = new SmsCodeDialog.CountdownHandler(this);
                                sendSms.sendEmptyMessage(0);
                            }
                        } else {
                            // When the dialog is no longer showing, a successful resend opens a
                            // new one, just as a first request does.
                            String telephone = userCache.getUserInfo().getMobile();
                            if (StringUtils.isNotEmpty(telephone) && telephone.length() > 8) {
                                showSmsDialog("请输入验证码",
                                        "已向您认证的手机号" + telephone.substring(0, 4) + "******" + 
                                        telephone.substring(8) + "发送验证短信");
                            } else {
                                showSmsDialog("请输入验证码", "已向您认证的手机号发送验证短信");
                            }
                        }
                    }
                } else {
                    // A body status other than 200 shows the server's msg field.
                    ToastUtil.showMessage(this, json.getString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showMessage(this, "数据格式错误");
            }
        } else if (errorCode == 404) {
            ToastUtils.showShort(object.toString());
        }
    }
    
    @Override
    public void onSignResult(int errorCode, Object object) {
        DialogHelper.dismissLoading();
        // On success the button is hidden and the bar margin set as in initButtons,
        // SignSuccessNotifier is told, and a pdf_url contract is reloaded through the asset page.
        // Every failure path shows the failed-result dialog.
        if (errorCode == 200) {
            try {
                JSONObject json = (JSONObject) object;
                int status = json.getInt("status");
                if (status == 200) {
                    DialogHelper.showResultDialog(this, "签署成功", R.drawable.pay_success);
                    submitButton.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) signBarLayout.getLayoutParams();
                    params.setMargins(0, 48, 0, 0);
                    signBarLayout.setLayoutParams(params);
                    
                    SignSuccessNotifier.onSignSuccess(this);
                    
                    // 重新加载合同
                    if (StringUtils.isNotEmpty(getIntent().getStringExtra("pdf_url"))) {
                        String pdfUrl = getIntent().getStringExtra("pdf_url");
                        webView.loadUrl("file:///android_asset/mypdf.html?pdfpath=" + pdfUrl);
                    }
                } else {
                    ToastUtil.showMessage(this, json.getString("msg"));
                    DialogHelper.showResultDialog(this, "签署失败", R.drawable.pay_error);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showMessage(this, "数据格式错误");
                DialogHelper.showResultDialog(this, "签署失败", R.drawable.pay_error);
            }
        } else if (errorCode == 404) {
            ToastUtils.showShort(object.toString());
            DialogHelper.showResultDialog(this, "签署失败", R.drawable.pay_error);
        }
    }
    
    @Override
    public void onPdfResult(int errorCode, Object object) {
        DialogHelper.dismissLoading();
        // A non-200 code shows the object's text. On 200 the data field goes to loadPdf unchanged,
        // and a failed cast or missing field shows an open-file error.
        if (errorCode != 200) {
            ToastUtil.showMessage(this, object.toString());
        } else {
            JSONObject json = (JSONObject) object;
            try {
                String pdfUrl = json.getString("data");
                loadPdf(pdfUrl);
            } catch (Exception e) {
                ToastUtil.showToast(this, "无法打开文件");
                DialogHelper.dismissLoading();
                e.printStackTrace();
            }
        }
    }
    
    @Override
    public void onError(int errorCode) {
        // Only the code is shown here; the loading indicator is dismissed in onFinish.
        ToastUtil.showToast(this, "errorCode=" + errorCode);
    }
    
    @Override
    public void onFinish() {
        DialogHelper.dismissLoading();
    }
    
    @Override
    public void onMessage(String message) {
        // 不使用
    }
    
    @Override
    public void onBackPressed() {
        // Mirrors onBackClick: only a caller from MyContractFragment receives 210 before the
        // normal back handling runs.
        if (StringUtils.isNotEmpty(getIntent().getStringExtra("fromPage")) 
                && "MyContractFragment".equals(getIntent().getStringExtra("fromPage"))) {
            setResult(210, new Intent());
        }
        super.onBackPressed();
    }

    @Override
    public void onComplete() {
        // 不使用
    }
}
