/*
 * Shows the details of one loan record. onCreate reads clue_id and msg_id from the launching
 * Intent, shows a loading dialog and asks the presenter to fetch the details URL. The presenter
 * answers through onDetailLoaded, which closes the dialog and fills the text fields. It shows the
 * money row only for audit status 5 and loads images by file type into five fixed image views.
 * Without a clue_id no request is sent and the screen keeps its layout defaults.
 */
package com.zalviria.paimai.activity.index.finance;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.bean.StagingDetailBean;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import java.util.List;

import unnamed.StagingDetailPresenter;
import unnamed.ToastUtil;
import unnamed.StringUtils;
import unnamed.StagingDetailView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestManager;
import unnamed.DialogHelper;

public class StagingDetailActivity extends MVPBaseActivity<StagingDetailView, StagingDetailPresenter> implements StagingDetailView {

    public TextView titleView;
    public TextView statusView;
    /**
     * Holds the actual-amount row; onDetailLoaded shows it only when the audit status is the
     * string 5.
     */
    public RelativeLayout priceLayout;
    public TextView factMoneyView;
    public TextView addTimeView;
    public TextView customerNameView;
    public TextView customerTelView;
    public TextView customerCardIdView;
    /**
     * Image views named after the file type they show: types 01 to 05 each go to the view with the
     * same digits, whatever order the fields are declared in.
     */
    public ImageView image01View;
    public ImageView image02View;
    public ImageView image05View;
    public ImageView image03View;
    public ImageView image04View;

    public final void bindViews(View decorView) {
        titleView = decorView.findViewById(R.id.tv_title);
        statusView = decorView.findViewById(R.id.tv_status);
        priceLayout = decorView.findViewById(R.id.cl_price);
        factMoneyView = decorView.findViewById(R.id.tv_fact_make_money);
        addTimeView = decorView.findViewById(R.id.tv_add_time);
        customerNameView = decorView.findViewById(R.id.tv_customer_name);
        customerTelView = decorView.findViewById(R.id.tv_customer_tel);
        customerCardIdView = decorView.findViewById(R.id.tv_customer_cardid);
        image01View = decorView.findViewById(R.id.iv_01);
        image02View = decorView.findViewById(R.id.iv_02);
        image05View = decorView.findViewById(R.id.iv_05);
        image03View = decorView.findViewById(R.id.iv_03);
        image04View = decorView.findViewById(R.id.iv_04);
    }

    @Override
    public void onDetailLoaded(int status, StagingDetailBean stagingBean) {
        DialogHelper.dismissLoading();
        if (stagingBean == null) {
            ToastUtil.show(this, "暂时无法获取数据。稍后再试");
            return;
        }
        StagingDetailBean.DataBean data = stagingBean.getData();
        // A response without data only closes the dialog and leaves every field at its layout
        // default.
        if (data != null) {
            // Compared as a string, so only an audit status of "5" shows the row; any other value,
            // including null, hides it.
            if ("5".equals(data.getAudit_status())) {
                priceLayout.setVisibility(View.VISIBLE);
                String fact_make_money = data.getFact_make_money();
                // For example, a fact_make_money of 1200 is shown as ￥1200元.
                factMoneyView.setText("￥" + fact_make_money + "元");
            } else {
                priceLayout.setVisibility(View.GONE);
            }
            statusView.setText(data.getStatus_desc());
            customerNameView.setText(data.getCustomer_name());
            customerTelView.setText(data.getCustomer_tel());
            customerCardIdView.setText(data.getCustomer_cardid());
            addTimeView.setText(data.getAdd_time());
            //显示图片
            List<StagingDetailBean.DataBean.ImageFileBean> imageFile = data.getImageFile();
            if (imageFile != null) {
                // Entries are matched by file type only. An unknown type is skipped, and two
                // entries of the same type both load into one view, so the later request replaces
                // the earlier one.
                for (StagingDetailBean.DataBean.ImageFileBean imageFileBean : imageFile) {
                    String fileType = imageFileBean.getFileType();
                    switch (fileType) {
                        case "01":
                            // The placeholder is set as the request manager's default before load,
                            // so the type's icon shows in the view until the URL's image arrives.
                            RequestOptions o01 = new RequestOptions();
                            o01.placeholder(R.mipmap.icon_order_01);
                            RequestManager r01 = Glide.with(this);
                            r01.setDefaultRequestOptions(o01);
                            r01.load(imageFileBean.getUrl())
                                    .into(image01View);
                            break;
                        case "02":
                            RequestOptions o02 = new RequestOptions();
                            o02.placeholder(R.mipmap.icon_order_02);
                            RequestManager r02 = Glide.with(this);
                            r02.setDefaultRequestOptions(o02);
                            r02.load(imageFileBean.getUrl())
                                    .into(image02View);
                            break;
                        case "03":
                            RequestOptions o03 = new RequestOptions();
                            o03.placeholder(R.mipmap.icon_order_03);
                            RequestManager r03 = Glide.with(this);
                            r03.setDefaultRequestOptions(o03);
                            r03.load(imageFileBean.getUrl())
                                    .into(image03View);
                            break;
                        case "04":
                            RequestOptions o04 = new RequestOptions();
                            o04.placeholder(R.mipmap.icon_order_04);
                            RequestManager r04 = Glide.with(this);
                            r04.setDefaultRequestOptions(o04);
                            r04.load(imageFileBean.getUrl())
                                    .into(image04View);
                            break;
                        case "05":
                            RequestOptions o05 = new RequestOptions();
                            o05.placeholder(R.mipmap.icon_order_05);
                            RequestManager r05 = Glide.with(this);
                            r05.setDefaultRequestOptions(o05);
                            r05.load(imageFileBean.getUrl())
                                    .into(image05View);
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staging_detail);
        View decorView = getWindow().getDecorView();
        bindViews(decorView);
        titleView.setText("贷款信息");
        // Both extras are read as strings; only clue_id is required to send the request.
        String id = getIntent().getStringExtra("clue_id");
        String msgId = getIntent().getStringExtra("msg_id");
        if (StringUtils.isEmpty(id)) {
            ToastUtil.show(this, "缺少id");
            return;
        }
        // Shown before the request and dismissed in onDetailLoaded; uid is inherited from the base
        // activity.
        DialogHelper.showLoading(this);
        String url = "https://www.auction.example/foreign1/PonyFinance/clue_details?uid=" + uid + "&clue_id=" + id
                + "&msg_id=" + msgId;
        presenter.getClueDetails(url);
    }
}
