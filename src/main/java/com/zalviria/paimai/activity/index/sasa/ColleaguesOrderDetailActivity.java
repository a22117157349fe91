/*
 * Shows one order between dealers. onCreate needs a store_order_id extra, shows a loading dialog
 * and asks the presenter for the order details. onDetailLoaded closes the dialog, checks the
 * response status and data, then fills the page from the buyer's side or the seller's side. The
 * side depends on whether the signed-in uid is the order's buyer. The call button dials the other
 * party's number behind a phone permission check, and tapping the car card opens its detail
 * screen.
 */
package com.zalviria.paimai.activity.index.sasa;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.activity.accompany.AccompanyCarDetailActivity;
import com.zalviria.paimai.bean.BaseBean;
import com.zalviria.paimai.bean.ColleaguesOrderDetailBean;
import com.zalviria.paimai.databinding.ActivityColleaguesOrderDetailBinding;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import unnamed.AppNavigator;
import unnamed.PriceUtils;
import unnamed.ImageLoaderHelper;
import unnamed.ColleaguesOrderDetailPresenter;
import unnamed.PermissionHelper;
import unnamed.ColleaguesOrderDetailView;
import unnamed.DialogHelper;

public class ColleaguesOrderDetailActivity extends MVPBaseActivity<ColleaguesOrderDetailView, ColleaguesOrderDetailPresenter> implements ColleaguesOrderDetailView {

    public ActivityColleaguesOrderDetailBinding binding;


    private void onBackClick(View view) {
        finish();
    }

    /**
     * Starts the call only when the permission helper returns true for CALL_PHONE with request
     * code 1; otherwise nothing is dialled on this tap.
     */
    private void callSeller(String contactWay, View view) {
        if (PermissionHelper.checkPermission(this, Manifest.permission.CALL_PHONE, 1)) {
            startActivity(AppNavigator.getCallIntent(contactWay));
        }
    }

    /**
     * Opens the car detail by its store_cars_id and passes false under the isShowBottom extra.
     */
    private void openCarDetail(ColleaguesOrderDetailBean bean, View view) {
        Intent intent = new Intent(this, AccompanyCarDetailActivity.class);
        intent.putExtra("car_id", bean.getStore_cars_id());
        intent.putExtra("isShowBottom",false);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityColleaguesOrderDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String id = getIntent().getStringExtra("store_order_id");
        // A missing or empty id stops here with a toast, before any request is made.
        if (TextUtils.isEmpty(id)) {
            ToastUtils.showShort("缺少订单id");
            return;
        }
        DialogHelper.showLoading(this);
        String url = "https://www.auction.example/foreign1/HighQualityAPI/store_order_details?uid=" + uid
                + "&store_order_id=" + id;
        // uid is inherited from the base activity; the answer arrives in onDetailLoaded, which
        // dismisses the dialog shown above.
        presenter.getOrderDetail(url);
        binding.backButton.setOnClickListener(this::onBackClick);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onDetailLoaded(BaseBean baseBean) {
        DialogHelper.dismissLoading();
        // Any status other than 200 shows the server's message and leaves the page unfilled.
        if (baseBean.getStatus() != 200) {
            ToastUtils.showShort(baseBean.getMsg());
            return;
        }
        // The data payload is cast to the order detail type; a null payload is reported with a
        // data-error toast.
        ColleaguesOrderDetailBean bean = (ColleaguesOrderDetailBean) baseBean.getData();
        if (bean == null) {
            ToastUtils.showShort("数据有误");
            return;
        }

        String others;
        // If the signed-in uid equals buyer_id, this is a bought order: the page shows the
        // merchant's name and phone and hides the sale time. Otherwise it is a sold order that
        // shows the buyer's details and the sale time. others keeps whichever phone number is
        // shown, so the call button reaches the other party.
        if (uid.equals(bean.getBuyer_id())) {
            binding.timeLabel.setText("下单时间：");
            binding.timeText.setText(AppNavigator.formatTime(bean.getAdd_time(),"yyyy-MM-dd HH:mm:ss"));
            binding.saleTimeLayout.setVisibility(View.GONE);
            binding.saleTimeText.setVisibility(View.GONE);
            //已购订单
            binding.nameLabel.setText("商家姓名：");
            binding.phoneLabel.setText("商家电话：");
            binding.nameText.setText(bean.getContact_name());
            binding.phoneText.setText(bean.getContact_way());
            others = bean.getContact_way();
        } else {
            binding.timeLabel.setText("创建时间：");
            binding.timeText.setText(AppNavigator.formatTime(bean.getAdd_time(),"yyyy-MM-dd HH:mm:ss"));
            binding.saleTimeLayout.setVisibility(View.VISIBLE);
            binding.saleTimeText.setText(AppNavigator.formatTime(bean.getSale_time(),"yyyy-MM-dd HH:mm:ss"));
            binding.nameText.setText(bean.getBuyer_name());
            others = bean.getBuyer_tel();
            binding.phoneText.setText(bean.getBuyer_tel());
        }
        binding.orderSnText.setText(bean.getOrder_sn());
        binding.remarkText.setText(bean.getRemark());

        // The bracket prefix needs a location longer than 2 chars. With a plate also longer than
        // 2, the first two chars of each are used: location ABCD and plate XY123 give [AB XY]
        // followed by the type name. A shorter plate keeps the full location, and a location of 2
        // chars or fewer gives only the type name.
        if (bean.getLocation() != null && bean.getLocation().length() > 2) {
            if (bean.getPlate_number() != null && bean.getPlate_number().length() > 2) {
                binding.carItem.titleText.setText("[" + bean.getLocation().substring(0, 2) + " " + bean.getPlate_number().substring(0, 2) + "]" + bean.getType_name());
            } else {
                binding.carItem.titleText.setText("[" + bean.getLocation() + "]" + bean.getType_name());
            }
        } else {
            binding.carItem.titleText.setText(bean.getType_name());
        }
        binding.carItem.plateText.setText(bean.getPlate_number());

        ImageLoaderHelper.getInstance().loadImage(this,binding.carItem.carImage, AppNavigator.getImageUrl(bean.getCar_pic_url()), R.mipmap.product_default);
        binding.carItem.infoText.setText(bean.getLicense_reg_date() + "上牌 | " + bean.getKilometre() + "公里 | " + bean.getEnvironmental_standards());


        CharSequence priceText = PriceUtils.formatPrice(bean.getCar_price(), "");
        binding.carItem.priceText.setText(priceText);

        //点击电话
        binding.callButton.setOnClickListener(v -> {
            callSeller(others, v);
        });

        //打开二手车详情
        binding.carItem.getRoot().setOnClickListener(v -> openCarDetail(bean,v));
        // Status and days are not filled on this screen, so the shared car item hides them.
        binding.carItem.statusText.setVisibility(View.GONE);
        binding.carItem.daysText.setVisibility(View.GONE);
    }

}
