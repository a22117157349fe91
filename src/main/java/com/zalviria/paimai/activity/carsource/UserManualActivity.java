/*
 * Shows the auction manual and requires agreement before it can be confirmed. onCreate binds the
 * views, wires the checkbox and the confirm button, then starts a countdown that shows the
 * remaining seconds on the checkbox and checks it when the countdown ends. Checking the box
 * cancels the timer and enables confirm. Confirming stores the current time under
 * "USER_MANUAL_TIME" and closes the page. Leaving by back posts "NO_USER_MANUAL" on EventBus
 * instead.
 */
package com.zalviria.paimai.activity.carsource;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import org.greenrobot.eventbus.EventBus;
import unnamed.SpUtils;

/**
 * @Description 拍卖手册
 */

public class UserManualActivity extends MVPBaseActivity {

    public TextView titleTx;
    public TextView confirmBtn;
    public CheckBox checkbox;

    /**
     * Created in startCountdown, which runs after initView, so it exists before the checkbox
     * listener can fire.
     */
    public CountDownTimer countDownTimer;

    public final void initView() {

        titleTx.setText("竞拍车辆使用手册");

        checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                countDownTimer.cancel();
                checkbox.setText("我已阅读并同意《示例车行-竞拍车辆使用手册》");
                // Calling setChecked(true) again inside the listener does not trigger it a second
                // time, because the state does not change.
                checkbox.setChecked(true);
                confirmBtn.setEnabled(true);
                confirmBtn.setClickable(true);
            } else {
                checkbox.setChecked(false);
                confirmBtn.setEnabled(false);
                confirmBtn.setClickable(false);
            }
        });
        //确定按钮
        confirmBtn.setOnClickListener(view -> {
            //记录阅读时间
            SpUtils.putLong(this, "USER_MANUAL_TIME", System.currentTimeMillis());
            finish();
        });

    }

    //倒计时6秒
    public final void startCountdown() {
        // 61 * 100 is 6100 ms with 1-second ticks, so the first tick shows about 6S.
        countDownTimer = new CountDownTimer(61 * 100, 1000) {
            // 参数一：时间总数，单位毫秒   参数二：时间变化间隔，单位毫秒
            /**
             * 计时器正在计时的时候执行的动作
             * @param millisUntilFinished  剩余时间
             */
            @Override
            public void onTick(long millisUntilFinished) {
                if (checkbox == null) {
                    return;
                }
                long seconds = millisUntilFinished / 1000;
                checkbox.setText("我已阅读并同意《示例车行-竞拍车辆使用手册》" + seconds + "S");
            }

            @Override
            public void onFinish() {
                if (checkbox == null) {
                    return;
                }
                checkbox.setText("我已阅读并同意《示例车行-竞拍车辆使用手册》");
                // Checking here fires the listener, which cancels the already finished timer and
                // enables confirm a second time.
                checkbox.setChecked(true);
                confirmBtn.setEnabled(true);
                confirmBtn.setClickable(true);
            }
        }.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_manual);
        titleTx = findViewById(R.id.titleTx);
        confirmBtn = findViewById(R.id.confirm_btn);
        checkbox = findViewById(R.id.checkbox);
        initView();
        startCountdown();

    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            // Stops further ticks from updating the views after destroy.
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void back(View view) {
        // Leaves without recording the reading time, unlike confirm.
        EventBus.getDefault().post("NO_USER_MANUAL");
        finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Handles the hardware back key on release, the same way as back().
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            //按返回键的处理
            EventBus.getDefault().post("NO_USER_MANUAL");
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
