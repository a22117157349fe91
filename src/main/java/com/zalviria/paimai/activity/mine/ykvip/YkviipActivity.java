/*
 * Shows a web page from the "URL" extra and has a button that opens SupplementActivity, passing on
 * the identity-verification flag it was given. Without the extra the web view stays unconfigured,
 * but both buttons still work.
 */
package com.zalviria.paimai.activity.mine.ykvip;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;

import com.zalviria.paimai.databinding.ActivityYkviipBinding;
import com.zalviria.paimai.mvp.MVPBaseActivity;

public class YkviipActivity extends MVPBaseActivity {

    public ActivityYkviipBinding binding;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityYkviipBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (getIntent().getStringExtra("URL") != null) {
            WebSettings ws = binding.webView.getSettings();
            ws.setJavaScriptEnabled(true);
            // Removes these named JavaScript interfaces from the web view before any page loads.
            binding.webView.removeJavascriptInterface("searchBoxJavaBridge_");
            binding.webView.removeJavascriptInterface("accessibility");
            binding.webView.removeJavascriptInterface("accessibilityTraversal");
            ws.setDomStorageEnabled(true);
            // Mixed-content mode exists only from API 21; on API 21 and later, http resources are
            // blocked on https pages.
            if (Build.VERSION.SDK_INT >= 21)
                ws.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            binding.webView.loadUrl(getIntent().getStringExtra("URL"));
        }

        bindClickListeners();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The binding still holds the view after super.onDestroy, so the web view can be destroyed
        // here.
        binding.webView.destroy();
    }

    /*= = = = = = 绑定点击监听 = = = = = =*/
    public final void bindClickListeners() {
        binding.btnBack.setOnClickListener(this::onBackClicked);
        binding.btnApply.setOnClickListener(this::openSupplement);
    }

    /*= = = = = = 点击返回 = = = = = =*/
    private void onBackClicked(View v) {
        finish();
    }

    private void openSupplement(View v) {
        // Reads the flag from this page's intent on each click and defaults to false, in which
        // case SupplementActivity shows its verification dialog and loads nothing.
        boolean hasVerifyPerson = getIntent().getBooleanExtra("INTENT_HAS_VERIFY_PERSON", false);
        Intent intent = new Intent(this, SupplementActivity.class);
        intent.putExtra("INTENT_HAS_VERIFY_PERSON", hasVerifyPerson);
        startActivity(intent);
    }

}
