/*
 * Hosts three upload pages (car photos with video, documents, and other pictures) in a ViewPager
 * with a tab strip, and saves all three at once from the title bar's right-hand button. onCreate
 * reads the car id, video path, audit status and a start page index from the launching Intent.
 * initFragments then builds the fragments from per-category lists in the same Intent and wires the
 * indicator. Permission and activity results go only to the fragment on the page currently shown,
 * so page indexes 0, 1 and 2 must match the order fragments are added. With no network at
 * creation, no fragments are built and the save button gets no listener.
 */
package com.zalviria.paimai.activity.activity.accompany;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ToastUtils;
import com.zalviria.paimai.adapter.TabFragmentPagerAdapter;
import com.zalviria.paimai.databinding.ActivityUploadAccompanyPictureBinding;
import com.zalviria.paimai.fragment.mine.accompany.UploadAcPicFragment;
import com.zalviria.paimai.fragment.mine.accompany.UploadPhotoIdFragment;
import com.zalviria.paimai.fragment.mine.accompany.UploadPicAndVideoFragment;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import unnamed.DensityUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import unnamed.NetworkUtil;
import unnamed.TabConstants;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class UploadAccompanyPictureActivity extends MVPBaseActivity {

    /**
     * Inflated in onCreate, and every view access in this class goes through it, so it must be set
     * before any other method runs.
     */
    public ActivityUploadAccompanyPictureBinding binding;

    /**
     * Null until initFragments runs; submitAll checks them for null, while the result callbacks
     * use them directly and so rely on initFragments having run.
     */
    public UploadPicAndVideoFragment picAndVideoFragment;
    public UploadPhotoIdFragment photoIdFragment;
    public UploadAcPicFragment acPicFragment;

    /**
     * Each key serves twice: as the Intent extra name holding that category's picture list, and as
     * the type string handed to the matching fragment.
     */
    public enum UploadType {
        CAR("CAR"),PAPER("PAPER"),OTHER("OTHER");
        public String key;
        UploadType(String key){this.key = key;}
    }

    /**
     * Its indexes are used as page indexes by the tab titles, so it is expected to hold one title
     * per fragment, in the order they are added.
     */
    public final List<String> tabTitles = Arrays.asList(TabConstants.UPLOAD_PICTURE_TABS);
    public String carId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUploadAccompanyPictureBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleBar.tvTitle.setText("照片管理");
        binding.titleBar.tvRight.setText("保存");
        binding.titleBar.tvRight.setVisibility(View.VISIBLE);

        // Returning here skips reading extras, building fragments and attaching the save listener,
        // so the pager stays empty.
        if(!NetworkUtil.isConnected()) {
            ToastUtils.showShort("似乎与互联网断开了连接");
            return;
        }
        // These must be read before initFragments, which passes them into each fragment's
        // newInstance.
        carId = getIntent().getStringExtra("id");
        videoPath = getIntent().getStringExtra("video");
        auditStatus = getIntent().getStringExtra("audit_status");

        // The default 0 opens the first page; the value is applied only at the end of
        // initFragments, after the adapter and indicator exist.
        int position = getIntent().getIntExtra("positin",0);

        initFragments(position);
        binding.titleBar.tvRight.setOnClickListener(this::onSaveClick);
    }

    /**
     * finish() follows the submit calls immediately, without waiting for any result from the
     * fragments.
     */
    private void onSaveClick(View view) {
        submitAll();
        finish();
    }


    /**
     *  加载Tab
     * */
    public final void initIndicator() {
        // Adjust mode spreads the titles evenly across the indicator width instead of letting them
        // scroll.
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title is wrapped in a badge container so a badge can be attached to it; a
                // click moves the pager to that index through h.
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#666666"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#F86B0D"));
                colorTransitionPagerTitleView.setPadding(1,1,1,1);
                colorTransitionPagerTitleView.setTextSize(14);
                colorTransitionPagerTitleView.setText(tabTitles.get(index));
                colorTransitionPagerTitleView.setOnClickListener((view) -> {
                    h(index,view);
                });
                badgePagerTitleView.setInnerPagerTitleView(colorTransitionPagerTitleView);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Converts 2 dp for the line height and 1 dp for the offset into pixels for this
                // display.
                indicator.setLineHeight(DensityUtil.dip2px(UploadAccompanyPictureActivity.this,2));
               indicator.setXOffset(DensityUtil.dip2px(UploadAccompanyPictureActivity.this,1));
                indicator.setColors(Color.parseColor("#F86B0D"));
                return indicator;
            }

            // Only moves the ViewPager; the indicator follows through the ViewPagerHelper binding
            // and is not updated here.
            private void h(int index, View view) {
                binding.viewPager.setCurrentItem(index);
            }
        });
        binding.magicIndicator.setNavigator(navigator);
        // Lets pager swipes drive the indicator, while tab clicks act in the other direction
        // through h.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);
    }

    public final void initFragments(int postion) {
        List<Fragment> fragments = new ArrayList<>();

        // Each list is the serialized extra stored under that category's key; a missing extra
        // gives null, which is passed to the fragment unchanged.
        ArrayList np = (ArrayList) getIntent()
                .getSerializableExtra(UploadType.CAR.key);
        ArrayList cp = (ArrayList) getIntent()
                .getSerializableExtra(UploadType.PAPER.key);
        ArrayList others = (ArrayList) getIntent()
                .getSerializableExtra(UploadType.OTHER.key);

        // 视频和车辆照片
        picAndVideoFragment = UploadPicAndVideoFragment.newInstance(UploadType.CAR.key,auditStatus,carId,videoPath,np);
        // 证照
        photoIdFragment = UploadPhotoIdFragment.newInstance(UploadType.PAPER.key,cp,carId,auditStatus);
        // 其他陪拍
        acPicFragment = UploadAcPicFragment.newInstance(UploadType.OTHER.key,others,carId,auditStatus);
        fragments.add(picAndVideoFragment);
        fragments.add(photoIdFragment);
        fragments.add(acPicFragment);
        // The order of the adds fixes the page index that the tab titles and the switches in both
        // result callbacks depend on.
        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        binding.viewPager.setAdapter(adapter);
        // The start page is selected after the indicator is bound, so the indicator moves to it
        // along with the pager.
        initIndicator();
        binding.viewPager.setCurrentItem(postion);

    }

    ///////上传

    // 提交车辆资料照片
    public void submitAll() {

        // The null checks let this run even if initFragments never ran; each fragment exposes its
        // own submit method.
        if(picAndVideoFragment != null)
            picAndVideoFragment.submitPics();

        if(photoIdFragment != null)
            photoIdFragment.publishUploadResult();

        if(acPicFragment != null)
            acPicFragment.postUploadedPics();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The result is routed by whichever page is showing when it arrives, not by the fragment
        // that asked; any index outside 0 to 2 is ignored.
        int index = binding.viewPager.getCurrentItem();
        switch (index) {
            case 0:
                picAndVideoFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            case 1:
                photoIdFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            case 2:
                acPicFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }


    // 审核状态
    public String auditStatus;
    // 车辆视频
    public String videoPath;

    /////////////////////////////回调处理////////////////////////////////

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 1 and 2 are forwarded, each to the fragment on the current page; all
        // other codes stop at the superclass call.
        if(requestCode == 1 ||
                requestCode == 2) {
            int currentItem = binding.viewPager.getCurrentItem();

            switch (currentItem) {
                case 0:
                    picAndVideoFragment.onActivityResult(requestCode,resultCode,data);
                    break;
                case 1:
                    photoIdFragment.onActivityResult(requestCode,resultCode,data);
                    break;
                case 2:
                    acPicFragment.onActivityResult(requestCode,resultCode,data);
                    break;
            }
        }
    }
}
