/*
 * Lets the user pick one body colour from a server-provided list and hands the choice back over
 * the default EventBus. onCreate requests the colours, and onColorsLoaded passes the list to
 * showColorList. showColorList builds a vlayout DelegateAdapter with a one-row title section
 * followed by a three-column grid of colour tags. Tapping a tag updates selectedColor,
 * selectedPosition and the items' isSelect flags. The confirm button posts selectedColor and
 * closes the screen.
 */
package com.zalviria.paimai.activity.activity.accompany;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.blankj.utilcode.util.ToastUtils;
import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.ScreenColorGridLayoutAdapter;
import com.zalviria.paimai.adapter.VLinearLayoutAdapter;
import com.zalviria.paimai.bean.HttpResponse;
import com.zalviria.paimai.databinding.ActivitySelectSeeBinding;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import unnamed.SelectSeeView;
import unnamed.SelectSeePresenter;
import org.greenrobot.eventbus.EventBus;
import unnamed.DialogHelper;

public class SelectSeeActivity extends MVPBaseActivity<SelectSeeView, SelectSeePresenter> implements SelectSeeView {
  public ActivitySelectSeeBinding binding;
  /**
   * The tapped CarColor, null until the first tap. It is the object posted on confirm.
   */
  public HttpResponse.CarColor selectedColor;
  // 选中项的位置加 1，0 表示未选中
  public int selectedPosition = 0;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ActivitySelectSeeBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    binding.titleBar.titleText.setText("选择车身颜色");
    getContext();
    DialogHelper.showLoading(this);
    HashMap<String, String> map = new HashMap<>();
    map.put("uid", userId);
    presenter.requestColors("https://www.carstore.example/foreign1/PersonalAPI/screen_cars", map);
    binding.confirm.setOnClickListener(this::onConfirmClick);
  }

  @Override
  public void onColorsLoaded(HttpResponse response) {
    DialogHelper.dismissLoading();
    // Errors show the server message. A 200 response is cast to SelectSee to read its colour list.
    if (response.status != 200) {
      ToastUtils.showShort(response.msg);
    } else {
      showColorList(((HttpResponse.SelectSee) response).appearance_color_list);
    }
  }

  /**
   * Creates a new layout manager and new adapters on every call, so a repeat call replaces the
   * list rather than appending to it.
   */
  public final void showColorList(List<HttpResponse.CarColor> colorList) {
    VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
    binding.recyclerView.setLayoutManager(layoutManager);
    //第一个LinearLayout布局器
    final LinearLayoutHelper linearHelper = new LinearLayoutHelper();
    // The header section holds exactly one row, whose title text is set in onBindViewHolder.
    linearHelper.setItemCount(1);
    linearHelper.setDividerHeight(17);
    VLinearLayoutAdapter linearAdapter = new VLinearLayoutAdapter(this, linearHelper, 1) {
      @Override
      public void onBindViewHolder(LinearViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.titleText.setText("车身颜色");
        VirtualLayoutManager.InflateLayoutParams layoutParams =
            (VirtualLayoutManager.InflateLayoutParams) holder.rootLayout.getLayoutParams();
        holder.rootLayout.setLayoutParams(layoutParams);
      }
    };
    // Grid of three tags per row on a white background, with margins around it and a vertical gap
    // of 20 between rows.
    GridLayoutHelper config2 = new GridLayoutHelper(3);
    config2.setItemCount(1);
    config2.setMargin(12, 16, 12, 84);
    config2.setBgColor(Color.WHITE);
    config2.setVGap(20);
    config2.setAutoExpand(false);
    config2.setSpanCount(3);
    // A null list gives a zero-count grid, so no tag is bound.
    int colorListSize = 0;
    if (colorList != null) {
      colorListSize = colorList.size();
    }
    ScreenColorGridLayoutAdapter colorAdapter =
        new ScreenColorGridLayoutAdapter(this, config2, colorListSize) {
          @Override
          public void onBindViewHolder(MainViewHolder holder, final int position) {
            super.onBindViewHolder(holder, position);
            if (colorList == null || colorList.size() == 0) return;
            // These guards keep get() in range if the adapter count and the list size ever
            // disagree.
            if (colorList.size() <= position || position < 0) {
              return;
            }
            final HttpResponse.CarColor c = colorList.get(position);
            if (c == null) return;
            String colorString = c.color_code;
            // A blank or missing colour code hides the swatch with INVISIBLE, so it keeps its
            // space and the tags stay aligned. A non-blank code goes to Color.parseColor, which
            // throws IllegalArgumentException for an unrecognised format.
            if (colorString == null || "".equals(colorString.trim())) {
              holder.colorView.setVisibility(View.INVISIBLE);
            } else {
              holder.colorView.setVisibility(View.VISIBLE);
              holder.colorView.setBackgroundColor(Color.parseColor(colorString));
            }
            holder.nameText.setText(c.name);
            // isSelect drives the highlighted background and orange text; every other tag is drawn
            // grey.
            if (c.isSelect) {
              holder.tagLayout.setBackgroundResource(R.drawable.ul_selected_tag);
              holder.nameText.setTextColor(Color.parseColor("#F0961C"));
            } else {
              holder.tagLayout.setBackgroundResource(R.drawable.ul_unselected_tag);
              holder.nameText.setTextColor(Color.parseColor("#999999"));
            }
            holder.tagLayout.setOnClickListener(view -> {
              HttpResponse.CarColor tmpColor = colorList.get(position);
              selectedColor = tmpColor;
              // Clears the previous pick using selectedPosition - 1. For example, tapping index 2
              // stores 3, and a later tap on index 0 clears item 2 before storing 1, so tapping
              // flags at most one item at a time.
              if (selectedPosition != 0) {
                colorList.get(selectedPosition - 1).isSelect = false;
              }
              selectedPosition = position + 1;
              tmpColor.isSelect = true;
              // Rebinds every tag so the old and new highlights repaint together.
              notifyDataSetChanged();
            });
          }
        };
    List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    adapters.add(linearAdapter);
    adapters.add(colorAdapter);
    DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
    delegateAdapter.setAdapters(adapters);
    binding.recyclerView.setAdapter(delegateAdapter);
  }

  private void onConfirmClick(View v) {
    // Blocks a confirm before any tap has been made.
    if (selectedPosition == 0 || selectedColor == null) {
      ToastUtils.showShort("请选择颜色");
      return;
    }
    // Posts the CarColor object itself to subscribers of that type, then closes.
    EventBus.getDefault().post(selectedColor);
    finish();
  }
}
