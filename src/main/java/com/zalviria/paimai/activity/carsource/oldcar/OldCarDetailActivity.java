/*
 * Shows the detail page for one used car: onCreate reads the car id and display flags from the
 * launching Intent, wires the views and a multi-type adapter, and asks the presenter for the car's
 * JSON. The presenter answers through onDetailResult, which hands parsing to a one-thread
 * executor; loadDetail turns the payload into a CarInfoBean, fills the share and summary fields,
 * builds the info rows and grouped config rows, then posts bindDetail to the UI thread. Fields
 * such as carInfo, shareUrl, typeName and report_url are written by that background step and read
 * later by click handlers for sharing, the report and the poster screen. Contact, subscription and
 * phone-call dialogs send codes and submissions through the presenter, and its results come back
 * through the CarDetailView callbacks.
 */
package com.zalviria.paimai.activity.carsource.oldcar;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.PdfPreViewActivity;
import com.zalviria.paimai.activity.carsource.ShareImageTllActivity;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.CarBasicConigBean;
import com.zalviria.paimai.bean.CarDetailInfoItemBean;
import com.zalviria.paimai.bean.CarInfoBean;
import com.zalviria.paimai.bean.CarInfoShareBean;
import com.zalviria.paimai.bean.ChildText;
import com.zalviria.paimai.bean.EvConfig;
import com.zalviria.paimai.bean.GroupText;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsUtil;
import unnamed.AppNavigator;
import unnamed.CarDetailView;
import unnamed.CarRequestDialog;
import unnamed.DensityUtil;
import unnamed.DialogHelper;
import unnamed.InquiryDialog;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import unnamed.LeaveMessageListener;
import unnamed.NetworkUtil;
import unnamed.PermissionHelper;
import unnamed.PrioritizedTask;
import unnamed.TipDialog;
import unnamed.ToastUtil;
import unnamed.UserPresenter;
import unnamed.WxShareHelper;

/**
 * Acts as the MVP view for UserPresenter, so the presenter reports detail, code and submission
 * results back through the overridden callbacks; presenter, userId and token are not declared here
 * and come from the base class.
 */
public class OldCarDetailActivity extends MVPBaseActivity<CarDetailView, UserPresenter> implements CarDetailView{
    public ImageView share_icon;
    public TextView contact_tv;
    public ConstraintLayout reportLayout;
    public TextView call_tv_to_merchant;
    public View view_bottom;
    public RelativeLayout line_contact_merchant;
    public String car_id;
    public String report_url = "";
    public String phone;
    /**
     * Set from the "isCity" extra with default false; when true, bindFollowState makes the bottom
     * view visible.
     */
    public boolean isCity;

    /**
     * One core and one maximum thread, so detail parsing runs off the UI thread and one task at a
     * time; waiting tasks are taken in priority order, so anything that ends up queued must be
     * comparable, and work here is submitted as PrioritizedTask.
     */
    public final ExecutorService executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS,
            new PriorityBlockingQueue<>());

    /**
     * Model name from the config block, used as the title of shared web pages and in the summary
     * params.
     */
    public String typeName;
    /**
     * Rebuilt on each loadDetail with vin, plate, location, model, car id, a fixed type "2",
     * price, a one-line summary and the first picture URL.
     */
    public HashMap<String, String> params;
    /**
     * Holds the raw kilometre string first, then loadDetail replaces it with the formatted text
     * ending in " | ".
     */
    public String mileage;
    public String regDate;
    public String certification_color;
    /**
     * Empty until loadDetail succeeds; showShareDialog refuses to open while it is empty.
     */
    public String shareUrl;
    /**
     * Null until loadDetail parses the response; share and poster code dereference it, so they
     * depend on a completed load.
     */
    public CarInfoBean carInfo;

    public OldCarDetailMoreTypeAdapter adapter;
    public VirtualLayoutManager layoutManager;

    /**
     * Created on first use in showCodeDialog and reused afterwards; onBargainCodeResult and
     * onSubmitTypeResult act on it only when it is non-null.
     */
    public CarRequestDialog writeDialog = null;//车源订阅

    ////分享节点
    private void showShareDialog(View shareView) {
        // shareUrl is assigned in loadDetail only after carInfo is parsed, so this guard also
        // keeps carInfo from being read while still null further down.
        if (TextUtils.isEmpty(shareUrl)) {
            ToastUtils.showShort("无法获取分享连接，请稍后重试");
            return;
        }

        List<CarInfoBean.PicTllBean> pic_tll = carInfo.getPics();
        // Falls back to the literal text "img_path" when the picture list is null or empty;
        // otherwise the first picture's URL becomes the share thumbnail.
        String img_path = "img_path";
        if (pic_tll != null && !pic_tll.isEmpty()) {
            img_path = pic_tll.get(0).getUrl();
        }

        final String description = "向您推荐一批好车，感兴趣随时联系我";
        // img_path is reassigned above, so it cannot be captured by the anonymous listener; this
        // final copy is what the callbacks use.
        final String imgUrl = img_path;

        View shareLayout = LayoutInflater.from(this).inflate(R.layout.dialog_share, null);
        WxShareHelper wxHelper = WxShareHelper.getInstance(this);
        // 弹出分享Dialog
        DialogHelper.showShareDialog(this, shareLayout, new boolean[]{true, true, true, false}, new DialogHelper.ShareDialogListener() {
            @Override
            public void onWechatFriend() {
                // Scene 0 is passed for a friend share; when WeChat is not installed the tap
                // simply does nothing.
                if (wxHelper.isWxInstalled()) {
                    wxHelper.shareWeb(shareUrl, typeName, description, imgUrl, 0, "jingpaizhuanchang");
                } ////微信好友
            }

            @Override
            public void onWechatTimeline() {
                // Scene 1 is used for the timeline and additionally requires that the installed
                // WeChat supports timeline sharing.
                if (wxHelper.isWxInstalled() && wxHelper.isSupportTimeline()) {
                    wxHelper.shareWeb(shareUrl, typeName, description, imgUrl, 1, "jingpaizhuanchang");
                }   //朋友圈
            }

            @Override
            public void onPoster() { ////分享图片
                // Builds a fresh share bean from the current carInfo at tap time and passes it
                // with shareUrl as extras, so CarInfoShareBean must be Parcelable or Serializable
                // for putExtra to accept it.
                Intent intent = new Intent(OldCarDetailActivity.this, ShareImageTllActivity.class);
                CarInfoShareBean carInfoShareBean = createShareBean();
                intent.putExtra("car_info", carInfoShareBean);
                intent.putExtra("shareUrl", shareUrl);
                startActivity(intent);
            }

            @Override
            public void onCancel() {
                // 用户取消
            }
        });
    }

    /**
     * Runs on the UI thread, posted from loadDetail; hands carInfo and both row lists to the
     * adapter, does a full refresh, then passes the raw data object to bindFollowState.
     */
    private void bindDetail(List<CarDetailInfoItemBean> items1, ArrayList<GroupText> items, JSONObject carObj) {
        adapter.setCarInfo(carInfo);
        adapter.setupInfoAdapter(items1);
        adapter.setupConfigAdapter(items);
        adapter.notifyDataSetChanged();
        bindFollowState(carObj);
    }

    private void showDataError() {
        ToastUtil.showToast(this, "数据有误");
    }

    /**
     * Only opens the contact dialog; the clicked view is not used.
     */
    private void onContactClick(View view) {
        showContactDialog();
    }

    @Override
    public void onContactCodeResult(int code, Object data) {
        // 200 means the verification code was sent; the countdown starts only if the dialog is
        // still on screen, any other code shows a centered failure toast.
        if (code == 200) {
            if (contactDialog != null && contactDialog.isShowing()) {
                contactDialog.startCountdown();
            }
        } else {
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("获取验证码失败");
        }
    }

    @Override
    public void onSubmitResult(int code, Object data) {
        // On success the contact dialog is closed; on failure data.toString() is shown, so data
        // must be non-null for a failing code.
        if (code == 200) {
            if (contactDialog != null) contactDialog.dismiss();
            ToastUtils.showShort("提交成功");
        } else {
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(data.toString());
        }
    }

    public RecyclerView recyclerView;//二手车详情

    /**
     * Must run right after setContentView: it assigns the view fields that bindListeners,
     * bindFollowState and loadDetail use later.
     */
    public final void initViews() {
        recyclerView = findViewById(R.id.recyclerview);
        // Declares that adapter changes do not alter the RecyclerView's own size, letting it skip
        // relaying itself out on each refresh.
        recyclerView.setHasFixedSize(true);

        MagicIndicator marketIndicator = findViewById(R.id.indicator_market);

        ImageView back_imageview = findViewById(R.id.back_imageview);
        share_icon = findViewById(R.id.share_icon);
        RelativeLayout follow_icon = findViewById(R.id.follow_icon);

        reportLayout = findViewById(R.id.rl_detect_report);

        contact_tv = findViewById(R.id.contact_tv);
        call_tv_to_merchant = findViewById(R.id.call_tv_to_merchant);
        view_bottom = findViewById(R.id.bottom_layout_view);
        line_contact_merchant = findViewById(R.id.line_contact_merchant);

    }

    //获取详情
    public final void requestDetail() {
        // The loading dialog is dismissed in onDetailResult, either on a failing code or after the
        // parse task finishes.
        DialogHelper.showLoading(this);
        // The query carries userId and car_id; onCreate returns before the first call when car_id
        // is null, so the id is present on that path.
        String url = "https://api.example/foreign1/carInfo/carInfo?uid=" + userId + "&id=" + car_id;
        presenter.loadUserData(url, token);
    }

    //					收藏状态
    @SuppressLint("UseCompatLoadingForDrawables")
    public final void bindFollowState(JSONObject data) {
        // Defaults to 0 when "is_follow" is missing, since JSONException is caught and only
        // printed.
        int isFollow = 0;
        try {
            isFollow = data.getInt("is_follow");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only the true case changes visibility here; hiding the contact bar is done in onCreate
        // from the same "isShowBottom" extra.
        if (isCity) {
            view_bottom.setVisibility(View.VISIBLE);
        } else {
            Boolean isShowBottomView = getIntent().getBooleanExtra("isShowBottom", true);

        }


        // The share listener is attached only after a successful bind, so tapping share before the
        // detail loads does nothing.
        share_icon.setOnClickListener(view -> showShareDialog(view));
    }


    /**
     * Produces the info rows in a fixed display order; each row is a title, a value and a note,
     * with the note left empty except for the usage type.
     */
    public final List<CarDetailInfoItemBean> buildDetailItems(CarInfoBean carInfo) {
        List<CarDetailInfoItemBean> items = new ArrayList<>();
        items.add(createDetailItem("车牌号", carInfo.getPlate_number(), ""));
        items.add(createDetailItem("动力形式", carInfo.getEngine_type(), ""));
        // Maps the numeric usage type to a label and scrap rule, e.g. 3 gives "预约出租转非" with note
        // "60万公里报废"; values outside 0 to 6 show "无".
        switch (carInfo.getUse_type()) {
            case 0: {
                items.add(createDetailItem("使用性质", "非运营车辆", ""));
                break;
            }
            case 1: {
                items.add(createDetailItem("使用性质", "非营运", "十五年报废"));
                break;
            }
            case 2: {
                items.add(createDetailItem("使用性质", "预约出租转非", "十五年报废"));
                break;
            }
            case 3: {
                items.add(createDetailItem("使用性质", "预约出租转非", "60万公里报废"));
                break;
            }
            case 4: {
                items.add(createDetailItem("使用性质", "预约出租转非", "十五年或60万公里报废"));
                break;
            }
            case 5: {
                items.add(createDetailItem("使用性质", "租赁转非", "二十年报废"));
                break;
            }
            case 6: {
                items.add(createDetailItem("使用性质", "租赁转非", "十五年报废"));
                break;
            }
            default: {
                items.add(createDetailItem("使用性质", "无", ""));
                break;
            }
        }
        items.add(createDetailItem("上牌日期", carInfo.getLicense_reg_date(), ""));
        items.add(createDetailItem("交强险到期日", carInfo.getInsurance_valid_date(), ""));
        items.add(createDetailItem("年检到期日", carInfo.getInspection_valid_date(), ""));
        // Any value other than 1 is shown as "--".
        if (carInfo.getHas_reg_license() == 1) {//	是否有登记证 1：有
            items.add(createDetailItem("登记证", "有", ""));
        } else {
            items.add(createDetailItem("登记证", "--", ""));
        }
        if (carInfo.getHas_driving_license() == 1) {//是否有行驶证 1：有
            items.add(createDetailItem("行驶证", "有", ""));
        } else {
            items.add(createDetailItem("行驶证", "--", ""));
        }
        // Converts kilometres to ten-thousands: "123456" gives 12.3456, rounded HALF_UP to 12.35,
        // shown as "12.35万公里"; a null, empty, non-numeric or out-of-int-range value throws, the
        // exception is swallowed and "0万公里" stays.
        String kil = carInfo.getKilometre();
        String velocity = "0万公里";
        try {
            velocity = BigDecimal.valueOf(Integer.parseInt(kil) * 0.0001).setScale(2, RoundingMode.HALF_UP).floatValue() + "万公里";
        } catch (Exception ignored) {
        }
        items.add(createDetailItem("里程（万公里）", velocity, ""));
        items.add(createDetailItem("车身颜色", carInfo.getAppearance_color(), ""));
        items.add(createDetailItem("过户次数", carInfo.getTransfer_times(), ""));
        if (carInfo.getIs_prepare() == 1) {//是否整备 1：是
            items.add(createDetailItem("是否整备", "是", ""));
        } else {
            items.add(createDetailItem("是否整备", "否", ""));
        }
        // Only null is replaced by "--"; an empty string is shown as it is.
        if (carInfo.getDriving_range() != null) {//续航里程
            items.add(createDetailItem("标准续航", carInfo.getDriving_range(), ""));
        } else {
            items.add(createDetailItem("标准续航", "--", ""));
        }
        items.add(createDetailItem("车辆归属地", carInfo.getOwnership_place(), ""));
        items.add(createDetailItem("车辆所在地", carInfo.getLocation(), ""));


        return items;
    }

    /**
     * Callers pass an empty string as sub_name when a row has no note; the note is stored through
     * setOldValue.
     */
    public final CarDetailInfoItemBean createDetailItem(String key, String name, String sub_name) {
        CarDetailInfoItemBean item = new CarDetailInfoItemBean();
        item.setTitle(key);
        item.setValue(name);
        item.setOldValue(sub_name);
        return item;
    }

    /**
     * Builds seven lists of label/value pairs and wraps them as titled groups; the electric group
     * is filled only when config_ev is present and added only when is_green is also "1".
     */
    public final ArrayList<GroupText> buildConfigGroups(CarBasicConigBean configBean) {
        ArrayList<GroupText> items = new ArrayList<>();

        ArrayList<ChildText> items1 = new ArrayList<>();

        items1.add(new ChildText("厂商", configBean.getFactory_name()));//厂商
        items1.add(new ChildText("产地", configBean.getProduced_place()));
        items1.add(new ChildText("发动机", configBean.getEngine()));
        items1.add(new ChildText("变速箱", configBean.getGear_box()));//变速箱
        items1.add(new ChildText("车身结构", configBean.getBody_structure()));
        items1.add(new ChildText("车体结构", configBean.getCar_boty_type()));//车体结构
        // For length 4700, width 1800 and height 1450 this gives "4700*1800*1450(mm)"; string
        // concatenation turns a null part into the text "null".
        String size = configBean.getLength() + "*" + configBean.getWidth() + "*" + configBean.getHeight() + "(mm)";
        items1.add(new ChildText("长*宽*高(mm)", size));//长*宽*高(mm)
        items1.add(new ChildText("轴距(mm)", configBean.getWheelbase() + "mm"));
        items1.add(new ChildText("行李箱容量(L)", configBean.getTrunk_volume() + "L"));
        items1.add(new ChildText("整备质量(kg)", configBean.getWeight() + "kg"));

        ArrayList<ChildText> items2 = new ArrayList<>();
        items2.add(new ChildText("排量(L)", configBean.getEmission()));
        items2.add(new ChildText("进气形式", configBean.getIntake()));
        // The cylinder count is prefixed with "L", so 4 becomes "L4".
        items2.add(new ChildText("气缸", "L" + configBean.getCylinders()));//气缸
        items2.add(new ChildText("配置机构", configBean.getAdmission_gear()));
        items2.add(new ChildText("最大马力(ps)", configBean.getMax_ps()));
        items2.add(new ChildText("最大扭矩(N*m)", configBean.getMax_nm()));//最大扭矩(N*m)
        items2.add(new ChildText("燃料类型", configBean.getFuel()));
        items2.add(new ChildText("燃油编号", configBean.getFuel_grade()));
        items2.add(new ChildText("供油方式", configBean.getFuel_supply_system()));
        items2.add(new ChildText("排放标准", configBean.getEnvironmental_standards()));


        ArrayList<ChildText> items3 = new ArrayList<>();
        EvConfig evConfig = configBean.getConfig_ev();
        if (evConfig != null) {
            items3.add(new ChildText("电机类型", evConfig.getEe_type()));
            items3.add(new ChildText("电机总功率(KW)", evConfig.getEe_total_power()));
            items3.add(new ChildText("电机总扭矩(N*m)", "L" + evConfig.getEe_total_torque()));
            items3.add(new ChildText("前电动机最大功率(KW)", evConfig.getEe_front_max_kw()));
            items3.add(new ChildText("前电动机最大扭矩(N*m)", evConfig.getEe_front_max_nm()));
            items3.add(new ChildText("后电动机最大功率(KW)", evConfig.getEe_after_max_kw()));
            items3.add(new ChildText("后电动机最大扭矩(N*m)", evConfig.getEe_after_max_nm()));
            items3.add(new ChildText("系统综合功率(KW)", evConfig.getEe_system_integrated_kw()));
            items3.add(new ChildText("系统综合扭矩(N*m)", evConfig.getEe_system_integrated_nm()));
            items3.add(new ChildText("驱动电机数", evConfig.getEe_driving_number()));
            items3.add(new ChildText("电机布局", evConfig.getEe_layout()));
            items3.add(new ChildText("电池类型", evConfig.getEe_battery_type()));
            items3.add(new ChildText("工信部纯电动续航里程(km)", evConfig.getEe_pure_electric_range()));
            items3.add(new ChildText("电池能量(kwh)", evConfig.getEe_battery_capacity()));
            items3.add(new ChildText("百公里耗电量(kwh/100km)", evConfig.getEe_power_consumption()));
            items3.add(new ChildText("电池组质保", evConfig.getEe_battery_quality_assurance()));
            items3.add(new ChildText("快充时间(小时)", evConfig.getEe_fast_charging_time()));
            items3.add(new ChildText("慢充时间(小时)", evConfig.getEe_slow_charging_time()));
            items3.add(new ChildText("快充电量(%)", evConfig.get_$Ee_fast_charge70()));
        }

        ArrayList<ChildText> items4 = new ArrayList<>();
        items4.add(new ChildText("驱动方式", configBean.getDrive_mode()));
        items4.add(new ChildText("助力类型", configBean.getPower_type()));
        items4.add(new ChildText("前悬挂类型", configBean.getFront_suspension_type()));
        items4.add(new ChildText("后悬挂类型", configBean.getRear_suspension_type()));
        items4.add(new ChildText("可变悬挂", configBean.getVariable_suspension()));
        items4.add(new ChildText("前制动类型", configBean.getFront_brake_type()));
        items4.add(new ChildText("后制动类型", configBean.getRear_brake_type()));
        items4.add(new ChildText("驻车制动类型", configBean.getParking_brake_type()));
        items4.add(new ChildText("前轮胎规格", configBean.getFront_tire_specifications()));
        items4.add(new ChildText("后轮胎规格", configBean.getRear_tire_specifications()));


        ArrayList<ChildText> items5 = new ArrayList<>();
        // Two-value entries join the paired values with "#" and pass true as the third argument,
        // while single-value entries pass false; every entry in these groups passes true as the
        // fourth.
        items5.add(new ChildText("主副驾驶安全气囊", configBean.getMaster_air_bag() + "#" + configBean.getSub_air_bag(), true, true));
        items5.add(new ChildText("前后排侧气囊", configBean.getFront_side_air_bag() + "#" + configBean.getRear_side_air_bag(), true, true));
        items5.add(new ChildText("前后排头部气囊", configBean.getFront_head_air_bag() + "#" + configBean.getRear_head_air_bag(), true, true));
        items5.add(new ChildText("胎压监测", configBean.getTire_pressure_monitoring(), false, true));
        items5.add(new ChildText("车内中控锁", configBean.getCar_internal_lock(), false, true));
        items5.add(new ChildText("无钥匙启动", configBean.getKeyless_start_system(), false, true));
        items5.add(new ChildText("儿童座椅接口", configBean.getIsofix_child_seat_interfaces(), false, true));
        items5.add(new ChildText("防抱死系统(ABS)", configBean.getAbs(), false, true));
        items5.add(new ChildText("车身稳定控制(ESP)", configBean.getStability_control(), false, true));
        items5.add(new ChildText("制动力辅助系统(BA)", configBean.getBrake_assist(), false, true));

        ////外观配置
        ArrayList<ChildText> items6 = new ArrayList<>();
        items6.add(new ChildText("电动天窗", configBean.getElectric_roof(), false, true));
        items6.add(new ChildText("全景天窗", configBean.getPanoramic_roof(), false, true));
        items6.add(new ChildText("氙气大灯", configBean.getLow_beam_lamp_new(), false, true));
        items6.add(new ChildText("LED大灯", configBean.getLow_beam_lamp_new(), false, true));
        items6.add(new ChildText("日间行车灯", configBean.getDaytime_running_light(), false, true));
        items6.add(new ChildText("自动头灯", configBean.getAutomatic_headlights(), false, true));
        items6.add(new ChildText("前雾灯", configBean.getFront_fog_lamp(), false, true));
        items6.add(new ChildText("前/后电动车窗", configBean.getFront_electric_window() + "#" + configBean.getRear_electric_window(), true, true));
        items6.add(new ChildText("后视镜电动调节", configBean.getMirror_electric_adjustment(), false, true));
        items6.add(new ChildText("后视镜加热", configBean.getMirror_heating(), false, true));//后视镜加热



        ArrayList<ChildText> items7 = new ArrayList<>();
        items7.add(new ChildText("真皮座椅", configBean.getSeat_material()));//真皮座椅
        items7.add(new ChildText("前/后座椅加热", configBean.getFront_seat_heating() + "#" + configBean.getRear_seat_heating(), true, true));
        items7.add(new ChildText("前/后座椅通风", configBean.getFront_seat_ventilation() + "#" + configBean.getRear_seat_ventilation(), true, true));
        items7.add(new ChildText("记忆座椅", configBean.getElectric_seat_memory(), false, true));
        items7.add(new ChildText("多功能方向盘", configBean.getMultifunction_steering_wheel(), false, true));
        items7.add(new ChildText("定速巡航", configBean.getCruise(), false, true));
        items7.add(new ChildText("GPS导航", configBean.getGps(), false, true));
        items7.add(new ChildText("前后驻车雷达", configBean.getFront_parking_radar() + "#" + configBean.getRear_parking_radar(), true, true));
        items7.add(new ChildText("倒车影像系统", configBean.getReverse_video_image(), false, true));
        items7.add(new ChildText("空调控制方式", configBean.getAir_conditioning_control_mode()));


        items.add(new GroupText("基本参数", items1));
        items.add(new GroupText("发动机参数", items2));
        // Comparing from the literal side keeps a null is_green from throwing; when included, the
        // group sits between engine and chassis.
        if ("1".equals(configBean.getIs_green()) && evConfig != null) {
            items.add(new GroupText("电动机参数", items3));
        }
        items.add(new GroupText("底盘及制动", items4));
        items.add(new GroupText("安全配置", items5));
        items.add(new GroupText("外部配置", items6));
        items.add(new GroupText("内部配置", items7));


        LinearLayoutHelper itemLayoutHelper = new LinearLayoutHelper();
        itemLayoutHelper.setItemCount(1);
        itemLayoutHelper.setDividerHeight(2);

        return items;
    }

    /**
     * Copies only the fields the poster screen needs from carInfo, so it must be called after
     * carInfo is loaded.
     */
    public final CarInfoShareBean createShareBean() {
        CarInfoShareBean shareBean = new CarInfoShareBean();
        shareBean.setEngine_type(carInfo.getEngine_type());
        shareBean.setKilometre(carInfo.getKilometre());
        shareBean.setLicense_reg_date(carInfo.getLicense_reg_date());
        shareBean.setIs_prepare(carInfo.getIs_prepare());
        shareBean.setUse_type(carInfo.getUse_type());
        shareBean.setLocation(carInfo.getLocation());
        shareBean.setPrice(carInfo.getPrice());
        shareBean.setIntroduction(carInfo.getIntroduction());
        // Image choice: first gallery picture, else first paper picture's src; with both lists
        // null or empty the image URL is left unset.
        if (carInfo.getPics() != null && !carInfo.getPics().isEmpty()) {
            shareBean.setImgUrl(carInfo.getPics().get(0).getUrl());
        } else if (carInfo.getPic_paper() != null && !carInfo.getPic_paper().isEmpty()) {
            shareBean.setImgUrl(carInfo.getPic_paper().get(0).getSrc());
        }

        CarBasicConigBean carBasicConigBean = carInfo.getCar_config_info();
        // The car name is set only when the config block exists.
        if (carBasicConigBean != null) {
            shareBean.setCarName(carBasicConigBean.getType_name());
        }
        shareBean.setShow_batch_info(carInfo.getShow_batch_info());
        shareBean.setBatch_min_num(carInfo.getBatch_min_num());
        shareBean.setBatch_cur_num(carInfo.getBatch_cur_num());
        return shareBean;
    }

    /**
     * Runs on the executor thread; view changes are posted with runOnUiThread, and any exception,
     * such as a missing "data" key or a null config block, ends in the catch, which posts the
     * error toast and binds nothing.
     */
    public final void loadDetail(JSONObject obj) {
        try {
            JSONObject data = obj.getJSONObject("data");
            Gson gson = new Gson();
            // Gson maps the "data" object onto CarInfoBean by field name; carInfo is replaced
            // before anything else is derived from it.
            carInfo = gson.fromJson(data.toString(), CarInfoBean.class);

            report_url = carInfo.getCertification_pdf();
            LogUtils.d("检测报告", carInfo.getCertification_pdf());


            // The replace removes the API path segment from the base address, so the share page is
            // built from the host root plus the page path and the car's id.
            shareUrl = "https://api.example/foreign1/".replace("foreign1/", "") + "Mobile/CarInfo/car_detail.html?id=" + carInfo.getId();
            LogUtils.d("shareUrl", shareUrl);

            String price = carInfo.getSales_guidance_price();
            String location = carInfo.getLocation();
            // A null config block throws here, which skips the rest and lands in the catch below.
            typeName = carInfo.getCar_config_info().getType_name();

            mileage = carInfo.getKilometre();

            carInfo.getPrepare();

            // Same rounding as in buildDetailItems, but the separator is appended because the text
            // goes into the summary line, e.g. "12.35万公里 | "; any failure gives "0万公里 | ".
            try {//里程（万公里
                String kil = mileage;
                float velocity = BigDecimal.valueOf(Integer.parseInt(kil) * 0.0001).setScale(2, RoundingMode.HALF_UP).floatValue();
                mileage = velocity + "万公里" + " | ";
            } catch (Exception e) {
                mileage = "0万公里" + " | ";
            }
            String date = carInfo.getLicense_reg_date();

            regDate = date;

            String color_bm = carInfo.getAppearance_color_offical();//车体官方颜色
            String nature_of_use = carInfo.getUsage_name();//车性质
            certification_color = carInfo.getEnvironmental_standards();//排放标准

            String picUrl = "";
            if (carInfo.getPics() != null && carInfo.getPics().size() > 0)
                picUrl = carInfo.getPics().get(0).getUrl();

            params = new HashMap<>();
            params.put("vin", carInfo.getVin());
            params.put("plate_number", carInfo.getPlate_number());
            params.put("location", location);
            params.put("Type_name", typeName);
            params.put("car_id", car_id);
            params.put("type", "2");
            params.put("price", price);
            String time = "";
            // For "2019-05-20" the first seven characters give "2019-05上牌"; a value of seven
            // characters or fewer is used whole, and a null date leaves the time part empty.
            if (regDate != null) {
                if (regDate.length() > 7)
                    time = regDate.substring(0, 7) + "上牌";
                else time = regDate;
            }
            // Joins registration time, mileage, usage and emission standard; mileage already ends
            // in " | ", so no extra separator is added after it.
            params.put("message", time + " | " + mileage + nature_of_use + " | " + certification_color);
            params.put("pic", picUrl);

            // The report entry is shown only when a report URL exists and show_certificate_info is
            // 1; otherwise it is hidden.
            if (report_url != null && !TextUtils.isEmpty(report_url) && carInfo.getShow_certificate_info() == 1) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        reportLayout.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        reportLayout.setVisibility(View.GONE);
                    }
                });
            }

            LinearLayoutHelper itemLayoutHelper = new LinearLayoutHelper();
            itemLayoutHelper.setItemCount(1);
            itemLayoutHelper.setMarginTop(DensityUtil.dp2px(this, 10.0F));

            // Both lists are built on the worker thread; only the adapter binding below needs the
            // UI thread.
            ArrayList<GroupText> groups = buildConfigGroups(carInfo.getCar_config_info());
            List<CarDetailInfoItemBean> items = buildDetailItems(carInfo);

            // The raw data object is passed along so bindFollowState can read is_follow from it.
            runOnUiThread(() -> bindDetail(items, groups, data));


        } catch (Exception e) {
            runOnUiThread(this::showDataError);
            e.printStackTrace();
        }
    }


    @Override
    public void onDetailResult(int code, Object data) {
        // A failing code shows the server's message and ends the loading state without parsing
        // anything.
        if (code != 200) {
            ToastUtils.showShort(data.toString());
            DialogHelper.dismissLoading();
            return;
        }
        try {
            // The catch around this call covers only submitting the task; failures inside
            // loadDetail are handled by its own catch, after which the loading dialog is still
            // dismissed.
            executor.execute(new PrioritizedTask(1) {
                @Override
                public void execute() {
                    JSONObject json = (JSONObject) data;
                    loadDetail(json);
                    runOnUiThread(DialogHelper::dismissLoading);
                }
            });
        } catch (Exception e) {
            ToastUtils.showShort("数据解析出错");
            DialogHelper.dismissLoading();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 234 with a non-null result is treated as a return from login.
        if (data != null && requestCode == 234) {//登录
            // userId is refreshed from the application first, so the reload uses the new login and
            // not the value held before.
            if (AppNavigator.isLoggedIn(userId = YouCheKuApplication.getInstance().getUid())) {
                requestDetail();
            }
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: views are bound before use, the adapter exists before bindListeners sets
        // its listener, and the request goes out last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_detail);
        initViews();

        share_icon.setVisibility(View.VISIBLE);//显示分享按钮

        // With no network the screen stops here, leaving car_id, the adapter and listeners unset.
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtils.showShort("似乎与互联网断开了连接");
            return;
        }

        car_id = getIntent().getStringExtra("car_id");
        LogUtils.d("车辆详情 车辆id= " + car_id);
        isCity = getIntent().getBooleanExtra("isCity", false);

        String detection_id = getIntent().getStringExtra("detection_id");
        String re_detection_id = getIntent().getStringExtra("re_detection_id");
        String car_order_id = getIntent().getStringExtra("car_order_id");
        String is_re_detection = getIntent().getStringExtra("is_re_detection");

        Boolean isShowBottomView = getIntent().getBooleanExtra("isShowBottom", true);
        // The extra defaults to true; only an explicit false hides the contact bar.
        if (!isShowBottomView) line_contact_merchant.setVisibility(View.GONE);


        // Without a car id no adapter, listeners or request are set up.
        if (car_id == null) {
            ToastUtil.showToast(this, "无法获取车id");
            return;
        }

        layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new OldCarDetailMoreTypeAdapter();
        recyclerView.setAdapter(adapter);

        bindListeners();

        requestDetail();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name and car id.
        AnalyticsUtil.onPageEnd("二手车-详情", car_id);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsUtil.onPageStart("二手车-详情", car_id);
    }

    /**
     * Needs the adapter already created, since setListener2 is called on it.
     */
    public final void bindListeners() {
        contact_tv.setOnClickListener(view -> onContactClick(view));

        // report_url is read at click time, so the tap uses whatever loadDetail stored last.
        reportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OldCarDetailActivity.this, PdfPreViewActivity.class);
                intent.putExtra("title", "检测报告");
                LogUtils.d("检测报告url", report_url);
                intent.putExtra("pdf_url", report_url);
                startActivity(intent);
            }
        });

        call_tv_to_merchant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCallDialog();
            }
        });

        // The adapter reports which leave-number entry was tapped, and that type is forwarded to
        // the subscription dialog.
        adapter.setListener2(new LeaveMessageListener() {
            @Override
            public void onLeaveMessage(int type) {
                LogUtils.d("留电点击  " + type);
                showCodeDialog(type);//车源订阅
            }
        });
    }

    @Override
    public void onBargainCodeResult(int code, Object data) {
        // Mirrors onContactCodeResult for the subscription dialog: countdown on 200 when it is
        // showing, centered toast otherwise.
        if (code == 200) {
            if (writeDialog != null && writeDialog.isShowing()) {
                writeDialog.startCountdown();
            }
        } else ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("获取验证码失败");

    }

    /**
     * Replaced by a new dialog on each successful subscription.
     */
    public TipDialog tipDialog;

    public final void showCallDialog() {
        // The phone field is set before the confirm dialog so both the direct dial and the
        // permission path use the same number.
        phone = "13000000000";
        DialogHelper.showConfirmDialog(this, "提示", "确定呼叫：" + phone, "取消", "呼叫", new DialogHelper.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                // Without CALL_PHONE the number is saved under "tel" in USER_INFO and permission
                // is requested with code 1; onRequestPermissionsResult reads it back from there to
                // dial.
                if (ContextCompat.checkSelfPermission(OldCarDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    SharedPreferences sp = getSharedPreferences("USER_INFO", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("tel", phone);
                    editor.apply();
                    PermissionHelper.requestPermission(OldCarDetailActivity.this, Manifest.permission.CALL_PHONE, 1);
                } else {
                    Intent intent = AppNavigator.getDialIntent(phone);
                    startActivity(intent);
                }
            }

            @Override
            public void onCancel() {
                // 用户取消
            }
        });
    }

    /**
     * The dialog is reused, but its listener is replaced on each call so it captures the current
     * type.
     */
    public void showCodeDialog(int type) {
        if (writeDialog == null) {
            writeDialog = new CarRequestDialog(this);
        }
        // The submitted intent type is one more than the adapter's type, e.g. type 0 is sent as
        // "1".
        int t = type + 1;

        writeDialog.setListener(new CarRequestDialog.Listener() {
            @Override
            public void onSendCode(View textView, String tel) {
                LogUtils.d("获取验证码 onGetCode  ");
                presenter.requestPhoneCode("https://api.example/foreign1/customerIntent/phoneCode", tel);
            }

            @Override
            public void onSubmit(View dialog, String tel, String code, String note) {
                // Only a minimum note length of five characters is checked before submitting;
                // shorter notes get a centered prompt.
                if (!note.isEmpty() && note.length() >= 5) {
                    presenter.submitFeedback("https://api.example/foreign1/customerIntent/addIntent", tel, code, String.valueOf(t), note);

                } else
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("请输入描述(5-30字)");
            }
        });
        writeDialog.show2(type);
    }

    /**
     * Created once with its listener; that listener reads car_id and userId when a button is
     * pressed, not when the dialog is built.
     */
    public InquiryDialog contactDialog = null;

    public void showContactDialog() {
        if (contactDialog == null) {
            contactDialog = new InquiryDialog(this);
            contactDialog.setListener(new InquiryDialog.InquiryListener() {
                @Override
                public void onSendCode(View textView, String phone) {
                    // 发送验证码接口
                    presenter.requestVerifyCode("https://api.example/foreign1/carInfo/phoneCode", phone, userId);
                }

                @Override
                public void onSubmit(View dialog, String phone, String code) {
                    // 提交留言
                    presenter.submitContact("https://api.example/foreign1/carInfo/addContact", car_id, phone, code, userId);
                }
            });
        }
        contactDialog.show();
    }

    //订阅
    @Override
    public void onSubmitTypeResult(int code, Object data, String type) {
        // On success the subscription dialog closes and a tip dialog is shown, with a longer
        // message when type is "1"; on failure data.toString() is shown.
        LogUtils.d("提交类型  type = " + type);

        if (code == 200) {
            if (writeDialog != null)
                writeDialog.dismiss();
            if (type.equals("1")) {
                getContext();
                tipDialog = new TipDialog(this, "车源顾问稍后会联系您，与您沟通采车意向。");
            } else {
                getContext();
                tipDialog = new TipDialog(OldCarDetailActivity.this, "车源顾问稍后会联系您!");
            }
            tipDialog.show();

        } else
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(data.toString());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 1, the call permission, is handled here; other codes go to the
        // superclass.
        if (requestCode == 1) {
            // An empty result array counts as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                SharedPreferences sp = getSharedPreferences("USER_INFO", MODE_PRIVATE);
                String tel = sp.getString("tel", "");
                // An empty or missing saved number blocks the call with a toast, even when
                // permission was granted.
                if (tel == null || "".equals(tel)) {
                    ToastUtil.showToast(this, "获取不到手机号,无法拨打电话");
                } else {
                    Intent intent = AppNavigator.getDialIntent(tel);
                    startActivity(intent);
                }
            } else {
                ToastUtil.showToast(this, "拒绝授权，无法拨打电话");
            }
        } else super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Snaps the target item to the start edge on both axes, so a smooth scroll ends with the item
     * aligned to the top or left.
     */
    public static class TopSmoothScroller extends LinearSmoothScroller {

        protected TopSmoothScroller() {
            super(null);
        }

        @Override
        public int getHorizontalSnapPreference() {
            return SNAP_TO_START;
        }

        @Override
        public int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }
    }

}
