/*
 * Shows the detection service terms as static text from a string resource, under a fixed title,
 * with no network request. The text view scrolls by itself, and the back button finishes the
 * activity.
 */
package com.zalviria.paimai.activity.activity.youcheck;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;

import androidx.annotation.Nullable;

import com.zalviria.paimai.R;
import com.zalviria.paimai.databinding.ActivityYoucheckServiceTipBinding;
import com.zalviria.paimai.mvp.MVPBaseActivity;

public class YoucheckServiceTipActivity extends MVPBaseActivity {
    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityYoucheckServiceTipBinding binding = ActivityYoucheckServiceTipBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.titleBar.tvTitle.setText("检测服务条款");
        binding.tvContent.setText(R.string.service_statement1);
        // Makes the TextView scroll its own text, so long terms need no enclosing ScrollView.
        binding.tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        binding.backBtn.setOnClickListener(this::onBackClick);
    }
}
