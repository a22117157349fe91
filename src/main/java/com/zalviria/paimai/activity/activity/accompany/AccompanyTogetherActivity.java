/*
 * Shows a screen offering two sync targets, su_ning and you_ke, each with an audit-status label,
 * and opens the matching upload screen for the item. The item id, the optional count and car_type
 * strings and two serialized HttpResponse.Totegether records arrive as Intent extras. onCreate
 * reads them once and onClick forwards them. The activity also listens on the default EventBus for
 * a String and closes itself when that string is "AccompanyCarDetailActivity", which
 * SetCarPriceActivity posts after a successful price save.
 */
package com.zalviria.paimai.activity.activity.accompany;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.zalviria.paimai.R;
import com.zalviria.paimai.bean.HttpResponse;
import com.zalviria.paimai.databinding.ActivityAccompanyTogetherBinding;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class AccompanyTogetherActivity extends MVPBaseActivity implements View.OnClickListener {
  public String itemId;
  public HttpResponse.Totegether suSynchro, youSynchro;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActivityAccompanyTogetherBinding binding =
        ActivityAccompanyTogetherBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    // Registration happens before the id check. If the id is missing, finish() still leads to
    // onDestroy, which unregisters, so the guarded register and unregister calls stay paired.
    if(!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }

    binding.suNing.setOnClickListener(this);
    binding.youKe.setOnClickListener(this);
    binding.titleBar.title.setText("同步到其他平台");
    itemId = getIntent().getStringExtra("id");
    // Without an id neither upload screen could be told which item to sync, so the activity shows
    // a toast and closes before reading the other extras.
    if (TextUtils.isEmpty(itemId)) {
      ToastUtils.showShort("缺少id");
      finish();
      return;
    }
    suSynchro = (HttpResponse.Totegether) getIntent().getSerializableExtra("su_synchro");
    youSynchro = (HttpResponse.Totegether) getIntent().getSerializableExtra("you_synchro");
    // The label appears only when a record exists and its is_synchro is non-empty. audit_status
    // then picks one of three texts, and any other value hides the label again.
    if (suSynchro == null || TextUtils.isEmpty(suSynchro.is_synchro)) {
      binding.suNingStatus.setVisibility(View.GONE);
    } else {
      binding.suNingStatus.setVisibility(View.VISIBLE);
      // 待审核 1，审核通过 2，驳回 3，
      switch (suSynchro.audit_status) {
        case "1":
          binding.suNingStatus.setText("待审核");
          break;
        case "2":
          binding.suNingStatus.setText("审核通过");
          break;
        case "3":
          binding.suNingStatus.setText("驳回");
          break;
        default:
          binding.suNingStatus.setVisibility(View.GONE);
      }
    }

    // Same rule as above, applied to the you_ke record and its label.
    if (youSynchro == null || TextUtils.isEmpty(youSynchro.is_synchro)) {
      binding.youKeStatus.setVisibility(View.GONE);
    } else {
      binding.youKeStatus.setVisibility(View.VISIBLE);
      switch (youSynchro.audit_status) {
        case "1":
          binding.youKeStatus.setText("待审核");
          break;
        case "2":
          binding.youKeStatus.setText("审核通过");
          break;
        case "3":
          binding.youKeStatus.setText("驳回");
          break;
        default:
          binding.youKeStatus.setVisibility(View.GONE);
      }
    }
  }

  @SuppressLint("NonConstantResourceId")
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      // The su_ning target also receives count and car_type, copied straight from this activity's
      // own Intent. Either may be null if the caller did not supply it.
      case R.id.su_ning: {
        getContext();
        Intent intent = new Intent(this, UploadMoreDetailSuningActivity.class);
        intent.putExtra("id", itemId);
        intent.putExtra("count", getIntent().getStringExtra("count"));
        intent.putExtra("car_type", getIntent().getStringExtra("car_type"));
        intent.putExtra("su_synchro", suSynchro);
        startActivity(intent);
        break;
      }
      case R.id.you_ke: {
        getContext();
        // The you_ke target receives only its sync record and the item id.
        Intent intent = new Intent(this, UploadMoreDetailYouckuActivity.class);
        intent.putExtra("you_synchro", youSynchro);
        intent.putExtra("id", itemId);
        startActivity(intent);
        break;
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  /**
   * Delivered on the main thread, so finish() runs on the UI thread. Any other String posted on
   * the bus is ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void totegether(String itemId) {
    if(itemId.equals("AccompanyCarDetailActivity")){
      finish();
    }
  }
}
