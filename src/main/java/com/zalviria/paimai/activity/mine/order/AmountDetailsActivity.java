/*
 * Shows the amount breakdown for one order: onCreate reads the order ids and order_type from the
 * Intent, builds a request URL for one of three endpoints, shows a loading dialog and hands the
 * URL to the presenter. The presenter answers through onDetailsResult, which parses the JSON into
 * AmountDetailBean, fills the car header (price, two optional fee lines, payment status, masked
 * VIN, image, plate or colour) and puts the money_details rows into the RecyclerView. The
 * order_type and saleType fields carry the request choice from onCreate to onDetailsResult.
 */
package com.zalviria.paimai.activity.mine.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.zalviria.paimai.R;
import com.zalviria.paimai.adapter.mine.AmountDetailAdapter;
import com.zalviria.paimai.bean.AmountDetailBean;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import java.util.List;

import unnamed.AmountDetailPresenter;
import unnamed.AmountDetailView;
import unnamed.DialogHelper;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestManager;

public class AmountDetailsActivity extends MVPBaseActivity<AmountDetailView, 
	AmountDetailPresenter> implements AmountDetailView {

	public TextView titleView, typeNameView, priceView, vinView, carColorView, plateNumberView, statusView;
	public RelativeLayout headerLayout;
	public RecyclerView detailsRecyclerView;
	public ImageView carImageView, statusImageView;
	public TextView firstFeeView, secondFeeView;
	public LinearLayout emptyLayout;

	/**
	 * Read from the "order_type" extra; 0 means it was missing, and 1, 2 and 3 choose both the
	 * endpoint and which fee labels are shown.
	 */
	public int order_type;//订单类型
	/**
	 * Only set when order_type is 3; a value of "2" later hides the whole car header.
	 */
	public String saleType;
	public View shadowView;//头部的阴影
	public View contentDividerView;//头部与列表的分隔线

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_amount_details);

		typeNameView = findViewById(R.id.typeNameView);
		priceView = findViewById(R.id.priceView);
		vinView = findViewById(R.id.vinView);
		statusView = findViewById(R.id.statusView);
		titleView = findViewById(R.id.titleView);
		headerLayout = findViewById(R.id.headerLayout);
		detailsRecyclerView = findViewById(R.id.detailsRecyclerView);
		carImageView = findViewById(R.id.carImageView);
		firstFeeView = findViewById(R.id.firstFeeView);
		secondFeeView = findViewById(R.id.secondFeeView);
		plateNumberView = findViewById(R.id.plateNumberView);
		statusImageView = findViewById(R.id.statusImageView);
		emptyLayout = findViewById(R.id.emptyLayout);
		carColorView = findViewById(R.id.carColorView);

		shadowView = findViewById(R.id.shadowView);
		contentDividerView = findViewById(R.id.contentDividerView);

		titleView.setText("金额明细");
		// The header gets a flat light background with its shadow hidden but still taking space.
		shadowView.setVisibility(View.INVISIBLE);
		headerLayout.setBackgroundColor(getResources().getColor(R.color.colorFFF5F5F5));
		detailsRecyclerView.setLayoutManager(new LinearLayoutManager(this));

		String carId = getIntent().getStringExtra("car_id");
		String orderId = getIntent().getStringExtra("order_id");
		// Only the order id is checked here; the other ids go into the query as they are.
		if (orderId == null) {
			ToastUtil.show(this, "获取不到车辆或订单");
			return;
		}

		order_type = getIntent().getIntExtra("order_type", 0);
		if (order_type == 0) {
			ToastUtil.show(this, "获取不到订单类型");
			return;
		}

		// Each order_type branch builds its own query from uid and the extras; with order_type
		// outside 1 to 3 no branch runs and url stays null.
		String url = null;
		String carOrderId = getIntent().getStringExtra("car_order_id");
		if (order_type == 1) {
			// car_order_id is appended only when present, so the same endpoint serves orders with
			// and without it.
			if (StringUtils.isEmpty(carOrderId)) {
				url = "https://www.carmarket.example/foreign1/PersonalAPI/order_details_of_amount?uid=" + uid + "&car_id=" + carId
						+ "&order_id=" + orderId;
			} else {
				url = "https://www.carmarket.example/foreign1/PersonalAPI/order_details_of_amount?uid=" + uid + "&car_id=" + carId
						+ "&order_id=" + orderId + "&car_order_id=" + carOrderId;
			}
		} else if (order_type == 2) {
			// A missing car order id only shows a toast; the request below is still built and
			// sent.
			if (StringUtils.isEmpty(carOrderId)) {
				ToastUtils.showShort("获取不到车订单id");
			}
			url = "https://www.carmarket.example/foreign1/AuctionAPI/auction_order_details_of_amount?" +
					"uid=" + uid + "&car_order_id=" + carOrderId + "&order_id=" + orderId;
		} else if (order_type == 3) {
			saleType = getIntent().getStringExtra("type");
			// Sale type "1" adds order_cars_id to the query, any other type sends just type and
			// order id.
			if ("1".equals(saleType)) {
				String order_cars_id = getIntent().getStringExtra("order_cars_id");
				url = "https://www.carmarket.example/foreign1/NewCarAPI/order_details_of_amount?" +
						"uid=" + uid + "&order_cars_id=" + order_cars_id +
						"&type=" + saleType + "&order_id=" + orderId;
			} else {
				url = "https://www.carmarket.example/foreign1/NewCarAPI/order_details_of_amount?" +
						"uid=" + uid + "&type=" + saleType + "&order_id=" + orderId;
			}
		}
		// The dialog opened here is closed at the end of onDetailsResult on every path, including
		// error codes and parse failures.
		DialogHelper.showLoading(this);
		presenter.requestAmountDetails(url);
	}



	@Override
	@SuppressLint({"SetTextI18n", "CheckResult"})
	public void onDetailsResult(int result_code, Object result) {
		// For any code other than 200 the result object is shown as the error text and no views
		// are changed.
		if (result_code != 200) {
			ToastUtil.show(this, result.toString());
		} else {
			try {
				Gson gson = new Gson();
				// A parse failure throws into the catch below, which shows a toast instead of
				// crashing.
				AmountDetailBean resultBean = gson.fromJson(String.valueOf(result), AmountDetailBean.class);
				if (resultBean != null) {
					AmountDetailBean.OrderDetailsBean orderBean = resultBean.getOrder_details();
					// Type 3 orders with sale type "2" show no car header at all, only the money
					// list.
					if (order_type == 3 && "2".equals(saleType)) {
						headerLayout.setVisibility(View.GONE);
						contentDividerView.setVisibility(View.GONE);
					} else {
						if (orderBean != null) {
							headerLayout.setVisibility(View.VISIBLE);
							contentDividerView.setVisibility(View.VISIBLE);

							typeNameView.setText(orderBean.getType_name());
							// Type 3 orders price from the price field, the others from
							// deal_price.
							if (order_type == 3) {
								priceView.setText("售价 ¥" + orderBean.getPrice());
							} else {
								priceView.setText("售价 ¥" + orderBean.getDeal_price());
							}
							// Read again from the Intent, so it holds the same value as the
							// order_type field.
							int orderType = getIntent().getIntExtra("order_type", 0);
							// Each fee line is hidden when its value is empty, so a type 1 order
							// with only a delivery fee shows just the second line.
							if (orderType == 1) {
								String mentionFee = orderBean.getMention_fee();
								if (!StringUtils.isEmpty(mentionFee)) {
									firstFeeView.setVisibility(View.VISIBLE);
									firstFeeView.setText("提档费 ¥" + mentionFee);
								} else {
									firstFeeView.setVisibility(View.GONE);
								}
								String logisticsFee = orderBean.getDelivery_fee();
								if (!StringUtils.isEmpty(logisticsFee)) {
									secondFeeView.setVisibility(View.VISIBLE);
									secondFeeView.setText("物流费 ¥" + logisticsFee);
								} else {
									secondFeeView.setVisibility(View.GONE);
								}
							} else if (orderType == 2) {//拍卖大厅显示

								String serviceFee = orderBean.getService_charge();
								if (!StringUtils.isEmpty(serviceFee)) {
									firstFeeView.setVisibility(View.VISIBLE);
									firstFeeView.setText("服务费 ¥" + serviceFee);
								} else {
									firstFeeView.setVisibility(View.GONE);
								}
								String fixedFee = orderBean.getHand_price();
								if (!StringUtils.isEmpty(fixedFee)) {
									secondFeeView.setVisibility(View.VISIBLE);
									secondFeeView.setText("交付费 ¥" + fixedFee);
								} else {
									secondFeeView.setVisibility(View.GONE);
								}
							} else {//新车大厅显示
								String otherFee = orderBean.getOther_fee();
								if (!StringUtils.isEmpty(otherFee)) {
									firstFeeView.setVisibility(View.VISIBLE);
									firstFeeView.setText("其他费用 ¥" + orderBean.getOther_fee());
								} else {
									firstFeeView.setVisibility(View.GONE);
								}
								secondFeeView.setVisibility(View.GONE);
							}

							//处理车vin码
							String carVin = orderBean.getVin();
							// sign_status "1" shows the returned state, "2" the settled total, and
							// anything else shows paid and still-to-pay amounts.
							String signStatus = getIntent().getStringExtra("sign_status");
							if("1".equals(signStatus)) {//退车之后的状态要求
								statusImageView.setVisibility(View.VISIBLE);
								statusImageView.setImageResource(R.mipmap.tuiche);
								statusView.setText("该车已退车");
							} else if("2".equals(signStatus)) {//该车已结清
								statusImageView.setVisibility(View.VISIBLE);
								statusImageView.setImageResource(R.mipmap.jiesuan);
								statusView.setText("该车总费用¥"+orderBean.getAmount_paid()+" "+"已结清");
							}else {//非退车和已结清
								statusImageView.setVisibility(View.GONE);
								statusView.setText("已支付¥"+orderBean.getAmount_paid()+"/ 还需支付¥"+orderBean.getRemaining_allocation_amount());
							}
							//新车订单状态为4时显示已结清
							if (orderType == 3) {
								if("4".equals(orderBean.getStatus())) {
									statusImageView.setVisibility(View.VISIBLE);
									statusImageView.setImageResource(R.mipmap.jiesuan);
									statusView.setText("该车总费用¥"+orderBean.getAmount_paid()+" "+"已结清");
								}
							}

							// Keeps the first 4 and last 6 characters: a 17-character VIN becomes
							// substring(0,4) + "****" + substring(11,17); strings of 6 or fewer
							// characters are shown unchanged.
							if (carVin != null) {
								int carVinLength = carVin.length();
								if (carVinLength > 6) {
									carVin = carVin.substring(0, 4) + "****" + carVin.substring(carVinLength - 6, carVinLength);
								}
							}
							vinView.setText(carVin);


							RequestOptions myOptions = new RequestOptions();
							myOptions.placeholder(R.mipmap.ic_no_picture_large);
							String imgUrl = orderBean.getPic_main();
							if (imgUrl != null) {
								// Keeps only the part before the OSS signature query; the length
								// check covers a URL made only of that marker, where split returns
								// an empty array.
								String[] obs = imgUrl.split("\\?OSSAccessKeyId");
								if (obs.length > 0) {
									imgUrl = obs[0];
								}
							}
							// The placeholder set as the default options shows while the image
							// loads.
							RequestManager requestManager = Glide.with(this);
							requestManager.setDefaultRequestOptions(myOptions);
							requestManager.load(imgUrl).into(carImageView);

							if(orderType == 3) {//新车大厅订单不显示车牌号
								plateNumberView.setVisibility(View.GONE);

								if(!TextUtils.isEmpty(orderBean.getCar_color())) {//车颜色只要有值，就显示文本框和值
									carColorView.setVisibility(View.VISIBLE);
									carColorView.setText(orderBean.getCar_color());
								} else {
									carColorView.setVisibility(View.GONE);
								}
							} else {//显示牌照号
								plateNumberView.setVisibility(View.VISIBLE);
								plateNumberView.setText(orderBean.getPlate_number());
							}
						}
					}

					//金额明细列表
					List<AmountDetailBean.MoneyDetailsBean> moneyBeans = resultBean.getMoney_details();
					// An empty or missing list shows the empty layout and sets no adapter.
					if (moneyBeans != null && moneyBeans.size() > 0) {
						detailsRecyclerView.setAdapter(new AmountDetailAdapter(this, moneyBeans));
					} else {
						emptyLayout.setVisibility(View.VISIBLE);
					}
				}

			} catch (Exception e) {
				ToastUtil.show(this, "数据解析出错");
			    e.printStackTrace();
			}
		}
		DialogHelper.dismissLoading();
	}

}
