/*
 * Shows the inspection photos of a car as one swipeable image pager plus a tab strip of photo
 * groups, and keeps the two in step. onCreate reads the "url" extra and asks the presenter for the
 * photos. onCarImagesLoaded parses the JSON reply, keeps only groups whose "pic" array is
 * non-empty, and flattens them into parallel name and src lists plus a per-group picture count
 * array. setupCycleView hands those lists to the pager and maps each shown page back to its tab by
 * group title. setupNavigator builds the tabs, turns a tab click into a flat page index, and opens
 * on the image that matches the "positionUrl" extra.
 */
package com.zalviria.paimai.activity.carsource;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.bean.CarImage;
import com.zalviria.paimai.databinding.ActivityCarReportImageBinding;
import com.zalviria.paimai.mvp.MVPBaseActivity;
import com.zalviria.paimai.view.CarReportImageCycleView;
import com.zalviria.paimai.view.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppNavigator;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.CarReportImagePresenter;
import unnamed.CarReportImageView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import unnamed.DensityUtil;
import unnamed.DialogHelper;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import unnamed.LogUtils2;
import unnamed.StatusBarUtils;
import unnamed.StringUtils;
import unnamed.ToastUtil;

/**
 * 展示车辆的检测照片，通过viewpager配合CycleView和MagicIndicator来展示分类和对应的图片。
 */
public class CarReportImageActivity extends MVPBaseActivity<CarReportImageView, CarReportImagePresenter>
    implements CarReportImageView {

    /**
     * View binding inflated in onCreate; every later method reaches the title bar, image pager,
     * tab strip and bottom bar through it.
     */
    public ActivityCarReportImageBinding binding;
    /**
     * Flat list of every shown image in pager order, rebuilt on each successful load; the pager's
     * onPageSelected reads the title at the page position to find the matching tab.
     */
    public List<CarImage> carImages;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.titlebar_carreport);

        binding = ActivityCarReportImageBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        StatusBarUtils.setStatusBarMode(this, false);
        binding.titleBar.titleText.setText("车辆检测照片");
        binding.titleBar.titleText.setTextColor(Color.WHITE);
        binding.titleBar.titleBarLayout.setBackgroundColor(Color.parseColor("#151419"));
        binding.titleBar.backButton.setImageResource(R.drawable.ic_back);
        // The report address is required: when it is missing or empty, a toast is shown and
        // onCreate returns before any request is sent.
        String carReportUrl = getIntent().getStringExtra("url");

        if (!StringUtils.isNotEmpty(carReportUrl)) {
            ToastUtil.showToast(this, "缺少必要参数");
            return;
        }
        DialogHelper.showLoading(this);
        // token comes from the base activity; the presenter answers through onCarImagesLoaded,
        // which dismisses the loading dialog.
        presenter.fetchCarImages(carReportUrl, token);

        binding.cycleView.backButton.setOnClickListener(this::onBackClick);
    }

    @Override
    public void onCarImagesLoaded(int code, Object data) {
        DialogHelper.dismissLoading();
        if (code == 200) {
            try {
                JSONObject res = new JSONObject(data.toString());
                LogUtils2.logDebug("dddddddddddd", data.toString());
                DialogHelper.dismissLoading();

                JSONArray realData = res.getJSONArray("data");
                carImages = new ArrayList<>();
                List<String> titles = new ArrayList<>();
                ArrayList<String> thumbList = new ArrayList<>();
                ArrayList<String> srcList = new ArrayList<>();

                //只保留带有图片的分组
                int realLen = realData.length();
                // The first pass copies only groups with at least one picture, so index i in the
                // second pass lines up with indexsArray and the tab titles; for example, groups
                // with 3, 0 and 2 pictures leave two groups. pdfIndexs records the original
                // positions, but only its size is used afterwards.
                JSONArray realDataArray = new JSONArray();
                ArrayList<Integer> pdfIndexs = new ArrayList<>();
                for (int k = 0; k < realLen; k++) {
                    JSONObject object = realData.getJSONObject(k);
                    JSONArray picArray = object.getJSONArray("pic");
                    if (picArray != null && picArray.length() != 0) {
                        pdfIndexs.add(k);
                        realDataArray.put(object);
                    }
                }

                // indexsArray[i] holds the picture count of the i-th kept group, e.g. {3, 2}; tab
                // clicks and syncIndicatorToPosition sum these counts to convert between a tab
                // index and a flat page index.
                int[] indexsArray = new int[pdfIndexs.size()];
                for (int i = 0; i < pdfIndexs.size(); i++) {
                    JSONObject json = realDataArray.getJSONObject(i);
                    String title = json.getString("title");
                    JSONArray picArray = json.getJSONArray("pic");
                    // For each kept group, its pictures are appended first, and then the pager and
                    // the navigator are set up again with the lists accumulated so far, so the
                    // pass for the last group hands them every image and every count.
                    if (picArray != null && picArray.length() != 0) {
                        titles.add(title);
                        int len = picArray.length();
                        indexsArray[i] = len;
                        for (int k = 0; k < len; k++) {
                            JSONObject picObject = picArray.getJSONObject(k);
                            String name = picObject.getString("name");
                            String src = picObject.getString("src");
                            String thumb = picObject.getString("thumb");
                            CarImage carImage = new CarImage(title, name, src, thumb);
                            carImages.add(carImage);
                            // thumbList receives each picture's name value and srcList its src;
                            // both lists grow together and share the order of carImages.
                            thumbList.add(name);
                            srcList.add(src);
                        }
                        //设置SrcollViewPager
                        setupCycleView(thumbList, srcList, titles);
                        //设置导航
                        setupNavigator(srcList, titles, indexsArray);
                    }
                }
            } catch (Exception e) {
                ToastUtil.showToast(this, "数据有误");
                e.printStackTrace();
            }

        } else {
            ToastUtil.showToast(this, data.toString());
        }
    }


    /**
     * 设置分组导航，并定位到 positionUrl 对应图片所在的分组。
     */
    public final void setupNavigator(ArrayList<String> srcList, List<String> items, int[] indexsArray) {
        // Builds one tab per title in items; the click handler captures this navigator instance so
        // that a click can attach it to magicIndicator again.
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Equals the number of kept groups, which is also the length of indexsArray.
                return items.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(DensityUtil.dpToPx(CarReportImageActivity.this, 3));
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                indicator.setXOffset(DensityUtil.dpToPx(CarReportImageActivity.this, getResources().getDimension(R.dimen.margin_10)));
                indicator.setColors(Color.parseColor("#FFFFFF"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                ScaleTransitionPagerTitleView scaleTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                scaleTransitionPagerTitleView.setNormalColor(Color.parseColor("#B0B0B0"));
                scaleTransitionPagerTitleView.setSelectedColor(Color.parseColor("#FFFFFF"));

                scaleTransitionPagerTitleView.setText(items.get(position));
                scaleTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //根据用户选择的分类，确定到select项目它所对应的第一张图片的srclLsit的下标是哪一个。
                        //用于之后viewpager跳转到该下标。
                        int toIndex = 0;
                        // Sums the counts of all groups before the clicked one to get the flat
                        // index of that group's first image; with counts {3, 2}, a click on tab 1
                        // gives toIndex 3.
                        for (int i = 0; i < position; i++) {
                            toIndex = toIndex + indexsArray[i];
                        }
                        //同步更新MagicIndicator
                        binding.magicIndicator.setNavigator(navigator);
                        binding.cycleView.setCurrentItem(toIndex);
                        binding.magicIndicator.onPageSelected(position);
                        binding.magicIndicator.onPageScrolled(position, 0f, 0);
                    }
                });

                badgePagerTitleView.setInnerPagerTitleView(scaleTransitionPagerTitleView);
                return badgePagerTitleView;
            }
        });

        //查找 positionUrl 对应的图片下标，比较时去掉签名参数
        String positionUrl = getIntent().getStringExtra("positionUrl");
        // The "positionUrl" extra names the image to open first, and it must be present because
        // contains is called on it directly; any "?OSSAccessKeyId" suffix is cut off so that it
        // can be compared with the srcs, which are cut the same way.
        if (positionUrl.contains("OSSAccessKeyId")) {
            String[] s = positionUrl.split("\\?OSSAccessKeyId");
            if (s.length > 0) {
                positionUrl = s[0];
            }
        }
        // rpos stays 0, the first image, when no src contains positionUrl; the first match wins,
        // and empty src entries are skipped.
        int rpos = 0;
        for (int i = 0; i < srcList.size(); i++) {
            String src = srcList.get(i);
            if (StringUtils.isNotEmpty(src)) {
                String[] s = src.split("\\?OSSAccessKeyId");
                if (s.length > 0) {
                    src = s[0];
                }
                if (src.contains(positionUrl)) {
                    rpos = i;
                    break;
                }
            }
        }


        syncIndicatorToPosition(indexsArray, navigator, rpos);

    }

    /**
     * Finds the group that holds flat index rpos by accumulating counts until rpos falls below the
     * running sum. With counts {3, 2} and rpos 4, the sums are 3 and then 5, so the group is 1. If
     * rpos is beyond every sum, the group stays 0. The pager then jumps to rpos, and the indicator
     * is placed on that group with no scroll offset.
     */
    public final void syncIndicatorToPosition(int[] indexsArray, CommonNavigator navigator, int rpos) {
        int sumzu = 0;
        int marginTop = 0;
        for (int i = 0; i < indexsArray.length; i++) {
            sumzu = sumzu + indexsArray[i];
            if (rpos < sumzu) {
                marginTop = i;
                break;
            }
        }
        //marginTop 为该图片所在分组的下标
        binding.magicIndicator.setNavigator(navigator);
        binding.cycleView.setCurrentItem(rpos);
        binding.magicIndicator.onPageSelected(marginTop);
        binding.magicIndicator.onPageScrolled(marginTop, 0f, 0);
    }

    public final void setupCycleView(ArrayList<String> thumbList, ArrayList<String> srcList, List<String> items) {

        // Callbacks from the pager for taps, image loading and page changes; they read binding and
        // carImages from the activity.
        CarReportImageCycleView.CycleViewListener cf = new CarReportImageCycleView.CycleViewListener() {
            @Override
            public void did_select_item(int position,View v) {
                // A tap toggles the bottom bar. When visible, it fades out over 500 ms and becomes
                // INVISIBLE, which keeps its layout space; otherwise it becomes visible again with
                // a fade-in.
                if (binding.bottomBar.getVisibility() == View.VISIBLE) {
                    Animation mHiddenAction = AppNavigator.createFadeOut(500);
                    binding.bottomBar.setAnimation(mHiddenAction);
                    binding.bottomBar.setVisibility(View.INVISIBLE);

                } else {
                    binding.bottomBar.setVisibility(View.VISIBLE);
                    Animation mShowAction = AppNavigator.createFadeIn();

                    binding.bottomBar.setAnimation(mShowAction);
                }

            }

            @Override
            public void loadImage(String pic, ImageView normal_imageview) {
                RequestOptions options1 = new RequestOptions();
                // A placeholder is shown while an image loads; the memory cache is skipped, and
                // the disk cache keeps data under DiskCacheStrategy.ALL.
                options1.placeholder(R.drawable.img_placeholder)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
                // The value "no_pic" marks an entry without an image and shows the bk_nopic
                // background instead. Any other value is loaded from its address with the part
                // from "?OSSAccessKeyId" onward removed.
                if (!"no_pic".equals(pic)) {
                    String[] s = pic.split("\\?OSSAccessKeyId");
                    String uri = pic;
                    if(s.length>0){
                        uri = s[0];
                    }
                    RequestManager rm = Glide.with(CarReportImageActivity.this);
                    rm.setDefaultRequestOptions(options1);
                    rm.load(uri).into(normal_imageview);

                } else {
                    normal_imageview.setBackground(getResources().getDrawable(R.drawable.bk_nopic));
                }
            }

            @Override
            public void onPageSelected(int position) {
                //确定当前item在第几个item中
                for (int i = 0; i < items.size(); i++) {
                    String tabItem = items.get(i);
                    String tagItem = carImages.get(position).getTitle();
                    if (tabItem.equals(tagItem)) {
                        binding.magicIndicator.onPageSelected(i);
                        binding.magicIndicator.onPageScrolled(i, 0f, 0);
                        break;
                    }
                }
            }
        };
        //设置CycleView
        binding.cycleView.setCycle_T(CarReportImageCycleView.CycleType.CYCLE_VIEW_NORMAL);
        binding.cycleView.setImageResources(thumbList, srcList, cf);
    }

    /**
     * Wired in onCreate to the back button on the image pager; it closes the activity.
     */
    private void onBackClick(View view) {
        finish();
    }
}
