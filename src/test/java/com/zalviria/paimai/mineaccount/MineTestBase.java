package com.zalviria.paimai.mineaccount;

import android.content.Context;

import com.google.gson.Gson;
import com.zalviria.paimai.AppTestBase;
import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.UserData;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** Mine/account tests: member 101 logged in, with the user info the mine tab would have stored. */
public abstract class MineTestBase extends AppTestBase {
    protected static final String UID = "101";
    protected static final String TOKEN = "tok101a8f3c2";

    @Before
    public void login() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("USER_INFO", Context.MODE_PRIVATE).edit()
                .putString("uid", UID).putString("token", TOKEN).commit();
        YouCheKuApplication.getInstance().setUid(UID);
        YouCheKuApplication.getInstance().setToken(TOKEN);
        UserData.UserInfoBean info = new Gson().fromJson(
                "{\"mobile\":\"13800000001\",\"realname\":\"张伟\",\"unReadMsg\":\"2\",\"real_name_auth\":1}",
                UserData.UserInfoBean.class);
        YouCheKuApplication.getInstance().setUserInfo(info);
    }

    /** The stand-in's record of a list whose field has this value. */
    protected com.google.gson.JsonObject record(String list, String field, String value) {
        return server.store.find(list, field, value);
    }
}
