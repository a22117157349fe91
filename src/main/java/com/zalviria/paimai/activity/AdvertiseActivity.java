/*
 * Shows the saved launch advert image and leaves for MainActivity once, on whichever comes first:
 * a tap on the image, a tap on skip, or the three-second timer. Only the image tap adds extras,
 * which it takes from USER_INFO. Skip and the timer start the main screen with no extras. The left
 * flag and the shared main-looper handler keep these three paths from starting the main screen
 * twice.
 */
package com.zalviria.paimai.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalviria.paimai.R;
import com.zalviria.paimai.mvp.MVPBaseActivity;

/**
 * The launch advert (USER_INFO advertise_url, saved from the home page's launch data), shown for
 * three seconds after the splash. A tap opens the main screen with isAdvertise and the id the
 * advert's action names (auction_id, special_id, baling_id, n_c_id from data_id; web_url); skip or
 * time-out opens it plainly.
 */
public class AdvertiseActivity extends MVPBaseActivity {
    /**
     * Holds the 3000 ms time-out; openMain and onDestroy both clear it, so it cannot fire after
     * the screen has left.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by the first openMain call; any later call from the timer or a second tap returns at
     * once.
     */
    private boolean left;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertise);
        SharedPreferences sp = getSharedPreferences("USER_INFO", MODE_PRIVATE);
        ImageView advert = findViewById(R.id.iv_advertise);
        Glide.with(this).load(sp.getString("advertise_url", "")).into(advert);
        advert.setOnClickListener(v -> openMain(true));
        TextView skip = findViewById(R.id.tv_advertise_skip);
        skip.setOnClickListener(v -> openMain(false));
        handler.postDelayed(() -> openMain(false), 3000);
    }

    private void openMain(boolean fromAdvert) {
        if (left) {
            return;
        }
        left = true;
        handler.removeCallbacksAndMessages(null);
        Intent intent = new Intent(this, MainActivity.class);
        if (fromAdvert) {
            SharedPreferences sp = getSharedPreferences("USER_INFO", MODE_PRIVATE);
            String dataId = sp.getString("data_id", "");
            intent.putExtra("isAdvertise", true);
            // The action picks the extra's key: action "auction_baling" with data_id "12" puts
            // baling_id "12". An unknown or empty action leaves only isAdvertise.
            switch (sp.getString("action", "")) {
                case "auction_detail":
                    intent.putExtra("auction_id", dataId);
                    break;
                case "auction_special":
                    intent.putExtra("special_id", dataId);
                    break;
                case "auction_baling":
                    intent.putExtra("baling_id", dataId);
                    break;
                case "new_car_detail":
                    intent.putExtra("n_c_id", dataId);
                    break;
                case "web":
                    intent.putExtra("web_url", sp.getString("web_url", ""));
                    break;
                default:
                    break;
            }
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
