/*
 * Previews a report in a WebView. The link arrives either as the pdf_url extra or later as the
 * "data" string of a code-200 presenter result, and both paths go through showUrl. showUrl sets up
 * the WebView with JavaScript on and file access off, then either loads the link directly or, when
 * it contains ".pdf", hands it to loadPdf. loadPdf downloads the file into the cache and, once it
 * is saved, opens the bundled pdf.js viewer page from the app assets with the local path as its
 * file parameter. The remaining presenter callbacks mostly just dismiss the loading dialog.
 */
package com.zalviria.paimai.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.zalviria.paimai.R;
import com.zalviria.paimai.mvp.MVPBaseActivity;
import com.zalviria.paimai.view.ProgressWebView;

import org.json.JSONObject;

import unnamed.DialogHelper;
import unnamed.FileDownloader;
import unnamed.PdfPresenter;
import unnamed.PdfView;
import unnamed.StringUtils;
import unnamed.ToastUtil;

/**
 * Pdf在线预览
 */
public class PdfPreViewActivity extends MVPBaseActivity<PdfView, PdfPresenter> implements PdfView, ProgressWebView.ProgressListener {
    TextView titleView;
    private WebView webView;

    @Override
    public void onErrorCode(int errorCode) {
        ToastUtil.showInfo(this, "errorCode=" + errorCode);
    }

    private void loadPdf(String urlStr) {
        // 下载PDF文件到本地
        String localPdfPath = getCacheDir() + "/temp.pdf";
        FileDownloader.download(urlStr, localPdfPath, new FileDownloader.DownloadCallback() {
            @Override
            public void onProgress(final int progress) {
                // 可在此更新进度条
            }

            @Override
            public void onSuccess(final String path) {
                // WebView calls belong on the main thread; runOnUiThread posts there whatever
                // thread the download callback arrives on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 加载本地PDF
                        WebSettings settings = webView.getSettings();
                        // showUrl turned file access off, and it is turned back on here before
                        // loadUrl because the asset viewer reads the downloaded file through a
                        // file URL.
                        settings.setAllowFileAccess(true);
                        settings.setAllowFileAccessFromFileURLs(true);
                        // The local path is appended as is, e.g. a cache dir <cache> gives
                        // viewer.html?file=<cache>/temp.pdf.
                        webView.loadUrl("file:///android_asset/pdfjs/web/viewer.html?file=" + localPdfPath);
                    }
                });
            }

            @Override
            public void onFailure(final String error) {
                ToastUtils.showShort("加载失败：" + error);

            }
        });
    }

    /**
     * 打开网页
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void showUrl(String urlStr) {
        // The view is looked up on every call, and this is where webView is first assigned;
        // loadPdf's callback relies on it being set.
        webView = findViewById(R.id.wv);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//js
        //设置webwiew访问文件权限
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webView.setWebViewClient(new WebViewClient() {
            //重写此方法
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false makes the WebView load every link the page navigates to itself,
                // instead of passing it to another app.
                return false;
            }

            //重写此方法
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        try {
            // Any link containing ".pdf" anywhere, not only at the end, takes the download path.
            if (urlStr.contains(".pdf")) {
                //下载后用本地pdf.js预览
                loadPdf(urlStr);
            } else {
                webView.loadUrl(urlStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("加载失败：" + e.getMessage());
        }
    }

    @Override
    public void onCancel(int code, Object data) {
        DialogHelper.dismissLoading();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_pre_view);
        titleView = findViewById(R.id.tvTitle);
        titleView.setText("检测报告");
        initViews();
        String pdf_url = getIntent().getStringExtra("pdf_url");
        if (StringUtils.isNotEmpty(pdf_url)) {
            // The regex escapes the question mark. For example, "r.pdf?OSSAccessKeyId=k&x=y"
            // splits to ["r.pdf", "=k&x=y"], leaving "r.pdf".
            String[] strings = pdf_url.split("\\?OSSAccessKeyId");
            // split drops trailing empty strings, so a value that is only the marker gives an
            // empty array and the link is kept unchanged.
            if (strings.length > 0) {
                pdf_url = strings[0];
            }
            showUrl(pdf_url);
        }
        initData();
    }

    @Override
    public void onFinish() {
        DialogHelper.dismissLoading();
    }

    @Override
    public void onFinishLoad() {

    }

    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public void onFailure(int code, String msg) {

    }

    @Override
    public void onLoading(int code, Object data) {

    }

    @Override
    public void onResult(int code, Object data) {
        DialogHelper.dismissLoading();
        // Only code 200 is success, and its payload must be a JSONObject whose "data" string is
        // the link. Any other code shows the payload's text as an error.
        if (code == 200) {
            JSONObject jsonObject= (JSONObject) data;
            try {

                String reportPdf = jsonObject.getString("data");
                showUrl(reportPdf);
            }catch (Exception e){
                ToastUtil.showInfo(this, "无法打开文件");
                DialogHelper.dismissLoading();
                e.printStackTrace();
            }
        } else {
            ToastUtil.showError(this, data.toString());
        }
    }

    @Override
    public void onMessage(String message) {

    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void initData() {
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initViews() {

    }


}
