/*
 * Runs the launch screen: on first launch, or until the privacy flag is cleared, it opens a
 * consent screen, and otherwise it sets up a skip countdown after a delay. When the countdown ends
 * or is tapped, navigateNext picks the next screen from the token and advertise URL stored in the
 * "USER_INFO" preferences. Starting the countdown also queues a task that deletes old CacheBean
 * rows. The consent result comes back through onActivityResult, which either records agreement and
 * navigates or closes the activity.
 */
package com.zalviria.paimai.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.multidex.MultiDex;

import com.zalviria.paimai.activity.login.LoginActivity;
import com.zalviria.paimai.activity.login.LoginTipActivity;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.CacheBean;
import com.zalviria.paimai.databinding.ActivityWelcomeBinding;
import com.zalviria.paimai.mvp.MVPBaseActivity;
import com.zalviria.paimai.view.style.CountDownTextView;
import com.youcku.encryption.EncryptionLibUtil;

import org.litepal.LitePal;

import unnamed.BasePresenter;
import unnamed.BaseView;
import unnamed.LogUtils2;
import unnamed.PrioritizedTask;
import unnamed.SignInitializer;
import unnamed.StringUtils;
import unnamed.TaskExecutor;

public class WelcomeActivity extends MVPBaseActivity<BaseView, BasePresenter<BaseView>> {
    public ActivityWelcomeBinding binding;
    /**
     * Countdown length handed to the skip view; set to 2 when an advertise URL is stored (the view
     * is then hidden) and to 3 otherwise, before the countdown starts.
     */
    public int splashMode = 2;

    public void navigateNext() {
        SharedPreferences sp = getSharedPreferences("USER_INFO", MODE_PRIVATE);
        String token = sp.getString("token", "");
        String adUrl = sp.getString("advertise_url", "");

        Intent intent = new Intent();
        // A missing token reads as "", which sends the user to login; with a token, a stored
        // advertise URL routes to the ad screen before the main screen.
        if (!TextUtils.isEmpty(token)) {
            if (StringUtils.isEmpty(adUrl)) {
                intent.setClass(WelcomeActivity.this, MainActivity.class);
            } else {
                intent.setClass(WelcomeActivity.this, AdvertiseActivity.class);
            }
        } else {
            intent.setClass(this, LoginActivity.class);
        }

        startActivity(intent);
        // Finishing here keeps Back from returning to the launch screen.
        finish();
    }

    public final void startCountdown() {
        TaskExecutor.getInstance().submit(new PrioritizedTask(1) {
            @Override
            public void execute() {
                // Remove cache entries older than three days
                LogUtils2.logInfo("ddd删除了=" + LitePal.deleteAll(CacheBean.class, "time<?", System.currentTimeMillis() - 259200000L + ""));
            }
        });

        // Both skip and timer expiry end in navigateNext; the click path cancels the countdown
        // first.
        binding.countDownView.setOnClickListener(this::onSkipClick);
        CountDownTextView splashSkipView = binding.countDownView;
        splashSkipView.setCountDownTime(splashMode);
        splashSkipView.setSuffixText("s跳过");
        splashSkipView.setStyle(CountDownTextView.Style.FILL);
        splashSkipView.setFillColor(2131034145);
        splashSkipView.setCornerRadius(40);

        splashSkipView.setOnFinishListener(() -> navigateNext());
        splashSkipView.start();
    }

    private void onSkipClick(View v) {
        binding.countDownView.cancel();
        navigateNext();
    }

    /**
     * Runs as a MessageQueue idle handler, and returning false removes it from the queue, so it
     * runs once. It builds a sign from the current time for SignInitializer, then repeats the
     * advertise-URL branch used by onCreate on older versions.
     */
    private boolean showSplashWhenIdle(SharedPreferences sp) {
        String sign = EncryptionLibUtil.getSign(System.currentTimeMillis());
        new SignInitializer(this, sign);
        String advertiseUrl = sp.getString("advertise_url", "");
        if (StringUtils.isNotEmpty(advertiseUrl)) {
            splashMode = 2;
            binding.countDownView.setVisibility(View.GONE);
        } else {
            splashMode = 3;
            binding.countDownView.setVisibility(View.VISIBLE);
        }
        // The countdown starts only after 2000 ms, so the wait before navigating is about 2 s plus
        // splashMode.
        new Handler().postDelayed(() -> {
            startCountdown();
        }, 2000);
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == 231) {
            int agree = data.getIntExtra("agree", 0);
            if (agree == 1) {
                // Clearing the flag makes the next launch skip the consent screen; the deferred
                // application setup runs only after agreement.
                getSharedPreferences("USER_INFO", MODE_PRIVATE).edit()
                        .putBoolean("isChangePrivate3", false).apply();
                YouCheKuApplication.getInstance().initAfterPrivacyAgreement();
                MultiDex.install(YouCheKuApplication.getAppContext());
                navigateNext();
            } else {
                finish();
            }

        } else if (requestCode == 232) {
            int agree = data.getIntExtra("agree", 0);
            if (agree == 1) {
                getSharedPreferences("USER_INFO", MODE_PRIVATE).edit()
                        .putBoolean("isChangePrivate3", false).apply();
                YouCheKuApplication.getInstance().initAfterPrivacyAgreement();
                MultiDex.install(YouCheKuApplication.getAppContext());
                navigateNext();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWelcomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        SharedPreferences sp = getSharedPreferences("USER_INFO", MODE_PRIVATE);
        int versionCode = Build.VERSION.SDK_INT;
        LogUtils2.logWarning("WelcomeActivity","版本"+versionCode);

        // The flag defaults to true, so a first launch with nothing stored goes to the consent
        // screen with request code 231.
        if (sp.getBoolean("isChangePrivate3", true)) {
            startActivityForResult(new Intent(WelcomeActivity.this, LoginTipActivity.class), 231);
        } else {
            // On API 23 and up, splash setup waits until the main queue is idle; older versions
            // run the same steps inline below.
            if (versionCode >= Build.VERSION_CODES.M) {
                getMainLooper().getQueue().addIdleHandler(() -> showSplashWhenIdle(sp));
                return;
            }
            String advertiseUrl = sp.getString("advertise_url", "");
            if (StringUtils.isNotEmpty(advertiseUrl)) {
                splashMode = 2;
                binding.countDownView.setVisibility(View.GONE);
            } else {
                splashMode = 3;
                binding.countDownView.setVisibility(View.VISIBLE);
            }
            new Handler().postDelayed(() -> {
                startCountdown();
            }, 2000);
        }
    }
}
