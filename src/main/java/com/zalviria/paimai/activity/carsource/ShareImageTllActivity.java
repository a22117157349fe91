/*
 * Builds a car poster screen from the intent's shareUrl and car_info extras. A QR code for the URL
 * is rendered on a background task into a timestamped file under the app's files directory and
 * shown when ready, while the car name, a three-column grid of detail items, a price in units of
 * ten thousand and an image fill the rest. Sharing and saving both snapshot the scroll view as a
 * bitmap at click time. Saving waits for the storage permission check, either directly or through
 * the permission callback with request code 200, then writes on a background task and reports the
 * result on the UI thread.
 */
package com.zalviria.paimai.activity.carsource;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.blankj.utilcode.util.ToastUtils;
import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.carsource.tll.CarInfoItemTllAdapter;
import com.zalviria.paimai.bean.CarDetailInfoItemBean;
import com.zalviria.paimai.bean.CarInfoShareBean;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import unnamed.AnalyticsUtil;
import unnamed.ToastUtil;
import unnamed.ViewCapture;
import unnamed.SimpleRequestPresenter;
import com.bumptech.glide.Glide;
import unnamed.PermissionHelper;
import unnamed.ShareImageGenerator;
import unnamed.PrioritizedTask;
import unnamed.ShareView;
import unnamed.TaskExecutor;
import unnamed.WxShareHelper;
import unnamed.DialogHelper;

public class ShareImageTllActivity extends MVPBaseActivity<ShareView, SimpleRequestPresenter> implements ShareView {

    public TextView carNameText, introText, priceText;
    public ImageView qrImage, carImage;
    public ScrollView scrollView;
    public LinearLayout priceLayout;
    public WxShareHelper shareHelper;
    /**
     * Target file for the QR image; its name is fixed once in onCreate, so every loadQrCode call
     * passes this same file.
     */
    public File qrFile;
    public RecyclerView recyclerView;
    public CarInfoItemTllAdapter infoAdapter;
    public CarInfoShareBean carInfo;
    public String shareUrl;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_image_tll);
        shareHelper = WxShareHelper.getInstance(this);

        // QR files go to an internal qr_code folder; mkdir creates only this single level under
        // the files directory.
        File qrCodeDir = new File(getFilesDir(), "qr_code");
        if (!qrCodeDir.exists()) {
            qrCodeDir.mkdir();
        }
        String qrPicName = System.currentTimeMillis() + ".jpg";
        qrFile = new File(qrCodeDir, qrPicName);
        scrollView = findViewById(R.id.scrollView);
        TextView saveBtn = findViewById(R.id.tv_save);
        carNameText = findViewById(R.id.tv_car_name);
        introText = findViewById(R.id.tv_introduction);
        qrImage = findViewById(R.id.iv_qr);
        carImage = findViewById(R.id.iv_car);
        priceLayout = findViewById(R.id.ll_zongjia);
        priceText = findViewById(R.id.tv_price);

        TextView backBtn = findViewById(R.id.tv_back);
        TextView shareLeft = findViewById(R.id.tv_share_left);
        TextView shareRight = findViewById(R.id.tv_share_right);
        recyclerView = findViewById(R.id.rv_list);

        backBtn.setText("分享海报");

        //点击保存
        saveBtn.setOnClickListener(this::onSaveClick);
        // Both share buttons use one listener, and onShareClick tells them apart by view id.
        View.OnClickListener clickListener = this::onShareClick;
        shareRight.setOnClickListener(clickListener);
        shareLeft.setOnClickListener(clickListener);

        // bindData must run after all views are looked up, because it writes into them and starts
        // the QR task that reads qrImage's layout size.
        bindData();
    }

    private void onSaveClick(View view) {
        checkPermissionAndSave();
    }

    private void onShareClick(View view) {
        // The bitmap is taken from the scroll view on each click, so it reflects the views'
        // content at that moment.
        Bitmap bitmap = ViewCapture.captureView(scrollView);
        // The left button passes 0 and the right button passes 1 to shareImage, and each logs its
        // own analytics event.
        if (view.getId() == R.id.tv_share_left) {
            if (shareHelper.isAvailable()) {
                AnalyticsUtil.onEvent("微信分享");
                shareHelper.shareImage(bitmap, 0);
            }
        } else {
            if (shareHelper.isAvailable()) {
                AnalyticsUtil.onEvent("朋友圈分享");
                shareHelper.shareImage(bitmap, 1);
            }
        }
    }

    /**
     * Runs on TaskExecutor at priority 1 and sizes the QR from qrImage's layout-param width and
     * height.
     */
    public void loadQrCode(String url) {
        //加载二维码
        TaskExecutor.getInstance().submit(new PrioritizedTask(1) {
            @Override
            public void execute() {
                if (ShareImageGenerator.createQrCodeImage(url, qrImage.getLayoutParams().width, qrImage.getLayoutParams().height,
                        null, qrFile)) {
                    // Views may only be touched on the main thread, so the decode and
                    // setImageBitmap are posted with runOnUiThread. When createQrCodeImage returns
                    // false, nothing changes and the image stays as the layout set it.
                    runOnUiThread(()->setPreviewBitmap());
                }
            }

            private void setPreviewBitmap() {
                qrImage.setImageBitmap(BitmapFactory.decodeFile(qrFile.getAbsolutePath()));
            }
        });
    }

    public final void bindData() {
        //加载二维码
        String shareUrl = getIntent().getStringExtra("shareUrl");
        this.shareUrl = shareUrl;
        loadQrCode(shareUrl);

        // car_info is dereferenced right away, so this screen requires the extra to be present.
        CarInfoShareBean carInfoShareBean = getIntent().getParcelableExtra("car_info");
        this.carInfo = carInfoShareBean;
        carNameText.setText(carInfoShareBean.getCarName());

        // Three columns with auto-expand turned off, so cells in an incomplete last row are not
        // widened; with the eight items from buildInfoItems, the last row holds two.
        GridLayoutHelper config = new GridLayoutHelper(3);
        config.setAutoExpand(false);
        infoAdapter = new CarInfoItemTllAdapter(this, config, buildInfoItems(carInfoShareBean), false);
        //获取布局类
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);

        // The DelegateAdapter holds only the grid adapter and must be paired with the same
        // VirtualLayoutManager it was built with.
        List<com.alibaba.android.vlayout.DelegateAdapter.Adapter> adapters = new ArrayList<>();
        adapters.add(infoAdapter);
        delegateAdapter.setAdapters(adapters);
        recyclerView.setAdapter(delegateAdapter);
        recyclerView.setLayoutManager(layoutManager);
        //来一点价格转换
        String CarPrice = carInfoShareBean.getPrice();

        String priceStr = "";
        try {
            // Null or "0.00" leaves priceStr empty and hides the price row. Otherwise the value is
            // converted to units of ten thousand (万) with four decimals, e.g. "158000" times
            // 0.0001 formats as 15.8000.
            if (CarPrice != null&&!"0.00".equals(CarPrice)) {
                DecimalFormat df = new DecimalFormat("#0.0000");
                CarPrice = df.format(Double.parseDouble(CarPrice) * 0.0001);
                priceStr = "<font color='#F86B0D'<b><big>" + CarPrice + "</big></b><small>万</small></font>";
            }
        } catch (Exception e) {
        }

        if ("".equals(priceStr) || TextUtils.isEmpty(priceStr)) {
            priceLayout.setVisibility(View.GONE);
        } else {
            // Html.fromHtml with a flags argument exists from API 24 (N); older devices use the
            // one-argument form.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                priceText.setText(Html.fromHtml(priceStr,Html.FROM_HTML_MODE_LEGACY));
            }else{
                priceText.setText(Html.fromHtml(priceStr));
            }
        }
        introText.setText(carInfoShareBean.getIntroduction());
        // Glide loads the image asynchronously into carImage; a null URL skips the load entirely.
        if (carInfoShareBean.getImgUrl() != null)
            Glide.with(this).load(carInfoShareBean.getImgUrl()).into(carImage);

    }

    /**
     * Builds the grid cells in display order: registration date, mileage, prep state, location,
     * minimum batch count, remaining count, engine type and use type. The third argument of each
     * item goes to oldValue, for the adapter to use.
     */
    public final List<CarDetailInfoItemBean> buildInfoItems(CarInfoShareBean carInfo) {
        List<CarDetailInfoItemBean> list = new ArrayList<>();
        list.add(createInfoItem("上牌日期", carInfo.getLicense_reg_date(), ""));

        String temp = "";
        float mile = 0;
        try {
            // The kilometre string is parsed as an int, scaled to ten thousands and rounded
            // half-up to two decimals, e.g. "123456" gives 12.3456, then 12.35, shown as 12.35万公里.
            // A null or non-integer string falls to the catch and shows 0万公里.
            mile = BigDecimal.valueOf(Integer.parseInt(carInfo.getKilometre()) * 0.0001).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            temp = mile + "万公里";
        } catch (Exception e) {
            temp = "0万公里";
        }
        list.add(createInfoItem("里程（万公里）", temp, ""));

        if (carInfo.getIs_prepare() == 1) {
            list.add(createInfoItem("是否整备", "是", ""));
        } else {
            list.add(createInfoItem("是否整备", "否", ""));
        }
        list.add(createInfoItem("车辆所在地", carInfo.getLocation(), ""));
        // Batch counts are shown only when show_batch_info is 1; otherwise both cells read "-", so
        // the grid keeps the same eight cells.
        if (carInfo.getShow_batch_info() == 1) {
            list.add(createInfoItem("起批台数", carInfo.getBatch_min_num() + "", "0"));
            list.add(createInfoItem("剩余台数", carInfo.getBatch_cur_num() + "", "0"));
        } else {
            list.add(createInfoItem("起批台数", "-", "0"));
            list.add(createInfoItem("剩余台数", "-", "0"));
        }

        list.add(createInfoItem("动力形式", carInfo.getEngine_type(), ""));
        // Each use_type code from 0 to 6 maps to a fixed label, with a scrap rule in the third
        // field; any other code shows 无.
        switch (carInfo.getUse_type()) {
            case 0:
                list.add(createInfoItem("使用性质", "非运营车辆", ""));
                break;
            case 1:
                list.add(createInfoItem("使用性质", "非营运", "十五年报废"));
                break;
            case 2:
                list.add(createInfoItem("使用性质", "预约出租转非", "十五年报废"));
                break;
            case 3:
                list.add(createInfoItem("使用性质", "预约出租转非", "60万公里报废"));
                break;
            case 4:
                list.add(createInfoItem("使用性质", "预约出租转非", "十五年或60万公里报废"));
                break;
            case 5:
                list.add(createInfoItem("使用性质", "租赁转非", "二十年报废"));
                break;
            case 6:
                list.add(createInfoItem("使用性质", "租赁转非", "十五年报废"));
                break;
            default:
                list.add(createInfoItem("使用性质", "无", ""));
                break;
        }
        return list;
    }

    public final CarDetailInfoItemBean createInfoItem(String title, String value, String oldValue) {
        CarDetailInfoItemBean infoItemBean = new CarDetailInfoItemBean();
        infoItemBean.setTitle(title);
        infoItemBean.setValue(value);
        infoItemBean.setOldValue(oldValue);
        return infoItemBean;
    }

    //保存图片
    public final void saveImageToGallery() {
        // Captured on the calling main thread, which both the click path and the permission
        // callback use, before the worker takes over; the worker only compresses and writes.
        Bitmap bitmap = ViewCapture.captureView(scrollView);
        //保存图片
        TaskExecutor.getInstance().submit(new PrioritizedTask(1) {
            @Override
            public void execute() {
                String toastMsg = "图片保存失败！";
                try {
                    // The JPEG goes to an internal yhc folder at quality 100, named by millisecond
                    // timestamp. insertImage then adds it to the system gallery from that file
                    // path.
                    File imgFile = new File(getFilesDir(), "yhc");
                    if (!imgFile.exists()) {
                        imgFile.mkdir();
                    }
                    String picName = System.currentTimeMillis() + ".jpg";
                    File saveFile = new File(imgFile, picName);
                    try {
                        FileOutputStream fos = new FileOutputStream(saveFile);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                        fos.close();
                    } catch (Exception err) {
                        err.printStackTrace();
                    }
                    //保存图片至本地

                    try {
                        MediaStore.Images.Media.insertImage(getContentResolver(), saveFile.getAbsolutePath(), picName, null);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    //然后发送广播，通知系统更新本地文件
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(saveFile.getAbsolutePath())));
                    // toastMsg leaves the failure text only when execution reaches this line. An
                    // exception from mkdir, the broadcast or anything outside the inner try blocks
                    // keeps the failure text.
                    toastMsg = "图片保存成功！";
                } catch (Exception err) {

                }
                // Toasts need the main thread, so the message is copied into an effectively final
                // local and posted with runOnUiThread.
                final String finalToastMsg = toastMsg;
                runOnUiThread(() -> {
                    showSaveResult(finalToastMsg);
                });
            }

            private void showSaveResult(String text) {
                ToastUtil.show(ShareImageTllActivity.this, text);
            }
        });

    }


    /**
     * Above API 22, PermissionHelper.checkPermission decides, and 200 is passed as the request
     * code that onRequestPermissionsResult matches. On 22 and below, the save runs directly.
     */
    public void checkPermissionAndSave() {
        if (Build.VERSION.SDK_INT > 22) {
            if (PermissionHelper.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 200)) {
                saveImageToGallery();
            }
        } else {
            saveImageToGallery();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 200:
                // Only the first result is checked, which matches the single permission requested;
                // an empty array, as on a cancelled request, shows the no-permission toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveImageToGallery();
                } else {
                    ToastUtils.showShort("没有权限");
                }
                break;
        }
    }

    @Override
    public void onDataResult(int requestCode, Object result) {
        // Every result first dismisses the loading dialog. Code 200 carries JSON whose url field
        // drives a new QR render into the same qrFile; other codes just toast the result's text.
        // Parse failures are printed, and the QR stays as it was.
        DialogHelper.dismissLoading();
        if(requestCode!=200){
            ToastUtil.show(this,result.toString());
        }else{
            try{
                loadQrCode(new JSONObject(result.toString()).getString("url"));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
