/*
 * Offers identity checking by name and ID card as another way to change the mobile. Submitting
 * checks network, the shown mobile, ID card and name, and requires the ID to have at least 18
 * characters. It then shows a loading dialog and sends action do_face_esign through the presenter.
 * onFaceEsignResult reads a JSONObject reply: an inner status of 200 opens MoveBAckActivity with
 * the data.url value and type 3, and any other inner status shows the reply's msg.
 */
package com.zalviria.paimai.activity.mine.changemobile;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalviria.paimai.activity.MoveBAckActivity;
import com.zalviria.paimai.bean.UserData;
import com.zalviria.paimai.mvp.MVPBaseActivity;
import com.zalviria.paimai.view.StatusBarHeightView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ToastUtil;
import unnamed.PersonalInfoView;
import unnamed.FormWatcher;
import unnamed.NetworkUtil;
import unnamed.StringUtils;
import unnamed.PersonalInfoPresenter;
import unnamed.DialogHelper;

/**
 * @desc 验证个人信息Activity
 */
public class VerifyPersonalInfoActivity extends MVPBaseActivity<PersonalInfoView, PersonalInfoPresenter> implements PersonalInfoView {
    public TextView mTvTitle;
    public EditText mEtIdCard;
    public EditText mEtName;
    public TextView mTvSubmit;
    public UserData.UserInfoBean mUserInfo;
    public TextView mTvMobile;

    // 人脸电子签请求结果
    @Override
    public void onFaceEsignResult(int status, Object message) {
        // Dismissing here closes the loading dialog opened in submitFaceEsign, for every status.
        DialogHelper.dismissLoading();
        switch (status) {
            case 200:
                try {
                    // The outer status comes from the presenter, while this inner "status" is the
                    // server's own field. Both must be 200 to open the url.
                    JSONObject jsonObject = (JSONObject) message;
                    int code = jsonObject.getInt("status");
                    if (code == 200) {
                        try {
                            // The same reply is parsed again with Gson from its text to read
                            // data.url. A missing data or url lands in the catch below.
                            JsonObject jsonObjectReq = new JsonParser().parse(message.toString()).getAsJsonObject();
                            JsonObject o = jsonObjectReq.get("data").getAsJsonObject();
                            String url = o.get("url").getAsString();
                            Intent intent = new Intent(this, MoveBAckActivity.class);
                            intent.putExtra("url", url);
                            intent.putExtra("type", 3);
                            startActivity(intent);
                        } catch (Exception e) {
                            ToastUtil.showMessage(this, "数据解析失败");
                        }
                    } else {
                        // A non-200 inner status shows the server's msg. If msg is absent,
                        // getString throws and the outer catch shows the format error.
                        ToastUtil.showNotice(this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showNotice(this, "数据格式错误");
                }
                break;
            case 404:
                ToastUtils.showShort(message.toString());
                break;
            // Any other status only closes the loading dialog and shows nothing.
            default:
                break;
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131428051);

        // 初始化视图
        ImageView ivClose = findViewById(2131234266);
        mTvTitle = findViewById(2131234269);
        TextView tvRight = findViewById(2131234268);
        RelativeLayout rlRight = findViewById(2131234267);
        StatusBarHeightView statusBarHeightView = findViewById(2131231001);
        TextView tvRealNameNote = findViewById(2131233463);
        mTvMobile = findViewById(2131231232);
        RelativeLayout rlMobile = findViewById(2131232371);
        TextView tvName = findViewById(2131233491);
        mEtName = findViewById(2131231182);
        RelativeLayout rlName = findViewById(2131232378);
        TextView tvIdCard = findViewById(2131233363);
        mEtIdCard = findViewById(2131231228);
        RelativeLayout rlIdCard = findViewById(2131232340);
        mTvSubmit = findViewById(2131233948);

        // 绑定输入监听器
        setupClickListeners();

        //设置标题
        mTvTitle.setText("验证个人信息");

        // The mobile comes from cached user info and is shown read-only; submit later reads it
        // back from this TextView.
        mUserInfo = mUserCache.getUserInfo();
        mTvMobile.setText(mUserInfo.getMobile() + "");

    }

    public final void setupClickListeners() {
        // 绑定输入监听器
        new FormWatcher()
                .bind(mTvSubmit, mTvMobile, mEtIdCard, mEtName);

        // A method reference routes submit taps straight to submitFaceEsign, so this class needs
        // no onClick switch.
        mTvSubmit.setOnClickListener(this::submitFaceEsign);
    }

    private void submitFaceEsign(View v) {
        if (!NetworkUtil.isConnected()) {
            ToastUtil.showWarning(this, "似乎与互联网断开了连接");
            return;
        }

        if (StringUtils.isEmpty(StringUtils.getText(mTvMobile))) {
            ToastUtil.showWarning(this, "手机号获取失败");
            return;
        }

        if (StringUtils.isEmpty(StringUtils.getText(mEtIdCard))) {
            ToastUtil.showWarning(this, "身份证号获取失败");
            return;
        }

        if (StringUtils.isEmpty(StringUtils.getText(mEtName))) {
            ToastUtil.showWarning(this, "姓名获取失败");
            return;
        }

        if (StringUtils.isNotEmpty(StringUtils.getText(mEtIdCard))) {
            // Only the minimum length is enforced. Example: 17 characters shows the message, while
            // 18 or more pass on to the request.
            if (StringUtils.getText(mEtIdCard).length() < 18) {
                ToastUtil.showMessage(this, "身份证号码为18位");
                return;
            }
        }

        // Shown only after every check passes, so a failed check never leaves a dialog open.
        DialogHelper.showLoading(this);
        // 修改手机号接口
        Map<String, String> params = new HashMap<>();
        params.put("uid", mUid);
        params.put("token", mUserToken);
        params.put("name", StringUtils.getText(mEtName));
        params.put("id_card", StringUtils.getText(mEtIdCard));
        params.put("action", "do_face_esign");
        mPresenter.submitFaceEsignRequest("https://www.service.example/foreign1/AuthAPI/change_mobile", params);
    }
}
