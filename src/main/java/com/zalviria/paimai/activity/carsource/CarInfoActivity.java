/*
 * Template for the car detail screens. Subclasses name the id extra, build the request address and
 * fill the body. This class wires the shared layout, sends the one request from onCreate, and puts
 * the answer's type_name in the title before calling showCar. Only a JSONObject answer with type
 * 200 reaches showCar.
 */
package com.zalviria.paimai.activity.carsource;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviria.paimai.R;
import com.zalviria.paimai.mvp.MVPBaseActivity;

import org.json.JSONObject;

import unnamed.ShareView;
import unnamed.SimpleRequestPresenter;
import unnamed.ToastUtil;

/**
 * A car's information on activity_carsource_info: the id extra named by idExtra() is required,
 * detailUrl(id) is asked for, and the answer's data object gives the title (type_name) and, through
 * showCar, the text and picture. Failures show their message.
 */
public abstract class CarInfoActivity extends MVPBaseActivity<ShareView, SimpleRequestPresenter> implements ShareView {
    public TextView titleText;
    public TextView infoText;
    public ImageView imageView;

    /** The name of the extra holding the car's id. */
    protected abstract String idExtra();

    /**
     * Builds the address to request for the given id; it is called only once a non-empty id has
     * been found.
     */
    protected abstract String detailUrl(String id);

    /** Fills infoText and imageView from the answer's data object. */
    protected abstract void showCar(JSONObject car);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carsource_info);
        findViewById(R.id.carsource_back).setOnClickListener(v -> finish());
        titleText = findViewById(R.id.carsource_title);
        infoText = findViewById(R.id.carsource_text);
        imageView = findViewById(R.id.carsource_image);
        String id = getIntent().getStringExtra(idExtra());
        // Without an id no request is sent, and the screen stays open but empty.
        if (id == null || id.isEmpty()) {
            ToastUtil.showToast(this, "缺少必要参数");
            return;
        }
        presenter.request(detailUrl(id));
    }

    @Override
    public void onRequestResult(int type, Object response) {
        // An error or a non-object answer shows the response's text ("null" for a null response)
        // and leaves the views untouched.
        if (type != 200 || !(response instanceof JSONObject)) {
            ToastUtil.showError(this, String.valueOf(response));
            return;
        }
        JSONObject car = (JSONObject) response;
        titleText.setText(car.optString("type_name"));
        showCar(car);
    }
}
