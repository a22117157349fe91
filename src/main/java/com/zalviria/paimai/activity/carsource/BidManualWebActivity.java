/*
 * Wraps UserManualActivity in a request for a result and turns its outcome into this screen's
 * result. A "NO_USER_MANUAL" bus event only sets the declined flag. The decision is made when
 * UserManualActivity returns. The screen is on EventBus from onCreate to onDestroy.
 */
package com.zalviria.paimai.activity.carsource;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The auction manual gate the detail screens open (for a result) when the manual was last accepted
 * too long ago. It shows UserManualActivity; leaving that without accepting posts "NO_USER_MANUAL"
 * and this screen then ends without data (the detail screen closes). On acceptance it stores the
 * time under USER_INFO "currentTimeMillis", which the detail screens read, and returns data.
 */
public class BidManualWebActivity extends AppCompatActivity {
    private static final int REQUEST_MANUAL = 1;
    public boolean declined;
    /**
     * Static copy of declined, so a recreated instance keeps a decline heard before recreation; it
     * is cleared only when a fresh gate starts.
     */
    private static boolean lastDeclined;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Only a fresh start opens the manual; a recreated screen waits for the pending result
        // instead of opening a second one.
        if (savedInstanceState == null) {
            lastDeclined = false;
            startActivityForResult(new Intent(this, UserManualActivity.class), REQUEST_MANUAL);
        } else {
            declined = lastDeclined;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onManualEvent(String event) {
        if ("NO_USER_MANUAL".equals(event)) {
            declined = true;
            lastDeclined = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored and the screen stays open.
        if (requestCode != REQUEST_MANUAL) {
            return;
        }
        if (declined) {
            setResult(RESULT_CANCELED);
        } else {
            getSharedPreferences("USER_INFO", Context.MODE_PRIVATE).edit()
                    .putLong("currentTimeMillis", System.currentTimeMillis()).apply();
            setResult(RESULT_OK, new Intent().putExtra("accepted", true));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
