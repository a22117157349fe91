/*
 * Runs login and registration end to end against the test server. Recording view classes capture
 * each callback's flag and payload, and tests wait until a flag leaves -1. Password login is built
 * as LoginActivity builds it, and checked against the seeded member's uid and token. Code login
 * and registration first request an SMS code and read it from server.store.smsCodes. They then
 * send it together with the payload of the code callback. The registration test finishes by
 * logging in with the new password.
 */
package com.zalviria.paimai;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import com.google.gson.JsonObject;
import java.util.HashMap;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import unnamed.AesUtil;
import unnamed.AppNavigator;
import unnamed.ProductPresenter;
import unnamed.ProductView;
import unnamed.RegisterPresenter;
import unnamed.RegisterView;

/**
 * Login and registration as LoginActivity and RegisterActivity send them, through their presenters
 * (ProductPresenter, RegisterPresenter) to the server stand-in.
 */
public class LoginPresenterTest extends AppTestBase {

    /** The login screen's side of the presenter: what reaches onSmsCodeResult and onLoginResult. */
    static class LoginScreen implements ProductView {
        /**
         * -1 means no answer yet, and waitUntil watches for it to change, since real flags are
         * HTTP-style statuses such as 200 or 400.
         */
        int flag = -1;
        Object result;
        int smsFlag = -1;
        /**
         * The code request's payload, later passed to postPair as a String; the cast assumes the
         * request succeeded.
         */
        Object smsToken;

        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public void onSmsCodeResult(int flag, Object o) {
            smsToken = o;
            smsFlag = flag;
        }

        @Override
        public void onLoginResult(int flag, Object o) {
            result = o;
            this.flag = flag;
        }
    }

    /** Password login with the parameters LoginActivity builds. */
    private static LoginScreen login(String mobile, String password) throws Exception {
        LoginScreen screen = new LoginScreen();
        ProductPresenter presenter = new ProductPresenter();
        presenter.attachView(screen);
        HashMap<String, String> map = new HashMap<>();
        map.put("account", mobile);
        // The password is digested, lowercased and then encrypted with AesUtil. The seeded
        // member's abc12345 only matches when prepared in this same order.
        map.put("password", AesUtil.encrypt(AppNavigator.digest(password).toLowerCase()));
        map.put("device_token", "device-1");
        presenter.postForm("https://www.carauction.example/foreign1/MemberAPI/user_login", map);
        // Waits on flag, not result, because a failed login still sets flag with its message as
        // result.
        waitUntil(() -> screen.flag != -1);
        return screen;
    }

    @Test
    public void seededMemberLogsIn() throws Exception {
        // Read before logging in, so the expected uid and token come from the seeded record
        // itself.
        JsonObject member = server.store.find("members", "mobile", "13800000001");

        LoginScreen screen = login("13800000001", "abc12345");

        assertEquals(200, screen.flag);
        JSONObject answer = (JSONObject) screen.result;
        assertEquals(member.get("uid").getAsString(), answer.getString("uid"));
        assertEquals(member.get("token").getAsString(), answer.getString("token"));
        // can_change is 0 after password login, while code login below gives 1.
        assertEquals(0, answer.getInt("can_change"));
    }

    @Test
    public void wrongPasswordGetsTheServersMessage() throws Exception {
        LoginScreen screen = login("13800000001", "wrong-pass");

        // A wrong password gives status 400 and the server's message string as the result, not a
        // JSONObject.
        assertEquals(400, screen.flag);
        assertEquals("账号或密码错误", screen.result);
    }

    @Test
    public void codeLoginWithTheSentCode() {
        LoginScreen screen = new LoginScreen();
        ProductPresenter presenter = new ProductPresenter();
        presenter.attachView(screen);
        // Requests a code for 13800000002. The server records it in smsCodes, and the callback
        // payload becomes the token that postPair needs.
        presenter.fetchData("https://www.carauction.example/foreign1/MemberAPI/get_IC_tel?mobile=13800000002&type=change_pw_IC");
        waitUntil(() -> screen.smsFlag != -1);
        assertEquals(200, screen.smsFlag);

        // The code is read from the server's store keyed by mobile, and is null if the request
        // stored none.
        presenter.postPair("https://www.carauction.example/foreign1/MemberAPI/code_login?mobile=13800000002&code="
                + server.store.smsCodes.get("13800000002") + "&device_token=device-1", (String) screen.smsToken);
        waitUntil(() -> screen.flag != -1);

        assertEquals(200, screen.flag);
        assertEquals(1, ((JSONObject) screen.result).optInt("can_change"));
    }

    /** The register screen's side of RegisterPresenter. */
    static class RegisterScreen implements RegisterView {
        int codeFlag = -1;
        int registerFlag = -1;
        Object code;

        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public void onSendCodeResult(int flag, Object o) {
            code = o;
            codeFlag = flag;
        }

        @Override
        public void onRegisterResult(int flag, Object o) {
            registerFlag = flag;
        }
    }

    @Test
    public void registeredMemberLogsInWithThatPassword() throws Exception {
        RegisterScreen screen = new RegisterScreen();
        RegisterPresenter presenter = new RegisterPresenter();
        presenter.attachView(screen);
        String mobile = "13900000009";
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        // verification is a double hash of the mobile joined with the salt string, each pass
        // lowercased, and the server must compute the same to accept the send.
        params.put("verification", AppNavigator.hash(AppNavigator.hash(mobile + "YOUR_SIGN_SALT").toLowerCase()).toLowerCase());
        presenter.sendCode("https://www.auction.example/foreign1/MemberAPI/registered_sms", params);
        waitUntil(() -> screen.codeFlag != -1);
        assertEquals(200, screen.codeFlag);

        HashMap<String, String> form = new HashMap<>();
        // The same smsCodes lookup as code login, keyed by the new mobile.
        form.put("code", server.store.smsCodes.get(mobile));
        // Registration encrypts the plain password, while login encrypts its lowercased digest;
        // the final login passing shows the server matches the two forms for one password.
        form.put("password", AesUtil.encrypt("newpass123"));
        form.put("repeat_password", AesUtil.encrypt("newpass123"));
        form.put("mobile", mobile);
        form.put("realname", "王芳");
        form.put("company", "苏州新程车行");
        form.put("invite", "13800000000");
        // The code callback's payload goes along as the third argument, as postPair does in code
        // login.
        presenter.register("https://www.auction.example/foreign1/MemberAPI/register_member", form, (String) screen.code);
        waitUntil(() -> screen.registerFlag != -1);
        assertEquals(200, screen.registerFlag);

        // Reuses the login helper to prove the new account accepts the new password.
        assertEquals(200, login(mobile, "newpass123").flag);
    }
}
