/*
 * Lets the user cancel a vehicle inspection by picking a reason and optionally adding a remark.
 * onCreate fills a fixed two-entry reason list and wires the reason row and submit button.
 * submitCancel requires a reason plus the "car_id" and "appoint_id" intent extras, shows a loading
 * dialog and posts the cancellation. onCancelCheckResult hides the dialog and, on success, posts a
 * YoucheckTypeBean with the third and fourth flags set, then closes the screen.
 */
package com.zalviria.paimai.activity.activity.youcheck;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.zalviria.paimai.bean.PickBean;
import com.zalviria.paimai.bean.YoucheckTypeBean;
import com.zalviria.paimai.databinding.ActivityCancelCheckBinding;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CancelCheckPresenter;
import unnamed.CancelCheckView;
import unnamed.DialogHelper;
import unnamed.PickPopupHelper;
import unnamed.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class CancelCheckActivity extends MVPBaseActivity<CancelCheckView, CancelCheckPresenter> implements CancelCheckView {


    public ActivityCancelCheckBinding binding;
    /**
     * Filled once in onCreate. The picked entry's value ends up as audit_status in submitCancel.
     */
    public final List<PickBean> reasons = new ArrayList<>();

    private void onReasonClick(View view) {
        PickPopupHelper.showPickPopup(this, binding.reasonText, reasons);
    }

    private void onSubmitClick(View view) {
        submitCancel();
    }

    @Override
    public void onCancelCheckResult(int type, Object obj) {
        DialogHelper.dismissLoading();
        if (type != 200) {
            ToastUtils.showShort(obj.toString());
        } else {
            try {
                EventBus.getDefault().post(new YoucheckTypeBean(false,false,true,true,false,false));
                ToastUtils.showShort("车辆检取消测成功");
                finish();
            } catch (Exception e) {
                ToastUtils.showShort(e.getMessage());
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCancelCheckBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleBar.titleText.setText("取消检测");
        binding.titleBar.titleLayout.setBackgroundColor(Color.parseColor("#F9F9F9"));

        PickBean item1 = new PickBean();
        item1.setName("后期需求");
        item1.setValue("4");
        reasons.add(item1);

        PickBean item2 = new PickBean();
        item2.setName("暂无需求");
        item2.setValue("3");

        reasons.add(item2);

        bindListeners();
    }

    public final void bindListeners() {
        binding.reasonLayout.setOnClickListener(this::onReasonClick);
        binding.submitButton.setOnClickListener(this::onSubmitClick);
    }

    public final void submitCancel() {
        // Both the reason text and its String tag must be non-empty, since the tag is sent as
        // audit_status.
        if (StringUtils.isEmpty(StringUtils.textOf(binding.reasonText)) || StringUtils.isEmpty((String) binding.reasonText.getTag())) {
            ToastUtils.showShort("请先选择取消原因");
            return;
        }
        // The ids are read from the launching intent and checked in order, car_id first and then
        // appoint_id. The first missing one stops submission with its own toast.
        String carID = getIntent().getStringExtra("car_id");
        if (StringUtils.isEmpty(carID)) {
            ToastUtils.showShort("车辆id获取失败");
            return;
        }
        String appointID = getIntent().getStringExtra("appoint_id");
        if (StringUtils.isEmpty(appointID)) {
            ToastUtils.showShort("appoint_id获取失败");
            return;
        }
        // The dialog is shown only after every check has passed, so an early return leaves nothing
        // to dismiss.
        DialogHelper.showLoading(this);

        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("car_id", carID);
        params.put("appoint_id", appointID);
        params.put("audit_status", ((String) binding.reasonText.getTag()));
        String note = StringUtils.editTextOf(binding.remarkEdit);
        // remark is sent only when the user typed one.
        if (StringUtils.isNotEmpty(note)) params.put("remark", note);
        presenter.requestCancel("https://www.auction.example/foreign1/Detection/cancelCarDetect", params);
    }

}
