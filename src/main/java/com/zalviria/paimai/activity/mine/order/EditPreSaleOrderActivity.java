/*
 * Reads the pre-sale bean from the intent, shows its summary in the car-source layout and turns
 * that layout's action button into a submit button. submit sends a subset of the bean's fields
 * together with the application uid. The screen finishes only on status 200, or at once when the
 * bean is missing.
 */
package com.zalviria.paimai.activity.mine.order;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalviria.paimai.R;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.CreatePreSaleBean;

import org.json.JSONObject;

import java.util.HashMap;

import okhttp3.Request;
import unnamed.HttpClient;
import unnamed.ImageLoader;
import unnamed.ToastUtil;

/**
 * Confirms a pre-sale order built on the order sheet (CREATE_PRE_SALE_BEAN) and submits it
 * (PreSaleOrderAPI/create_order).
 */
public class EditPreSaleOrderActivity extends AppCompatActivity {
    /**
     * Set in onCreate before the submit button is wired, so submit only runs with a non-null bean.
     */
    public CreatePreSaleBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carsource_info);
        findViewById(R.id.carsource_back).setOnClickListener(v -> finish());
        bean = (CreatePreSaleBean) getIntent().getSerializableExtra("CREATE_PRE_SALE_BEAN");
        // return follows finish so that no view is filled from a null bean.
        if (bean == null) {
            ToastUtil.showToast(this, "缺少必要参数");
            finish();
            return;
        }
        ((TextView) findViewById(R.id.carsource_title)).setText(bean.getTypeName());
        ((TextView) findViewById(R.id.carsource_text)).setText("上牌城市：" + bean.getCity()
                + "\n车身颜色：" + bean.getColor()
                + "\n预定台数：" + bean.getCount()
                + "\n" + bean.getPayWay()
                + "\n订单总价：" + bean.getOrderPrice()
                + "\n应付订金：" + bean.getPayMoney());
        ImageLoader.getInstance().load(this, bean.getPic(), (ImageView) findViewById(R.id.carsource_image));
        TextView submit = findViewById(R.id.carsource_action);
        submit.setText("提交订单");
        submit.setVisibility(android.view.View.VISIBLE);
        submit.setOnClickListener(v -> submit());
    }

    public void submit() {
        // Only configuration, city, colour and count are sent; the pay way, order price and
        // deposit are displayed but not sent.
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", YouCheKuApplication.getInstance().getUid());
        params.put("car_config_id", bean.getCarConfigId());
        params.put("city_id", bean.getCityId());
        params.put("city", bean.getCity());
        params.put("color", bean.getColor());
        params.put("count", bean.getCount());
        // The callbacks show the server's msg or an error toast.
        HttpClient.post("https://www.carsale.example/foreign1/PreSaleOrderAPI/create_order", params, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    ToastUtil.showToast(EditPreSaleOrderActivity.this, object.optString("msg"));
                    // Any other status keeps the screen open for another try after the msg toast.
                    if (object.optInt("status") == 200) {
                        finish();
                    }
                } catch (Exception e) {
                    // A non-JSON body ends here with an error toast, and the screen stays open.
                    ToastUtil.showError(EditPreSaleOrderActivity.this, "数据解析错误");
                }
            }

            @Override
            public void onFailure(Request call, Exception e) {
                // A network failure also keeps the screen open.
                ToastUtil.showError(EditPreSaleOrderActivity.this, "无法连接服务器");
            }
        });
    }
}
