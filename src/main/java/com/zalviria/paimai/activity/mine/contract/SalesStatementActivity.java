/*
 * Shows a sales statement PDF in a web view and lets the user sign it, either at once or after
 * confirming an SMS code, and save its pages as images. The statement's details come either from
 * the intent extras or from a request by message id that the presenter answers in
 * onStatementResult. Each network step goes through the presenter, and its callback
 * (onStatementResult, onVerifyCodeResult, onSignResult, onStatementPicResult, onUrlResult) picks
 * the next step. The fields contractNumber, pdfUrl, codeScene, smsDialog and saved carry state
 * between these callbacks. contractNumber must be set before any signing or code request.
 */
package com.zalviria.paimai.activity.mine.contract;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.zalviria.paimai.R;
import com.zalviria.paimai.bean.SalesStatementBean;
import com.zalviria.paimai.bean.StatementPicBean;
import com.zalviria.paimai.mvp.MVPBaseActivity;
import com.zalviria.paimai.view.ProgressWebView;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import unnamed.AppNavigator;
import unnamed.CountdownDialog;
import unnamed.DialogHelper;
import unnamed.ImageSaveCallback;
import unnamed.ImageUtils;
import unnamed.LoadingUtils;
import unnamed.SalesStatementPresenter;
import unnamed.SalesStatementView;
import unnamed.StringUtils;
import unnamed.ToastUtil;

public class SalesStatementActivity extends MVPBaseActivity<SalesStatementView, SalesStatementPresenter>
        implements SalesStatementView, ProgressWebView.ProgressListener {

    public TextView saveButton, signButton;
    public ProgressWebView webView;
    public String contractNumber;
    public String pdfUrl;
    /**
     * Set to true once the statement images are saved; after that a save click only shows a toast
     * and sends no new request.
     */
    public boolean saved;
    /**
     * Created by showCodeDialog. The confirm, cancel and signWithCode paths dereference it without
     * a null check, so they rely on the dialog having been shown first.
     */
    public CountdownDialog smsDialog;
    /**
     * Set to 1 when the sign button asks for a code and 2 when the dialog's resend link does;
     * onVerifyCodeResult branches on this value.
     */
    public int codeScene;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salesstatement);

        saveButton = findViewById(R.id.publicheader_text_right);
        TextView titleText = findViewById(R.id.publicheader_text_top);
        webView = findViewById(R.id.activity_http_webview);
        signButton = findViewById(R.id.txt_sign_statement);

        saveButton.setVisibility(View.VISIBLE);
        saveButton.setTextColor(Color.parseColor("#FD6210"));
        saveButton.setText("保存对账单");
        titleText.setText("销售对账单");

        initWebView();

        // A non-empty pdf_url extra means the caller already supplied the status, contract number
        // and sign type. Otherwise the statement is fetched by msg_id, and onStatementResult makes
        // the same choices from the response.
        pdfUrl = getIntent().getStringExtra("pdf_url");
        if (!TextUtils.isEmpty(pdfUrl)) {
            String status = getIntent().getStringExtra("status");
            contractNumber = getIntent().getStringExtra("contract_number");
            String id = getIntent().getStringExtra("id");

            // Status "2" hides the sign button and only displays the PDF. Any other status reads
            // sign_type: 1 signs straight away, 2 shows the PDF for code-based signing, and other
            // values only show an error toast.
            if ("2".equals(status)) {
                signButton.setVisibility(View.GONE);
                loadPdf();
            } else {
                int signType = getIntent().getIntExtra("sign_type", 0);
                if (signType == 1) {
                    signDirectly();
                } else if (signType == 2) {
                    loadPdf();
                } else {
                    ToastUtil.showMessage(this, "后台返回的合同类型错误");
                }
            }
        } else {
            // This loading dialog is dismissed at the start of onStatementResult.
            DialogHelper.showLoading(this);
            String msgId = getIntent().getStringExtra("msg_id");
            String url = "https://www.auction.example/foreign1/HighQualityAPI/getStatementByMsgId?uid=" + userId
                    + "&msg_id=" + msgId;
            presenter.getStatementByMsgId(url);
        }
    }

    @Override
    public void onStatusChanged(int newStatus) {
    }

    @Override
    public void onToast(String msg) {
    }

    /**
     * The save and sign buttons get their click listeners only here. Before this callback runs,
     * tapping them does nothing.
     */
    @Override
    public void onFinish() {
        bindSaveListener();
        signButton.setOnClickListener(this::onSignClick);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // The back key and the header back button both return result code 210 with an empty
        // intent, so the caller sees the same result whichever way the screen is left.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(210, new Intent());
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void back(View view) {
        setResult(210, new Intent());
        super.back(view);
    }

    private void onSignClick(View v) {
        // Scene 1 makes onVerifyCodeResult open a new code dialog once the code has been sent.
        codeScene = 1;
        sendVerifyCode();
    }

    private void onSaveClick(View v) {
        if (saved) {
            ToastUtil.showText(this, "已保存到本地相册");
            return;
        }
        DialogHelper.showLoading(this);
        String url = "https://www.auction.example/foreign1/ContractAPI/getStatementPic?uid=" + userId + "&st_no="
                + contractNumber;
        presenter.getStatementPic(url);
    }

    private void onCancelClick(View v) {
        smsDialog.startCountdown(60);
        smsDialog.cancelCountdown();
    }

    private void onConfirmCodeClick(View v) {
        smsDialog.startCountdown(60);
        // An empty code shows a toast and leaves the dialog open. Otherwise the countdown is
        // cancelled and signWithCode reads the code from the same dialog.
        if (StringUtils.isEmpty(smsDialog.getCode())) {
            ToastUtil.showMessage(this, "验证码不能为空");
        } else {
            smsDialog.cancelCountdown();
            signWithCode();
        }
    }

    private void onResendCodeClick(View v) {
        // Scene 2 lets onVerifyCodeResult restart the countdown on the open dialog instead of
        // creating another one while it is still counting.
        codeScene = 2;
        sendVerifyCode();
    }

    @Override
    public void onUrlResult(int code, String url) {
        DialogHelper.dismissLoading();
        // On 200 the URL is loaded with uid, devicej, token and versionj headers. For any other
        // code the url argument holds a message, which is shown as a toast.
        if (code == 200) {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("uid", userId);
            headers.put("devicej", "android");
            headers.put("token", token);
            headers.put("versionj", AppNavigator.getVersionName());
            webView.loadUrl(url, headers);
        } else {
            ToastUtil.showText(this, url);
        }
    }

    @Override
    public void onStatementResult(int code, Object status) {
        DialogHelper.dismissLoading();
        // Contract status "1" takes the signing path chosen by sign_type. Any other status hides
        // the sign button and only displays the PDF. On 404 the status object's text is shown. For
        // other codes the status is cast to the bean and its msg is shown.
        if (code == 200) {
            SalesStatementBean result = (SalesStatementBean) status;
            if (result != null) {
                SalesStatementBean.Data data = result.getData();
                if (data != null) {
                    // This field feeds signDirectly, sendVerifyCode and signWithCode.
                    contractNumber = data.getContract_number();
                    if ("1".equals(data.getContract_status())) {
                        if ("1".equals(data.getSign_type())) {
                            pdfUrl = data.getPdf_url();
                            signDirectly();
                        } else if ("2".equals(data.getSign_type())) {
                            signButton.setVisibility(View.VISIBLE);
                            pdfUrl = data.getPdf_url();
                            if (!TextUtils.isEmpty(pdfUrl)) {
                                loadPdf();
                            } else {
                                ToastUtil.showMessage(this, "获取不到pdf文件");
                            }
                        } else {
                            ToastUtil.showMessage(this, "后台返回的合同类型错误");
                        }
                    } else {
                        signButton.setVisibility(View.GONE);
                        pdfUrl = data.getPdf_url();
                        if (!TextUtils.isEmpty(pdfUrl)) {
                            loadPdf();
                        } else {
                            ToastUtil.showMessage(this, "获取不到pdf文件");
                        }
                    }
                }
            }
        } else if (code == 404) {
            ToastUtil.showText(this, status.toString());
        } else {
            SalesStatementBean result = (SalesStatementBean) status;
            if (result != null) {
                ToastUtil.showText(this, result.getMsg());
            }
        }
    }

    @Override
    public void onVerifyCodeResult(int code, Object status) {
        DialogHelper.dismissLoading();
        if (code == 200) {
            ToastUtil.showMessage(this, "验证码已发送");
            if (codeScene == 1) {
                if (userManager.getUserInfo() == null) {
                    ToastUtils.showShort("无法获取用户手机号");
                    return;
                }
                String mobile = userManager.getUserInfo().getMobile();
                // The masked number keeps the first four and the last characters from index 8. For
                // example, 12345678901 becomes 1234******901. The length check keeps substring(8)
                // in range; shorter numbers get the generic message.
                if (StringUtils.isNotEmpty(mobile) && mobile.length() > 8) {
                    showCodeDialog("请输入验证码", "已向您认证的手机号"
                            + mobile.substring(0, 4)
                            + "******"
                            + mobile.substring(8)
                            + "发送验证短信");
                } else {
                    showCodeDialog("请输入验证码", "已向您认证的手机号发送验证短信");
                }
            } else if (codeScene == 2) {
                // A resend while the countdown runs restarts it to 60 and posts message 0 to the
                // dialog's handler. If that handler is null, a new CountdownHandler bound to this
                // activity receives the message instead.
                if (smsDialog != null && smsDialog.isCounting()) {
                    Handler h = smsDialog.getHandler();
                    if (h != null) {
                        smsDialog.startCountdown(60);
                        h.sendEmptyMessage(0);
                    } else {
                        new CountdownDialog.CountdownHandler(this).sendEmptyMessage(0);
                    }
                } else {
                    String mobile = userManager.getUserInfo().getMobile();
                    if (StringUtils.isNotEmpty(mobile)
                            && mobile.length() > 8) {
                        showCodeDialog("请输入验证码", "已向您认证的手机号"
                                + mobile.substring(0, 4)
                                + "******"
                                + mobile.substring(8)
                                + "发送验证短信");
                    } else {
                        showCodeDialog("请输入验证码", "已向您认证的手机号发送验证短信");
                    }
                }
            }
        } else {
            // Any non-200 code shows the status object's text as the error.
            ToastUtil.showToast(this, status.toString());
        }
    }

    @Override
    public void onSignResult(int code, Object status) {
        DialogHelper.dismissLoading();
        if (code == 200) {
            try {
                // On code 200 the payload must be a JSONObject whose own "status" is 200 for
                // success. A failed cast or a missing key lands in the catch block and shows the
                // failure dialog.
                JSONObject o = (JSONObject) status;
                if (o.getInt("status") == 200) {
                    DialogHelper.showStatusDialog(this, "签署成功", R.drawable.ic_gouxuan_z);
                    signButton.setVisibility(View.GONE);
                    // After a successful signature the sign button is hidden and the web view's
                    // top margin is set to 48 pixels, since setMargins takes pixel values.
                    RelativeLayout.LayoutParams webViewLp = (RelativeLayout.LayoutParams) webView.getLayoutParams();
                    webViewLp.setMargins(0, 48, 0, 0);
                    webView.setLayoutParams(webViewLp);
                    LoadingUtils.dismiss(this);
                    // Reloads the asset viewer with pdfUrl as it stands. Unlike loadPdf, this does
                    // not strip the query, so after signDirectly the URL may still carry its
                    // signature query.
                    if (!TextUtils.isEmpty(pdfUrl)) {
                        webView.loadUrl("file:///android_asset/mypdf.html?pdfpath=" + Uri.encode(pdfUrl));
                    }
                } else {
                    ToastUtil.showText(this, o.getString("msg"));
                    DialogHelper.showStatusDialog(this, "签署失败", R.drawable.error);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showText(this, "数据格式错误");
                DialogHelper.showStatusDialog(this, "签署失败", R.drawable.error);
            }
        } else if (code == 404) {
            ToastUtils.showShort(status.toString());
            DialogHelper.showStatusDialog(this, "签署失败", R.drawable.error);
        }
    }

    @Override
    public void onStatementPicResult(StatementPicBean bean) {
        // Every branch, including both save callbacks, dismisses the loading dialog opened by
        // onSaveClick.
        int status = bean.getStatus();
        if (status == 200) {
            List<String> picturePaths = bean.getData();
            if (picturePaths != null && picturePaths.size() > 0) {
                String dir;
                // API 29 and above write to the app's external pictures directory and older
                // versions to its external cache directory. Both paths end in a pdfToImg folder.
                if (Build.VERSION.SDK_INT >= 29) {
                    dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + "pdfToImg" + File.separator;
                } else {
                    dir = getExternalCacheDir().getAbsolutePath() + File.separator + "pdfToImg" + File.separator;
                }
                File file = new File(dir);
                if (!file.exists()) {
                    file.mkdir();
                }
                // ImageUtils saves every listed image into the folder and reports back through
                // this callback. Only onSuccess sets saved, so a failure lets the user try again.
                ImageUtils.saveImages(picturePaths, file.getAbsolutePath(), new ImageSaveCallback() {
                    @Override
                    public void onSuccess() {
                        saved = true;
                        DialogHelper.dismissLoading();
                        ToastUtil.showToast(SalesStatementActivity.this, "已保存到本地相册");
                        // Asks the media scanner to index the folder so the saved images can
                        // appear in the gallery.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
                    }

                    @Override
                    public void onFailure() {
                        DialogHelper.dismissLoading();
                        ToastUtil.showToast(SalesStatementActivity.this, "保存失败");
                    }
                });
            } else {
                DialogHelper.dismissLoading();
                ToastUtils.showShort("没有图片");
            }
        } else {
            DialogHelper.dismissLoading();
            ToastUtils.showShort(bean.getMsg());
        }
    }

    /**
     * Signs with sign_type "1", which needs no SMS code. The sign button is hidden before the
     * request, and onSignResult handles the reply.
     */
    public final void signDirectly() {
        signButton.setVisibility(View.GONE);
        DialogHelper.showLoading(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", userId);
        map.put("token", token);
        map.put("contract_number", contractNumber);
        map.put("contract_type", "sales_statement");
        map.put("sign_type", "1");
        presenter.signContract("https://www.auction.example/foreign1/ContractAPI/SignContract", map);
    }

    public final void bindSaveListener() {
        saveButton.setOnClickListener(this::onSaveClick);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView() {
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(true);
        settings.setJavaScriptEnabled(true);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        settings.setSavePassword(false);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(true);
    }

    public final void loadPdf() {
        // Strip the OSS signature query before passing the URL to the asset PDF viewer
        String[] split = pdfUrl.split("\\?OSSAccessKeyId");
        if (split.length > 0) {
            pdfUrl = split[0];
        }
        // Uri.encode lets the whole URL, including any slashes or query, travel as a single
        // pdfpath value.
        webView.loadUrl("file:///android_asset/mypdf.html?pdfpath=" + Uri.encode(pdfUrl));
    }

    public final void showCodeDialog(String title, String message) {
        // Each call builds a new dialog and replaces the previous reference. It cannot be
        // cancelled by the back key or an outside touch, so only its buttons and resend link act
        // on it.
        smsDialog = new CountdownDialog(this);
        smsDialog.setTitle(title);
        smsDialog.setMessage(message);
        smsDialog.setCancelable(false);
        smsDialog.setCanceledOnTouchOutside(false);
        smsDialog.setShowCancel(true);
        smsDialog.setNegativeButton("取消", Color.parseColor("#4A90E2"), 0, this::onCancelClick);
        smsDialog.setPositiveButton("确认", Color.parseColor("#F88E02"), 0, this::onConfirmCodeClick);
        smsDialog.setSmsCode(this::onResendCodeClick);
        smsDialog.show();
    }

    /**
     * The reply goes to onVerifyCodeResult, which relies on the caller having set codeScene first.
     */
    public final void sendVerifyCode() {
        DialogHelper.showLoading(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", userId);
        map.put("token", token);
        // If the statement's number is empty, only a toast is shown and no request is sent.
        String contractNumber = this.contractNumber;
        if (StringUtils.isEmpty(contractNumber)) {
            ToastUtils.showShort("没有合同编号");
            DialogHelper.dismissLoading();
            return;
        }
        map.put("contract_number", contractNumber);
        map.put("contract_type", "sales_statement");
        presenter.requestVerifyCode("https://www.auction.example/foreign1/ContractAPI/get_esign_tel_code", map);
    }

    public final void signWithCode() {
        DialogHelper.showLoading(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", userId);
        map.put("token", token);
        String contractNumber = this.contractNumber;
        // Only a null number is rejected here, while sendVerifyCode also rejects an empty one. The
        // code is read from smsDialog and sent with sign_type "2".
        if (contractNumber == null) {
            ToastUtils.showShort("合同编号为空");
            DialogHelper.dismissLoading();
            return;
        }
        map.put("contract_number", contractNumber);
        map.put("contract_type", "sales_statement");
        map.put("sign_type", "2");
        map.put("code", smsDialog.getCode());
        presenter.signContractWithCode("https://www.auction.example/foreign1/ContractAPI/SignContract", map);
    }
}
