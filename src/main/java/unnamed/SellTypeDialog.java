/*
 * Builds and shows a bottom-anchored dialog where the user picks a sale item from up to three
 * groups, one pay condition of that item, and a day offset from 0 to 5, then hands the chosen
 * condition to a listener. The caller sets data with setSellTypeData, setExtras and optionally
 * setUserType before show(), since show() runs initViews, which reads extras and the three group
 * lists to decide between an error state and the section list. setSellTypeData preselects the
 * first item of the first data entry. Taps go through selectSellGroup, which clears check flags
 * across all data, marks the new item and refreshes the pay list. The getters expose the resulting
 * state to the caller.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.zalviria.paimai.adapter.PayTypeAdapter;
import com.zalviria.paimai.adapter.SaleTypeDlgChoseAdapter;
import com.zalviria.paimai.adapter.SaleTypeDlgTitleAdapter;
import com.zalviria.paimai.bean.CarSellTypeBean;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 变卖方式选择对话框
 * 提供出售条件选择、时长设置、支付方式选择等功能
 */
public class SellTypeDialog {

    /**
     * Used for inflation, screen metrics, drawables, Glide loading and toasts; nothing
     * view-related exists until show() calls initViews.
     */
    private final Context context;
    private final LayoutInflater inflater;

    // 对话框相关
    private AlertDialog dialog;
    private View contentView;

    // 屏幕尺寸
    private int screenWidth;
    private int screenHeight;

    // 用户类型和选择状态
    private String userType = "个人用户";
    /**
     * Index into currentList of the chosen sale item: 0 after setSellTypeData, the tapped position
     * after selectSellGroup; onPayTypeSelected reads currentList at this index.
     */
    private int selectedIndex = 0;
    /**
     * Starts at 1; the radio listener sets 2 for radio_payment1 and 1 for radio_payment2, so the
     * first radio maps to the higher code.
     */
    private int payType = 1;

    // 时间偏移天数
    private int dayOffset = 0;

    // 数据相关
    private CarSellTypeBean sellTypeData;
    /**
     * Filled by setSellTypeData from entries whose type matches the group word; a null or empty
     * list means initRecyclerViews leaves that section out entirely.
     */
    private List<CarSellTypeBean.DataBeanX.DataBean.SellNameBean> franchiseNames; // 加盟
    private List<CarSellTypeBean.DataBeanX.DataBean.SellNameBean> batchSellNames; // 批盟
    private List<CarSellTypeBean.DataBeanX.DataBean.SellNameBean> wholesaleNames; // 批售

    // 当前选中的数据
    private List<CarSellTypeBean.DataBeanX.DataBean.SellNameBean> currentList;
    /**
     * The value the confirm button passes to the listener; while it is null, confirming only shows
     * a toast.
     */
    private CarSellTypeBean.DataBeanX.DataBean.SellNameBean.ConditionDataBean selectedCondition;
    private String selectedTitle;
    /**
     * Copied from the chosen item in setSellTypeData and selectSellGroup and read back through
     * getCommissionTypeId.
     */
    private String commissionTypeId;
    private String choiceText;

    // Extra数据
    private HashMap<String, String> extras;

    // 销售类型
    private int sellType = 3;

    // RecyclerView相关
    private RecyclerView saleTypeRecycler;
    private RecyclerView payRecycler;
    /**
     * Kept so selectSellGroup can redraw every section after check flags change.
     */
    private DelegateAdapter delegateAdapter;
    /**
     * Normally created in initRecyclerViews; selectSellGroup swaps its data, or creates it if it
     * is still null.
     */
    private PayTypeAdapter payTypeAdapter;

    // 首次绑定列表项时记录当前列表
    private boolean initialized = false;

    // 条件列表
    private List<CarSellTypeBean.DataBeanX.DataBean.SellNameBean.ConditionDataBean> conditionList;

    // 监听器
    private OnConditionSelectListener listener;

    // UI组件
    private TextView errorText;
    private TextView hintText;
    private TextView sellTypeLabel;
    private TextView dateText;
    private TextView dayCountText;
    private ImageView dayAddImage;
    private ImageView dayMinusImage;
    private ImageView closeImage;
    private ImageView carImage;
    private Button confirmButton;

    // 车辆信息组件
    private TextView typeNameText;
    private TextView priceText;
    private TextView vinText;
    private TextView plateText;
    private TextView messageText;

    // 支付方式相关
    private RadioGroup radioGroup;


    /**
     * Only stores the context and an inflater; layout inflation and view lookup wait until show()
     * runs initViews.
     */
    public SellTypeDialog(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 初始化所有视图组件
     */
    @SuppressLint({"CheckResult", "SetTextI18n"})
    public final void initViews() {
        // 加载布局
        contentView = inflater.inflate(R.layout.layout_tipdialog_option, null);

        // 获取屏幕尺寸
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;

        // 初始化各个视图组件
        initErrorAndHintViews();
        // All view lookups must finish before checkSellType, because showError writes to
        // sellTypeLabel, errorText, hintText, both recyclers and confirmButton.
        initPaymentViews();
        initDateViews();
        initButtonViews();
        initCarInfoViews();
        initContentViews();

        // 获取车辆类型
        String car_sell_type = extras.get("car_sell_type");

        // 检查并设置初始状态
        checkSellType(car_sell_type);
        // For a visitor with an empty or "竞拍" sell type, this replaces the verification message
        // set just before, because showError overwrites errorText. The recyclers hidden here stay
        // hidden, because initRecyclerViews only attaches adapters and never changes visibility.
        if (StrUtil.isNotEmpty(userType) && (StrUtil.isEmpty(car_sell_type) || "竞拍".equals(car_sell_type))) {
            showError("请联系星河车行渠道经理下单");
        }

        // 初始化RecyclerView
        initRecyclerViews();

        // 设置监听器
        bindListeners();

        // 加载车辆信息
        loadCarInfo();

        // 初始化日期
        Calendar calendar = Calendar.getInstance();
        // The first shown date is today plus dayOffset; with offset 0 that is today's date.
        calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
        updateDateText(calendar);
    }

    /**
     * 初始化错误和提示视图
     */
    private void initErrorAndHintViews() {
        errorText = contentView.findViewById(R.id.error_text_input_layout);
        sellTypeLabel = contentView.findViewById(R.id.sell_type_label);
        hintText = contentView.findViewById(R.id.hint_text);
    }

    /**
     * 初始化支付方式视图
     */
    private void initPaymentViews() {
        radioGroup = contentView.findViewById(R.id.payment_radio_group);
    }

    /**
     * 初始化日期选择视图
     */
    private void initDateViews() {
        dateText = contentView.findViewById(R.id.date_text);
        dayCountText = contentView.findViewById(R.id.day_count_text);
        dayAddImage = contentView.findViewById(R.id.day_add_image);
        dayMinusImage = contentView.findViewById(R.id.day_minus_image);
    }

    /**
     * 初始化按钮视图
     */
    private void initButtonViews() {
        closeImage = contentView.findViewById(R.id.close_image);
        confirmButton = contentView.findViewById(R.id.confirm_button);
    }

    /**
     * 初始化车辆信息视图
     */
    private void initCarInfoViews() {
        typeNameText = contentView.findViewById(R.id.type_name_text);
        priceText = contentView.findViewById(R.id.price_text);
        vinText = contentView.findViewById(R.id.vin_text);
        plateText = contentView.findViewById(R.id.plate_text);
        messageText = contentView.findViewById(R.id.message_text);
        carImage = contentView.findViewById(R.id.car_image);
    }

    /**
     * 初始化主要内容视图
     */
    private void initContentViews() {
        saleTypeRecycler = contentView.findViewById(R.id.saletype_recycler);
        payRecycler = contentView.findViewById(R.id.pay_recycler);
    }

    /**
     * 绑定事件监听器
     */
    @SuppressLint("NonConstantResourceId")
    public final void bindListeners() {
        // 支付方式选择监听
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            group.check(checkedId); // 手动处理选中状态
            // Any other checked id leaves payType unchanged, so the default 1 stands until the
            // user changes the radio.
            switch (checkedId) {
                case R.id.radio_payment1 -> payType = 2;
                case R.id.radio_payment2 -> payType = 1;
            }
        });

        // 天数减少按钮
        dayMinusImage.setOnClickListener(v -> {
            // 重置加号按钮状态
            dayAddImage.setImageResource(R.mipmap.ic_add_gray);

            // Offset 0 means today and is the floor, so a tap here changes nothing further. The
            // add icon has already been reset to gray above, even when this returns.
            if (dayOffset == 0) return;

            // Stepping from 1 down to 0 turns the minus icon gray to show it cannot go lower.
            if (dayOffset == 1) {
                dayMinusImage.setImageResource(R.mipmap.ic_minus_gray);
            }

            dayOffset--;

            // 更新天数显示
            if (dayOffset == 0) {
                // Offset 0 is shown as the word "当天" rather than the number 0.
                dayCountText.setText("当天");
            } else {
                dayCountText.setText(String.valueOf(dayOffset));
            }

            // 更新日期显示
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
            updateDateText(calendar);
        });

        // 天数增加按钮
        dayAddImage.setOnClickListener(v -> {
            // Offset 5 is the ceiling. From 4, a tap moves to 5 and switches the add icon to
            // ic_add_red; any later tap returns here until minus is pressed.
            if (dayOffset == 5) return;

            if (dayOffset == 4) {
                dayAddImage.setImageResource(R.mipmap.ic_add_red);
            }

            // Any successful increase leaves the offset above 0, so the minus icon turns red as
            // the active state.
            dayMinusImage.setImageResource(R.mipmap.ic_minus_red);
            // Pre-increment makes the label show the new value; from 2, a tap displays "3".
            dayCountText.setText(String.valueOf(++dayOffset));

            // 更新日期显示
            Calendar calendar = Calendar.getInstance();
            // The date is recomputed from the current time on every tap rather than from the
            // previously shown date.
            calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
            updateDateText(calendar);
        });

        // 确认按钮
        confirmButton.setOnClickListener(v -> {
            // setSellTypeData preselects a condition, so this toast only appears when no data
            // preselected one or the selected group has no conditions.
            if (selectedCondition == null) {
                MessageUtils.showToast(context, "请先选择付款方式");
                return;
            }
            // With no listener the tap has no effect, and in either case this handler does not
            // dismiss the dialog.
            if (listener != null) {
                listener.onConditionSelected(selectedCondition);
            }
        });

        // 关闭按钮
        closeImage.setOnClickListener(v -> dismiss());
    }

    /**
     * 初始化RecyclerView
     */
    @SuppressLint("CheckResult")
    private void initRecyclerViews() {
        // 设置支付方式RecyclerView
        payRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        // 设置销售类型RecyclerView
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(context);
        saleTypeRecycler.setLayoutManager(virtualLayoutManager);

        // 配置adapter
        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        // Title rows use a single-item linear layout with a 2-pixel divider; the same helper
        // object is passed to each title adapter created below.
        LinearLayoutHelper listSectionConfig = new LinearLayoutHelper();
        listSectionConfig.setItemCount(1);
        listSectionConfig.setMargin(0, 0, 0, 0);
        listSectionConfig.setDividerHeight(2);

        // 批售
        if (wholesaleNames != null && wholesaleNames.size() != 0) {
            SaleTypeDlgTitleAdapter title1 = new SaleTypeDlgTitleAdapter(context, listSectionConfig, "批售");
            SaleTypeDlgChoseAdapter sub1 = new SaleTypeDlgChoseAdapter(context, createItemConfig(), wholesaleNames) {
                @Override
                public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                    super.onBindViewHolder(holder, position);
                    // Unless setSellTypeData already set it, the first item bound in any section
                    // sets currentList, which onPayTypeSelected reads before the user taps a group.
                    // With the fixed section order, this is normally the topmost visible group.
                    if (!initialized) {
                        initialized = true;
                        currentList = wholesaleNames;
                    }

                    bindSellItem(wholesaleNames, holder, position);
                    // The listener is reattached on every bind, so the captured position is always
                    // the one currently bound to this holder.
                    holder.itemView.setOnClickListener(v ->
                            selectSellGroup(position, wholesaleNames, 3));
                }
            };
            adapters.add(title1);
            adapters.add(sub1);
        }

        // 加盟
        if (franchiseNames != null && franchiseNames.size() != 0) {
            SaleTypeDlgTitleAdapter title2 = new SaleTypeDlgTitleAdapter(context, listSectionConfig, "加盟");
            SaleTypeDlgChoseAdapter sub2 = new SaleTypeDlgChoseAdapter(context, createItemConfig(), franchiseNames) {
                @Override
                public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                    super.onBindViewHolder(holder, position);
                    if (!initialized) {
                        initialized = true;
                        currentList = franchiseNames;
                    }
                    bindSellItem(franchiseNames, holder, position);
                    holder.itemView.setOnClickListener(v ->
                            selectSellGroup(position, franchiseNames, 1));
                }
            };
            adapters.add(title2);
            adapters.add(sub2);
        }

        // 批盟
        if (batchSellNames != null && batchSellNames.size() != 0) {
            SaleTypeDlgTitleAdapter title3 = new SaleTypeDlgTitleAdapter(context, listSectionConfig, "批盟");
            SaleTypeDlgChoseAdapter sub3 = new SaleTypeDlgChoseAdapter(context, createItemConfig(), batchSellNames) {
                @Override
                public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                    super.onBindViewHolder(holder, position);
                    if (!initialized) {
                        initialized = true;
                        currentList = batchSellNames;
                    }
                    bindSellItem(batchSellNames, holder, position);
                    holder.itemView.setOnClickListener(v ->
                            selectSellGroup(position, batchSellNames, 2));
                }
            };
            adapters.add(title3);
            adapters.add(sub3);
        }

        // DelegateAdapter lays the child adapters out in list order, which gives the fixed section
        // order on screen.
        delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        delegateAdapter.setAdapters(adapters);
        saleTypeRecycler.setAdapter(delegateAdapter);

        // 设置支付方式adapter
        if (conditionList != null && conditionList.size() != 0) {
            // conditionList holds the conditions of the item preselected by setSellTypeData, or is
            // null when none were set; the adapter is given null in that case.
            payTypeAdapter = new PayTypeAdapter(context, conditionList);
        } else {
            payTypeAdapter = new PayTypeAdapter(context, null);
        }
        payRecycler.setAdapter(payTypeAdapter);

        if (conditionList != null && conditionList.size() != 0) {
            // Highlights the first condition so the list matches selectedCondition as chosen in
            // setSellTypeData. The selection listener is attached only after this call.
            payTypeAdapter.selectPosition(0);
        }

        // 设置支付方式选择监听
        payTypeAdapter.setOnItemSelectedListener(this::onPayTypeSelected);
    }

    /**
     * 绑定销售项目的显示内容
     */
    @SuppressLint("SetTextI18n")
    public final void bindSellItem(List<CarSellTypeBean.DataBeanX.DataBean.SellNameBean> list,
                                   SaleTypeDlgChoseAdapter.ViewHolder holder, int position) {
        // An empty list or an out-of-range position leaves the holder exactly as the base adapter
        // bound it.
        if (list == null || list.size() == 0 || list.size() <= position || position < 0) {
            return;
        }

        // Every item bind sets the section label to "选择".
        sellTypeLabel.setText("选择");
        holder.titleText.setText(list.get(position).getCondition_name_title());
        holder.titleText.setTextColor(Color.parseColor("#666666"));

        // The rebate badge is hidden when commission_money is empty; otherwise it reads "返" plus
        // the amount, for example "返200".
        if (TextUtil.isEmpty(list.get(position).getCommission_money())) {
            holder.rebateText.setVisibility(View.GONE);
        } else {
            holder.rebateText.setVisibility(View.VISIBLE);
            holder.rebateText.setText("返" + list.get(position).getCommission_money());
            holder.rebateText.setTextColor(Color.parseColor("#FFFFFF"));
        }

        // A check value of 1 marks the selected item and draws it with the selected backgrounds
        // and accent text color; any other value gets the default look.
        if (list.get(position).getCheck() == 1) {
            holder.titleText.setBackground(context.getDrawable(R.drawable.title_selected_bg));
            holder.rebateText.setBackground(context.getDrawable(R.drawable.rebate_check));
            holder.titleText.setTextColor(Color.parseColor("#F86B0D"));
        } else {
            holder.titleText.setBackground(context.getDrawable(R.drawable.title_bg_show));
            holder.rebateText.setBackground(context.getDrawable(R.drawable.rebate_uncheck));
            holder.titleText.setTextColor(Color.parseColor("#666666"));
        }
    }

    /**
     * 处理支付方式选择事件
     */
    private void onPayTypeSelected(PayTypeAdapter.ViewHolder holder,
                                   CarSellTypeBean.DataBeanX.DataBean.SellNameBean.ConditionDataBean condition) {
        // Called when the user picks a row in the pay list. The label comes from currentList at
        // selectedIndex, not from the condition itself: title "A" with commission "200" gives "A
        // 返佣金 ¥200", and an empty commission gives just "A". This is the same format used in
        // selectSellGroup and setSellTypeData.
        selectedCondition = condition;
        if (TextUtil.isEmpty(currentList.get(selectedIndex).getCommission_money())) {
            choiceText = currentList.get(selectedIndex).getCondition_name_title();
        } else {
            choiceText = currentList.get(selectedIndex).getCondition_name_title() + " 返佣金 ¥"
                    + currentList.get(selectedIndex).getCommission_money();
        }
        // The text is written onto the condition object, so the listener receives the label
        // together with the condition when confirm is pressed.
        selectedCondition.setChoise(choiceText);
    }

    /**
     * 选择销售组
     */
    public final void selectSellGroup(int position,
                                      List<CarSellTypeBean.DataBeanX.DataBean.SellNameBean> list,
                                      int sellType) {
        // Records position, list and type code before clearing flags, so getSellType and
        // onPayTypeSelected see the tapped group from here on.
        selectedIndex = position;
        currentList = list;
        this.sellType = sellType;

        // 重置所有选中状态
        resetAllChecks();

        // 设置选中项
        selectedTitle = list.get(position).getCondition_name_title();
        commissionTypeId = list.get(position).getCommission_type_id();
        // Set after resetAllChecks clears every flag, so after the reset this is the item marked
        // as selected when the sections redraw.
        list.get(position).setCheck(1);
        // A full refresh is used because the previously checked item may sit in a different
        // section.
        delegateAdapter.notifyDataSetChanged();

        // 更新支付方式
        List<CarSellTypeBean.DataBeanX.DataBean.SellNameBean.ConditionDataBean> conditionData =
                list.get(selectedIndex).getCondition_data();
        // The first condition of the new group is auto-selected. When the group has no conditions,
        // the pay list is cleared and selectedCondition is cleared too.
        if (conditionData != null && conditionData.size() != 0) {
            // Replaces any condition chosen in the previous group, so confirming always refers to
            // the tapped group.
            selectedCondition = conditionData.get(0);

            if (TextUtil.isEmpty(list.get(selectedIndex).getCommission_money())) {
                choiceText = list.get(selectedIndex).getCondition_name_title();
            } else {
                choiceText = list.get(selectedIndex).getCondition_name_title()
                        + " 返佣金 ¥" + list.get(selectedIndex).getCommission_money();
            }
            selectedCondition.setChoise(choiceText);

            // After a normal show the adapter already exists and only its data and highlighted row
            // change; the else branch covers a call made before initRecyclerViews.
            if (payTypeAdapter != null) {
                payTypeAdapter.setData(conditionData);
                payTypeAdapter.selectPosition(0);
            } else {
                payTypeAdapter = new PayTypeAdapter(context, conditionData);
                payRecycler.setAdapter(payTypeAdapter);
                payTypeAdapter.selectPosition(0);
            }
        } else {
            selectedCondition = null;
            if (payTypeAdapter != null) {
                payTypeAdapter.setData(null);
            }
        }
    }

    /**
     * 重置所有选中状态
     */
    private void resetAllChecks() {
        // Walks every entry of sellTypeData and sets check 0 on all its items; does nothing before
        // setSellTypeData. Because dismiss also calls this, a later show without a new
        // setSellTypeData call shows no item marked, even though currentList and the other
        // selection fields keep their values.
        if (sellTypeData != null && sellTypeData.getData().size() != 0) {
            for (int i = 0; i < sellTypeData.getData().size(); i++) {
                List<CarSellTypeBean.DataBeanX.DataBean.SellNameBean> list =
                        sellTypeData.getData().get(i).getData().getSell_name();
                for (int j = 0; j < list.size(); j++) {
                    list.get(j).setCheck(0);
                }
            }
        }
    }

    /**
     * 加载车辆信息
     */
    private void loadCarInfo() {
        // Reads the fixed keys Type_name, vin, plate_number, message, price and pic; the price is
        // shown with a "¥" prefix, for example "¥12.5".
        if (extras != null) {
            typeNameText.setText(extras.get("Type_name"));
            vinText.setText(extras.get("vin"));
            plateText.setText(extras.get("plate_number"));
            String price = extras.get("price");
            messageText.setText(extras.get("message"));
            priceText.setText("¥" + extras.get("price"));

            // 加载车辆图片
            RequestOptions imageOptions = new RequestOptions();
            imageOptions.placeholder(R.drawable.icon_car_default_list);

            String pic = extras.get("pic");
            if (StrUtil.isNotEmpty(pic)) {
                // Drops everything from "?OSSAccessKeyId" onward and loads the URL before it. When
                // the marker is absent, the whole string is kept; the length check keeps the
                // original when split returns an empty array.
                String[] split = pic.split("\\?OSSAccessKeyId");
                pic = split.length > 0 ? split[0] : pic;
                // The placeholder options are set as defaults on the request manager, so the
                // default car icon shows while the image loads.
                RequestManager with = Glide.with(context);
                with.setDefaultRequestOptions(imageOptions);
                with.load(pic).into(carImage);
            }
        }
    }

    /**
     * 检查销售类型并设置相应状态
     */
    public final void checkSellType(String car_sell_type) {
        // Visitors get the verification message. Otherwise the type must contain one of the three
        // group words as a substring: "批售车" passes, while "竞拍" or an empty value shows the
        // channel-manager message.
        if ("游客".equals(userType)) {
            showError("请先进行个人认证");
        } else {
            if (StrUtil.isNotEmpty(car_sell_type)) {
                if (!car_sell_type.contains("加盟") && !car_sell_type.contains("批售") && !car_sell_type.contains("批盟")) {
                    showError("请联系星河车行渠道经理下单");
                }
            } else {
                showError("请联系星河车行渠道经理下单");
            }
        }
    }

    /**
     * 显示错误状态
     */
    public final void showError(String message) {
        // Disables confirm and hides both lists and the hint; within this view nothing re-enables
        // them, so the error state lasts until show() inflates a new view.
        sellTypeLabel.setText("请选择销售类型");
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
        payRecycler.setVisibility(View.GONE);
        hintText.setVisibility(View.GONE);
        saleTypeRecycler.setVisibility(View.GONE);
        confirmButton.setEnabled(false);
        confirmButton.setBackground(context.getDrawable(R.drawable.button_in_dialog_n));
    }

    /**
     * 创建ItemConfig
     */
    public final GridLayoutHelper createItemConfig() {
        // Each call builds a new three-column grid helper, so every item section gets its own
        // helper with 12-pixel side padding, a white background and a fixed aspect ratio of 8.
        GridLayoutHelper sectionConfig = new GridLayoutHelper(3);
        sectionConfig.setPadding(12, 0, 12, 0);
        sectionConfig.setBgColor(0xFFFFFFFF);
        sectionConfig.setAspectRatio(8.0F);
        sectionConfig.setAutoExpand(false);
        return sectionConfig;
    }

    /**
     * 按屏幕比例设置窗口尺寸，比例为0时自适应内容
     */
    public void resizeWindow(double widthPercent, double heightPercent) {
        // 获取并设置窗口属性
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // A percent of 0 means wrap content; otherwise it is a fraction of the screen size, for
        // example 0.9 of a 2000-pixel height gives 1800.
        if (widthPercent == 0) {
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            params.width = (int) (screenWidth * widthPercent);
        }
        if (heightPercent == 0) {
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            params.height = (int) (screenHeight * heightPercent);
        }

        // 应用更新后的参数
        dialog.getWindow().setAttributes(params);
    }

    /**
     * 显示Dialog
     */
    public void show() {
        // Runs on every show, so each call inflates a fresh content view and rebuilds the adapters
        // from the current data.
        initViews();

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (contentView != null) {
            builder.setView(contentView);
        }

        dialog = builder.show();

        // These attributes receive bottom gravity further down and are written back with
        // setAttributes before resizeWindow reads them again.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.round_bg);
        dialog.getWindow().setWindowAnimations(R.style.Showanim);

        dialog.show();

        // 设置Dialog在底部显示
        if (lp != null) {
            lp.gravity = Gravity.BOTTOM;  // 底部对齐
        }

        dialog.getWindow().setAttributes(lp);

        // Full screen width and 90% of screen height; a 1080×2340 screen gives a 1080×2106 window.
        resizeWindow(1.0, 0.9);

        // Clears the check flags whenever the dialog closes, whether from the close icon or in any
        // other way.
        dialog.setOnDismissListener(dialog -> resetAllChecks());
    }

    /**
     * 关闭Dialog
     */
    public void dismiss() {
        // Does nothing if show() never ran or the dialog is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 设置监听器
     */
    public void setListener(OnConditionSelectListener listener) {
        // Optional; without it, confirm with a selected condition does nothing further.
        this.listener = listener;
    }

    /**
     * 设置销售类型数据
     */
    public void setSellTypeData(CarSellTypeBean data) {
        // Call before show(). Expects a non-null data whose first entry has at least one sell_name
        // item, since that item is read with get(0) to preselect it.
        this.sellTypeData = data;
        List<CarSellTypeBean.DataBeanX> sellTypeList = data.getData();

        if (sellTypeList != null && sellTypeList.size() != 0) {
            boolean firstParamSet = false;
            for (int i = 0; i < sellTypeList.size(); i++) {
                String type = sellTypeList.get(i).getType();
                // Only entry 0 of data is preselected, whatever its type, while the sections
                // always appear in the order wholesale, franchise, batch. currentList is therefore
                // set here to the preselected entry's list.
                if (!firstParamSet) {
                    CarSellTypeBean.DataBeanX.DataBean.SellNameBean sellNameBean =
                            sellTypeList.get(i).getData().getSell_name().get(0);
                    sellNameBean.setCheck(1);
                    currentList = sellTypeList.get(i).getData().getSell_name();
                    selectedIndex = 0;
                    initialized = true;
                    selectedTitle = sellNameBean.getCondition_name_title();
                    commissionTypeId = sellNameBean.getCommission_type_id();
                    conditionList = sellNameBean.getCondition_data();
                    selectedCondition = conditionList != null && conditionList.size() != 0
                            ? conditionList.get(0) : null;

                    if (TextUtil.isEmpty(sellNameBean.getCommission_money())) {
                        choiceText = sellNameBean.getCondition_name_title();
                    } else {
                        choiceText = sellNameBean.getCondition_name_title()
                                + " 返佣金 ¥" + sellNameBean.getCommission_money();
                    }
                    if (selectedCondition != null) {
                        selectedCondition.setChoise(choiceText);
                    }

                    firstParamSet = true;
                }

                // Entries with any other type add no section, though entry 0 is still preselected.
                // A later entry with the same type replaces the earlier list.
                if (StrUtil.isNotEmpty(type) && "加盟".equals(type)) {
                    franchiseNames = sellTypeList.get(i).getData().getSell_name();
                } else if (StrUtil.isNotEmpty(type) && "批盟".equals(type)) {
                    batchSellNames = sellTypeList.get(i).getData().getSell_name();
                } else if (StrUtil.isNotEmpty(type) && "批售".equals(type)) {
                    wholesaleNames = sellTypeList.get(i).getData().getSell_name();
                }
            }
        }
    }

    /**
     * 设置用户类型
     */
    public void setUserType(String userType) {
        // "游客" makes checkSellType show the verification error; the default is "个人用户".
        this.userType = userType;
    }

    /**
     * 设置额外数据
     */
    public void setExtras(HashMap<String, String> extras) {
        // Must be set before show(), since initViews reads car_sell_type from it and loadCarInfo
        // fills the car details from it.
        this.extras = extras;
    }

    /**
     * 更新日期文本
     */
    @SuppressLint("SetTextI18n")
    public final void updateDateText(Calendar calendar) {
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        // Calendar months start at 0, so 1 is added; month index 0 is shown as "1月".
        String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        dateText.setText(year + "年" + month + "月" + day + "日");
    }

    // Getter 方法
    public String getSelectedTitle() {
        return selectedTitle;
    }

    public String getCommissionTypeId() {
        return commissionTypeId;
    }

    /**
     * Always between 0 and 5, counting days after today.
     */
    public int getDayOffset() {
        return dayOffset;
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    /**
     * 1 or 2, following the radio mapping in bindListeners.
     */
    public int getPayType() {
        return payType;
    }

    /**
     * 3 for 批售, 1 for 加盟, 2 for 批盟, as passed by the section taps; it stays at its starting value
     * of 3 until selectSellGroup runs.
     */
    public int getSellType() {
        return sellType;
    }

    /**
     * 条件选择监听器
     */
    public interface OnConditionSelectListener {
        /**
         * 当条件被选择时回调
         *
         * @param condition 选中的条件
         */
        void onConditionSelected(CarSellTypeBean.DataBeanX.DataBean.SellNameBean.ConditionDataBean condition);
    }
}
