/*
 * Shows the uploaded transfer documents and the review state for one order car. onCreate reads the
 * order ids from the intent and calls requestTransferVoucher, which sends them through the
 * presenter. The reply arrives in onDetailLoaded, which fills in the status, type names and
 * location and builds a grouped list in which each picture category holds a three-column image
 * grid. Tapping an image opens VideoPlayActivity on that category's pictures that have paths. The
 * activity is registered on EventBus from onCreate to onDestroy and closes on a refresh event, and
 * its upload button hands the same ids to the upload screen.
 */
package com.zalviria.paimai.activity.mine.order.auction;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.blankj.utilcode.util.ToastUtils;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.VideoPlayActivity;
import com.zalviria.paimai.adapter.mine.ImgGridLayoutAdapter;
import com.zalviria.paimai.adapter.mine.TransferInformationAdapter;
import com.zalviria.paimai.bean.CycleBean;
import com.zalviria.paimai.bean.ExpandableGroup;
import com.zalviria.paimai.bean.HttpResponse;
import com.zalviria.paimai.bean.TransferInfoBean;
import com.zalviria.paimai.bean.TransferInfoGroupText;
import com.zalviria.paimai.mvp.MVPBaseActivity;
import com.zalviria.paimai.view.MaxRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import org.greenrobot.eventbus.Subscribe;
import unnamed.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import unnamed.TransferVoucherPresenter;
import unnamed.TransferVoucherView;
import com.bumptech.glide.RequestManager;
import org.greenrobot.eventbus.EventBus;
import unnamed.DialogHelper;

/**
 * 新车 上传过户资料
 */
public class NewCarTransferInformationDetailActivity extends MVPBaseActivity<TransferVoucherView, TransferVoucherPresenter> implements TransferVoucherView {

    public TextView titleText;
    public RecyclerView listView;
    public TextView statusText;
    public TextView auditRemarkText;
    public RelativeLayout auditRemarkLayout;

    //重新上传
    public TextView uploadButton;

    //业务类型
    public TextView businessTypeText;
    //过户类型
    public TextView transferTypeText;
    //现车位置
    public TextView locationText;
    public RelativeLayout locationLayout;

    /**
     * These order identifiers come from the launching intent; they are sent unchanged as request
     * parameters and passed on to the upload screen.
     */
    public String orderCarsId;
    public String carId;
    public String orderId;
    //是否是旧车
    public boolean isOldCar;

    /**
     * Each buildGroupAdapter call rebuilds this list from the response, and the group adapter
     * reads from it.
     */
    public ArrayList<TransferInfoGroupText> transferGroups;


    /**
     * Launches the screen with the three ids but no isOldCar extra, so a screen started this way
     * reads false and queries the new-car endpoint.
     */
    public static void start(Context context, String orderCarsId, String carId, String orderId) {
        Intent intent = new Intent(context, NewCarTransferInformationDetailActivity.class);
        intent.putExtra("order_cars_id", orderCarsId);
        intent.putExtra("car_id", carId);
        intent.putExtra("order_id", orderId);
        context.startActivity(intent);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onDetailLoaded(HttpResponse.NewCarTransferInforDetailData data) {
        // The loading dialog opened by requestTransferVoucher is closed first, whether or not the
        // response succeeded.
        DialogHelper.hideLoading();
        // Any status other than 200 only shows the server message and leaves the views as they
        // were laid out.
        if (data.status != 200) {
            ToastUtils.showShort(data.msg);
        } else {
            HttpResponse.NewCarTransferInfor info = data.data.info;
            if (info.status != null) {
                // Codes 1, 2 and 3 show as pending, approved and failed. Only the failed case
                // shows the audit remark and the re-upload button, and any other value leaves the
                // status views untouched.
                switch (info.status) {
                    case "1":
                        statusText.setText("待审核");
                        statusText.setTextColor(Color.parseColor("#3E90FF"));
                        auditRemarkLayout.setVisibility(View.GONE);
                        break;
                    case "2":
                        statusText.setText("审核通过");
                        statusText.setTextColor(Color.parseColor("#3E90FF"));
                        auditRemarkLayout.setVisibility(View.GONE);
                        break;
                    case "3":
                        statusText.setText("审核失败");
                        statusText.setTextColor(Color.parseColor("#F84745"));
                        auditRemarkLayout.setVisibility(View.VISIBLE);
                        uploadButton.setVisibility(View.VISIBLE);
                        auditRemarkText.setText(info.audit_remark);
                        break;
                }
            }
            HttpResponse.NewCarTransferInforDetail detail = data.data;
            //业务类型
            String businessTypeName = findBusinessTypeName(detail.info.business_type, detail);
            businessTypeText.setText(businessTypeName);
            //过户类型
            String transferTypeName = findTransferTypeName(detail.info.transfer_type, detail);
            transferTypeText.setText(transferTypeName);
            //现车位置
            if (StringUtils.isNotEmpty(info.province) && StringUtils.isNotEmpty(info.city)) {
                String address = info.province + "-" + info.city;
                locationText.setText(address);
            } else {
                locationLayout.setVisibility(View.GONE);
            }
            // The outer list is rebuilt on every response with a new layout manager and a
            // DelegateAdapter that holds only the group adapter.
            VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
            listView.setLayoutManager(layoutManager);
            //适配器
            List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
            //组的适配器
            TransferInformationAdapter adapter = buildGroupAdapter(data);
            //组的适配器放入集合
            adapters.add(adapter);
            DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
            delegateAdapter.setAdapters(adapters);
            listView.setAdapter(delegateAdapter);
        }

    }

    /**
     * Searches business_type_arr in order for the code. The first match wins, and an unknown code
     * gives an empty string, so the field shows blank.
     */
    public final String findBusinessTypeName(String type, HttpResponse.NewCarTransferInforDetail detail) {
        for (HttpResponse.BusinessType businessType : detail.business_type_arr) {
            if (type.equals(businessType.business_type)) {
                return businessType.business_type_name;
            }
        }
        return "";
    }


    /**
     * Does the same lookup as findBusinessTypeName, over transfer_type_arr.
     */
    public final String findTransferTypeName(String type, HttpResponse.NewCarTransferInforDetail detail) {
        for (HttpResponse.TransferType transferType : detail.transfer_type_arr) {
            if (type.equals(transferType.transfer_type)) {
                return transferType.transfer_type_name;
            }
        }
        return "";
    }

    public void requestTransferVoucher() {
        DialogHelper.showLoading(this);
        String url;
        // The old-car flag picks one of two endpoints, and both take the same four parameters.
        if (isOldCar) {
            url = "https://www.auction-app.example/foreign1/PersonalAPI/" + "get_transfer_voucher";
        } else {
            url = "https://www.auction-app.example/foreign1/NewCarAPI/" + "get_transfer_voucher";
        }
        HashMap<String, String> params = new HashMap<>();
        // uid is a field of the base activity.
        params.put("uid", uid);
        params.put("order_cars_id", orderCarsId);
        params.put("car_id", carId);
        params.put("order_id", orderId);
        // The presenter performs the request; the result comes back through the onDetailLoaded
        // callback of TransferVoucherView.
        presenter.requestData(url, params);
    }


    /**
     * Fills one category's nested grid. It is called from each child bind and replaces the list's
     * layout manager and adapter every time; a null list leaves the view as it was.
     */
    public final void buildPicList(MaxRecyclerView childList, List<TransferInfoBean.picBean> pics) {
        if (pics == null) {
            return;
        }
        //适配器

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        childList.setLayoutManager(layoutManager);
        // Nested scrolling is turned off so the grid does not scroll inside the outer list, and
        // fixed size tells RecyclerView that item changes do not resize it.
        childList.setNestedScrollingEnabled(false);//禁止滑动
        childList.setHasFixedSize(true);
        RecyclerView.RecycledViewPool pool = childList.getRecycledViewPool();
        // Up to 10 recycled views of view type 0 are kept for reuse.
        pool.setMaxRecycledViews(0, 10);
        // The grid has three columns, and pics.size() sets the cell count, so seven pictures fill
        // rows of 3, 3 and 1.
        GridLayoutHelper config = new GridLayoutHelper(3);
        config.setHGap(9);
        config.setGap(10);
        config.setAutoExpand(false);
        ImgGridLayoutAdapter adapter = new ImgGridLayoutAdapter(this, config, pics.size()) {
            @SuppressLint("CheckResult")
            @Override
            public void onBindViewHolder(final MainViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);

                // The count and range checks skip positions outside the picture list, so such
                // cells get only the base binding.
                if (pics.size() == 0) {
                    return;
                }
                if (pics.size() > position && position >= 0) {
                    final TransferInfoBean.picBean pic = pics.get(position);
                    if (pic != null) {
                        String pathStr = pic.getPath();
                        // An empty path is the placeholder entry that buildGroupAdapter adds for a
                        // category with no pictures; it shows the placeholder drawable and loads
                        // nothing.
                        if (TextUtils.isEmpty(pathStr)) {
                            //加载占位图
                            holder.imageView.setVisibility(View.GONE);
                            holder.placeholderImage.setVisibility(View.VISIBLE);
                            holder.placeholderImage.setImageResource(R.drawable.image_placeholder);//这是默认显示的图片
                        } else {
                            //加载图片
                            holder.imageView.setVisibility(View.VISIBLE);
                            holder.placeholderImage.setVisibility(View.GONE);
                            //使用正则表达式分隔字符串
                            String picPath = pathStr;   // 原始字符串
                            //最终路径
                            String finalPath = picPath;
                            if (StringUtils.isNotEmpty(picPath)) {
                                // Everything from "?OSSAccessKeyId" onwards is dropped, so
                                // "x.jpg?OSSAccessKeyId=k" loads as "x.jpg"; a path without that
                                // text is used whole.
                                String[] str = picPath.split("\\?OSSAccessKeyId");
                                if (str.length > 0) {
                                    finalPath = str[0]; // 截取后的字符串
                                }
                            }
                            RequestOptions options = new RequestOptions();
                            options.placeholder(R.mipmap.default_error_image);
                            // A request manager tied to this activity loads the image and shows
                            // default_error_image while loading.
                            RequestManager requestManager = Glide.with(NewCarTransferInformationDetailActivity.this);
                            requestManager.setDefaultRequestOptions(options);
                            requestManager.load(finalPath).into(holder.imageView);
                            //lock 为1时不显示锁图标
                            if ("1".equals(pic.getLock())) {
                                holder.lockIcon.setVisibility(View.GONE);
                            } else {
                                holder.lockIcon.setVisibility(View.VISIBLE);
                            }
                            // The viewer list skips pictures without a path, so firstIndex counts
                            // only the kept ones. With paths a, empty and b and position 2 tapped,
                            // the list is a, b and firstIndex is 1.
                            holder.itemView.setOnClickListener(v -> {
                                //查看图片的操作
                                if (StringUtils.isNotEmpty(pic.getPath())) {
                                    ArrayList<CycleBean> showBeanList = new ArrayList<>();
                                    int firstIndex = 0;//被点击的图片在展示列表中的下标
                                    for (int j = 0; j < pics.size(); j++) {
                                        TransferInfoBean.picBean item = pics.get(j);
                                        String path = item.getPath();
                                        if (path != null && !"".equals(path)) {
                                            if (j == position) {
                                                firstIndex = showBeanList.size();
                                            }
                                            CycleBean bean = new CycleBean(path, item.getName(), item.getKey(), item.getKey());
                                            showBeanList.add(bean);
                                        }
                                    }
                                    //展示大图
                                    openVideoPlayer(firstIndex, showBeanList);
                                }

                            });
                        }
                    }
                }
            }
        };
        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        adapters.add(adapter);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.setAdapters(adapters);
        childList.setAdapter(delegateAdapter);
    }

    public final TransferInformationAdapter buildGroupAdapter(HttpResponse.NewCarTransferInforDetailData data) {
        HttpResponse.NewCarTransferInforDetail detail = data.data;
        // Each call replaces the previous groups with a new list.
        transferGroups = new ArrayList<>();
        //设置数据
        for (int i = 0; i < detail.pic.size(); i++) {
            HttpResponse.NewCarTransferPics pics = detail.pic.get(i);
            List<TransferInfoBean.picBean> picBeanList = new ArrayList<>();
            ArrayList<HttpResponse.NewCarTransferPicInfo> picUrlFiles = pics.pic_url;
            for (int j = 0; j < picUrlFiles.size(); j++) {
                // Files with an empty pic path are dropped. The name, field and underlay come from
                // the category, while path, value and lock come from each file.
                if (!TextUtils.isEmpty(picUrlFiles.get(j).pic)) {
                    picBeanList.add(new TransferInfoBean.picBean(
                            picUrlFiles.get(j).pic,
                            pics.pic_name,
                            pics.pic_field,
                            picUrlFiles.get(j).pic_value,
                            picUrlFiles.get(j).lock,
                            pics.underlay));
                }
            }
            // A category left with no pictures gets one entry with an empty path and value and
            // lock "1", which buildPicList shows as a placeholder cell.
            if (picBeanList.size() == 0) {
                picBeanList.add(new TransferInfoBean.picBean("", pics.pic_name, pics.pic_field, "", "1", pics.underlay));
            }
            TransferInfoBean transferInfoModel = new TransferInfoBean(picBeanList);
            ArrayList<TransferInfoBean> childItems = new ArrayList<>();
            childItems.add(transferInfoModel);
            //组
            TransferInfoGroupText groupModule = null;
            // is_need equal to 1 marks the group as required, and min_num and max_num are passed
            // through unchanged.
            groupModule = new TransferInfoGroupText(
                    pics.pic_name,
                    pics.is_need == 1,
                    pics.min_num,
                    pics.max_num,
                    childItems);
            //加入一个组
            transferGroups.add(groupModule);
        }

        // Dividers of height 1 on a #E5E5E5 background separate the rows.
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        layoutHelper.setItemCount(1);
        layoutHelper.setDividerHeight(1);
        int color = Color.parseColor("#E5E5E5");
        layoutHelper.setBgColor(color);
        TransferInformationAdapter adapter = new TransferInformationAdapter(this, transferGroups, layoutHelper, 0) {
            @Override
            public void onBindChildViewHolder(ChildContentViewHolder holder, int groupPosition, ExpandableGroup group, int childIndex) {
                // After the base binding, each child rebuilds its image grid from its own
                // pictures, so a group scrolled back into view gets a new grid adapter.
                super.onBindChildViewHolder(holder, groupPosition, group, childIndex);
                //填充图片列表
                TransferInfoBean transferInfoModel = ((TransferInfoGroupText) group).getItems().get(childIndex);
                buildPicList(holder.childList, transferInfoModel.getPics());
            }
        };
        // Each group gets a position equal to its index plus the item counts of the groups before
        // it. If every group counted one item, three groups would get positions 0, 2 and 4.
        int offset = 0;
        for (int idx = 0; idx < transferGroups.size(); ++idx) {
            final TransferInfoGroupText groupItem = transferGroups.get(idx);
            adapter.setGroupPosition(offset + idx);
            offset += groupItem.getItemCount();
        }
        return adapter;
    }


    /**
     * 播放视频
     */
    public final void openVideoPlayer(int futurePosition, ArrayList<CycleBean> playBeanList) {
        // The viewer gets the picture list and start index, with deletion turned off and an empty
        // url, and is started for a result with request code 119.
        Intent intent = new Intent(this, VideoPlayActivity.class);
        intent.putExtra("cycle_list", playBeanList);
        intent.putExtra("pos", futurePosition);
        intent.putExtra("isShowDelete", false);
        intent.putExtra("url", "");
        startActivityForResult(intent, 119);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transfer_information_detail);
        titleText = findViewById(R.id.title_name);
        listView = findViewById(R.id.recycler_view);
        statusText = findViewById(R.id.status_Text);
        auditRemarkText = findViewById(R.id.audit_remark_Text);
        auditRemarkLayout = findViewById(R.id.audit_remark_layout);
        uploadButton = findViewById(R.id.upload_Button);
        RelativeLayout businessTypeLayout = findViewById(R.id.business_type_layout);
        TextView businessTypeTitle = findViewById(R.id.business_type_title);
        businessTypeText = findViewById(R.id.business_type_Text);
        RelativeLayout transferTypeLayout = findViewById(R.id.transfer_type_layout);
        TextView transferTypeTitle = findViewById(R.id.transfer_type_title);
        transferTypeText = findViewById(R.id.transfer_type_Text);
        locationText = findViewById(R.id.location_Text);
        locationLayout = findViewById(R.id.location_layout);

        //注册订阅者
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        titleText.setText("上传过户资料");
        // isOldCar is read only here and defaults to false when the extra is absent.
        orderCarsId = getIntent().getStringExtra("order_cars_id");
        carId = getIntent().getStringExtra("car_id");
        orderId = getIntent().getStringExtra("order_id");
        isOldCar = getIntent().getBooleanExtra("isOldCar", false);

        // A missing id only shows a toast, and the request below is still sent.
        if (TextUtils.isEmpty(orderCarsId) || TextUtils.isEmpty(carId) || TextUtils.isEmpty(orderId)) {
            ToastUtils.showShort("缺少ID");
        }

        uploadButton.setOnClickListener(v -> onUploadClick(v));

        // The loading dialog shown by this call stays up until onDetailLoaded runs.
        requestTransferVoucher();
    }

    @Override
    public void onDestroy() {
        //注销订阅者
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Runs on the main thread for every posted String. Only the new-car refresh constant closes
     * the screen, and other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(String data) {
        if (data.equals("NEW_CAR_ORDER_FRAGEMTN_REFRESH")) {
            finish();
        }
    }

    private void onUploadClick(View v) {
        getContext();
        // Passes the ids and the old-car flag on, so the upload screen works on the same order car
        // as this screen.
        NewCarUploadTransferInformationActivity.startUploadWithOldCarFlag(
                this, orderCarsId, carId, orderId, isOldCar);
    }
}
