/*
 * Lets the user cancel an inspection appointment by picking a reason and optionally adding a
 * remark. onCreate builds a fixed two-entry reason list and wires the reason row and submit
 * button. submitCancel checks that a reason and the "appoint_id" extra are present, shows a
 * loading dialog and posts the request. onCancelAppointmentResult hides the dialog and, on
 * success, posts a YoucheckTypeBean over EventBus and closes the screen.
 */
package com.zalviria.paimai.activity.activity.youcheck;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.zalviria.paimai.bean.PickBean;
import com.zalviria.paimai.bean.YoucheckTypeBean;
import com.zalviria.paimai.databinding.ActivityCancelAppointmentBinding;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CancelAppointmentPresenter;
import unnamed.CancelAppointmentView;
import unnamed.DialogHelper;
import unnamed.PickPopupHelper;
import unnamed.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class CancelAppointmentActivity extends MVPBaseActivity<CancelAppointmentView, CancelAppointmentPresenter> implements CancelAppointmentView {
    /**
     * Filled once in onCreate. Each entry's name is what the user sees, and its value is what
     * submitCancel sends as audit_status.
     */
    public final List<PickBean> reasons = new ArrayList<>();
    public ActivityCancelAppointmentBinding binding;

    private void onReasonClick(View view) {
        PickPopupHelper.showPickPopup(this, binding.reasonText, reasons);
    }

    private void onSubmitClick(View view) {
        submitCancel();
    }

    @Override
    public void onCancelAppointmentResult(int type, Object obj) {
        DialogHelper.dismissLoading();
        if (type != 200) {
            ToastUtils.showShort(obj.toString());
        } else {
            try {
                EventBus.getDefault().post(new YoucheckTypeBean(true, true, false, false, false, false));
                ToastUtils.showShort("取消预约检测成功");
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
        binding = ActivityCancelAppointmentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleBar.titleText.setText("取消预约");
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
        // appoint_id comes only from the launching intent, so a screen started without it stops
        // here with a toast before any request.
        String appointID = getIntent().getStringExtra("appoint_id");
        if (StringUtils.isEmpty(appointID)) {
            ToastUtils.showShort("预约检测id获取失败");
            return;
        }
        // The dialog is shown only after every check has passed, so an early return leaves nothing
        // to dismiss.
        DialogHelper.showLoading(this);

        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("appoint_id", appointID);
        params.put("audit_status", ((String) binding.reasonText.getTag()));
        String note = StringUtils.editTextOf(binding.remarkEdit);
        // remark is sent only when the user typed one.
        if (StringUtils.isNotEmpty(note)) params.put("remark", note);
        presenter.requestCancel("https://www.auction.example/foreign1/Detection/cancelAppoint", params);
    }
}
