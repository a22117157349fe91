/*
 * Goes from the login screen through registration and back. The register tap starts
 * RegisterActivity for a result; that screen is built from the recorded intent, given the SMS code
 * from server.store and submitted. Its result is fed back to login with receiveResult, which must
 * fill the account field. Login then needs the agreement box checked, toasts success, starts
 * MainActivity and stores uid and token under USER_INFO. The other tests check the toasts for a
 * wrong password and for an unchecked agreement.
 */
package com.zalviria.paimai.startindex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zalviria.paimai.AppTestBase;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.MainActivity;
import com.zalviria.paimai.activity.login.LoginActivity;
import com.zalviria.paimai.activity.login.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Registering from the login screen, then logging in with that password. */
public class LoginTest extends AppTestBase {
    private static final String MOBILE = "13900002222";

    @Test
    public void logsInAMemberRegisteredFromTheLoginScreen() {
        // Must run before LoginActivity is built, so that the list of open screens holds only this
        // test's screens.
        Views.forgetOpenScreens();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        Intent toRegister = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(RegisterActivity.class.getName(), toRegister.getComponent().getClassName());

        ActivityController<RegisterActivity> registerScreen = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup();
        RegisterActivity register = registerScreen.get();
        ((EditText) register.findViewById(R.id.mobileEditText)).setText(MOBILE);
        ((CheckBox) register.findViewById(R.id.cbAgreeProtocol)).setChecked(true);
        register.findViewById(R.id.btn_getcode).performClick();
        // codeSent is read straight from the activity; the code is taken from server.store only
        // once it is true.
        waitUntil(() -> register.codeSent);
        ((EditText) register.findViewById(R.id.codeEditText)).setText(server.store.smsCodes.get(MOBILE));
        ((EditText) register.findViewById(R.id.passwdEdt)).setText("pass1234");
        ((EditText) register.findViewById(R.id.repeatPasswordEdt)).setText("pass1234");
        ((EditText) register.findViewById(R.id.userName)).setText("陈明");
        ((EditText) register.findViewById(R.id.companyInput)).setText("杭州明达车行");
        register.findViewById(R.id.tv_register_signup).performClick();
        waitUntil(register::isFinishing);
        // The register screen is taken through pause, stop and destroy before its result is passed
        // to login.
        registerScreen.pause().stop().destroy();

        // the registration's result fills the login form
        shadowOf(login).receiveResult(toRegister, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        assertEquals(MOBILE, login.binding.etAccount.getText().toString());
        // The empty loop drains every intent recorded so far, so the getNextStartedActivity call
        // below returns the one the login itself starts.
        while (shadowOf(login).getNextStartedActivity() != null) {
            // the registration screen started above
        }
        login.binding.cbAgree.setChecked(true);
        login.binding.tvLogin.performClick();
        // The toast text must match exactly; Views.toast also reads toasts that are shown with
        // their own view.
        waitUntil(() -> "登录成功".equals(Views.toast()));

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("USER_INFO", Context.MODE_PRIVATE);
        // The uid comes from the member row the registration created, which ties the prefs check
        // to that new member.
        String uid = server.store.find("members", "mobile", MOBILE).get("uid").getAsString();
        assertEquals(uid, prefs.getString("uid", ""));
        assertNotNull(prefs.getString("token", null));
    }

    @Test
    public void aWrongPasswordIsReported() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.binding.etAccount.setText("13800000001");
        login.binding.etPassword.setText("wrong-password");
        login.binding.cbAgree.setChecked(true);
        login.binding.tvLogin.performClick();
        // String.valueOf turns a missing toast into "null", so startsWith never throws while
        // waiting; the full message is checked afterwards.
        waitUntil(() -> String.valueOf(Views.toast()).startsWith("登录失败"));
        assertEquals("登录失败账号或密码错误", Views.toast());
    }

    @Test
    public void loginNeedsTheAgreementChecked() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.binding.etAccount.setText("13800000001");
        login.binding.etPassword.setText("abc12345");
        // cbAgree is left untouched, and the click is expected to give only the agreement toast.
        login.binding.tvLogin.performClick();
        waitUntil(() -> "请阅读并勾选同意《用户服务协议》及《隐私条款》".equals(Views.toast()));
    }
}
