/*
 * Lets a user build and submit a commission claim for a set of cars, covering the cars, a payout
 * bank card, optional invoice handling and receipt photos, which are then posted through the
 * presenter. onCreate either loads an existing claim by id (edit mode) or takes the selected cars
 * from the intent map, and in both cases requests the bank cards; the presenter answers through
 * onRebateDetailResult, onBankCardsResult and onSubmitResult. State is shared through fields:
 * checkedCars and carList feed refreshTotals, which writes totalAmount, and both the fee display
 * and submitRebate read that value, while receiptPics backs the photo grid, the preview and the
 * upload map. EventBus events reload the cards, trigger a submit with isThird "1" or close the
 * screen. onDestroy reopens the calling page with the current selection unless fromPage was
 * cleared first.
 */
package com.zalviria.paimai.activity.mine.rebate;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.VideoPlayActivity;
import com.zalviria.paimai.activity.mine.setting.BankCardManageActivity;
import com.zalviria.paimai.adapter.mine.BankCardListAdapter;
import com.zalviria.paimai.adapter.mine.PicGridLayoutAdapter;
import com.zalviria.paimai.adapter.mine.SubmitRebateCarAdapter;
import com.zalviria.paimai.bean.BankCardManageBean;
import com.zalviria.paimai.bean.CycleBean;
import com.zalviria.paimai.bean.RebateCarBean;
import com.zalviria.paimai.bean.RebateDetailBean;
import com.zalviria.paimai.bean.RefreshBean;
import com.zalviria.paimai.mvp.MVPBaseActivity;
import com.zalviria.paimai.view.RecyclerViewDivider;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import unnamed.AppNavigator;
import unnamed.DialogHelper;
import unnamed.DensityUtil;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import unnamed.ImageFileUtils;
import com.bumptech.glide.Glide;
import unnamed.LogUtils2;
import unnamed.PermissionHelper;
import unnamed.PhotoPicker;
import unnamed.PrioritizedTask;
import unnamed.StringUtils;
import unnamed.SubmitRebatePresenter;
import unnamed.SubmitRebateView;
import unnamed.ToastUtil;

/**
 * Acts as its own click listener for the bank row, the submit button and the invoice notice, and
 * as the view the presenter reports its results to.
 */
public class SubmitRebateActivity extends MVPBaseActivity<SubmitRebateView, SubmitRebatePresenter> implements View.OnClickListener, SubmitRebateView {
    public TextView titleText;
    public TextView commonTagText;
    public TextView bankNameText;
    public RelativeLayout bankSelectLayout;
    public TextView bankAccountText;
    public TextView carCountText;
    public TextView totalAmountText;
    public ImageView emptyBankIcon;
    public TextView bankHintText;
    public TextView carDetailTitleText;
    public RecyclerView picRecyclerView;
    public RecyclerView carRecyclerView;
    public TextView submitButton;

    /**
     * Path of the most recently picked photo. It is set from the picker result, replaced by the
     * compressed copy's path on the worker thread, then written into the grid's add entry, and it
     * is cleared to an empty string after any photo deletion.
     */
    public String picPath;

    /**
     * Created on the first open of the card list and reused after that; see showBankCardPopup.
     */
    public PopupWindow bankPopup;

    /**
     * Cards from the last successful list response. The selected one has its check flag set, and a
     * null or empty list stops the picker from opening.
     */
    public List<BankCardManageBean.DataBean> bankCards;
    /**
     * 返利单的id（编辑时使用）
     */
    public String rebateId;
    /**
     * 总价
     */
    public String totalAmount;
    /**
     * 上一级页面
     */
    public Serializable fromPage;

    /**
     * Selected cars keyed by car id: submitRebate sends the keys, and a delete removes by id. In
     * edit mode this map starts empty and only gains cars through a later new intent.
     */
    public HashMap<String, RebateCarBean.DataBean> checkedCars;
    /**
     * Receipt photo slots shown in the three-column grid. Filled entries carry a key and a value
     * (a local path or an http URL). While fewer than three are filled, the list ends with one
     * empty entry that acts as the add tile; with three filled entries, no add entry is kept.
     */
    public List<RebateDetailBean.DataBean.ReceiptPicsBean> receiptPics;

    /**
     * Kept so the picker and preview results can refresh the grid.
     */
    public PicGridLayoutAdapter picAdapter;

    /**
     * Runs photo compression off the main thread. Because the priority queue is unbounded, the
     * pool does not grow past its five core threads, and waiting tasks are taken in the queue's
     * priority order.
     */
    public final ExecutorService executor = new ThreadPoolExecutor(5, 6, 0L,
            TimeUnit.SECONDS, new PriorityBlockingQueue<>());
    /**
     * Content Uri of the picked photo, decoded instead of the file path on Android 10 and above.
     */
    public Uri photoUri;

    /**
     * Cars already on the rebate being edited, taken from the detail response; null when creating
     * a new rebate. Its amounts and ids are added on top of checkedCars, both in the totals and in
     * the submitted id list.
     */
    public ArrayList<RebateCarBean.DataBean> carList;
    public TextView invoiceNoticeButton;
    /**
     * 是否已完善银行卡信息
     */
    public int bankIsComplete;
    /**
     * Checked means an invoice is issued on the user's behalf: the 2% fee breakdown is shown, and
     * on submit the flow goes through the invoice form.
     */
    public RadioButton invoiceCheckBox;
    public RelativeLayout invoiceLayout;
    public TextView feeAmountText;
    public RelativeLayout feeInfoLayout;
    public RelativeLayout noFeeLayout;
    /**
     * 发票类型
     */
    public String invoiceType;
    /**
     * 删除图片的地址
     */
    public String deletePicUrl;
    /**
     * 对公账号
     */
    public String bankAccountNumber;
    /**
     * 对公账号 银行id
     */
    public String organBankId;
    /**
     * 开户名称
     */
    public String bankAccountName;

    /**
     * Set from the intent. It picks the new-car endpoints throughout, skips the invoice step on
     * submit and leaves the invoice controls untouched in showCarList.
     */
    public boolean isNewCar;

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bank_select_layout:
                // With no cards loaded there is nothing to pick, so the user is told to ask for a
                // card instead of getting an empty list.
                if (bankCards == null || bankCards.size() == 0) {
                    ToastUtils.showShort("请联系示例平台渠道经理添加银行卡账号");
                    return;
                }
                showBankCardPopup();
                break;
            case R.id.submit_button:

                // New-car rebates skip the invoice check: once the card is complete they submit
                // straight away, and the return keeps the code below from running.
                if (isNewCar) {
                    if (bankIsComplete != 1) {
                        //未完善银行卡信息
                        DialogHelper.showConfirmDialog(this, "温馨提醒", "请先完善银行卡信息\n填写银行卡所在城市及支行信息", null, "确定", new DialogHelper.ConfirmDialogListener() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent(SubmitRebateActivity.this, BankCardManageActivity.class);
                                intent.putExtra("isSelf", true);
                                // Opens the user's own card management screen so the missing city
                                // and branch details can be filled in.
                                startActivityForResult(intent, 11111);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    } else {
                        submitRebate("0");
                    }

                    return;
                }
                if (bankIsComplete != 1) {
                    //未完善银行卡信息
                    DialogHelper.showConfirmDialog(this, "温馨提醒", "请先完善银行卡信息\n填写银行卡所在城市及支行信息", null, "确定", new DialogHelper.ConfirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(SubmitRebateActivity.this, BankCardManageActivity.class);
                            intent.putExtra("isSelf", true);
                            startActivityForResult(intent, 11111);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    //需要开发票时，跳转到发票填写页面
                    if (StringUtils.isNotEmpty(invoiceType) && invoiceCheckBox.isChecked() && ("1".equals(invoiceType) || "2".equals(invoiceType))) {
                        // The form receives the account and the card id. This method returns
                        // without submitting; the submit with isThird "1" happens when a
                        // SubmitRebateBean event arrives.
                        Intent intent = new Intent(this, InvoiceInfoDialogActivity.class);
                        intent.putExtra("bank_card_number", bankAccountNumber);
                        intent.putExtra("organ_bank_id", organBankId);
                        startActivity(intent);
                        return;
                    }
                    submitRebate("0");
                }

                break;
            case R.id.invoice_notice_button:
                // Shows the invoice terms. The 2% stated here matches the rate used in
                // updateAmountAfterFee.
                DialogHelper.showInfoDialog(this, Gravity.START, "开票须知", "代开发票业务是示例平台为方便各大商家便利开展的业务，目前只支持部分地区商家使用。\n" + "使用代开发票业务的商家，每一笔金额示例平台将收取2%的手续费（按100元收取2元的标准）", "我知道了");
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_rebate);
        titleText = findViewById(R.id.title_text);
        commonTagText = findViewById(R.id.common_tag_text);
        bankNameText = findViewById(R.id.bank_name_text);
        bankSelectLayout = findViewById(R.id.bank_select_layout);
        bankAccountText = findViewById(R.id.bank_account_text);
        carCountText = findViewById(R.id.car_count_text);
        totalAmountText = findViewById(R.id.total_amount_text);
        emptyBankIcon = findViewById(R.id.empty_bank_icon);
        bankHintText = findViewById(R.id.bank_hint_text);
        carDetailTitleText = findViewById(R.id.car_detail_title_text);
        picRecyclerView = findViewById(R.id.pic_recycler_view);
        carRecyclerView = findViewById(R.id.car_recycler_view);
        submitButton = findViewById(R.id.submit_button);
        invoiceNoticeButton = findViewById(R.id.invoice_notice_button);
        invoiceCheckBox = findViewById(R.id.invoice_checkbox);
        RadioButton noInvoiceCheckBox = findViewById(R.id.no_invoice_checkbox);
        RadioGroup invoiceGroup = findViewById(R.id.invoice_group);
        invoiceLayout = findViewById(R.id.invoice_layout);
        feeAmountText = findViewById(R.id.fee_amount_text);
        feeInfoLayout = findViewById(R.id.fee_info_layout);
        noFeeLayout = findViewById(R.id.no_fee_layout);

        // Paired with the unregister call in onDestroy; the subscribers below reload cards, submit
        // or finish.
        EventBus.getDefault().register(this);

        initViews();

        loadBankCards();

        boolean isEdit = getIntent().getBooleanExtra("isEdit", false);

        isNewCar = getIntent().getBooleanExtra("isNewCar", false);

        if (isNewCar) {
            deletePicUrl = "https://www.platform.example/foreign1/PersonalAPI/deleteNewCarRebatePic";
        } else {
            deletePicUrl = "https://www.platform.example/foreign1/PersonalAPI/deleteRebatePic";
        }


        // In edit mode, the detail response fills the photos, bank card and car list in
        // onRebateDetailResult.
        if (isEdit) {
            rebateId = getIntent().getStringExtra("rebateId");
            if (StringUtils.isEmpty(rebateId)) {
                ToastUtils.showShort("无法获取佣金单id");
                return;
            }
            String url = null;
            if (isNewCar) {
                url = "https://www.platform.example/foreign1/PersonalAPI/newCarRebateDetail?uid=" + userId + "&id=" + rebateId;
            } else {
                url = "https://www.platform.example/foreign1/PersonalAPI/rebateDetail?uid=" + userId + "&id=" + rebateId;
            }

            presenter.loadRebateDetail(url);

        } else {
            // In create mode, the map comes from the previous page and holds the cars picked
            // there.
            checkedCars = (HashMap<String, RebateCarBean.DataBean>) getIntent().getSerializableExtra("checkedArray");

            if (checkedCars == null || checkedCars.size() == 0) {
                ToastUtils.showShort("请先选择车辆");
                return;
            }
            // The map's values become the adapter list, in the map's iteration order.
            ArrayList<RebateCarBean.DataBean> showList = new ArrayList<>();
            for (String key : checkedCars.keySet()) {
                showList.add(checkedCars.get(key));
            }
            // A new rebate starts with just the empty add entry, so the grid shows a single add
            // tile.
            receiptPics = new ArrayList<>();
            //默认添加一张添加按钮
            RebateDetailBean.DataBean.ReceiptPicsBean addPic = new RebateDetailBean.DataBean.ReceiptPicsBean();
            receiptPics.add(addPic);

            // Photos, then totals, then the car list: showCarList may call updateAmountAfterFee,
            // which reads the totalAmount just computed, and it relies on the checkbox listener
            // that refreshTotals binds.
            refreshPicGrid();
            refreshTotals();
            showCarList(showList);
        }
        bindClickListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fromPage != null) {
            // fromPage holds the value of the fromPage extra and is cast back to a Class to build
            // the intent.
            Intent intent = new Intent(this, (Class<?>) fromPage);
            intent.putExtra("checkedArray", checkedCars);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshBean.RefreshSubmitRebateBean refreshBean) {
        //刷新银行卡信息
        loadBankCards();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(RefreshBean.SubmitRebateBean refreshBean) {
        submitRebate("1");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(RefreshBean.FinishSubmitRebateBean refreshBean) {
        fromPage = null;
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        if (intent != null) {
            // setIntent makes later getIntent calls, such as the isEdit check in
            // onBankCardsResult, read the new extras.
            setIntent(intent);
            fromPage = getIntent().getSerializableExtra("fromPage");
            HashMap<String, RebateCarBean.DataBean> topCars = (HashMap<String, RebateCarBean.DataBean>) getIntent().getSerializableExtra("checkedArray");

            checkedCars = topCars;
            if (checkedCars == null || checkedCars.size() == 0) {
                ToastUtils.showShort("请先选择车辆");
                return;
            }
            ArrayList<RebateCarBean.DataBean> showList = new ArrayList<>();
            for (String key : checkedCars.keySet()) {
                showList.add(checkedCars.get(key));
            }
            if (carList != null)
                showList.addAll(carList);
            refreshTotals();
            showCarList(showList);

        }
    }

    public final void initViews() {
        fromPage = getIntent().getSerializableExtra("fromPage");

        titleText.setText("提交佣金单");

        carRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        carRecyclerView.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL, 4, Color.WHITE));
    }

    /**
     * Called once, at the end of onCreate.
     */
    public final void bindClickListeners() {
        bankSelectLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        invoiceNoticeButton.setOnClickListener(this);
    }

    /**
     * 刷新总价和车数量
     */
    @SuppressLint("SetTextI18n")
    public final void refreshTotals() {
        int totalCarNumber = 0;
        totalAmount = "0.00";
        if (checkedCars != null && checkedCars.size() != 0) {
            DecimalFormat df = new DecimalFormat("#0.00");

            BigDecimal totalMoney = new BigDecimal(totalAmount);
            totalMoney.setScale(2, BigDecimal.ROUND_HALF_UP);
            for (String key : checkedCars.keySet()) {
                RebateCarBean.DataBean infoBean = checkedCars.get(key);
                if (infoBean != null) {
                    totalMoney = totalMoney.add(new BigDecimal(infoBean.getRebate_amount()));
                }
            }
            // Formatting with the #0.00 pattern gives exactly two decimals, so 1200.5 becomes
            // 1200.50 and 0 becomes 0.00.
            totalAmount = df.format(totalMoney.doubleValue());
            totalCarNumber = checkedCars.size();
        } else {
            totalAmount = "0.00";
        }

        if (carList != null) {
            // The existing cars' amounts are added to the total formatted above, which is parsed
            // back from its string.
            BigDecimal c = new BigDecimal(totalAmount);
            for (RebateCarBean.DataBean data : carList) {
                c = c.add(new BigDecimal(data.getRebate_amount()));
            }
            DecimalFormat df = new DecimalFormat("#0.00");
            totalAmount = df.format(c.doubleValue());
            totalCarNumber += carList.size();
        }
        totalAmountText.setText("￥" + totalAmount);
        carCountText.setText(totalCarNumber + "台");
        carDetailTitleText.setText("推广佣金车辆详情（" + (totalCarNumber) + "）");
        // This listener is replaced on every refresh, and the only other code paths to the fee are
        // showCarList and deleting a car.
        invoiceCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Checking shows the fee breakdown with a recomputed net amount; unchecking hides it
            // and brings back the no-fee row.
            if (isChecked) {
                noFeeLayout.setVisibility(View.GONE);
                //开发票  需要扣除2%的手续费
                updateAmountAfterFee();
            } else {
                noFeeLayout.setVisibility(View.VISIBLE);
                //不开发票，手续费0%
                feeInfoLayout.setVisibility(View.GONE);
            }
        });

    }

    /**
     * 更新扣除手续费后的金额
     */
    @SuppressLint("SetTextI18n")
    public final void updateAmountAfterFee() {
        feeInfoLayout.setVisibility(View.VISIBLE);
        BigDecimal fee;
        try {
            fee = new BigDecimal(totalAmount).multiply(new BigDecimal("0.02")).setScale(2, BigDecimal.ROUND_HALF_UP);
        } catch (Exception e) {
            fee = new BigDecimal(totalAmount).multiply(new BigDecimal("0.02")).setScale(2, BigDecimal.ROUND_HALF_UP);
        }
        BigDecimal totalMoney = new BigDecimal(totalAmount);
        BigDecimal realAmount = totalMoney.subtract(fee);
        feeAmountText.setText("￥" + realAmount.toString());
    }

    /**
     * 加载银行卡信息列表
     */
    public final void loadBankCards() {
        // The loading dialog shown here is dismissed in onBankCardsResult.
        DialogHelper.showLoading(this);
        String url = "https://www.platform.example/foreign1/PersonalAPI/organ_bank_list?uid=" + userId;

        presenter.loadBankCards(url);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onRebateDetailResult(int code, Object data) {
        if (code != 200) {
            ToastUtils.showShort(data.toString());
        } else {
            try {
                RebateDetailBean detailBean = new Gson().fromJson(String.valueOf(data), RebateDetailBean.class);
                if (detailBean != null) {
                    RebateDetailBean.DataBean carInfoBean = detailBean.getData();
                    if (carInfoBean != null) {
                        RebateDetailBean.DataBean.BankInfoBean bankInfoBean = carInfoBean.getBankInfo();
                        receiptPics = carInfoBean.getReceiptPics();
                        if (receiptPics == null)
                            receiptPics = new ArrayList<>();
                        // Fewer than three stored photos leave room for the add entry at the end.
                        if (receiptPics.size() < 3) {
                            RebateDetailBean.DataBean.ReceiptPicsBean addBean = new RebateDetailBean.DataBean.ReceiptPicsBean();
                            receiptPics.add(addBean);
                        }
                        refreshPicGrid();

                        // The card stored on the rebate becomes the selection, and bankIsComplete
                        // is set to 1 so submit does not ask for card details again.
                        if (bankInfoBean != null) {
                            String accountNumber = bankAccountNumber = bankInfoBean.getBankAccount();
                            String bankName = bankInfoBean.getBankName();
                            bankNameText.setText(bankName);
                            // isCommon 2 marks the common card: its tag is shown and the name gets
                            // leading spaces, the same rule the popup and onBankCardsResult apply.
                            if (bankInfoBean.getIsCommon() == 2) {
                                commonTagText.setVisibility(View.VISIBLE);
                                bankNameText.setText("            " + bankName);

                            } else {
                                bankNameText.setText(bankName);
                                commonTagText.setVisibility(View.GONE);
                            }
                            bankAccountName = bankInfoBean.getBankAccountName();
                            bankAccountText.setText(bankAccountName + " " + AppNavigator.maskAccount(accountNumber));
                            organBankId = bankInfoBean.getOrganBankId();
                            bankIsComplete = 1;
                        }

                        // The same list object becomes both carList and the adapter's list; the
                        // delete handler checks identity so that it removes a car only once.
                        carList = carInfoBean.getRebateCarDetails();
                        // With an empty map, the totals and the submit come from carList alone
                        // until new cars are added.
                        checkedCars = new HashMap<>();
                        refreshTotals();
                        showCarList(carInfoBean.getRebateCarDetails());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShort("数据解析错误");
            }
        }
        DialogHelper.dismissLoading();
    }

    /**
     * 展示推广车款信息列表
     *
     * @param carList
     */
    public final void showCarList(ArrayList<RebateCarBean.DataBean> carList) {
        if (carList != null && carList.size() != 0) {
            invoiceType = carList.get(0).getInvoice_type();
            LogUtils2.logDebug("dddddddddddddddd", invoiceType + "???");
            if (!isNewCar) {
                // No type, or a type other than 1 or 2, means no invoice option: the no-fee row is
                // shown and the invoice choice is hidden.
                if (StringUtils.isEmpty(invoiceType) || (!"1".equals(invoiceType) && !"2".equals(invoiceType))) {
                    noFeeLayout.setVisibility(View.VISIBLE);
                    invoiceLayout.setVisibility(View.GONE);
                } else {
                    invoiceLayout.setVisibility(View.VISIBLE);
                    // If the state changes, checking the box fires the listener bound in
                    // refreshTotals; the explicit fee call covers the case where the box was
                    // already checked.
                    invoiceCheckBox.setChecked(true);
                    noFeeLayout.setVisibility(View.GONE);
                    updateAmountAfterFee();
                }
            }

        }
        SubmitRebateCarAdapter showCarAdapter = new SubmitRebateCarAdapter(this, carList) {
            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // Only car rows and the trailing add row (position == size) get a handler.
                if (position < 0 || carList == null || carList.size() == 0 || position > carList.size())
                    return;
                if (holder instanceof SubmitRebateCarAdapter.OtherViewHolder) {
                    SubmitRebateCarAdapter.OtherViewHolder viewHolder = (SubmitRebateCarAdapter.OtherViewHolder) holder;
                    // Each bound car row gets a delete handler that captures its position.
                    viewHolder.detail.setOnClickListener(v -> {
                        //删除车辆
                        confirmDelete(carList, position, v);
                    });
                }
                if (holder instanceof SubmitRebateCarAdapter.LastViewHolder) {
                    SubmitRebateCarAdapter.LastViewHolder lastViewHolder = (SubmitRebateCarAdapter.LastViewHolder) holder;
                    // The trailing row opens the car picker and passes it the current selection
                    // and total.
                    lastViewHolder.label.setOnClickListener(v -> {
                        Intent intent = new Intent(SubmitRebateActivity.this, PromotionCommissionActivity.class);
                        intent.putExtra("checkedArray", checkedCars);
                        intent.putExtra("chosePrice", totalAmount);
                        startActivity(intent);
                    });
                }

            }

            // After confirmation, the car is removed from checkedCars by id, from the activity's
            // carList when that is a different list object, and then from the adapter list; totals
            // and the fee are recomputed afterwards. In edit mode both lists are the same object,
            // and a second removal by position would drop the next car as well.
            private void confirmDelete(ArrayList<RebateCarBean.DataBean> carList, int position, View v) {
                DialogHelper.showConfirmDialog(SubmitRebateActivity.this, "温馨提示", "请再次确认是否删除", "取消", "确认删除", new DialogHelper.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        checkedCars.remove(carList.get(position).getId());
                        if (SubmitRebateActivity.this.carList != null && SubmitRebateActivity.this.carList != carList)
                            SubmitRebateActivity.this.carList.remove(carList.get(position));
                        carList.remove(position);
                        notifyDataSetChanged();
                        refreshTotals();
                        // The fee breakdown is refreshed only while it is showing, because
                        // refreshTotals does not update it.
                        if (invoiceCheckBox.isChecked() && feeInfoLayout.getVisibility() == View.VISIBLE)
                            updateAmountAfterFee();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        };

        showCarAdapter.setWholesale(isNewCar);
        carRecyclerView.setAdapter(showCarAdapter);
    }

    /**
     * 展示银行卡列表
     */
    public final void showBankCardPopup() {
        // The first child of the content frame is the anchor for showing the popup at the bottom.
        View decorView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        View popupContent = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_bank_card_view, new LinearLayout(this));

        ImageView closeIcon = popupContent.findViewById(R.id.close_icon);
        RecyclerView recyclerView = popupContent.findViewById(R.id.bank_card_list);

        BankCardListAdapter adapter = new BankCardListAdapter(this, bankCards) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onBindViewHolder(BusinessViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                if (bankCards != null && position >= 0 && position < bankCards.size()) {
                    BankCardManageBean.DataBean infoBean = bankCards.get(position);
                    // is_set_common "2" marks the common card, which is shown with its tag and a
                    // padded name.
                    if (StringUtils.isNotEmpty(infoBean.getIs_set_common()) && "2".equals(infoBean.getIs_set_common())) {
                        holder.bankNameText.setText("            " + infoBean.getBank_full_name());
                        holder.commonTag.setVisibility(View.VISIBLE);
                    } else {
                        holder.commonTag.setVisibility(View.GONE);
                        holder.bankNameText.setText(infoBean.getBank_full_name());
                    }
                    String account = infoBean.getBank_account();
                    String accountName = infoBean.getBank_account_name();
                    if (StringUtils.isNotEmpty(accountName)) {
                        // Names longer than four characters put the masked account on a second
                        // line, and shorter names keep it on the same line. Without a name, the
                        // account is not shown either.
                        if (accountName.length() > 4)
                            accountName = accountName + "\n" + AppNavigator.maskAccount(account);
                        else
                            accountName = accountName + " " + AppNavigator.maskAccount(account);
                    }
                    holder.accountText.setText(accountName);
                    if (infoBean.getCheck()) {
                        holder.checkIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.checkIcon.setVisibility(View.GONE);
                    }
                    // Picking a row makes it the only checked card and copies its id, account,
                    // name and completeness into the page fields that submit reads, then closes
                    // the popup.
                    holder.itemView.setOnClickListener(v -> {
                        BankCardManageBean.DataBean dataBean = bankCards.get(position);
                        organBankId = dataBean.getId();
                        if (!dataBean.getCheck()) {
                            for (BankCardManageBean.DataBean bean : bankCards) {
                                bean.setCheck(bean == dataBean);
                            }
                        }
                        if (bankPopup != null) {
                            bankPopup.dismiss();
                            String bankAccount = dataBean.getBank_account();
                            bankAccountNumber = bankAccount;
                            bankIsComplete = dataBean.getIsComplete();
                            bankAccountName = dataBean.getBank_account_name();
                            if ("2".equals(dataBean.getIs_set_common())) {
                                commonTagText.setVisibility(View.VISIBLE);
                                bankNameText.setText("            " + dataBean.getBank_full_name());
                            } else {
                                bankNameText.setText(dataBean.getBank_full_name());
                                commonTagText.setVisibility(View.GONE);
                            }
                            bankAccountText.setText(bankAccountName + " " + AppNavigator.maskAccount(bankAccount));
                        }
                        notifyDataSetChanged();
                    });

                }
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // More than two cards fix the height at 330dp so the list scrolls inside it; otherwise the
        // popup wraps its content.
        if (bankPopup == null) {
            if (bankCards != null && bankCards.size() > 2)
                bankPopup = new PopupWindow(popupContent, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(this, 330));
            else
                bankPopup = new PopupWindow(popupContent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bankPopup.setAnimationStyle(R.style.mystyle);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // The first show dims the window to 0.7; later shows in the else branch dim it to 0.9.
            lp.alpha = 0.7f;
            getWindow().setAttributes(lp);
            bankPopup.setOutsideTouchable(false);
            bankPopup.setFocusable(true);
            // Registered once, at creation, so every later dismissal also restores the alpha.
            bankPopup.setOnDismissListener(this::resetWindowAlpha);
            bankPopup.showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
        } else {
            // A second tap on the bank row while the popup is showing closes it.
            if (bankPopup.isShowing())
                bankPopup.dismiss();
            else {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.9f;
                getWindow().setAttributes(lp);
                bankPopup.showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
            }
        }

        closeIcon.setOnClickListener(this::dismissBankPopup);

    }

    /**
     * 隐藏弹窗
     *
     * @param view
     */
    private void dismissBankPopup(View view) {
        // Closing through the icon triggers the dismiss listener, which restores the window alpha.
        bankPopup.dismiss();
    }

    /**
     * 恢复窗口透明度
     */
    private void resetWindowAlpha() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }

    /**
     * 提交返利单
     */
    public final void submitRebate(String type) {
        HashMap<String, String> picPathMap = new HashMap<>();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", userId);
        paramsMap.put("isThird", type);
        if (StringUtils.isEmpty(totalAmount)) {
            ToastUtils.showShort("总金额有误");
            return;
        }
        paramsMap.put("amount", totalAmount);

        if (StringUtils.isEmpty(organBankId)) {
            ToastUtils.showShort("请选择到账银行卡");
            return;
        }

        paramsMap.put("organBankId", organBankId);

        if ((checkedCars == null || checkedCars.size() == 0) && (carList == null || carList.isEmpty())) {
            ToastUtils.showShort("请选择车辆");
            return;
        }
        // Car ids are the map keys followed by the carList ids, sent as a JSON array string; two
        // selected keys give a string such as ["12","15"].
        JSONArray jsonArray = new JSONArray();
        for (String id : checkedCars.keySet()) {
            jsonArray.put(id);
        }
        if (carList != null) {
            for (RebateCarBean.DataBean data : carList) {
                jsonArray.put(data.getId());
            }
        }

        //只上传本地新选的图片
        for (RebateDetailBean.DataBean.ReceiptPicsBean picBean : receiptPics) {
            String picPath = picBean.getValue();
            // Entries without a key, such as the add entry, are skipped, and values containing
            // http are already on the server. The remaining local files are sent under the
            // timestamp keys set when they were picked.
            if (picBean.getKey() != null) {
                if (StringUtils.isNotEmpty(picPath) && !picPath.contains("http"))
                    picPathMap.put(picBean.getKey(), picPath);
            }
        }
        if (jsonArray.length() == 0) {
            ToastUtils.showShort("请选择返利车辆");
            return;
        }
        String url = null;
        // An empty rebateId means a new rebate: the ids go out as ids to a commit endpoint.
        // Otherwise they go out as detailIds, together with the rebate id, to an update endpoint.
        // isNewCar picks between the two sets of endpoints.
        if (StringUtils.isEmpty(rebateId)) {
            paramsMap.put("ids", String.valueOf(jsonArray));
            if (isNewCar) {
                url = "https://www.platform.example/foreign1/PersonalAPI/commitNewCarOrganRebate";
            } else {
                url = "https://www.platform.example/foreign1/PersonalAPI/commitOrganRebate";
            }
        } else {
            paramsMap.put("detailIds", String.valueOf(jsonArray));
            paramsMap.put("id", rebateId);
            if (isNewCar) {
                url = "https://www.platform.example/foreign1/PersonalAPI/updateNewCarOrganRebate";
            } else {
                url = "https://www.platform.example/foreign1/PersonalAPI/updateOrganRebate";
            }
        }
        DialogHelper.showLoading(this);
        presenter.commitRebate(url, picPathMap, paramsMap);

    }

    @Override
    public void onSubmitResult(int code, Object data) {
        DialogHelper.dismissLoading();
        ToastUtils.showShort(String.valueOf(data));
        if (code == 200) {
            EventBus.getDefault().post(new RefreshBean.RefreshPromotion());
            Intent intent = new Intent(SubmitRebateActivity.this, RebateActivity.class);
            intent.putExtra("isNewCar", isNewCar);
            startActivity(intent);
            fromPage = null;
            finish();
        }
    }

    /**
     * Replaces the grid adapter with one bound to receiptPics; a null or empty list leaves the
     * grid unchanged. Filled entries load their image and get a delete button, the empty entry
     * shows the add icon, and a tap opens either the preview or the photo source choice.
     */
    public final void refreshPicGrid() {
        if (receiptPics == null || receiptPics.size() == 0)
            return;
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        picRecyclerView.setLayoutManager(manager);
        PicGridLayoutAdapter dataList = new PicGridLayoutAdapter(this, new GridLayoutHelper(3), receiptPics) {
            @SuppressLint("CheckResult")
            @Override
            public void onBindViewHolder(MainViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                if (position >= 0 && position < receiptPics.size()) {
                    RebateDetailBean.DataBean.ReceiptPicsBean picsBean = receiptPics.get(position);
                    String data = picsBean.getValue();
                    if (StringUtils.isNotEmpty(data)) {
                        //去掉签名参数后再加载
                        String[] pathArray = data.split("\\?OSSAccessKeyId");
                        String addr = pathArray.length > 0 ? pathArray[0] : data;
                        RequestOptions options = new RequestOptions();
                        options.placeholder(R.mipmap.ic_loading);
                        RequestManager manager1 = Glide.with(SubmitRebateActivity.this);
                        manager1.setDefaultRequestOptions(options);
                        manager1.load(addr).into(holder.picImage);
                        holder.deleteButton.setOnClickListener(v -> {
                            DialogHelper.showConfirmDialog(SubmitRebateActivity.this, "提示", "确定删除照片【发票凭证】", "取消", "确定", new DialogHelper.ConfirmDialogListener() {
                                @Override
                                public void onConfirm() {
                                    // A value containing http is stored on the server, so it is
                                    // deleted there first and removed from the list only on a 200
                                    // reply; local picks are simply removed.
                                    if (picsBean.getValue().contains("http")) {
                                        DialogHelper.showLoading(SubmitRebateActivity.this);
                                        String url = deletePicUrl + "?uid=" + userId + "&id=" + rebateId + "&picName=" + picsBean.getKey();
                                        presenter.deleteReceiptPic(url, (code, message) -> {
                                            ToastUtil.showWarning(SubmitRebateActivity.this, message);
                                            DialogHelper.dismissLoading();
                                            if (code == 200) {
                                                // With all three slots filled there is no add entry,
                                                // so one is appended before the removal: three
                                                // photos become two photos plus the add entry.
                                                if (receiptPics.size() >= 3 && StringUtils.isNotEmpty(receiptPics.get(2).getValue())) {
                                                    RebateDetailBean.DataBean.ReceiptPicsBean addBean = new RebateDetailBean.DataBean.ReceiptPicsBean();
                                                    receiptPics.add(addBean);
                                                }
                                                receiptPics.remove(position);
                                                picPath = "";
                                                notifyDataSetChanged();
                                            }
                                        });
                                    } else {
                                        if (receiptPics.size() >= 3 && StringUtils.isNotEmpty(receiptPics.get(2).getValue())) {
                                            RebateDetailBean.DataBean.ReceiptPicsBean addBean = new RebateDetailBean.DataBean.ReceiptPicsBean();
                                            receiptPics.add(addBean);
                                        }
                                        receiptPics.remove(position);
                                        picPath = "";
                                        notifyDataSetChanged();
                                    }

                                }

                                @Override
                                public void onCancel() {

                                }
                            });

                        });
                        holder.deleteButton.setVisibility(View.VISIBLE);
                    } else {
                        holder.deleteButton.setVisibility(View.GONE);
                        holder.picImage.setImageResource(R.mipmap.ic_pic_add);
                    }
                    // Uses the position captured at bind time: a filled slot opens the preview at
                    // that position, and the empty one opens the source popup.
                    holder.itemView.setOnClickListener(v -> {
                        if (StringUtils.isNotEmpty(receiptPics.get(position).getValue())) {
                            //预览照片
                            openReceiptPreview(position);
                        } else {
                            showPhotoSourceDialog();
                        }
                    });
                }
            }
        };
        picRecyclerView.setAdapter(dataList);
        picAdapter = dataList;
    }

    /**
     * 打开凭证查看
     *
     * @param position
     */
    public final void openReceiptPreview(int position) {
        ArrayList<CycleBean> list = new ArrayList<>();
        for (RebateDetailBean.DataBean.ReceiptPicsBean picsBean : receiptPics) {
            if (picsBean.getKey() != null) {
                CycleBean bean = new CycleBean(picsBean.getValue(), "发票凭证", picsBean.getKey(), picsBean.getKey());
                list.add(bean);
            }
        }
        Intent intent = new Intent(this, VideoPlayActivity.class);
        intent.putExtra("cycle_list", list);
        intent.putExtra("pos", position);
        intent.putExtra("url", StringUtils.isNotEmpty(rebateId) ? (deletePicUrl + "?uid=" + userId + "&id=" + rebateId + "&picName=") : "");
        startActivityForResult(intent, 0x77);
    }

    /**
     * 展示图片上传
     */
    public final void showPhotoSourceDialog() {
        View weixinView = LayoutInflater.from(this).inflate(R.layout.activity_submit_rebate, null);

        View promotionView = View.inflate(this, R.layout.popup_select_photo_source, null);
        Button btnCamera = promotionView.findViewById(R.id.btn_camera);
        Button btnPhoto = promotionView.findViewById(R.id.btn_photo);
        Button btnCancel = promotionView.findViewById(R.id.btn_cancel);
        Button none = promotionView.findViewById(R.id.btn_none);
        View line = promotionView.findViewById(R.id.view);
        none.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int w = dm.widthPixels;// 分别取宽和高
        int h = DensityUtil.dp2px(this, 250);
        PopupWindow mPopWindow = new PopupWindow(promotionView, w, h);
        mPopWindow.setAnimationStyle(R.style.mystyle);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);

        mPopWindow.showAtLocation(weixinView, Gravity.START | Gravity.BOTTOM, 0, 0);

        // All three buttons share one handler, which dismisses the popup after handling the click.
        View.OnClickListener dialogButtonListener = v -> onPhotoSourceClick(mPopWindow, v);
        btnCamera.setOnClickListener(dialogButtonListener);
        btnPhoto.setOnClickListener(dialogButtonListener);
        btnCancel.setOnClickListener(dialogButtonListener);

        mPopWindow.setOnDismissListener(this::restoreWindowAlpha);
    }

    /**
     * 相机
     */
    private static final int CAMERA_PERMISSION = 1;
    /**
     * 相册
     */
    private static final int GALLERY_PERMISSION = 2;

    /**
     * 照片源窗口点击
     */
    private void onPhotoSourceClick(PopupWindow window, View view) {

        // The camera or gallery opens at once when requestPermission returns true. Otherwise the
        // permission result arrives with the same request code in onRequestPermissionsResult,
        // which opens it once the permission is granted.
        switch (view.getId()) {
            //拍照
            case R.id.btn_camera:
                //需要相机权限
                if (PermissionHelper.requestPermission(this, Manifest.permission.CAMERA, CAMERA_PERMISSION)) {
                    try {
                        // A camera failure is caught and shown as an error instead of crashing.
                        // Request code 1 is handled together with the gallery code in
                        // onActivityResult.
                        PhotoPicker.openCamera(this, 0x01);
                    } catch (Exception e) {
                        ToastUtil.showError(this, "无法打开相机");
                    }
                }
                break;
            //相册
            case R.id.btn_photo:
                if (PermissionHelper.requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, GALLERY_PERMISSION))
                    PhotoPicker.openGallery(this, 1, 2);

                break;

            default:
                break;
        }
        window.dismiss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case CAMERA_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        PhotoPicker.openCamera(this, 1);
                    } catch (Exception e) {
                        ToastUtil.showError(this, "无法打开相机");
                    }
                } else {
                    ToastUtil.showWarning(this, "沒有权限，无法打开相机");
                }
                break;
            case GALLERY_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    PhotoPicker.openGallery(this, 1, 2);
                else
                    ToastUtil.showWarning(this, "没有权限");
                break;

            default:
                break;
        }
    }

    /**
     * 恢复窗口透明度
     */
    private void restoreWindowAlpha() {
        // Same alpha reset as resetWindowAlpha, used by the photo source popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 || requestCode == 2) {
            // 0 is RESULT_CANCELED, so a cancelled pick changes nothing.
            if (resultCode == 0)
                return;
            if (data == null) {
                return;
            } else {
                try {
                    ArrayList<Photo> resultData = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                    if (resultData != null && resultData.size() > 0) {
                        Photo photo = resultData.get(0);
                        if (photo != null) {
                            // Only the first returned photo is used.
                            picPath = photo.path;
                            photoUri = photo.uri;
                        }
                    }
                    // If the result held no photo, picPath keeps whatever an earlier step left
                    // there; a null path and a missing file both stop here.
                    if (picPath == null) {
                        ToastUtil.showInfo(this, "图片不存在");
                        return;
                    }
                    File f = new File(picPath);
                    if (!f.exists()) {
                        ToastUtil.showInfo(this, "图片不存在");
                        return;
                    }


                    //压缩图片后加入发票凭证列表
                    DialogHelper.showLoadingMessage(this, "正在加载图片...");
                    executor.execute(new PrioritizedTask(1) {
                        @Override
                        public void execute() {
                            // From Android 10 on, the photo is read through its content Uri and
                            // saved as a new output file. Older versions compress the file at
                            // picPath into a generated .jpg in the image folder. If the Uri branch
                            // gets no file or no bitmap, picPath stays at the picked path.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                File outFile = ImageFileUtils.createOutputFile(SubmitRebateActivity.this);
                                if (outFile != null) {
                                    Bitmap bitmap = ImageFileUtils.decodeUri(photoUri, SubmitRebateActivity.this);
                                    if (bitmap != null) {
                                        ImageFileUtils.saveBitmap(bitmap, outFile.getAbsolutePath());
                                        bitmap.recycle();
                                        picPath = outFile.getPath();
                                    }
                                }
                            } else {
                                File dir = ImageFileUtils.getImageDir(SubmitRebateActivity.this);

                                File imgFile = new File(dir, AppNavigator.generateFileName() + ".jpg");
                                ImageFileUtils.compressImage(picPath, imgFile.getPath(), 480, 800, 1 * 1024);
                                picPath = imgFile.getPath();
                            }

                            // Grid changes run on the main thread. The trailing add entry is
                            // filled with a timestamp key and the new path, and a fresh add entry
                            // is appended while the list has fewer than three entries. For
                            // example, [add] becomes [photo, add], and [p1, p2, add] becomes [p1,
                            // p2, p3] with no add entry.
                            runOnUiThread(() -> {
                                DialogHelper.hideLoading();
                                RebateDetailBean.DataBean.ReceiptPicsBean addBean = receiptPics.get(receiptPics.size() - 1);
                                addBean.setKey("" + System.currentTimeMillis());
                                addBean.setValue(picPath);
                                if (receiptPics.size() < 3) {
                                    RebateDetailBean.DataBean.ReceiptPicsBean add = new RebateDetailBean.DataBean.ReceiptPicsBean();
                                    receiptPics.add(add);
                                }
                                picAdapter.notifyDataSetChanged();
                            });
                        }
                    });
                } catch (Exception e) {
                    // Failures before the task is queued, such as reading the result, close the
                    // dialog and clear picPath.
                    DialogHelper.hideLoading();
                    picPath = null;
                    ToastUtil.showInfo(this, "无法上传图片");
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 119) {
            // The preview returns the key of the photo it deleted in picField. The matching entry
            // is removed with the same add-entry rule the grid's delete uses, and the loop stops
            // at the first match, so iteration does not continue over a list that has just
            // changed.
            if (data != null) {
                String deletePicKey = data.getStringExtra("picField");
                for (RebateDetailBean.DataBean.ReceiptPicsBean picsBean : receiptPics) {
                    if (deletePicKey != null && deletePicKey.equals(picsBean.getKey())) {
                        //删除图片
                        if (receiptPics.size() >= 3 && StringUtils.isNotEmpty(receiptPics.get(2).getValue())) {
                            RebateDetailBean.DataBean.ReceiptPicsBean addBean = new RebateDetailBean.DataBean.ReceiptPicsBean();
                            receiptPics.add(addBean);
                        }
                        receiptPics.remove(picsBean);
                        picPath = "";
                        picAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onBankCardsResult(int code, Object data) {
        DialogHelper.dismissLoading();
        if (code != 200) {
            bankNameText.setText("暂无银行卡记录");
            bankAccountText.setText("请联系示例平台渠道经理添加银行卡账号");
            bankHintText.setText("请联系示例平台渠道经理添加银行卡账号");
            emptyBankIcon.setVisibility(View.INVISIBLE);
            ToastUtil.showInfo(this, data.toString());
        } else {
            try {
                BankCardManageBean bankCardDetailBean = new Gson().fromJson(data.toString(), BankCardManageBean.class);
                if (bankCardDetailBean == null)
                    return;
                bankCards = bankCardDetailBean.getData();

                if (bankCards != null && bankCards.size() > 0) {
                    boolean isEdit = getIntent().getBooleanExtra("isEdit", false);
                    // Edit mode keeps the card from the rebate detail, so only the list is stored,
                    // for use in the picker.
                    if (isEdit)
                        return;
                    BankCardManageBean.DataBean dataBean = bankCards.get(0);

                    //优先保留之前选中的银行卡
                    if (StringUtils.isNotEmpty(organBankId)) {
                        // Falls back to the first card when the earlier id is no longer in the
                        // list.
                        for (BankCardManageBean.DataBean check : bankCards) {
                            if (organBankId.equals(check.getId())) {
                                dataBean = check;
                                break;
                            }
                        }
                    }
                    organBankId = dataBean.getId();


                    String account = bankAccountNumber = dataBean.getBank_account();
                    // Marks the card so the popup shows its check icon.
                    dataBean.setCheck(true);
                    String bankName = dataBean.getBank_full_name();
                    if ("2".equals(dataBean.getIs_set_common())) {
                        commonTagText.setVisibility(View.VISIBLE);
                        bankNameText.setText("            " + bankName);
                    } else {
                        bankNameText.setText(bankName);
                        commonTagText.setVisibility(View.GONE);
                    }
                    // The card's completeness decides whether submit first asks for branch
                    // details.
                    bankIsComplete = dataBean.getIsComplete();
                    bankAccountName = dataBean.getBank_account_name();
                    bankAccountText.setText(bankAccountName + " " + AppNavigator.maskAccount(account));
                    bankHintText.setText("请选择确认推广佣金到账银行卡账号，以及上传发票");
                } else {
                    bankNameText.setText("暂无银行卡记录");
                    bankAccountText.setText("请联系示例平台渠道经理添加银行卡账号");
                    bankHintText.setText("请联系示例平台渠道经理添加银行卡账号");
                    emptyBankIcon.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showInfo(this, "数据解析出错");
            }
        }
    }
}
