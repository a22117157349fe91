/*
 * Displays a pager of CycleBean media from the "cycle_list" extra. Entries containing ".mp4" play
 * in a VideoView, and other entries load as images through Glide. onCreate checks the extras and
 * passes the list to setupCycleView, whose listener renders each page and handles delete taps.
 * After confirmation, a delete either returns result 119 with the item's picField at once, or
 * first asks the presenter to delete the item on the server and returns only on code 200. The url
 * field holds the server delete endpoint prefix.
 */
package com.zalviria.paimai.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.zalviria.paimai.bean.CycleBean;
import com.zalviria.paimai.databinding.ActivityVideoPlayBinding;
import com.zalviria.paimai.mvp.MVPBaseActivity;
import com.zalviria.paimai.view.CycleView;

import java.util.ArrayList;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.DialogHelper;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import unnamed.ToastUtil;
import unnamed.VideoPlayPresenter;
import unnamed.VideoPlayView;

public class VideoPlayActivity extends MVPBaseActivity<VideoPlayView, VideoPlayPresenter> implements VideoPlayView {
    public ActivityVideoPlayBinding binding;
    public String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVideoPlayBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ArrayList<CycleBean> data_list = getIntent().getParcelableArrayListExtra("cycle_list");
        // Without the list the activity shows a toast and stays open with nothing set up.
        if (data_list == null) {
            ToastUtil.showToast(this, "缺少必要参数");
            return;
        }

        // Defaults to true; only then is the "url" extra required. When false, url stays null and
        // the delete control is hidden.
        boolean isShowDelete = getIntent().getBooleanExtra("isShowDelete", true);
        if (isShowDelete) {
            url = getIntent().getStringExtra("url");
            if (url == null) {
                ToastUtil.showToast(this, "缺少必要参数");
                return;
            }
        }
        binding.cycleView.setShowDelete(isShowDelete);
        setupCycleView(data_list);
    }

    public final void setupCycleView(final ArrayList<CycleBean> data_list) {
        CycleView.OnCycleListener l = new CycleView.OnCycleListener() {
            @Override
            @SuppressLint({"UseCompatLoadingForDrawables", "CheckResult"})
            public void loadItem(String url_str, View itemView) {
                // The match is anywhere in the string, query included. Such pages must be
                // VideoView instances or the cast fails.
                if (url_str.contains(".mp4")) {
                    itemView.setVisibility(View.VISIBLE);
                    //创建媒体控制器
                    MediaController mediaController = new MediaController(VideoPlayActivity.this);
                    VideoView videoView = (VideoView) itemView;
                    //关联视图与媒体控制器
                    videoView.setMediaController(mediaController);
                    //加载视频资源
                    videoView.setVideoPath(url_str);
                    videoView.requestFocus();
                    //开始播放
                    videoView.start();
                }else if ("no_pic".equals(url_str)) {
                    // The "no_pic" marker gets a fixed drawable as background instead of a network
                    // load.
                    itemView.setBackground(getResources().getDrawable(2131493075));
                } else {
                    String[] strings = url_str.split("\\?OSSAccessKeyId");
                    if (strings.length > 0) {
                        url_str = strings[0];
                    }
                    // The placeholder shows while loading. Images are cached on disk but kept out
                    // of the memory cache.
                    RequestOptions options = new RequestOptions();
                    options.placeholder(2131492915)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(true);
                    RequestManager mRequestManager = Glide.with(VideoPlayActivity.this);
                    // The options become the manager's defaults, so they apply to this load and
                    // any later one made through it.
                    mRequestManager.setDefaultRequestOptions(options);
                    mRequestManager.load(url_str).into((ImageView) itemView);
                }
            }

            @Override
            public void onDeleteClicked(int position) {
                // Rejects an empty list or an out-of-range position before indexing.
                if (data_list == null || data_list.size() == 0 || position >= data_list.size() || position < 0) {
                    ToastUtil.showToast(VideoPlayActivity.this, "无法删除图片");
                    return;
                }
                CycleBean cycleBean = data_list.get(position);
                if (cycleBean == null) {
                    ToastUtil.showToast(VideoPlayActivity.this, "无法删除图片");
                    return;
                }
                DialogHelper.ConfirmDialogListener confirmDialogListener = new DialogHelper.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        String pic = cycleBean.getPic();
                        String url = cycleBean.getUrl();
                        String picField = cycleBean.getPicField();
                        // All four values are needed by both branches below, so any null aborts
                        // with a toast.
                        if (pic == null || url == null || VideoPlayActivity.this.url == null || picField == null) {
                            ToastUtil.showToast(VideoPlayActivity.this, "请求失败，无法删除图片");
                            return;
                        }
                        // An empty endpoint, or a URL without "http" (for example a local content:
                        // URI), means the item was never uploaded. The item is then removed only
                        // on the caller's side, with result 119 and no server call.
                        if ("".equals(VideoPlayActivity.this.url) || !VideoPlayActivity.this.url.contains("http") || !url.contains("http")) {
                            Intent intent = new Intent();
                            intent.putExtra("picField", picField);
                            setResult(119, intent);
                            finish();
                            return;
                        }
                        // 删除服务器上的图片
                        String deleteUrl = VideoPlayActivity.this.url + picField;

                        DialogHelper.showLoadingDialog(VideoPlayActivity.this);
                        // The loading dialog is always dismissed and the server message toasted.
                        // The screen closes with result 119 only when the code is 200.
                        mPresenter.deleteImage(deleteUrl, (code,msg) -> {
                            DialogHelper.dismissDialog();
                            ToastUtil.showToast(VideoPlayActivity.this, msg);
                            if (code == 200) {
                                Intent intent = new Intent();
                                intent.putExtra("picField", picField);
                                setResult(119, intent);
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                    }
                };
                DialogHelper.showConfirmDialog(VideoPlayActivity.this,
                                               "提示", "确定删除" + cycleBean.getPicName(),
                                                                "取消", "确定", confirmDialogListener);
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onItemInstantiated(int i, View view) {

            }
        };

        // 设置数据
        binding.cycleView.setCycle_T(CycleView.CycleType.CYCLE_VIEW_NORMAL);
        binding.cycleView.setData(data_list, l);
        // Opens on the "pos" page, or the first page when it is absent.
        binding.cycleView.setCurrentItem(getIntent().getIntExtra("pos", 0));
    }
}
