/*
 * Shows one commission (rebate) claim and lets the user edit or withdraw it. onCreate reads the
 * claim id and the new-car flag from the Intent and uses the flag to pick the fetch endpoint and
 * the matching cancel endpoint. It then asks the presenter for the detail, which arrives in
 * onDetailLoaded. onDetailLoaded fills the receipt grid, the bank account, the status styling, the
 * action buttons and the car list. Withdrawing posts to the cancel endpoint stored in cancelUrl;
 * onCancelResult then broadcasts refresh events over EventBus and closes the screen.
 */
package com.zalviria.paimai.activity.mine.rebate;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.VideoPlayActivity;
import com.zalviria.paimai.adapter.mine.PicGridLayoutAdapter;
import com.zalviria.paimai.adapter.mine.RebateCarAdapter;
import com.zalviria.paimai.bean.CycleBean;
import com.zalviria.paimai.bean.RebateDetailBean;
import com.zalviria.paimai.bean.RefreshBean;
import com.zalviria.paimai.mvp.MVPBaseActivity;
import com.zalviria.paimai.view.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import unnamed.AppNavigator;
import unnamed.DialogHelper;
import unnamed.ImageLoader;
import unnamed.RebateDetailView;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.UserInfoPresenter;
import org.greenrobot.eventbus.EventBus;

public class RebateDetailActivity extends MVPBaseActivity<RebateDetailView, UserInfoPresenter>
        implements RebateDetailView, View.OnClickListener {

    public TextView titleText;
    public TextView statusText;
    public TextView rebateNumberText;
    public TextView totalCarsText;
    public TextView totalAmountText;
    public TextView bankNameText;
    public TextView bankAccountText;
    public RelativeLayout remarkLayout;
    public TextView remarkText;
    public RecyclerView carRecyclerView;
    public TextView cancelButton;
    public LinearLayout buttonLayout;
    public TextView carDetailTitleText;
    public TextView editButton;

    // 发票凭证
    public RelativeLayout picLayout;
    public RecyclerView picRecyclerView;

    // 奖金单ID
    public String rebateId;
    // 奖金单类型
    public boolean isNewCar;
    // 撤销地址
    public String cancelUrl;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rebate_detail);

        // 初始化
        initView();

        titleText.setText("佣金详情");
        // 获取参数 rebateId

        rebateId = getIntent().getStringExtra("rebate_detail_id");
        isNewCar = getIntent().getBooleanExtra("isNewCar", false);
        // On a missing id the method returns early, so setListener never runs and the cancel and
        // edit views stay without click handlers.
        if (StringUtils.isEmpty(rebateId)) {
            ToastUtil.show(this, "缺少必要参数");
            return;
        }

        // 初始化监听
        setListener();

        // 网络获取明细
        DialogHelper.showLoading(this);
        // Both branches build the query from the inherited userId plus the claim id, and set
        // cancelUrl to the cancel endpoint that pairs with the same claim type.
        String fetchUrl;
        if (isNewCar) {
            fetchUrl = "https://www.service.example/foreign1/PersonalAPI/newCarRebateDetail?uid=" + userId + "&id=" + rebateId;
            cancelUrl = "https://www.service.example/foreign1/PersonalAPI/cancelNewCarRebate";
        } else {
            fetchUrl = "https://www.service.example/foreign1/PersonalAPI/rebateDetail?uid=" + userId + "&id=" + rebateId;
            cancelUrl = "https://www.service.example/foreign1/PersonalAPI/cancelRebate";
        }
        presenter.loadUserInfo(fetchUrl);
    }

    private void initView() {
        titleText = findViewById(R.id.tv_title);

        statusText = findViewById(R.id.tv_expire_time);
        rebateNumberText = findViewById(R.id.tv_bail_confirm);
        totalCarsText = findViewById(R.id.tv_auction_available);
        totalAmountText = findViewById(R.id.tv_auction_Forbidden);

        bankNameText = findViewById(R.id.tv_account_name);
        bankAccountText = findViewById(R.id.et_auction_money);

        ImageView iconDot = findViewById(R.id.iv_dot_tag);
        remarkLayout = findViewById(R.id.bank_card_layout);
        remarkText = findViewById(R.id.tv_remarks);

        carRecyclerView = findViewById(R.id.rv_car_info);
        TextView addCarLayout = findViewById(R.id.layout_add_car);

        cancelButton = findViewById(R.id.tv_cancel);
        buttonLayout = findViewById(R.id.layout_cancel);
        carDetailTitleText = findViewById(R.id.tv_car_info);
        editButton = findViewById(R.id.tv_bail_in);

        picLayout = findViewById(R.id.pic_layout);
        picRecyclerView = findViewById(R.id.rv_rebate);


    }

    /**
     * Must run after initView, because it dereferences the views that initView assigns.
     */
    private void setListener() {
        cancelButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
    }


    @Override
    @SuppressLint("SetTextI18n")
    public void onDetailLoaded(int code, Object result) {
        // Any code other than 200 only shows the result text as a toast; the loading dialog is
        // still dismissed at the end of the method.
        if (code != 200) {
            ToastUtils.showShort(result.toString());
        } else {
            try {
                RebateDetailBean rebateDetailBean = new Gson().fromJson(String.valueOf(result), RebateDetailBean.class);
                if (rebateDetailBean != null) {
                    RebateDetailBean.DataBean detailBean = rebateDetailBean.getData();
                    // This early return skips the dismissLoading call at the bottom of the method,
                    // so the dialog is dismissed here instead.
                    if (detailBean == null) {
                        DialogHelper.dismissLoading();
                        return;
                    }

                    // 银行账户
                    RebateDetailBean.DataBean.BankInfoBean bankInfoBean = detailBean.getBankInfo();

                    final List<RebateDetailBean.DataBean.ReceiptPicsBean> receiptPicsBeans = detailBean.getReceiptPics();

                    // 内容为空,不显示内容
                    if (receiptPicsBeans == null || receiptPicsBeans.size() == 0) {
                        picLayout.setVisibility(View.GONE);
                    } else {
                        // 显示发票图片
                        picRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                        GridLayoutHelper config = new GridLayoutHelper(3);
                        PicGridLayoutAdapter picAdapter = new PicGridLayoutAdapter(this, config, receiptPicsBeans) {
                            private void openPreview(List<RebateDetailBean.DataBean.ReceiptPicsBean> list, int pos, View v) {
                                previewReceipt(RebateDetailActivity.this, list, pos);
                            }

                            @Override
                            public void onBindViewHolder(MainViewHolder holder, int position) {
                                super.onBindViewHolder(holder, position);
                                // The bounds check keeps this override from reading past the
                                // captured receipt list when the adapter reports a different
                                // count.
                                if (position >= 0 && position < receiptPicsBeans.size()) {
                                    String url = receiptPicsBeans.get(position).getValue();
                                    if (StringUtils.isNotEmpty(url)) {
                                        String temp = url;
                                        // The URL is cut at the "?OSSAccessKeyId" marker so the
                                        // image loader gets the address without that query, e.g.
                                        // "a.jpg?OSSAccessKeyId=k&x=1" becomes "a.jpg". The length
                                        // check keeps the full URL when split returns no pieces,
                                        // which happens when the URL is exactly the marker.
                                        String[] split = url.split("\\?OSSAccessKeyId");
                                        if (split.length > 0) {
                                            temp = split[0];
                                        }
                                        url = temp;
                                    }
                                    ImageLoader.getInstance().load(RebateDetailActivity.this, url, holder.imageView);
                                    // Tapping a receipt opens the preview at this adapter
                                    // position, passing the full receipt list.
                                    holder.itemView.setOnClickListener(v -> {
                                        openPreview(receiptPicsBeans, position, v);
                                    });

                                }
                            }
                        };
                        picRecyclerView.setAdapter(picAdapter);
                    }

                    // 展示银行账号
                    if (bankInfoBean != null) {
                        String bankAccountStr = bankInfoBean.getBankAccount();
                        String bankNameStr = bankInfoBean.getBankName();
                        bankNameText.setText(bankNameStr);
                        String bankUserNameStr = bankInfoBean.getBankAccountName();

                        bankAccountText.setText(bankUserNameStr + " " + AppNavigator.maskAccount(bankAccountStr));
                    }

                    // 获取传递过来的奖金单类型
                    int type = getIntent().getIntExtra("type", 0);
                    switch (type) {
                        case 1:
                            remarkLayout.setVisibility(View.GONE);
                            statusText.setTextColor(Color.parseColor("#3E90FF"));
                            break;
                        case 3:
                            statusText.setTextColor(Color.parseColor("#F84745"));
                            remarkLayout.setVisibility(View.VISIBLE);
                            remarkText.setText(detailBean.getReamrk());
                            break;
                        case 4:
                        case 5:
                        case 6:
                            remarkLayout.setVisibility(View.GONE);
                            statusText.setTextColor(Color.parseColor("#3E90FF"));
                            break;
                    }

                    // The bottom bar needs both flags to be 1, while showButton below needs cancel
                    // = 1 and edit ≠ 1. The two cases exclude each other: cancel=1, edit=1 shows
                    // the bar only, and cancel=1, edit=0 passes showButton=true to the car list
                    // only.
                    if (detailBean.getEnableCancel() == 1 && detailBean.getEnableEdit() == 1) {
                        buttonLayout.setVisibility(View.VISIBLE);
                    } else {
                        buttonLayout.setVisibility(View.GONE);
                    }

                    rebateNumberText.setText(detailBean.getRebate_number());
                    totalAmountText.setText(detailBean.getTotalAmount());
                    totalCarsText.setText(detailBean.getTotalCarsNum() + "台");

                    // 奖金单状态
                    statusText.setText(detailBean.getRebateStatus());
                    carDetailTitleText.setText("推广佣金车辆详情（" + detailBean.getTotalCarsNum() + "）");
                    ArrayList rebateCarDetails = detailBean.getRebateCarDetails();

                    boolean showButton = detailBean.getEnableCancel() == 1 && detailBean.getEnableEdit() != 1;
                    RebateCarAdapter carAdapter = new RebateCarAdapter(RebateDetailActivity.this, showButton, rebateCarDetails) {
                        @Override
                        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                            super.onBindViewHolder(holder, position);
                            // The list's trailing row routes its click to this activity's onClick,
                            // so that view's id must match one of the cases handled there to have
                            // any effect.
                            if (holder instanceof LastViewHolder) {
                                ((LastViewHolder) holder).addLayout.setOnClickListener(RebateDetailActivity.this);
                            }
                        }
                    };
                    // The layout manager, divider and adapter are set again each time a detail
                    // result arrives.
                    carRecyclerView.setLayoutManager(new LinearLayoutManager(RebateDetailActivity.this, RecyclerView.VERTICAL, false));
                    carRecyclerView.addItemDecoration(new RecyclerViewDivider(RebateDetailActivity.this, 1, 3, Color.parseColor("#F3F3F3")));
                    carRecyclerView.setAdapter(carAdapter);
                }

            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShort("数据解析错误");
            }
        }
        DialogHelper.dismissLoading();
    }


    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // The edit and withdraw views are wired in setListener, and the car list's trailing row is
        // wired in the adapter above.
        switch (v.getId()) {
            case R.id.tv_bail_in: // 修改
                // The edit screen gets the claim id and the same new-car flag, so it can target
                // the same claim type; fromPage carries this activity's Class object.
                Intent editIntent = new Intent(this, SubmitRebateActivity.class);
                editIntent.putExtra("isEdit", true);
                editIntent.putExtra("fromPage", RebateDetailActivity.class);
                editIntent.putExtra("rebateId", rebateId);
                editIntent.putExtra("isNewCar", isNewCar);
                startActivity(editIntent);
                break;
            // Two view ids lead to the same withdrawal flow: a confirmation dialog, then a form
            // post.
            case R.id.tv_set_right_money://撤销奖金
            case R.id.tv_cancel: // 撤销
                DialogHelper.showConfirmDialog(this, "温馨提醒", "撤销佣金单后，当前佣金单作废\n如需提现推广佣金需重新提交佣金单", "再考虑一下", "撤销佣金单",
                        new DialogHelper.ConfirmDialogListener() {
                            @Override
                            public void onConfirm() {
                                // The loading dialog shown here is dismissed in onCancelResult,
                                // which the presenter calls with the outcome of postForm.
                                DialogHelper.showLoading(RebateDetailActivity.this);
                                Map<String, String> params = new HashMap<>();
                                // 填充请求参数
                                params.put("uid", userId);
                                // 奖金单ID
                                params.put("id", rebateId);

                                // 请求提交
                                presenter.postForm(cancelUrl, params);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                break;
        }
    }

    /**
     * 操作结果
     * @param code 结果编码
     * @param result 结果内容
     */
    @Override
    public void onCancelResult(int code, String result) {
        DialogHelper.dismissLoading();
        ToastUtils.showShort(result);
        if (code == 200) {
            // The refresh type sent to the rebate list depends on the caller's "type" extra: 1
            // maps to 215 and every other value, including a missing extra, maps to 216.
            int intExtra = getIntent().getIntExtra("type", 0);
            RefreshBean.RefreshRebate refreshRebate = new RefreshBean.RefreshRebate();
            if (intExtra == 1) {
                refreshRebate.setType(215);
            } else {
                refreshRebate.setType(216);
            }
            // 刷新奖金列表
            EventBus.getDefault().post(refreshRebate);
            EventBus.getDefault().post(new RefreshBean.RefreshPromotion());
            // The screen closes only on success; on failure it stays open with the server message
            // shown.
            finish();
        }
    }

    /**
     * 查看发票凭证明细
     *
     * @param list     当前界面发票凭证的列表
     * @param curPosition 当前选择查看的位置
     */
    public static void previewReceipt(RebateDetailActivity instance, List<RebateDetailBean.DataBean.ReceiptPicsBean> list, int curPosition) {
        // Static bridge that lets the anonymous receipt adapter reach the instance method.
        instance.openReceiptPreview(list, curPosition);
    }

    public final void openReceiptPreview(List<RebateDetailBean.DataBean.ReceiptPicsBean> list, int curPosition) {
        // Receipts with a null key are skipped. Each kept receipt becomes one viewer entry holding
        // its URL, a fixed caption and its key twice.
        ArrayList<CycleBean> dataList = new ArrayList<>();
        for (RebateDetailBean.DataBean.ReceiptPicsBean bean : list) {
            if (bean.getKey() == null) {
                continue;
            }
            dataList.add(new CycleBean(bean.getValue(), "发票凭证", bean.getKey(), bean.getKey()));
        }
        Intent intent = new Intent(this, VideoPlayActivity.class);
        intent.putExtra("cycle_list", dataList);
        intent.putExtra("isShowDelete", false);
        intent.putExtra("pos", curPosition);
        intent.putExtra("url", "");
        // The viewer is opened with deletion turned off, starting at curPosition, under request
        // code 119.
        startActivityForResult(intent, 119);
    }

    /**
     * 获取奖金单id
     * @param instance this
     * @return 返回
     */
    public static String getRebateId(RebateDetailActivity instance) {
        return instance.rebateId;
    }

    /**
     * 获取撤销地址
     *
     * @param instance this
     * @return url
     */
    public static String getCancelUrl(RebateDetailActivity instance) {
        return instance.cancelUrl;
    }
}
