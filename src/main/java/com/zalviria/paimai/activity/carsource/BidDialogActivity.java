/*
 * Shows a bottom-anchored bid dialog for one lot and submits the entered price through the
 * application's socket client. onCreate reads the lot from the Intent, registers for EventBus,
 * fills the views, then starts a background loop that polls the latest price every 3 to 7 seconds.
 * Both that loop and EventBus deliver price data to applyAutoData, which moves currentPrice up and
 * redraws the total line. The bid buttons go through isBidBlocked and checkAndBid to sendBid, and
 * socket results come back through getDataEventBus, which closes the dialog on success. The fields
 * currentPrice, isCharge, awaitingResult and lastBidTime carry state between these steps.
 */
package com.zalviria.paimai.activity.carsource;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.WebViewActivity;
import com.zalviria.paimai.activity.mine.money.AccountBalanceActivity;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.AcutionBean;
import com.zalviria.paimai.bean.AutoDataBean;
import com.zalviria.paimai.bean.BidCarDetailBean;
import com.zalviria.paimai.bean.OfferPriceDataBean;
import com.zalviria.paimai.bean.RefreshBean;
import com.zalviria.paimai.bean.SocketConnectBean;
import com.zalviria.paimai.databinding.ActivityBidDialogBinding;
import com.zalviria.paimai.mvp.MVPDialogActivity;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AlertDialogBuilder;
import unnamed.DecimalInputFilter;
import unnamed.DialogHelper;
import okhttp3.Request;
import unnamed.HttpHelper;
import unnamed.LogUtils2;
import unnamed.PriceUtils;
import unnamed.PrioritizedTask;
import unnamed.SoftKeyboardHelper;
import unnamed.StringUtils;
import unnamed.TextEmptyUtils;
import unnamed.ToastUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class BidDialogActivity extends MVPDialogActivity implements View.OnClickListener {

    public ActivityBidDialogBinding binding;

    /**
     * Lot data from the Intent; type, status, min_add_price and the fee fields drive prefill, step
     * buttons and the total.
     */
    public AcutionBean auction;
    /**
     * Optional deposit-free bidding data; when null, the deposit-free layout stays hidden and that
     * click path does nothing.
     */
    public BidCarDetailBean.ChargeDataBean chargeData;
    /**
     * isCharge is "0" for a normal bid and "1" for a deposit-free bid, and picks which loader the
     * socket events toggle. currentPrice is a plain numeric string; empty or negative values are
     * reset to "0" wherever it is read from the server.
     */
    public String isCharge, currentPrice = "0";
    /**
     * Set just before a bid is sent and cleared when a bid result arrives; while true, a reconnect
     * event resends the bid.
     */
    public boolean awaitingResult = false;
    /**
     * Time of the latest bid attempt; isBidBlocked rejects a new attempt for 1000 ms after it.
     */
    public long lastBidTime = 0;
    /**
     * Selects the baling_id request and socket action instead of the auction_id and car_id form.
     */
    public boolean isPacking;
    /**
     * Polling loop flag; onDestroy clears it so the loop exits after its current sleep.
     */
    public boolean running = true;
    /**
     * Time of the last accepted price update, used to drop updates that arrive less than 1000 ms
     * apart.
     */
    public long lastUpdateTime;
    /**
     * One worker thread with a priority queue; only the polling task is submitted here, and it
     * occupies the thread until running becomes false.
     */
    public final ExecutorService executor = new ThreadPoolExecutor(
            1, 1,
            0L, TimeUnit.SECONDS,
            new PriorityBlockingQueue<>()
    );


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        binding = ActivityBidDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String carId = getIntent().getStringExtra("car_id");
        String auctionId = getIntent().getStringExtra("auction_id");
        this.isPacking = getIntent().getBooleanExtra("isPacking", false);
        this.auction = getIntent().getParcelableExtra("auction");
        this.chargeData = getIntent().getParcelableExtra("charge_data");

        // Without an auction id or the auction object nothing else is set up: no EventBus
        // registration, views or polling.
        if (TextUtils.isEmpty(auctionId) || auction == null) {
            ToastUtils.showShort("缺少必要参数");
            return;
        }
        // A single lot also needs car_id, which sendBid later puts into the socket message.
        if (!isPacking && TextUtils.isEmpty(carId)) {
            ToastUtils.showShort("无法获取车辆信息");
            return;
        }
        // Registration happens before initViews and polling start, so the @Subscribe handlers below may
        // receive events from this point on.
        EventBus.getDefault().register(this);
        initViews();
        bindListeners();
        // 定时轮询最新价格，间隔 3~7 秒
        executor.execute(new PrioritizedTask(1) {
            @Override
            public void execute() {
                while (running) {
                    String url;
                    if (isPacking) {
                        url = "https://www.auction-app.example/foreign1/AuctionAPI/get_time_auction?uid="
                                + YouCheKuApplication.getInstance().getUid() + "&baling_id=" + auctionId + "&type=2";
                    } else {
                        url = "https://www.auction-app.example/foreign1/AuctionAPI/get_time_auction?uid="
                                + YouCheKuApplication.getInstance().getUid() + "&auction_id=" + auctionId + "&type=1";
                    }
                    HttpHelper.get(url, new HttpHelper.Callback<AutoDataBean>() {

                        @Override
                        public void onSuccess(AutoDataBean autoData) {
                            if (autoData != null) {
                                applyAutoData(autoData);
                            }
                        }

                        @Override
                        public void onFailure(Request call, Exception e) {

                        }
                    });
                    try {
                        Thread.sleep((3 + new Random().nextInt(5)) * 1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown does not interrupt the worker, so the loop ends on its next check of running,
        // up to 7 seconds later.
        running = false;
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Rebuilds the total line for the given input. A service_type of "1" means service_fee is a
     * flat amount. Otherwise it is a percentage of the bid, raised to at least lower_limit and,
     * when upper_limit is set, capped at upper_limit. For example, a bid of 100000 at fee 1.5
     * gives 1500; with lower 500 and upper 1000 the fee becomes 1000. Total = bid + fee +
     * hand_price = 101000, which is 10.1 in units of 10,000; an empty hand_price counts as 0. An
     * empty or non-numeric input, or any other unparsable auction field, throws and shows the
     * prompt text instead.
     */
    public final void updateTotal(String inputStr) {
        LogUtils2.logInfo("inputStr=" + inputStr);
        StringBuilder stringBuilder = new StringBuilder();
        try {
            // Commas are stripped so a grouped value such as "100,000" parses as 100000.
            String input = inputStr.replaceAll(",", "");
            String serviceFeeStr;
            if ("1".equals(auction.getService_type())) {
                serviceFeeStr = auction.getService_fee();
            } else {
                BigDecimal inputPrice = new BigDecimal(input);
                BigDecimal feeRate = new BigDecimal(auction.getService_fee());
                BigDecimal rate = new BigDecimal("0.01");
                BigDecimal calculatedFee = inputPrice.multiply(feeRate).multiply(rate);
                BigDecimal lower = new BigDecimal(auction.getLower_limit());
                BigDecimal finalFee = calculatedFee.compareTo(lower) >= 0 ? calculatedFee : lower;
                String upperStr = auction.getUpper_limit();
                if (!TextEmptyUtils.isEmpty(upperStr)) {
                    BigDecimal upper = new BigDecimal(upperStr);
                    if (finalFee.compareTo(upper) > 0) {
                        finalFee = upper;
                    }
                }
                // The percentage fee is rounded to two decimals through a double before being
                // parsed back into serviceFee below.
                serviceFeeStr = new DecimalFormat("#0.00").format(finalFee.doubleValue());
            }
            BigDecimal serviceFee = new BigDecimal(serviceFeeStr);
            stringBuilder.append("合计：");
            BigDecimal sum = new BigDecimal(input)
                    .add(serviceFee)
                    .add(new BigDecimal(StringUtils.isEmpty(auction.getHand_price()) ? "0" : auction.getHand_price()));
            // The total divided by 10,000 with two decimals, shown in brackets after the full
            // amount.
            String wanyuanFormatted = PriceUtils.format(2, sum.multiply(new BigDecimal("0.0001")).doubleValue(), false);
            String formatted = PriceUtils.format(0, sum.doubleValue(), false);
            stringBuilder.append("<font color='#FF4848'>");
            stringBuilder.append(formatted);
            stringBuilder.append("元</font>");
            stringBuilder.append("(");
            stringBuilder.append(wanyuanFormatted);
            stringBuilder.append("万)<br><br>");
            stringBuilder.append("（合计金额包含服务费：<font color='#FF4848'>");
            stringBuilder.append(PriceUtils.format(0, serviceFee.doubleValue(), false));

            // The delivery fee part is added to the text only when hand_price is present and not
            // "0"; otherwise the bracket closes after the service fee.
            if (StringUtils.isNotEmpty(auction.getHand_price()) && !"0".equals(auction.getHand_price())) {
                String handPriceFormatted = PriceUtils.format(0, Double.parseDouble(auction.getHand_price()), false);
                stringBuilder.append("元</font> 交付费: <font color='#FF4848'>");
                stringBuilder.append(handPriceFormatted).append("元</font>)");
            } else {
                stringBuilder.append("元</font>)");
            }
            binding.totalText.setText(Html.fromHtml(stringBuilder.toString()));
        } catch (Exception e) {
            binding.totalText.setText("请填写出价金额");
        }
    }

    public final void initViews() {
        // Stretches the dialog window full width and pins it to the bottom of the screen with no
        // decor padding.
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        binding.backgroundView.setBackgroundColor(getResources().getColor(2131034437));
        // Opens the keyboard 300 ms later, posted on the input view itself.
        binding.priceInput.postDelayed(this::showKeyboard, 300);
        DecimalInputFilter filter = new DecimalInputFilter();
        filter.setAllowDecimal(true);
        binding.priceInput.setFilters(new InputFilter[]{filter});

        // An empty my_price counts as 0, so the type "2" prefill becomes just min_add_price.
        String myPrice = auction.getMy_price();
        if (StringUtils.isEmpty(myPrice)) {
            myPrice = "0";
        }
        BigDecimal myPriceDecimal = new BigDecimal(myPrice);
        BigDecimal minAddPrice = new BigDecimal(auction.getMin_add_price());

        // Type "2" hides the current price and prefills my_price plus the step, e.g. my_price
        // 50000 and min_add_price 1000 give 51000.
        if ("2".equals(auction.getType())) {
            binding.currentPriceText.setVisibility(View.GONE);
            if (TextEmptyUtils.isEmpty(myPrice)) {
                binding.priceInput.setText(null);
            } else {
                String totalMyPrice = PriceUtils.format(0, myPriceDecimal.add(minAddPrice).doubleValue(), false);
                LogUtils2.logWarning("paimai", "totalMyPrice=" + totalMyPrice);
                binding.priceInput.setText(totalMyPrice);
            }
        } else {
            binding.currentPriceText.setVisibility(View.VISIBLE);
            currentPrice = auction.getMax_price();
            // Empty or negative max_price is treated as 0 before any arithmetic.
            if (StringUtils.isEmpty(currentPrice) || currentPrice.contains("-")) {
                currentPrice = "0";
            }

            // Type "3" with status "1" shows the starting price and prefills it unchanged, without
            // adding a step.
            if ("3".equals(auction.getType()) && "1".equals(auction.getStatus())) {
                BigDecimal price = new BigDecimal(auction.getStarting_price());
                String wanyuan = PriceUtils.format(2, price.multiply(new BigDecimal(0.0001)).setScale(2, BigDecimal.ROUND_DOWN).doubleValue(), false);
                String str = "起拍价：<font color='#F86B0D'><big> " + PriceUtils.format(2, price.doubleValue(), false) + "</big>(" + wanyuan + "万)";

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    binding.currentPriceText.setText(Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    binding.currentPriceText.setText(Html.fromHtml(str));
                }
                binding.priceInput.setText(PriceUtils.format(0, Double.parseDouble(auction.getStarting_price()), false));
            } else {
                BigDecimal price = new BigDecimal(currentPrice);
                // The figure in units of 10,000 is truncated, not rounded, to two decimals: 80000
                // gives 8.00.
                String wanyuan = PriceUtils.format(2, price.multiply(new BigDecimal(0.0001)).setScale(2, BigDecimal.ROUND_DOWN).doubleValue(), false);
                String curPrice = "当前价 <font color='#F86B0D'><big>" + PriceUtils.format(0, Double.parseDouble(currentPrice), false) + "</big></font> (" + wanyuan + "万)";

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    binding.currentPriceText.setText(Html.fromHtml(curPrice, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    binding.currentPriceText.setText(Html.fromHtml(curPrice));
                }
                // Prefill is the current price plus one step, e.g. 80000 plus 500 gives 80500.
                String minPrice = PriceUtils.format(0, price.add(minAddPrice).doubleValue(), false);
                LogUtils2.logWarning("jingpai", "minPrice=" + minPrice);
                binding.priceInput.setText(minPrice);
            }
        }
        // Puts the caret after the prefilled text so typing continues at its end.
        binding.priceInput.setSelection(binding.priceInput.getText().toString().trim().length());
        // bindListeners attaches the TextWatcher only after initViews, so the prefill above does
        // not trigger it and the first total is computed here.
        updateTotal(binding.priceInput.getText().toString().trim());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.agreementText.setText(Html.fromHtml("出价即表示同意 <font color='#78A2D2'>《绿电拍竞拍服务协议》", Html.FROM_HTML_MODE_LEGACY));
        } else {
            binding.agreementText.setText(Html.fromHtml("出价即表示同意 <font color='#78A2D2'>《绿电拍竞拍服务协议》"));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void close(String closeFlag) {
        // Any other string event is ignored; only this flag closes the dialog.
        if ("BID_NEXT_CAR_DETAIL".equals(closeFlag)) {
            finish();
        }
    }

    public final void bindListeners() {
        binding.minusPriceButton.setOnClickListener(this);
        binding.addPriceButton.setOnClickListener(this);
        binding.closeButton.setOnClickListener(this);
        binding.bidButton.setOnClickListener(this);
        binding.agreementText.setOnClickListener(this);
        // The deposit-free layout is shown only when chargeData.is_charge and auction.charge_free
        // are both "1".
        if (chargeData != null) {
            if (StringUtils.isNotEmpty(chargeData.getIs_charge()) && "1".equals(chargeData.getIs_charge())
                    && StringUtils.isNotEmpty(auction.getCharge_free()) && "1".equals(auction.getCharge_free())) {
                binding.chargeBidLayout.setVisibility(View.VISIBLE);
            } else {
                binding.chargeBidLayout.setVisibility(View.GONE);
            }
            // With an empty sy_charge_num the button is greyed and gets no click listener;
            // otherwise it is dark and clickable.
            if (TextEmptyUtils.isEmpty(chargeData.getSy_charge_num())) {
                binding.chargeBidText.setText("免押出价");
                binding.chargeBidLayout.setBackgroundColor(Color.parseColor("#BBBBBB"));
                binding.chargeBidText.setTextColor(Color.parseColor("#ffffff"));
            } else {
                binding.chargeBidText.setText("免押出价");
                binding.chargeBidText.setOnClickListener(BidDialogActivity.this);
                binding.chargeBidLayout.setBackgroundColor(Color.parseColor("#191917"));
                binding.chargeBidText.setTextColor(Color.parseColor("#FFFFFF"));
            }
        } else {
            binding.chargeBidLayout.setVisibility(View.GONE);
        }

        binding.priceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Runs on every edit, including text set by the step buttons, so the total always
            // follows the input.
            @Override
            public void afterTextChanged(Editable s) {
                updateTotal(s.toString());
            }
        });
    }

    public void sendBid() {
        // Reads the input at send time, so a resend after reconnect uses whatever price is in the
        // field then.
        String priceStr = binding.priceInput.getText().toString().trim().replaceAll(",", "");
        double price = 0;
        try {
            price = new BigDecimal(priceStr).doubleValue();
        } catch (Exception ignored) {
        }
        // Empty, non-numeric, zero or negative input is rejected here and the loader is hidden.
        if (price <= 0) {
            ToastUtils.showShort("请输入正确的金额");
            binding.bidLoading.setVisibility(View.GONE);
            return;
        }
        if (YouCheKuApplication.getInstance().getSocketClient() != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("yhc_token", YouCheKuApplication.getInstance().getToken());
                JSONObject data = new JSONObject();
                data.put("uid", YouCheKuApplication.getInstance().getUid());
                String auctionId = getIntent().getStringExtra("auction_id");
                // The socket action and ids depend on isPacking: baling_price_do with baling_id,
                // or auction_price_do with car_id and auction_id; getDataEventBus matches on the
                // same two action names.
                if (isPacking) {
                    jsonObject.put("auction", "baling_price_do");
                    data.put("baling_id", Long.valueOf(auctionId));
                } else {
                    jsonObject.put("auction", "auction_price_do");
                    data.put("car_id", Long.valueOf(getIntent().getStringExtra("car_id")));
                    data.put("auction_id", Long.valueOf(auctionId));
                }
                data.put("price", price);
                data.put("is_charge", isCharge);
                jsonObject.put("data", data);
                // Flagged before sending so that a reconnect event arriving before the result
                // triggers a resend in refreshBidEventBus.
                awaitingResult = true;
                LogUtils.d("socket 出价= " + data.toString());
                YouCheKuApplication.getInstance().getSocketClient().send(jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Without a socket client nothing is sent; only the loader is hidden.
            binding.bidLoading.setVisibility(View.GONE);
        }
    }

    public final void applyAutoData(AutoDataBean autoData) {
        // Both the polling loop and refreshDataEventBus call this; updates within 1000 ms of the
        // last accepted one are dropped.
        if (System.currentTimeMillis() - lastUpdateTime < 1000) return;
        lastUpdateTime = System.currentTimeMillis();

        if (autoData != null) {
            AutoDataBean.DataBean data = autoData.getData();
            if (data == null) {
                return;
            }
            // 新价格不高于当前价时不刷新
            try {
                BigDecimal price = new BigDecimal(data.getPrice());
                // compareTo below 1 means the new price is equal or lower, e.g. current 80000 and
                // new 80000 is ignored, while 80500 goes on and posts a sticky RefreshPrice event.
                if (price.compareTo(new BigDecimal(currentPrice)) < 1) {
                    return;
                }
                EventBus.getDefault().postSticky(new RefreshBean.RefreshPrice());
            } catch (Exception e) {
                e.printStackTrace();
            }
            String autoId = isPacking ? data.getBaling_id() : data.getAuction_id();
            String auctionId = getIntent().getStringExtra("auction_id");
            // Data for another lot leaves currentPrice and the views unchanged.
            if (autoId.equals(auctionId)) {
                currentPrice = data.getPrice();
                if (StringUtils.isEmpty(currentPrice) || currentPrice.contains("-")) {
                    currentPrice = "0";
                }
                StringUtils.isEmpty(auction.getMy_price());
                // Type "2" keeps the current price hidden, as in initViews, so only the total is
                // recomputed for it.
                if (!"2".equals(auction.getType())) {
                    BigDecimal currentPriceBigDecimal = new BigDecimal(this.currentPrice);
                    String wanyuanPrice = PriceUtils.format(2, currentPriceBigDecimal.multiply(new BigDecimal(0.0001)).setScale(2, BigDecimal.ROUND_DOWN).doubleValue(), false);
                    LogUtils2.logInfo("当前价price==" + wanyuanPrice);
                    String curPrice = "当前价 <font color='#F86B0D'><big>" + PriceUtils.format(0, Double.parseDouble(this.currentPrice), false) + "</big></font> (" + wanyuanPrice + "万)";
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        binding.currentPriceText.setText(Html.fromHtml(curPrice, Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        binding.currentPriceText.setText(Html.fromHtml(curPrice));
                    }
                }
                // Recomputes the total for the current input, as the fee and display depend on the
                // refreshed lot.
                updateTotal(binding.priceInput.getText().toString().trim());
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Adds one step to the input, treating an empty field as 0: "80,500" with
            // min_add_price 500 becomes 81000.
            case R.id.tvPrice:
                BigDecimal bailPrice;
                String priceStr = binding.priceInput.getText().toString().trim();
                LogUtils2.logInfo("money==" + priceStr);
                String vitualPrice = "0";
                try {
                    if (!TextUtils.isEmpty(priceStr)) {
                        vitualPrice = priceStr;
                    }
                    String newPrice = vitualPrice.replaceAll(",", "");
                    BigDecimal oldPrice = new BigDecimal(newPrice);
                    BigDecimal minAddPrice = new BigDecimal(auction.getMin_add_price());
                    newPrice = oldPrice.add(minAddPrice).toString();
                    bailPrice = new BigDecimal(newPrice);
                    String resultPrice = PriceUtils.format(0, bailPrice.doubleValue(), false);
                    binding.priceInput.setText(resultPrice);
                    binding.priceInput.setSelection(binding.priceInput.getText().toString().length());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            // Subtracts one step from the input; a non-numeric field throws and is only logged.
            case R.id.ivMinPrice:
                priceStr = binding.priceInput.getText().toString().trim();
                try {
                    priceStr = priceStr.replaceAll(",", "");
                    BigDecimal oldPrice = new BigDecimal(priceStr);
                    BigDecimal currentPrice = new BigDecimal(this.currentPrice);
                    BigDecimal minAddPrice = new BigDecimal(auction.getMin_add_price());
                    BigDecimal oldPricePlus = currentPrice.add(minAddPrice);
                    BigDecimal newPriceBigDecimal = oldPrice.subtract(minAddPrice);
                    // Starting-price lots (type "3", status "1") and type "2" lots have no lower
                    // bound here.
                    if (("3".equals(auction.getType()) && "1".equals(auction.getStatus())) || "2".equals(auction.getType())) {
                        String bailPriceStr = PriceUtils.format(0, newPriceBigDecimal.doubleValue(), false);
                        binding.priceInput.setText(bailPriceStr);
                        binding.priceInput.setSelection(binding.priceInput.getText().toString().length());
                    } else {
                        // Other lots cannot go below currentPrice plus one step: with current
                        // 80000 and step 500, 81000 drops to 80500, but 80500 would drop to 80000
                        // and is refused with a toast.
                        if (newPriceBigDecimal.compareTo(oldPricePlus) >= 0) {
                            String bailPriceStr = PriceUtils.format(0, newPriceBigDecimal.doubleValue(), false);
                            binding.priceInput.setText(bailPriceStr);
                            binding.priceInput.setSelection(binding.priceInput.getText().toString().length());
                        } else {
                            ToastUtils.showShort("不能再减啦，我们是有底线的！");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Deposit-free bid: with is_agreement "1" it bids at once, otherwise a confirmation
            // dialog must be accepted first. Nothing happens when chargeData is null.
            case R.id.tvRecord:
                if (isBidBlocked()) return;
                if (chargeData != null) {
                    if (StringUtils.isNotEmpty(chargeData.getIs_agreement()) && "1".equals(chargeData.getIs_agreement())) {
                        isCharge = "1";
                        checkAndBid();
                        return;
                    }
                    AlertDialogBuilder.Builder builder = new AlertDialogBuilder.Builder(this);
                    builder.setPositiveButton("确认", "请先阅读并确认免竞拍保证金申请须知", this::confirmAgreement);
                    builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
                    builder.create().show();
                }
                break;
            case R.id.tvBid:
                // isCharge is set before the block check, and the loader is shown after it,
                // because isBidBlocked itself returns true while the loader is visible.
                isCharge = "0";
                if (isBidBlocked()) return;
                if (binding.bidLoading.getVisibility() != View.VISIBLE) {
                    binding.bidLoading.setVisibility(View.VISIBLE);
                }
                checkAndBid();
                break;
            case R.id.llService:
                // Opens the auction service agreement page in WebViewActivity.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", "https://www.auction-app.example/foreign1/MemberAPI/auction_protocol");
                startActivity(intent);
                break;
            case R.id.ivClose:
                finish();
                break;
        }
    }

    /**
     * Dialog callback for the deposit-free agreement: marks the bid deposit-free, starts it, then
     * closes the dialog.
     */
    private void confirmAgreement(DialogInterface dialog, int which) {
        isCharge = "1";
        checkAndBid();
        dialog.dismiss();
    }

    public final void checkAndBid() {
        if (TextEmptyUtils.isEmpty(currentPrice)) {
            currentPrice = "0";
        }
        // Stamped before the checks so isBidBlocked throttles repeated taps even while the
        // confirmation dialog is open.
        lastBidTime = System.currentTimeMillis();
        String auctionType = auction.getType();
        String inputPriceStr = StringUtils.getText(binding.priceInput);
        inputPriceStr = inputPriceStr.replaceAll(",", "");

        // 出价达到当前价 5 倍及以上时先弹窗确认
        if ("2".equals(auctionType)
                || new BigDecimal(inputPriceStr).compareTo(new BigDecimal(currentPrice).multiply(new BigDecimal(5))) < 0) {
            sendBid();
        } else {
            String currentPriceText = PriceUtils.format(0, new BigDecimal(this.currentPrice).setScale(2, BigDecimal.ROUND_DOWN).doubleValue(), false);
            DialogHelper.showStyledConfirmDialog(
                    BidDialogActivity.this, Color.parseColor("#3E90FF"), Color.parseColor("#F86B0D"), Color.parseColor("#F83330"),
                    "出价提示！", "车辆当前价" + currentPriceText + "元,确认出价" + StringUtils.getText(binding.priceInput) + "元吗",
                    "取消", "确定", false, false
                    , new DialogHelper.ConfirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            // Restamps the time on confirm, so the throttle counts from the moment
                            // the bid is actually sent.
                            BidDialogActivity.this.lastBidTime = System.currentTimeMillis();
                            sendBid();
                        }

                        @Override
                        public void onCancel() {
                            // Cancelling hides the loader that the bid button showed, so
                            // isBidBlocked no longer blocks.
                            binding.bidLoading.setVisibility(View.GONE);
                        }
                    });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDataEventBus(OfferPriceDataBean offerPriceDataBean) {
        LogUtils.d("socket 出价结果 = " + offerPriceDataBean.toString());
        // Only results for the two bid actions sent by sendBid are handled; other socket data is
        // ignored.
        if ("auction_price_do".equals(offerPriceDataBean.getAuction()) || "baling_price_do".equals(offerPriceDataBean.getAuction())) {
            // Clearing the flag stops refreshBidEventBus from resending a bid that already has a
            // result.
            awaitingResult = false;
            if (binding.bidLoading.getVisibility() == View.VISIBLE)
                binding.bidLoading.setVisibility(View.GONE);

            // Status 801 shows the recharge dialog instead of a toast and keeps the dialog open.
            if (offerPriceDataBean.getStatus() == 801) {
                showRechargeDialog(offerPriceDataBean.getMsg());
                return;
            }
            ToastUtils.showShort(offerPriceDataBean.getMsg());
            // Status 200 closes the dialog; for a single lot with charge data, the new
            // is_agreement goes back to the caller with result code 235. Other statuses only show
            // the message.
            if (offerPriceDataBean.getStatus() == 200) {
                if (chargeData != null && "auction_price_do".equals(offerPriceDataBean.getAuction())) {
                    chargeData.setIs_agreement(offerPriceDataBean.getIs_agreement());
                    Intent intent = new Intent();
                    intent.putExtra("is_agreement", offerPriceDataBean.getIs_agreement());
                    setResult(235, intent);
                }
                finish();
            }
        }
    }

    public final void showRechargeDialog(String msg) {
        // Confirming opens AccountBalanceActivity with type 2; cancelling does nothing.
        DialogHelper.showConfirmDialog(this, "温馨提示", msg, "取消", "去充值", new DialogHelper.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(BidDialogActivity.this, AccountBalanceActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshBidEventBus(SocketConnectBean.BidBean bidBean) {
        // Hides only the loader that belongs to the current bid kind, chosen by isCharge.
        if (binding.bidLoading.getVisibility() == View.VISIBLE && "0".equals(isCharge)) {
            binding.bidLoading.setVisibility(View.GONE);
        }
        if (binding.chargeBidLoading.getVisibility() == View.VISIBLE && "1".equals(isCharge)) {
            binding.chargeBidLoading.setVisibility(View.INVISIBLE);
        }
        // A bid still waiting for its result is sent again with the current input.
        if (awaitingResult) sendBid();
    }

    public final boolean isBidBlocked() {
        // Checks run in order: a visible loader blocks silently, under 500 ms since the last bid
        // blocks silently, 500 to 999 ms blocks with a toast, e.g. 700 ms after the last bid, and
        // an empty input blocks with a toast.
        if (binding.bidLoading.getVisibility() == View.VISIBLE || binding.chargeBidLoading.getVisibility() == View.VISIBLE) {
            return true;
        }
        if (System.currentTimeMillis() - lastBidTime < 500) {
            return true;
        }
        if (System.currentTimeMillis() - lastBidTime < 1000) {
            ToastUtil.show(this, getResources().getString(2131689512));
            return true;
        }
        String priceText = StringUtils.getText(binding.priceInput);
        if (TextEmptyUtils.isEmpty(priceText)) {
            ToastUtil.show(this, getResources().getString(2131689561));
            return true;
        }
        return false;
    }

    private void showKeyboard() {
        SoftKeyboardHelper.show(this, binding.priceInput);
    }

    /**
     * Sticky or live price data from elsewhere takes the same path, and the same throttle, as the
     * polling results.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDataEventBus(AutoDataBean autoData) {
        applyAutoData(autoData);
    }

    /**
     * On socket disconnect, shows the loader for the current bid kind; while isCharge is still
     * null, neither is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void unConnectBidEventBus(RefreshBean.SocketErrorBean.UnConnect unConnect) {
        // A visible loader makes isBidBlocked refuse new bids until refreshBidEventBus or a bid
        // result hides it.
        if (binding.bidLoading.getVisibility() != View.VISIBLE && "0".equals(isCharge)) {
            binding.bidLoading.setVisibility(View.VISIBLE);
        }
        if (binding.chargeBidLoading.getVisibility() != View.VISIBLE && "1".equals(isCharge)) {
            binding.chargeBidLoading.setVisibility(View.VISIBLE);
        }
    }
}
