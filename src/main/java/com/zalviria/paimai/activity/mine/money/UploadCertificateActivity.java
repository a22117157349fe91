/*
 * Fills a voucher form, prefilled when a rejected voucher is passed in, and lets the user pick one
 * receipt picture from the album. submit posts the fields and the picture path through
 * UploadHelper. The picked picture's path is held in receiptPath between onActivityResult and
 * submit. submit refuses to send without that path, even on a resubmission where the old picture
 * is only displayed.
 */
package com.zalviria.paimai.activity.mine.money;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.zalviria.paimai.R;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.BaseBean;
import com.zalviria.paimai.bean.VoucherDetailBean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Request;
import unnamed.DialogHelper;
import unnamed.HttpClient;
import unnamed.ImageLoader;
import unnamed.PhotoPickerHelper;
import unnamed.ToastUtil;
import unnamed.UploadHelper;

/**
 * Upload of a payment voucher for an account (extra "type", the account type; "VoucherDetailBean"
 * when a rejected voucher is resubmitted, whose figures fill the form): amount, payer and the
 * receipt picture go to PersonalAPI/upload_voucher; on success the voucher lists reload (EventBus
 * BaseBean) and the screen closes with a result (114).
 */
public class UploadCertificateActivity extends AppCompatActivity {
    /**
     * Request code of the album pick; onActivityResult ignores results with any other code.
     */
    private static final int REQUEST_ALBUM = 2;
    public EditText amountView;
    public EditText payerView;
    public ImageView receiptView;
    /**
     * Local path of the picked picture; null until a pick succeeds, and a prefilled voucher never
     * sets it.
     */
    public String receiptPath;
    /**
     * Non-null only on a resubmission; its id is then sent as receipts_id.
     */
    public VoucherDetailBean.DataBean voucher;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_certificate);
        findViewById(R.id.certificate_back).setOnClickListener(v -> finish());
        amountView = findViewById(R.id.certificate_amount);
        payerView = findViewById(R.id.certificate_payer);
        receiptView = findViewById(R.id.certificate_image);
        // getSerializableExtra returns null when the extra is absent, which selects the
        // new-voucher form.
        voucher = (VoucherDetailBean.DataBean) getIntent().getSerializableExtra("VoucherDetailBean");
        if (voucher != null) {
            ((TextView) findViewById(R.id.certificate_title)).setText("重新提交凭证");
            amountView.setText(voucher.getPay_payment_money());
            payerView.setText(voucher.getPay_payment_people());
            // The earlier picture is loaded from its URL for display only; receiptPath stays
            // unset.
            ImageLoader.getInstance().loadImage(this, voucher.getImg_url(), receiptView);
        }
        // The pick comes back through onActivityResult under REQUEST_ALBUM.
        receiptView.setOnClickListener(v -> PhotoPickerHelper.openAlbum(this, 1, REQUEST_ALBUM));
        findViewById(R.id.certificate_submit).setOnClickListener(v -> submit());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; only a foreign request code or a null data intent stops
        // processing here.
        if (requestCode != REQUEST_ALBUM || data == null) {
            return;
        }
        // The picker's list is read under keyOfEasyPhotosResult and only its first photo is used;
        // an absent or empty list keeps the previous pick.
        ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
        if (photos != null && !photos.isEmpty()) {
            receiptPath = photos.get(0).path;
            ImageLoader.getInstance().loadImage(this, receiptPath, receiptView);
        }
    }

    public final void submit() {
        String amount = amountView.getText().toString().trim();
        // Only emptiness is checked; the trimmed text is sent as typed, with no check that it is a
        // number.
        if (amount.isEmpty()) {
            ToastUtil.show(this, "请输入付款金额");
            return;
        }
        // A resubmission also needs a fresh pick, since the prefilled picture sets no path.
        if (receiptPath == null || receiptPath.isEmpty()) {
            ToastUtil.show(this, "请上传付款凭证");
            return;
        }
        HashMap<String, String> fields = new HashMap<>();
        fields.put("uid", YouCheKuApplication.getInstance().getUid());
        fields.put("token", YouCheKuApplication.getInstance().getToken());
        // The account type is 2 when no type extra is given.
        fields.put("account_type", String.valueOf(getIntent().getIntExtra("type", 2)));
        fields.put("pay_payment_money", amount);
        // The payer may be left empty and is then sent as an empty string.
        fields.put("pay_payment_people", payerView.getText().toString().trim());
        if (voucher != null) {
            fields.put("receipts_id", voucher.getId());
        }
        HashMap<String, String> files = new HashMap<>();
        // Pairs the form field name img_url with the local path of the picture.
        files.put("img_url", receiptPath);
        DialogHelper.showLoading(this);
        UploadHelper.post("https://api.example/foreign1/PersonalAPI/upload_voucher", fields, files, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String body) {
                DialogHelper.dismissLoading();
                try {
                    JSONObject object = new JSONObject(body);
                    ToastUtil.show(UploadCertificateActivity.this, object.optString("msg"));
                    if (object.optInt("status") == 200) {
                        // The event carries status 200 and the server's msg; subscribers to
                        // BaseBean on the default bus receive it before the screen closes.
                        BaseBean<String> event = new BaseBean<>();
                        event.setStatus(200);
                        event.setMsg(object.optString("msg"));
                        EventBus.getDefault().post(event);
                        // Result 114, not RESULT_OK, is set before finish so the opener receives
                        // it.
                        setResult(114, new Intent());
                        finish();
                    }
                } catch (Exception e) {
                    ToastUtil.show(UploadCertificateActivity.this, "数据解析出错");
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                DialogHelper.dismissLoading();
                ToastUtil.show(UploadCertificateActivity.this, "似乎与互联网断开了连接");
            }
        });
    }
}
