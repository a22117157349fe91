/*
 * Shows the vehicle detection introduction: a RecyclerView made of an image section over a list of
 * detection types, plus buttons for city choice, booking, a phone popup and a phone call. onCreate
 * builds the RecyclerView at once, while introduceBean is still empty. It then requests the
 * detection types. onDataLoaded parses the response into introduceBean and rebuilds the whole
 * RecyclerView so the list section gets the data. Popups dim the activity window to alpha 0.7, and
 * the dismiss listener sets it back to 1.
 */
package com.zalviria.paimai.activity.activity.youcheck;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.CarCheckImageLayoutAdapter;
import com.zalviria.paimai.adapter.CarCheckListAdapter;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.YouCheckIntrouduceBean;
import com.zalviria.paimai.databinding.ActivityYoucheckIntroduceBinding;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import java.util.LinkedList;
import java.util.List;

import unnamed.AppNavigator;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import unnamed.PermissionHelper;
import unnamed.ToastUtil;
import unnamed.YouCheckIntroducePresenter;
import unnamed.YouCheckIntroduceView;
import unnamed.DialogHelper;

public class YouCheckIntroduceActivity extends MVPBaseActivity<YouCheckIntroduceView, YouCheckIntroducePresenter> implements YouCheckIntroduceView, View.OnClickListener {
    public ActivityYoucheckIntroduceBinding binding;
    public YouCheckIntrouduceBean introduceBean;

    /**
     * Lets the anonymous image adapter open a popup on its enclosing activity.
     */
    public static void showPopupForActivity(YouCheckIntroduceActivity activity, int layout) {
        activity.showPopup(layout);
    }

    /**
     * Runs as the popup dismiss listener. It undoes the 0.7 dimming that showPopup applies.
     */
    private void resetWindowAlpha() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1f;
        getWindow().setAttributes(params);
    }

    /**
     * The call intent is started only from the granted callback. A denial only shows a toast,
     * using the application context.
     */
    public final void callPhone(String phone) {
        PermissionHelper.request(this,
                permission.CALL_PHONE,
                new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        Intent call = AppNavigator.createCallIntent(phone);
                        startActivity(call);
                    }

                    @Override
                    public void onDenied() {
                        ToastUtil.show(YouCheKuApplication.getContext(), "您拒绝了手机拨号权限,请先同意权限");
                    }
                });
    }

    @Override
    public void onDataLoaded(int requestCode, Object responseObject) {
        if (requestCode != 200) {
            ToastUtils.showShort(responseObject.toString());
        } else {
            try {
                // A successful parse replaces introduceBean, and setupRecyclerView then builds
                // fresh adapters from it. A parse failure keeps the previous bean and view.
                introduceBean = new Gson().fromJson(responseObject.toString(), YouCheckIntrouduceBean.class);
                setupRecyclerView();
            } catch (Exception e) {
                ToastUtils.showShort("数据解析错误");
                e.printStackTrace();
            }
        }
        // Closes the dialog opened in loadDetectTypes, whatever the outcome.
        DialogHelper.dismissLoading();
    }

    public final void loadDetectTypes() {
        DialogHelper.showLoading(this);
        String url = "https://www.vehicle-market.example/foreign1/Detection/detectType?uid=" + userId;
        requestHelper.request(url);
    }

    public final CarCheckListAdapter createListAdapter() {
        // Each step of the chain is null-checked, so before any response (the first call from
        // onCreate) the adapter receives a null list. The raw List type skips generic checks on
        // the element type.
        List list = introduceBean != null && introduceBean.getData() != null && introduceBean.getData().getList() != null ? introduceBean.getData().getList() : null;
        return new CarCheckListAdapter(this, new LinearLayoutHelper(), list);
    }

    @SuppressLint({"NonConstantResourceId", "ClickableViewAccessibility"})
    public final CarCheckImageLayoutAdapter createImageAdapter() {
        return new CarCheckImageLayoutAdapter(this, new LinearLayoutHelper()) {
            @Override
            public void onBindViewHolder(MainViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // Returning true consumes every touch event on an item. The popup opens only on
                // ACTION_DOWN, and the item view gets no click of its own.
                holder.itemView.setOnTouchListener((v, event) -> handleTouch(v, event));
            }

            private boolean handleTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 显示弹出窗口
                    YouCheckIntroduceActivity.showPopupForActivity(YouCheckIntroduceActivity.this, R.layout.popup_layout_perfect);
                }
                return true;
            }
        };
    }

    /**
     * Each call installs a new layout manager and a new DelegateAdapter, replacing the earlier
     * ones rather than updating them.
     */
    public final void setupRecyclerView() {
        // 创建 LayoutManager
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);

        // 设置 RecycledViewPool
        RecyclerView.RecycledViewPool viewPool = binding.recyclerView.getRecycledViewPool();
        // Keeps at most 10 recycled views of view type 0.
        viewPool.setMaxRecycledViews(0, 10);  // 设置 View 的复用池大小

        // 设置适配器
        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();

        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        CarCheckImageLayoutAdapter imageAdapter = createImageAdapter();
        if (imageAdapter != null) {
            // Adapter order sets section order: the image section comes first, then the detection
            // list.
            adapters.add(imageAdapter);
        }

        CarCheckListAdapter listAdapter = createListAdapter();
        if (listAdapter != null)
            adapters.add(listAdapter);

        delegateAdapter.setAdapters(adapters);
        binding.recyclerView.setAdapter(delegateAdapter);
    }

    /**
     * All five views route to onClick, which tells them apart by view id.
     */
    public final void bindClickListeners() {
        binding.submitBtn.setOnClickListener(this);
        binding.tvCheckPhone.setOnClickListener(this);
        binding.tvKefuPhone.setOnClickListener(this);
        binding.changeCity.setOnClickListener(this);
        binding.backBtn.setOnClickListener(this);
    }

    public final void showPopup(int layout) {
        // layout1 is a separate, unattached copy of the layout. It is used only as the anchor for
        // showAtLocation, while popupView is the copy that is actually displayed.
        View layout1 = LayoutInflater.from(this).inflate(layout, null);
        View popupView = View.inflate(this, layout, null);
        ImageView closeButton = popupView.findViewById(R.id.close_button);
        TextView submitBtn = popupView.findViewById(R.id.submit_btn);
        // The popup spans the full screen width in pixels, and its height follows its content.
        int width = this.getResources().getDisplayMetrics().widthPixels;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        PopupWindow popupWindow = new PopupWindow(popupView, width, height);
        popupWindow.setAnimationStyle(R.style.CustomPopupWindowStyle);

        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.alpha = 0.7f;
        this.getWindow().setAttributes(params);

        // 设置外部触摸可以关闭
        popupWindow.setOutsideTouchable(true);
        // Being focusable, together with outside touch, lets a touch outside the popup or the back
        // key dismiss it. Both routes reach resetWindowAlpha.
        popupWindow.setFocusable(true);

        // 显示在屏幕底部
        popupWindow.showAtLocation(layout1, Gravity.BOTTOM | Gravity.START, 0, 0);

        popupWindow.setOnDismissListener(this::resetWindowAlpha);

        // Both popup buttons only dismiss it, so the dismiss listener restores the window alpha in
        // every case.
        submitBtn.setOnClickListener(v -> {
            if (popupView != null) {
                popupWindow.dismiss();
            }
        });

        // 关闭按钮，点击关闭弹出窗口
        closeButton.setOnClickListener(v -> {
            if (popupView != null) {
                popupWindow.dismiss();
            }
        });
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_city:
                startActivity(new Intent(this, ServiceCityActivity.class));
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.submit_btn:
                startActivity(new Intent(this, AddCheckActivity.class));
                break;
            case R.id.tv_check_phone:
                // Opens the popup_layout variant. Item touches in the image section open
                // popup_layout_perfect instead.
                showPopup(R.layout.popup_layout);
                break;
            case R.id.tv_kefu_phone:
                // Goes through the CALL_PHONE permission request before dialing.
                callPhone("13800000000");
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityYoucheckIntroduceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot()); // 设置布局

        binding.tvTitle.setText("车辆检测");
        // Must follow the binding inflation. At this point the list section is empty until the
        // detection-type response arrives.
        setupRecyclerView();  // 设置 Adapter 到 RecyclerView
        loadDetectTypes();
        bindClickListeners();
    }
}
