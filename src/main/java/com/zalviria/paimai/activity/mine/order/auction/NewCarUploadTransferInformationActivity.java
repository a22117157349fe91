/*
 * Runs the screen where a user uploads transfer-document photos for one ordered car, chooses a
 * business type, a transfer type and a destination region, and then submits. onCreate starts three
 * presenter requests: a storage token, the province and city lists, and the transfer detail. The
 * presenter answers through the NewCarUploadView callbacks, which fill ossBean, the city lists,
 * transferDetail and groupList, and build the nested adapters. A tap on a grid slot records the
 * target list and slot in currentPics, currentPic and picPosition. The upload and delete callbacks
 * read those fields later to rewrite that slot list and refresh the grid. isOldCar is fixed at
 * launch and picks one of two endpoint families for every request.
 */
package com.zalviria.paimai.activity.mine.order.auction;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.blankj.utilcode.util.ToastUtils;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.zalviria.paimai.activity.VideoPlayActivity;
import com.zalviria.paimai.adapter.mine.ImgGridLayoutAdapter;
import com.zalviria.paimai.adapter.mine.TransferInformationAdapter;
import com.zalviria.paimai.bean.BaseBean;
import com.zalviria.paimai.bean.City;
import com.zalviria.paimai.bean.CycleBean;
import com.zalviria.paimai.bean.ExpandableGroup;
import com.zalviria.paimai.bean.HttpResponse;
import com.zalviria.paimai.bean.OssBean;
import com.zalviria.paimai.bean.TransferInfoBean;
import com.zalviria.paimai.bean.TransferInfoGroupText;
import com.zalviria.paimai.mvp.MVPBaseActivity;
import com.zalviria.paimai.view.MaxRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import unnamed.AppNavigator;
import unnamed.ImageFileUtils;
import com.bumptech.glide.Glide;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import unnamed.KeyboardUtils;
import unnamed.NavigationBarUtil;
import unnamed.NewCarUploadPresenter;
import unnamed.NewCarUploadView;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bumptech.glide.signature.ObjectKey;
import unnamed.PermissionHelper;
import unnamed.PhotoPickerHelper;
import unnamed.PrioritizedTask;
import unnamed.DensityUtil;
import org.greenrobot.eventbus.EventBus;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.DialogUtils;

/**
 * Acts as both the screen and the view interface its presenter calls back. Each on...Loaded and
 * on...Result method runs when the matching presenter request finishes.
 */
public class NewCarUploadTransferInformationActivity extends MVPBaseActivity<NewCarUploadView, NewCarUploadPresenter> implements NewCarUploadView {

    /**
     * Set only by onOssTokenLoaded on status 200. onPicClick will not view or pick photos while it
     * is null, and uploadTransferVoucher receives it with every upload.
     */
    public OssBean ossBean;

    public TextView titleText;

    /**
     * The three ids come from the intent extras. onCreate stops before any request if any of them
     * is empty.
     */
    public String orderCarsId;
    public String carId;
    public String orderId;

    /**
     * Holds the server's business type code. Empty or "0" counts as not chosen and blocks submit.
     */
    public String businessTypeCode;
    /**
     * Holds the server's transfer type code, with the same empty-or-"0" rule as businessTypeCode.
     */
    public String transferType;

    /**
     * Set in onDetailLoaded. Submit, upload and delete all read info.id from it, so those actions
     * rely on the detail having loaded.
     */
    public HttpResponse.NewCarTransferInforDetail transferDetail;
    /**
     * Has one entry per server picture group, and each entry holds exactly one TransferInfoBean.
     * That bean's pics list ends with an empty slot while it is below max_num.
     * buildTransferAdapter rebuilds it every time the detail loads.
     */
    public ArrayList<TransferInfoGroupText> groupList;

    public TextView submitText;
    public RecyclerView recyclerView;
    /**
     * Outer adapter, null until onDetailLoaded runs. notifyDataSetChanged on it rebinds every
     * group and so rebuilds each child grid.
     */
    public DelegateAdapter delegateAdapter;
    public RelativeLayout businessTypeLayout;
    public TextView businessTypeText;
    public RelativeLayout transferTypeLayout;
    public TextView transferTypeText;
    public TextView regionText;
    public RelativeLayout regionLayout;
    /**
     * The slot list of the grid last tapped for view, pick or delete. The callbacks find its group
     * by comparing each pics list with List.equals, which compares elements in order.
     */
    public List<TransferInfoBean.picBean> currentPics;
    /**
     * cityList and cityGroupList run in parallel: index i of cityGroupList holds the cities of
     * province i in cityList.
     */
    public ArrayList<City.DataBean> cityList;
    /**
     * ThreadPoolExecutor adds threads beyond the core size only when the queue refuses a task.
     * PriorityBlockingQueue is unbounded, so at most five threads run. Waiting tasks are ordered
     * by priority, and only PrioritizedTask instances are submitted here.
     */
    public final ExecutorService executor = new ThreadPoolExecutor(5, 6, 0L, TimeUnit.SECONDS, new PriorityBlockingQueue());
    public ArrayList<ArrayList<City.DataBean.CityBean>> cityGroupList;
    /**
     * Both ids come either from the loaded detail, when all four region fields are present, or
     * from onRegionSelected. Submit requires both.
     */
    public String provinceId;
    public String cityId;
    /**
     * Path and uri of the last photo picked. The background task replaces picturePath with the
     * path of the copied or compressed file.
     */
    public String picturePath;
    public Uri pictureUri;
    /**
     * The slot that receives the next picked photo. It gets a path and uri before upload and loses
     * them again when an upload fails.
     */
    public TransferInfoBean.picBean currentPic;
    public boolean isOldCar;
    /**
     * Index inside currentPics of the photo whose delete button was tapped. onRemovePicResult
     * removes exactly that index.
     */
    public int picPosition;

    /**
     * Launches without the isOldCar extra, so onCreate reads its default of false and the new-car
     * endpoints are used.
     */
    public static void startNewCarUpload(Context context, @NonNull String orderCarsId, @NonNull String carId, @NonNull String orderId) {
        Intent intent = new Intent(context, NewCarUploadTransferInformationActivity.class);
        intent.putExtra("order_cars_id", orderCarsId);
        intent.putExtra("car_id", carId);
        intent.putExtra("order_id", orderId);
        context.startActivity(intent);
    }

    /**
     * Same as startNewCarUpload but also passes isOldCar, which switches every request to the
     * other endpoint family.
     */
    public static void startUploadWithOldCarFlag(Context context, @NonNull String orderCarsId, @NonNull String carId, @NonNull String orderId, boolean isOldCar) {
        Intent intent = new Intent(context, NewCarUploadTransferInformationActivity.class);
        intent.putExtra("order_cars_id", orderCarsId);
        intent.putExtra("car_id", carId);
        intent.putExtra("order_id", orderId);
        intent.putExtra("isOldCar", isOldCar);
        context.startActivity(intent);
    }

    /**
     * Binds the views and reads the ids, then fires the token, city and detail requests and wires
     * the submit button. Picking needs the token, the region picker needs the cities, and the type
     * pickers and grids need the detail.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427460);

        titleText = findViewById(2131231988);
        submitText = findViewById(2131233948);
        recyclerView = findViewById(2131232135);
        businessTypeLayout = findViewById(2131232233);
        TextView businessTypeDescText = findViewById(2131233002);
        businessTypeText = findViewById(2131232999);
        transferTypeLayout = findViewById(2131232533);
        TextView transferTypeDescText = findViewById(2131234030);
        transferTypeText = findViewById(2131234020);
        regionText = findViewById(2131233393);
        regionLayout = findViewById(2131232354);

        titleText.setText("上传过户资料");

        orderCarsId = getIntent().getStringExtra("order_cars_id");
        carId = getIntent().getStringExtra("car_id");
        orderId = getIntent().getStringExtra("order_id");
        isOldCar = getIntent().getBooleanExtra("isOldCar",false);

        // On a missing id nothing is requested and no submit listener is attached. The screen then
        // shows only its title.
        if (TextUtils.isEmpty(orderCarsId) || TextUtils.isEmpty(carId) || TextUtils.isEmpty(orderId)) {
            ToastUtils.showShort("缺少id");
            return;
        }

        // 第一个请求oss key
        String ossUrl = isOldCar ? "https://www.auction.example/foreign1/PersonalAPI/get_sts_oss_token"
                : "https://www.auction.example/foreign1/NewCarAPI/get_sts_oss_token";
        Map<String,String > ossParams = new HashMap<>();
        ossParams.put("uid",userId);
        presenter.getStsOssToken(ossUrl,ossParams);

        // 第二个请求城市信息
        String url = "https://www.auction.example/foreign1/MemberAPI/get_city?uid=" + userId;
        presenter.loadCity(url);

        // 第三个请求上传显示的图片地址
        requestTransferVoucher();

        // Checks run in order: required photos, business type, transfer type, region. The first
        // failure shows a toast and stops, so at most one message appears per tap.
        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // groupList stays null until the detail loads, and in that case the photo check is
                // skipped.
                if (groupList != null) {
                    for (TransferInfoGroupText txt:groupList) {
                        if (txt.isMust) {
                            List<TransferInfoBean> items = txt.getItems();
                            if (items != null) {
                                for (TransferInfoBean info :items) {
                                    List<TransferInfoBean.picBean> pics = info.getPics();
                                    // The trailing empty slot, when present, is not counted.
                                    // For example, [a, empty] counts as 1 against min_num. Only
                                    // groups marked isMust are checked.
                                    int filled = pics.size();
                                    if (filled > 0 && TextUtils.isEmpty(pics.get(filled - 1).getPath())) {
                                        filled--;
                                    }
                                    // Example with min_num 2 and pics [a, empty]: filled is 1,
                                    // which is below 2, so the toast shows the group's picture
                                    // name, taken from the first slot because every slot in a
                                    // group shares it.
                                    if (filled < txt.min_num) {
                                        ToastUtils.showShort("请先上传图片：" + pics.get(0).getName());
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }

                // bindTransferInfo stores the server value even when it is "0", so "0" is treated
                // here the same as never chosen.
                if (TextUtils.isEmpty(businessTypeCode) || "0".equals(businessTypeCode)) {
                    ToastUtils.showShort("请先选择业务类型");
                    return;
                }

                if (TextUtils.isEmpty(transferType) || "0".equals(transferType)) {
                    ToastUtils.showShort("请先选择过户类型");
                    return;
                }

                if (StringUtils.isEmpty(provinceId) || StringUtils.isEmpty(cityId)) {
                    ToastUtil.show(NewCarUploadTransferInformationActivity.this,"请先选择转入地城市");
                    return;
                }

                // This loading dialog is closed in onSubmitResult.
                DialogUtils.showLoading(getContext());
                String url = isOldCar ? "https://www.auction.example/foreign1/PersonalAPI/submit_transfer"
                        : "https://www.auction.example/foreign1/NewCarAPI/submit_transfer";
                Map<String,String > params = new HashMap<>();
                params.put("uid",userId);
                // info.id identifies the transfer record on the server. Delete and upload send the
                // same id.
                params.put("id",transferDetail.info.id);
                params.put("business_type",businessTypeCode);
                params.put("transfer_type",transferType);
                params.put("province", provinceId);
                params.put("city",cityId);
                presenter.submitTransfer(url,params);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both picker results are handled the same way. Other request codes, including 119 from
        // startVideoPlayer, go only to super.
        if (requestCode == 1 || requestCode == 2) {
            // Cancelling leaves every slot unchanged, so the empty slot stays available for
            // another try.
            if (resultCode == Activity.RESULT_CANCELED)
                return;

            if (data == null)
                return;
            try {
                // The picker returns its photos under this key. Only the first photo is used,
                // since one slot is filled per pick.
                ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");

                if (photos != null && photos.size() > 0) {
                    Photo photo = photos.get(0);
                    if (photo != null) {
                        picturePath = photo.path;
                        pictureUri = photo.uri;
                    }
                }
                if (picturePath == null) {
                    ToastUtil.show(this, "图片不存在");
                    return;
                }
                // The path must point to an existing file before any copying starts. Otherwise the
                // user only gets a toast.
                File file = new File(picturePath);
                if (!file.exists()) {
                    ToastUtil.show(this, "图片不存在");
                    return;
                }

                // The dialog stays open until onUploadResult hides it after the presenter answers.
                DialogUtils.showLoading(this,"正在加载图片...");
                // Decoding and compressing run off the main thread so the UI keeps responding. The
                // task is queued with priority 1.
                executor.execute(new PrioritizedTask(1) {

                    @Override
                    public void execute() {
                        // From API 29 the photo is read through its content uri and re-saved as a
                        // new file owned by the app. If file creation or decoding returns null,
                        // picturePath keeps the path from the picker.
                        if (Build.VERSION.SDK_INT >= 29) {
                            File imageFile = ImageFileUtils.createImageFile(NewCarUploadTransferInformationActivity.this);
                            if (imageFile != null) {
                                Bitmap bitmap = ImageFileUtils.decodeBitmap(pictureUri, NewCarUploadTransferInformationActivity.this);
                                if (bitmap != null) {
                                    ImageFileUtils.saveBitmap(bitmap, imageFile.getAbsolutePath());
                                    bitmap.recycle();
                                    picturePath = imageFile.getPath();
                                }
                            }
                        } else {
                            // Below API 29 the file at the picked path is compressed into a new
                            // generated .jpg in the app's picture directory, and the upload uses
                            // that file instead.
                            File compressedImageFile = new File(ImageFileUtils.getPictureDir(NewCarUploadTransferInformationActivity.this),
                                    AppNavigator.generateFileName() + ".jpg");
                            ImageFileUtils.compressImage(picturePath, compressedImageFile.getPath(), 480, 800, 1024);
                            picturePath = compressedImageFile.getPath();
                        }

                        // The tapped slot gets the local path and uri. The grid can then show the
                        // picked image from its uri after the next refresh.
                        if (currentPic != null) {
                            currentPic.setPath(picturePath);
                            currentPic.setUri(pictureUri);

                            String url = isOldCar ? "https://www.auction.example/foreign1/PersonalAPI/upload_transfer_voucher"
                                    : "https://www.auction.example/foreign1/NewCarAPI/upload_transfer_voucher";
                            // Sends the slot with the ids and the token. The outcome arrives in
                            // onUploadResult.
                            presenter.uploadTransferVoucher(url,orderCarsId,orderId,carId,transferDetail.info.id ,ossBean,currentPic);
                        }
                    }

                });

            } catch (Exception e) {
                DialogUtils.hideLoading();
                picturePath = null;
                ToastUtil.show(this, "无法上传图片");
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Codes 1 and 2 match those passed to PermissionHelper.checkPermission in
        // onPhotoOptionClick. When the permission is granted, the camera or album opens as if the
        // first attempt had succeeded.
        switch (requestCode) {
            case 1:
                // Each code asks for one permission, so only the first result is read.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PhotoPickerHelper.openCamera(this, 1);
                } else {
                    ToastUtil.showWarning(this, "没有权限");
                }
                break;
            case 2:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PhotoPickerHelper.openAlbum(this, 1, 2);
                } else {
                    ToastUtil.showWarning(this, "没有权限");
                }
                break;
        }
    }

    // 照片上传结果
    @Override
    public void onUploadResult(int status, String message, String underlay) {
        DialogUtils.hideLoading();
        ToastUtils.showShort(message);

        if (status == 200) {
            for (TransferInfoBean.picBean bean : currentPics) {
                bean.setUnderlay(Integer.parseInt(underlay));
            }

            boolean flag = true;
            if (groupList != null) {
                for (TransferInfoGroupText txt:groupList) {
                    if (txt.isMust) {
                        List<TransferInfoBean> items = txt.getItems();
                        if (items != null) {
                            for (TransferInfoBean info :items) {
                                List<TransferInfoBean.picBean> pics = info.getPics();
                                if (pics.equals(currentPics)) {
                                    // Example with max_num 3: after the empty slot of [a, empty]
                                    // is filled, the list is [a, b] with size 2, so [a, b, empty]
                                    // follows. Filling that slot gives size 3, and no slot is
                                    // added.
                                    if (pics.size() < txt.max_num) {
                                        pics.add(new TransferInfoBean.picBean("", pics.get(0).getName(),pics.get(0).getKey(), "", "1",pics.get(0).getUnderlay()));
                                    }
                                }
                                // A list whose last slot is empty and whose filled count (size
                                // minus one) is below min_num sets flag to false. The check runs
                                // on every item of a required group, not only the matching one.
                                if (TextUtils.isEmpty(pics.get(pics.size() - 1).getPath()) && pics.size() - 1 < txt.min_num) {
                                    flag = false;
                                }
                                // flag stays false once it is set, so each later required group
                                // stops after its first item.
                                if (!flag) {
                                    break;
                                }
                            }
                        }
                    } else {
                        // Optional groups skip the min_num check and only get the new empty slot.
                        List<TransferInfoBean> items = txt.getItems();
                        if (items != null) {
                            for (TransferInfoBean info :items) {
                                List<TransferInfoBean.picBean> pics = info.getPics();
                                if (pics.equals(currentPics)) {
                                    if (pics.size() < txt.max_num) {
                                        pics.add(new TransferInfoBean.picBean("", pics.get(0).getName(),pics.get(0).getKey(), "", "1", pics.get(0).getUnderlay()));
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // A full refresh is needed because each child grid copies pics.size() into its adapter
            // when built, and rebinding builds it again.
            if (delegateAdapter != null) {
                delegateAdapter.notifyDataSetChanged();
            }
        } else {
            // A failed upload clears the slot, so it shows the add button again on the next bind.
            if (currentPic != null) {
                currentPic.setPath("");
                currentPic.setUri(null);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onDetailLoaded(HttpResponse.NewCarTransferInforDetailData data) {
        // Closes the dialog that requestTransferVoucher opened.
        DialogUtils.dismissLoading();
        if (data.status != 200) {
            ToastUtils.showShort(data.msg);
        } else {
            transferDetail = data.data;

            HttpResponse.NewCarTransferInfor info = transferDetail.info;
            // The region is taken over only when all four fields are non-empty. Otherwise the user
            // must choose it with the region picker.
            if (StringUtils.isNotEmpty(info.city_id) && StringUtils.isNotEmpty(info.province_id) && StringUtils.isNotEmpty(info.province) && StringUtils.isNotEmpty(info.city)) {
                cityId = info.city_id;
                provinceId = info.province_id;
                regionText.setText(info.province + "-" + info.city);
            }
            // The type pickers and their listeners are set before the adapter exists. Clicks can
            // only happen after this method returns, and by then groupList and delegateAdapter are
            // both set.
            bindTransferInfo(data);
            // Each successful load replaces the layout manager and adapter, along with every slot
            // list built from the response.
            VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);

            List<DelegateAdapter.Adapter> adapterList = new LinkedList<>();

            TransferInformationAdapter transferAdapter = buildTransferAdapter(data);
            adapterList.add(transferAdapter);

            delegateAdapter = new DelegateAdapter(layoutManager);
            delegateAdapter.setAdapters(adapterList);

            recyclerView.setAdapter(delegateAdapter);
        }
    }

    @Override
    public void onCityLoaded(int status, Object data) {
        if (status != 200) {
            ToastUtil.show(this, data.toString());
        } else {
            List<City.DataBean> result = ((City) data).getData();
            if (result != null) {
                cityList = new ArrayList<>();
                cityList.addAll(result);

                cityGroupList = new ArrayList<>();
                // Filled in the same order as cityList, so the picker's second column for option i
                // is cityGroupList.get(i).
                for (int i = 0; i < result.size(); i++) {
                    City.DataBean dataBean = result.get(i);

                    ArrayList<City.DataBean.CityBean> cities = dataBean.getCity();
                    cityGroupList.add(cities);
                }
            }
        }
    }


    @Override
    public void onOssTokenLoaded(int status, OssBean ossBean) {
        if (status != 200) {
            ToastUtils.showShort(ossBean.getMsg());
        } else {
            this.ossBean = ossBean;
        }
    }

    @Override
    public void onSubmitResult(int status, BaseBean baseBean) {
        DialogUtils.dismissLoading();
        if (status == 200) {
            if (isOldCar) {
                EventBus.getDefault().post("OLD_CAR_ORDER_FRAGEMTN_REFRESH");
            } else {
                EventBus.getDefault().post("NEW_CAR_ORDER_FRAGEMTN_REFRESH");
            }
            finish();
        } else {
            if (baseBean != null) {
                ToastUtils.showShort(baseBean.getMsg());
            } else {
                ToastUtils.showShort("无法连接服务器");
            }
        }
    }

    @Override
    public void onRemovePicResult(HttpResponse result) {
        DialogUtils.dismissLoading();
        if (result.status != 200) {
            ToastUtils.showShort(result.msg);
        } else {
            HttpResponse.RemoveAuctionCarTransferPic res = (HttpResponse.RemoveAuctionCarTransferPic) result;

            for (TransferInfoBean.picBean bean : currentPics) {
                bean.setUnderlay(Integer.parseInt(res.data));
            }

            boolean flag = true;
            if (groupList != null) {
                for (TransferInfoGroupText txt:groupList) {
                    if (txt.isMust) {
                        List<TransferInfoBean> items = txt.getItems();
                        if (items != null) {
                            for (TransferInfoBean info :items) {
                                List<TransferInfoBean.picBean> pics = info.getPics();
                                if (pics.equals(currentPics)) {
                                    // The replacement empty slot is built before the removal,
                                    // because the list may be empty afterwards and pics.get(0)
                                    // would no longer exist.
                                    TransferInfoBean.picBean picBean = new TransferInfoBean.picBean("", pics.get(0).getName(),pics.get(0).getKey(), "", "1", pics.get(0).getUnderlay());
                                    pics.remove(picPosition);
                                    // An empty slot is added when the list is now empty, or when
                                    // its last slot is filled and there is room below max_num. For
                                    // example, [a, b, c] with max 3 becomes [a, c, empty] after
                                    // deleting index 1. [a, empty] becomes [empty] with nothing
                                    // added.
                                    if (pics.size() == 0 || (!TextUtils.isEmpty(pics.get(pics.size() - 1).getPath()) && pics.size() < txt.max_num)) {
                                        pics.add(picBean);
                                    }
                                }
                                // Same minimum check as in onUploadResult: an empty last slot with
                                // fewer than min_num filled slots stops the loop.
                                if (TextUtils.isEmpty(pics.get(pics.size() - 1).getPath()) && pics.size() - 1 < txt.min_num) {
                                    flag = false;
                                }
                                if (!flag) {
                                    break;
                                }
                            }
                        }
                    } else {
                        List<TransferInfoBean> items = txt.getItems();
                        if (items != null) {
                            for (TransferInfoBean info :items) {
                                List<TransferInfoBean.picBean> pics = info.getPics();
                                if (pics.equals(currentPics)) {
                                    TransferInfoBean.picBean picBean = new TransferInfoBean.picBean("", pics.get(0).getName(),pics.get(0).getKey(), "", "1", pics.get(0).getUnderlay());
                                    pics.remove(picPosition);
                                    if (pics.size() == 0 || (!TextUtils.isEmpty(pics.get(pics.size() - 1).getPath()) && pics.size() < txt.max_num)) {
                                        pics.add(picBean);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (delegateAdapter != null) {
                delegateAdapter.notifyDataSetChanged();
            }
        }
    }




    /**
     * Shows the server's current type names and decides whether the user may edit them. Both code
     * fields are assigned inside the conditions, so they hold the server value even when it is
     * "0".
     */
    public final void bindTransferInfo(HttpResponse.NewCarTransferInforDetailData data) {
        HttpResponse.NewCarTransferInforDetail detail = data.data;

        String form = detail.info.form;
        // When form is "5" the values are display-only. The arrow drawables are removed and no
        // click listeners are attached, so neither type nor the region can be changed.
        if (!TextUtils.isEmpty(form) && "5".equals(form)) {
            if (!"0".equals(businessTypeCode = detail.info.business_type)) {
                String businessTypeName = findBusinessTypeName(detail.info.business_type, detail);
                businessTypeText.setText(businessTypeName);
                businessTypeText.setCompoundDrawables(null, null, null, null);
            }
            if (!"0".equals( transferType = detail.info.transfer_type)) {
                String transferTypeName = findTransferTypeName(detail.info.transfer_type, detail);
                transferTypeText.setText(transferTypeName);
                transferTypeText.setCompoundDrawables(null, null, null, null);
            }
        } else {
            // In editable mode a name is shown only for a code other than "0". The layouts open
            // pickers, and the region layout opens the city picker.
            if (!"0".equals(businessTypeCode = detail.info.business_type)) {
                String businessTypeName = findBusinessTypeName(detail.info.business_type, detail);
                businessTypeText.setText(businessTypeName);
            }
            businessTypeLayout.setOnClickListener(v -> onBusinessTypeClick(detail, v));
            if (!"0".equals(transferType = detail.info.transfer_type)) {
                String transferTypeName = findTransferTypeName(detail.info.transfer_type, detail);
                transferTypeText.setText(transferTypeName);
            }
            transferTypeLayout.setOnClickListener(v -> onTransferTypeClick(detail, v));
            regionLayout.setOnClickListener(v -> onRegionClick(v));
        }

    }

    /**
     * Turns each server picture group into a slot list and wraps it in a group entry. It then
     * builds an expandable adapter whose children show a photo grid, and expands every group.
     */
    public final TransferInformationAdapter buildTransferAdapter(HttpResponse.NewCarTransferInforDetailData data) {
        final HttpResponse.NewCarTransferInforDetail detail = data.data;

        groupList = new ArrayList<>();
        for (int i = 0; i < detail.pic.size(); i++ ){
            HttpResponse.NewCarTransferPics pics = detail.pic.get(i);
            List<TransferInfoBean.picBean> picArr = new ArrayList<>();
            ArrayList<HttpResponse.NewCarTransferPicInfo> pic_url_arr = pics.pic_url;

            for (int j = 0; j < pic_url_arr.size();j++) {
                // Entries with an empty picture url are dropped, so only uploaded photos become
                // filled slots.
                if (!TextUtils.isEmpty(pic_url_arr.get(j).pic)) {
                    picArr.add(new TransferInfoBean.picBean(pic_url_arr.get(j).pic,pics.pic_name,pics.pic_field,pic_url_arr.get(j).pic_value,pic_url_arr.get(j).lock,pics.underlay));
                }
            }
            // One trailing empty slot acts as the add button while there is room. For example, two
            // photos with max_num 3 give [a, b, empty], and three photos give no empty slot.
            if (picArr.size() < pics.max_num) {
                picArr.add(new TransferInfoBean.picBean("",pics.pic_name,pics.pic_field,"","1",pics.underlay));
            }

            TransferInfoBean infoBean = new TransferInfoBean(picArr);
            ArrayList<TransferInfoBean> infoBeanList = new ArrayList<>();
            infoBeanList.add(infoBean);
            // is_need equal to 1 marks the group as required. Submit and both callbacks check
            // min_num only for required groups.
            groupList.add(new TransferInfoGroupText(pics.pic_name,pics.is_need == 1,pics.min_num,pics.max_num,infoBeanList));
        }

        LinearLayoutHelper itemLayoutHelper = new LinearLayoutHelper();
        itemLayoutHelper.setPaddingTop(1);
        itemLayoutHelper.setDividerHeight(1);
        itemLayoutHelper.setBgColor(Color.parseColor("#E5E5E5"));
        // Each child bind rebuilds the photo grid for that child's slot list.
        final TransferInformationAdapter adapter = new TransferInformationAdapter(this, groupList, itemLayoutHelper, 0) {

            @Override
            public void onBindChildViewHolder(ChildContentViewHolder holder, int groupPosition, ExpandableGroup group, int childPosition) {
                super.onBindChildViewHolder(holder, groupPosition, group, childPosition);
                TransferInfoBean infoBean = ((TransferInfoGroupText) group).getItems().get(childPosition);
                refreshPicGrid(holder.childList,infoBean.getPics());
            }


        };

        // Expanding a group shifts the flat position of every later group by its item count. With
        // one item per group, the calls expand positions 0, 2 and 4 for three groups.
        int groupCount = 0;
        for (int i = 0; i < groupList.size(); i++) {
            TransferInfoGroupText group = groupList.get(i);
            adapter.expandGroup(i + groupCount);
            groupCount += group.getItemCount();
        }
        return adapter;
    }

    /**
     * Builds a new three-column grid and adapter for the slot list on every call. A null list
     * leaves the view unchanged.
     */
    public final void refreshPicGrid(MaxRecyclerView childList, List<TransferInfoBean.picBean> pics) {
        if(pics == null) {
            return;
        }
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        childList.setLayoutManager(layoutManager);

        childList.setNestedScrollingEnabled(false);
        childList.setHasFixedSize(true);
        // Keeps up to ten recycled views of type 0 for the grid items.
        childList.getRecycledViewPool().setMaxRecycledViews(0, 10);

        GridLayoutHelper config = new GridLayoutHelper(3);
        config.setHGap(9);
        config.setGap(10);
        config.setAutoExpand(false);
        // The item count is fixed to the current list size here. Slots added later appear only
        // after the outer adapter rebinds and this method runs again.
        ImgGridLayoutAdapter adapter = new ImgGridLayoutAdapter(this,config,pics.size()){

            @SuppressLint("CheckResult")
            @Override
            public void onBindViewHolder(@NonNull MainViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // Guards the index so a position outside the list binds nothing beyond the base
                // adapter's default.
                if (pics.size() !=0 && pics.size() > position  && position >= 0) {
                    TransferInfoBean.picBean bean = pics.get(position);
                    if (bean != null) {
                        String path = bean.getPath();
                        // A slot with a path shows its image and hides the add button. A slot with
                        // an empty path is the add slot.
                        if (StringUtils.isNotEmpty(path)) {
                            holder.addButton.setVisibility(View.GONE);
                            Uri uri = bean.getUri();
                            // Photos picked in this session carry a uri and load from it. Slots
                            // built from the server response have only a url path.
                            if (uri != null) {
                                Glide.with(NewCarUploadTransferInformationActivity.this).load(uri).into(holder.picImage);
                            } else {
                                String oss;
                                // Example: "x.jpg?OSSAccessKeyId=K&Expires=E" loads "x.jpg" and
                                // uses "=K&Expires=E" as the cache signature. A changed query
                                // string then gives a new cache entry for the same image.
                                String[] pathArr = path.split("\\?OSSAccessKeyId");
                                if (pathArr.length > 1) {
                                    path = pathArr[0];
                                    oss = pathArr[1];
                                } else {
                                    oss = "";
                                }
                                RequestOptions options = new RequestOptions();
                                options.signature(new ObjectKey(oss));
                                options.placeholder(2131492922);
                                RequestManager manger = Glide.with(NewCarUploadTransferInformationActivity.this);
                                manger.setDefaultRequestOptions(options);
                                manger.load(path).into(holder.picImage);
                            }

                            holder.picImage.setVisibility(View.VISIBLE);
                            holder.deleteButton.setVisibility(View.VISIBLE);
                            holder.deleteButton.setOnClickListener(v -> onDeleteClick(pics, position, bean, v));
                            // Only lock "1" keeps the delete button; any other value shows the
                            // lock icon instead. Empty slots are always created with lock "1".
                            if ("1".equals(bean.getLock())) {
                                holder.deleteButton.setVisibility(View.VISIBLE);
                                holder.lockIcon.setVisibility(View.GONE);
                            } else {
                                holder.deleteButton.setVisibility(View.GONE);
                                holder.lockIcon.setVisibility(View.VISIBLE);
                            }
                        } else {
                            holder.picImage.setVisibility(View.GONE);
                            holder.playIcon.setVisibility(View.GONE);
                            holder.deleteButton.setVisibility(View.GONE);
                            holder.coverView.setVisibility(View.GONE);
                            holder.addButton.setVisibility(View.VISIBLE);
                        }
                        // Every slot, filled or empty, sends its click to onPicClick together with
                        // its list and position.
                        holder.itemView.setOnClickListener(v -> onPicClick(pics, bean, position, v));
                    }
                }
            }
        };

        List<DelegateAdapter.Adapter> adapterList = new LinkedList<>();
        adapterList.add(adapter);
        DelegateAdapter childAdapter = new DelegateAdapter(layoutManager);
        childAdapter.setAdapters(adapterList);
        childList.setAdapter(childAdapter);
    }

    /**
     * Without a token it asks for one again and returns, even when the user only wants to view a
     * photo. Otherwise it records the list and slot, then opens the viewer for a filled slot or
     * the photo picker for the empty one.
     */
    private void onPicClick(List<TransferInfoBean.picBean> pics, TransferInfoBean.picBean bean, int position, View view) {
        if (ossBean == null) {
            Map<String , String> params = new HashMap<>();
            params.put("uid",userId);
            presenter.getStsOssToken(isOldCar ? "https://www.auction.example/foreign1/PersonalAPI/get_sts_oss_token"
                    : "https://www.auction.example/foreign1/NewCarAPI/get_sts_oss_token",params);
            ToastUtil.showWarning(NewCarUploadTransferInformationActivity.this,"正在获取秘钥，请稍后再试");
            return;
        }

        currentPics = pics;
        currentPic = bean;
        if (StringUtils.isNotEmpty(bean.getPath())) {
            ArrayList<CycleBean> urls = new ArrayList<>();
            int pos = 0;
            // Collects the filled slots and maps the tapped position to its index among them. For
            // [a, b, empty] a tap on position 1 gives urls [a, b] and pos 1.
            for (int i = 0; i < pics.size(); i++) {
                TransferInfoBean.picBean picBean = pics.get(i);
                String path = picBean.getPath();
                if (!TextUtils.isEmpty(path)) {
                    if (i == position) {
                        pos = urls.size();
                    }
                    urls.add(new CycleBean(path, picBean.getName(),picBean.getKey(), picBean.getKey()));
                }
            }
            startVideoPlayer(pos, urls);
        } else {
            if (ossBean == null) {
                Map<String , String> params = new HashMap<>();
                params.put("uid",userId);
                presenter.getStsOssToken(isOldCar ? "https://www.auction.example/foreign1/PersonalAPI/get_sts_oss_token"
                        : "https://www.auction.example/foreign1/NewCarAPI/get_sts_oss_token",params);
                ToastUtil.showWarning(NewCarUploadTransferInformationActivity.this,"正在获取秘钥，请稍后再试");
            } else {
                showPhotoPicker();
            }
        }
    }

    /**
     * Opens the viewer at pos with the delete option hidden. Request code 119 is not one that
     * onActivityResult handles, so returning from the viewer changes nothing here.
     */
    public final void startVideoPlayer(int pos, ArrayList<CycleBean> urls) {
        Intent intent = new Intent(this, VideoPlayActivity.class);
        intent.putExtra("cycle_list", urls);
        intent.putExtra("pos", pos);
        intent.putExtra("url", "");
        intent.putExtra("isShowDelete", false);
        startActivityForResult(intent, 119);
    }


    /**
     * Records the list and index that onRemovePicResult will edit. The server identifies the photo
     * by its key and picture name, and the loading dialog closes in that callback.
     */
    private void onDeleteClick(List<TransferInfoBean.picBean> pics, int position, TransferInfoBean.picBean bean, View view) {
        currentPics = pics;
        picPosition = position;

        Map<String,String > params = new HashMap<>();
        params.put("uid",userId);
        params.put("id", transferDetail.info.id);
        params.put("pic_key",bean.getKey());
        params.put("pic_name",bean.getPicName());
        DialogUtils.showLoading(getContext());
        presenter.deleteTransferPic(isOldCar ? "https://www.auction.example/foreign1/PersonalAPI/del_transfer_pic"
                : "https://www.auction.example/foreign1/NewCarAPI/del_transfer_pic",params);
    }




    /**
     * Shows a bottom popup with photo options and dims the activity window to 0.7 alpha until
     * dismissal. The separately inflated parent view serves only as the anchor for showAtLocation.
     */
    public final void showPhotoPicker() {
        View parent = LayoutInflater.from(this).inflate(2131427539, null);
        @SuppressLint("InflateParams")
        View view = View.inflate(this, 2131427582, null);

        Button bt3 = view.findViewById(2131230909);
        Button bt2 = view.findViewById(2131230908);
        Button bt1 = view.findViewById(2131230910);
        Button bt4 = view.findViewById(2131230907);
        View view1 = view.findViewById(2131234207);
        // One option button and one view of the popup layout are hidden, which leaves three
        // buttons.
        bt4.setVisibility(View.GONE);
        view1.setVisibility(View.GONE);
        //获取屏幕宽度
        int width = getResources().getDisplayMetrics().widthPixels;
        // The popup spans the full screen width and is 250 dp tall, converted to pixels for this
        // device.
        final PopupWindow popupWindow = new PopupWindow(view, width, DensityUtil.dp2px(this, 250.0F));
        View.OnClickListener listener = v -> onPhotoOptionClick(popupWindow, v);
        //设置动画效果
        popupWindow.setAnimationStyle(2131755011);

        //使用Window来控制背景透明度
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.7f;
        getWindow().setAttributes(params);

        //点击窗口外关闭窗口
        popupWindow.setOutsideTouchable(true);
        // Focusable together with outside-touchable lets a tap outside the popup dismiss it, and
        // that runs restoreWindowAlpha.
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.START, 0, 0);
        popupWindow.setOnDismissListener(() -> restoreWindowAlpha());

        // All three buttons share one listener. onPhotoOptionClick acts on two of the ids and
        // dismisses the popup for any of them.
        bt3.setOnClickListener(listener);
        bt2.setOnClickListener(listener);
        bt1.setOnClickListener(listener);
    }

    private void restoreWindowAlpha() {
        //得到当前Activity的布局参数
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1.0f;
        //将修改后的图层参数再次设置到当前页面
        getWindow().setAttributes(params);
    }

    /**
     * When checkPermission returns true the camera or album opens at once. Otherwise the flow
     * resumes in onRequestPermissionsResult under the same code, 1 or 2.
     */
    private void onPhotoOptionClick(final PopupWindow popupWindow, View v) {
        switch (v.getId()) {
            case 2131230909:
                if (PermissionHelper.checkPermission(this, Manifest.permission.CAMERA, 1)) {
                    try {
                        // Any exception while opening the camera is shown as an error toast, and
                        // the popup is still dismissed.
                        PhotoPickerHelper.openCamera(this, 1);
                    } catch (Exception e) {
                        ToastUtil.showError(this, "无法打开相机");
                    }
                }
                break;
            case 2131230908:
                if (PermissionHelper.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, 2)) {
                    PhotoPickerHelper.openAlbum(this, 1, 2);
                }
                break;
        }


        // Runs for every button, including the one whose id no case matches.
        popupWindow.dismiss();
    }

    /**
     * Linear search that returns the first matching display name, or "" when no entry matches.
     * code must not be null because equals is called on it.
     */
    public final String findTransferTypeName(String code ,HttpResponse.NewCarTransferInforDetail detail) {
        for (HttpResponse.TransferType b:detail.transfer_type_arr) {
            if (code.equals(b.transfer_type)) {
                return b.transfer_type_name;
            }
        }
        return "";
    }

    public final String findBusinessTypeName(String code ,HttpResponse.NewCarTransferInforDetail detail) {
        for (HttpResponse.BusinessType b:detail.business_type_arr) {
            if (code.equals(b.business_type)) {
                return b.business_type_name;
            }
        }
        return "";
    }

    /**
     * Reverse lookup from display name to code. If two entries share a name, the first wins, and
     * an unknown name gives "", which submit treats as unset.
     */
    public final String findTransferTypeCode(String name ,HttpResponse.NewCarTransferInforDetail detail) {
        for (HttpResponse.TransferType b:detail.transfer_type_arr) {
            if (name.equals(b.transfer_type_name)) {
                return b.transfer_type;
            }
        }
        return "";
    }

    public final String findBusinessTypeCode(String name ,HttpResponse.NewCarTransferInforDetail detail) {
        for (HttpResponse.BusinessType b:detail.business_type_arr) {
            if (name.equals(b.business_type_name)) {
               return b.business_type;
            }
        }
        return "";
    }

    /**
     * Shows a loading dialog that onDetailLoaded dismisses, then asks the presenter for the detail
     * of this order car.
     */
    public void requestTransferVoucher() {
        DialogUtils.showLoading(this);
        String url = isOldCar ? "https://www.auction.example/foreign1/PersonalAPI/get_transfer_voucher"
                : "https://www.auction.example/foreign1/NewCarAPI/get_transfer_voucher";
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", userId);
        params.put("order_cars_id", orderCarsId);
        params.put("car_id", carId);
        params.put("order_id", orderId);
        presenter.getTransferVoucher(url, params);
    }

    /**
     * The region picker opens only after onCityLoaded has filled both lists. Before that the user
     * gets a retry message.
     */
    private void onRegionClick(View v) {
        if (cityList != null && cityList.size() != 0 && cityGroupList != null && cityGroupList.size() != 0) {
            showRegionPicker();
        } else {
            ToastUtil.show(this, "没有数据,请稍后重试");
        }
    }

    private void onBusinessTypeClick(HttpResponse.NewCarTransferInforDetail detail, View view) {
        showBusinessTypePicker(detail);
    }

    private void onTransferTypeClick(HttpResponse.NewCarTransferInforDetail detail, View view) {
        showTransferTypePicker(detail);
    }

    /**
     * Builds a single-column picker of transfer type names at the bottom of the screen, raised
     * above the navigation bar.
     */
    public final void showTransferTypePicker(HttpResponse.NewCarTransferInforDetail detail) {
        List<String> transferTypeNameList = new ArrayList<>();
        for (HttpResponse.TransferType transferType:detail.transfer_type_arr) {
            transferTypeNameList.add(transferType.transfer_type_name);
        }
        OptionsPickerBuilder builder = new OptionsPickerBuilder(this, (options1, options2, options3, view) -> {
            onTransferTypeSelected(transferTypeNameList, detail ,options1, options2, options3, view);
        });
        builder.setTitleText("请选择");
        builder.setTitleSize(16);
        builder.setTitleColor(Color.parseColor("#D8D8D8"));
        builder.setSelectOptions(0, 1);
        builder.setBgColor(Color.WHITE);
        builder.setTitleBgColor(Color.parseColor("#F9F9F9"));
        builder.setDividerColor(Color.parseColor("#BFBFBF"));
        builder.setCancelColor(Color.parseColor("#3E90FF"));
        builder.setSubmitColor(Color.parseColor("#3E90FF"));
        builder.setTextColorCenter(Color.parseColor("#2A2A2A"));
        builder.isDialog(true);
        builder.isCenterLabel(false);
        builder.setOutSideColor(0);
        // This listener fires while the wheel moves and updates transferType and its label right
        // away. The last scrolled entry is therefore kept even if the picker is closed without
        // confirming.
        builder.setOptionsSelectChangeListener((options1, options2, options3) -> {
            onTransferTypeSelectedNoView(transferTypeNameList, detail ,options1, options2, options3);
        });

        OptionsPickerView picker = builder.build();
        picker.setPicker(transferTypeNameList);
        Dialog mDialog = picker.getDialog();

        // The dialog container fills the width and sits at the bottom, with a bottom margin equal
        // to the navigation bar height so the bar does not cover it.
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;

            int bottomMargin = NavigationBarUtil.getNavigationBarHeight(this);
            params.bottomMargin = bottomMargin;
            picker.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(2131755749);
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setDimAmount(0.1f);
            }
        }
        picker.show();
    }

    /**
     * Called while scrolling. It sets the same code and label as a confirm.
     */
    private void onTransferTypeSelectedNoView(List<String> transferTypeNameList, HttpResponse.NewCarTransferInforDetail detail ,int options1, int options2, int options3) {
        String transferTypeName = transferTypeNameList.get(options1);
        transferType = findTransferTypeCode(transferTypeName, detail);
        transferTypeText.setText(transferTypeName);
    }

    /**
     * Called on confirm. The code comes from a reverse lookup of the chosen name in the detail's
     * list.
     */
    private void onTransferTypeSelected(List<String> transferTypeNameList, HttpResponse.NewCarTransferInforDetail detail ,int options1, int options2, int options3, View view) {
        String transferTypeName = transferTypeNameList.get(options1);
        transferType = findTransferTypeCode(transferTypeName, detail);
        transferTypeText.setText(transferTypeName);
    }

    /**
     * Same picker setup as showTransferTypePicker, filled with business type names.
     */
    public final void showBusinessTypePicker(HttpResponse.NewCarTransferInforDetail detail) {
        List<String> businessTypeNameList = new ArrayList<>();
        for (HttpResponse.BusinessType businessType:detail.business_type_arr) {
            businessTypeNameList.add(businessType.business_type_name);
        }
        OptionsPickerBuilder builder = new OptionsPickerBuilder(this, (options1, options2, options3, view) -> {
            onBusinessTypeSelected(businessTypeNameList, detail, options1, options2, options3, view);
        });
        builder.setTitleText("请选择");
        builder.setTitleSize(16);
        builder.setTitleColor(Color.parseColor("#D8D8D8"));
        builder.setSelectOptions(0, 1);
        builder.setBgColor(Color.WHITE);
        builder.setTitleBgColor(Color.parseColor("#F9F9F9"));
        builder.setDividerColor(Color.parseColor("#BFBFBF"));
        builder.setCancelColor(Color.parseColor("#3E90FF"));
        builder.setSubmitColor(Color.parseColor("#3E90FF"));
        builder.setTextColorCenter(Color.parseColor("#2A2A2A"));
        builder.isDialog(true);
        builder.isCenterLabel(false);
        builder.setOutSideColor(0);
        // As with the transfer picker, scrolling alone sets businessTypeCode and its label.
        builder.setOptionsSelectChangeListener((options1, options2, options3) -> {
            onBusinessTypeSelectedNoView(businessTypeNameList, detail, options1, options2, options3);
        });

        OptionsPickerView picker = builder.build();
        picker.setPicker(businessTypeNameList);
        Dialog mDialog = picker.getDialog();

        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;

            int bottomMargin = NavigationBarUtil.getNavigationBarHeight(this);
            params.bottomMargin = bottomMargin;
            picker.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(2131755749);
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setDimAmount(0.1f);
            }
        }
        picker.show();
    }


    @SuppressLint("SetTextI18n")
    public final void showRegionPicker() {
        KeyboardUtils.hideKeyboard(this);
        OptionsPickerBuilder builder = new OptionsPickerBuilder(this, (options1, options2, options3, view) -> {
            onRegionSelected(options1, options2, options3, view);
        });
        builder.setTitleText("请选择");
        builder.setTitleSize(16);
        builder.setTitleColor(Color.parseColor("#D8D8D8"));
        builder.setSelectOptions(0, 1);
        builder.setBgColor(Color.WHITE);
        builder.setTitleBgColor(Color.parseColor("#F9F9F9"));
        builder.setDividerColor(Color.parseColor("#BFBFBF"));
        builder.setCancelColor(Color.parseColor("#3E90FF"));
        builder.setSubmitColor(Color.parseColor("#3E90FF"));
        builder.setTextColorCenter(Color.parseColor("#2A2A2A"));
        builder.isDialog(true);
        builder.isCenterLabel(false);
        builder.setOutSideColor(0);
        // A tap outside the dialog does not close it; only its own buttons do.
        builder.setOutSideCancelable(false);
        OptionsPickerView picker = builder.build();
        picker.setPicker(cityList, cityGroupList);
        picker.show();
    }

    /**
     * Only a confirmed choice changes whether the second group (index 1) is required. The required
     * flag becomes true exactly when the chosen name matches that literal label, and the list is
     * refreshed.
     */
    private void onBusinessTypeSelected(List<String> businessTypeNameList, HttpResponse.NewCarTransferInforDetail detail, int options1, int options2, int options3, View view) {
        String businessTypeName = businessTypeNameList.get(options1);
        businessTypeCode = findBusinessTypeCode(businessTypeName, detail);
        businessTypeText.setText(businessTypeName);

        boolean isShow = "本地过户".equals(businessTypeName);
        groupList.get(1).isMust = isShow;
        delegateAdapter.notifyDataSetChanged();
    }

    /**
     * Updates the code and label while the wheel moves but leaves the required flag of the second
     * group unchanged.
     */
    private void onBusinessTypeSelectedNoView(List<String> businessTypeNameList, HttpResponse.NewCarTransferInforDetail detail, int options1, int options2, int options3) {
        String businessTypeName = businessTypeNameList.get(options1);
        businessTypeCode = findBusinessTypeCode(businessTypeName, detail);
        businessTypeText.setText(businessTypeName);
    }


    /**
     * Shows "province-city" and stores the ids. The province id comes from the province entry's
     * parent id, and the city id from the chosen city.
     */
    private void onRegionSelected(int options1, int options2, int options3, View view) {
        String province = cityList.get(options1).getProvince();
        String city = cityGroupList.get(options1).get(options2).getName();

        regionText.setText(province + "-" + city);
        provinceId = cityList.get(options1).getParentid();
        cityId = cityGroupList.get(options1).get(options2).getId();

    }
}
