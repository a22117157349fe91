/*
 * Keeps the session in one process-wide object, which onCreate registers as the static instance
 * and fills from the USER_INFO preferences. uid and token are cached in fields, and their getters
 * reload them from preferences whenever the cached value is empty. The setters change only the
 * fields, so a new uid or token survives a restart only if the caller also writes it to USER_INFO.
 * User info is the one value that is both cached and written back on every save. The static
 * getters return null until onCreate has run.
 */
package com.zalviria.paimai.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalviria.paimai.bean.UserData;

import java.util.UUID;

import unnamed.GsonUtils;
import unnamed.HttpRequest;

/**
 * The application object and the app's session store: the logged-in uid and token, the user's
 * info, the index city (linkage id) and the push-socket client. uid, token and user info live in
 * the SharedPreferences "USER_INFO" (keys uid, token, user_info) and are read back from there.
 * The screens reach it under many names (getInstance/getInstances/g, getUid/k,
 * getUserInfo/getLoginInfo, the socket getters and setters); each extra name delegates. The
 * screens' getUserId() and getUser() can't be names here: Context has hidden methods of those
 * names (int getUserId(), UserHandle getUser()), so those callers use getUid() and getUserInfo().
 */
public class YouCheKuApplication extends Application {
    private static YouCheKuApplication instance;

    /**
     * Never null: the field starts as "", setUid maps null to "", and the preference default is
     * also "".
     */
    private String uid = "";
    private String token = "";
    private UserData.UserInfoBean userInfo;
    private String linkageId = "";
    private HttpRequest socketClient;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SharedPreferences sp = prefs();
        uid = sp.getString("uid", "");
        token = sp.getString("token", "");
        // saveUserInfo(null) stores a null string, which SharedPreferences treats as removing the
        // key, so after a logout this reads the null default.
        userInfo = GsonUtils.fromJson(sp.getString("user_info", null), UserData.UserInfoBean.class);
    }

    public static YouCheKuApplication getInstance() {
        return instance;
    }

    public static YouCheKuApplication getInstances() {
        return getInstance();
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Context getContext() {
        return getAppContext();
    }

    private SharedPreferences prefs() {
        return getSharedPreferences("USER_INFO", MODE_PRIVATE);
    }

    /** The logged-in uid; "" when logged out. Falls back to the stored one. */
    public String getUid() {
        // Reloading here picks up a uid that is in USER_INFO while the field is empty, for example
        // after setUid(""). The field then caches it until the next setUid.
        if (TextUtils.isEmpty(uid)) {
            uid = prefs().getString("uid", "");
        }
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid == null ? "" : uid;
    }

    public String getToken() {
        if (TextUtils.isEmpty(token)) {
            token = prefs().getString("token", "");
        }
        return token;
    }

    public void setToken(String token) {
        this.token = token == null ? "" : token;
    }

    public boolean isLogin() {
        String id = getUid();
        // "-1" counts as logged out, just as an empty id does: uid "-1" gives false, uid "1024"
        // gives true.
        return !TextUtils.isEmpty(id) && !"-1".equals(id);
    }

    public UserData.UserInfoBean getUserInfo() {
        return userInfo;
    }

    public UserData.UserInfoBean getLoginInfo() {
        return getUserInfo();
    }

    /** Keeps the user's info and stores it under "user_info" in USER_INFO. */
    public void saveUserInfo(UserData.UserInfoBean userInfo) {
        this.userInfo = userInfo;
        prefs().edit().putString("user_info", userInfo == null ? null : GsonUtils.toJson(userInfo)).apply();
    }

    public void setUserInfo(UserData.UserInfoBean userInfo) {
        saveUserInfo(userInfo);
    }

    /** Whether the contract sign password is set (stored as isSetSignPsw from the member info). */
    public boolean hasSignPassword() {
        return prefs().getBoolean("isSetSignPsw", false);
    }

    /** Payments are confirmed with the contract sign password. */
    public boolean hasPayPassword() {
        return hasSignPassword();
    }

    /** The city of the index page (its linkage id); read back as the current city. */
    public void setLinkageId(String linkageId) {
        this.linkageId = linkageId;
    }

    public String getCityId() {
        return linkageId;
    }

    public String getCityCode() {
        return getCityId();
    }

    /** This install's id (USER_INFO "uuid", made on first use), sent as the push device token. */
    public String getDeviceToken() {
        SharedPreferences sp = prefs();
        String id = sp.getString("uuid", "");
        if (TextUtils.isEmpty(id)) {
            // Generated once and stored, so every later call returns the same id until the app's
            // data is cleared.
            id = UUID.randomUUID().toString();
            sp.edit().putString("uuid", id).apply();
        }
        return id;
    }

    /** The push-socket client, set once SocketService has connected. */
    public HttpRequest getSocketClient() {
        return socketClient;
    }

    public HttpRequest getSocketInfo() {
        return getSocketClient();
    }

    public void setSocketClient(HttpRequest socketClient) {
        this.socketClient = socketClient;
    }

    public void setSocketInfo(HttpRequest socketClient) {
        setSocketClient(socketClient);
    }

    public void setHttpRequest(HttpRequest socketClient) {
        setSocketClient(socketClient);
    }

    public void setRequest(HttpRequest socketClient) {
        setSocketClient(socketClient);
    }

    /**
     * Runs once the user has accepted the privacy terms. The maker's SDKs started here (push,
     * analytics) can't be had; their stand-ins need no start, so nothing is left to do.
     */
    public void initAfterPrivacyAgreement() {
    }

    /** Forgets the logged-in user (SessionUtil's logout); the callers clear uid/token in USER_INFO. */
    public void clearSession() {
        // Only the in-memory uid and token are blanked here. getUid and getToken reload from
        // USER_INFO while these fields are empty, so the stored keys must be cleared too, or the
        // session comes back on the next read.
        uid = "";
        token = "";
        saveUserInfo(null);
    }
}
