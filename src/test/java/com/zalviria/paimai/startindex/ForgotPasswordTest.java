/*
 * Drives the password-reset screen and checks the password stored for a seeded mobile. A shared
 * helper requests an SMS code, reads the code the server stored for it and types it in. Each test
 * then fills both password fields and submits. Matching passwords replace the stored one and
 * finish the screen; different ones show a toast and leave the seeded password in place.
 */
package com.zalviria.paimai.startindex;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.zalviria.paimai.AppTestBase;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.login.SetPasswordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** "忘记密码": a new login password set with an SMS code. */
public class ForgotPasswordTest extends AppTestBase {
    private static final String MOBILE = "13800000001";

    /**
     * Returns the screen with mobile and code filled and both passwords empty. The code is read
     * from server.store.smsCodes only after the "sent" toast, because the toast marks that the
     * send request has been answered and the code is there to read.
     */
    private SetPasswordActivity withCodeSent() {
        SetPasswordActivity activity = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_reset_mobile)).setText(MOBILE);
        activity.findViewById(R.id.tv_reset_get_code).performClick();
        waitUntil(() -> "验证码已发送，请注意查收".equals(Views.toast()));
        ((EditText) activity.findViewById(R.id.et_reset_code)).setText(server.store.smsCodes.get(MOBILE));
        return activity;
    }

    @Test
    public void setsANewPassword() {
        SetPasswordActivity activity = withCodeSent();
        ((EditText) activity.findViewById(R.id.et_reset_password)).setText("newpass88");
        ((EditText) activity.findViewById(R.id.et_reset_repeat_password)).setText("newpass88");
        activity.findViewById(R.id.tv_reset_submit).performClick();
        waitUntil(activity::isFinishing);
        assertEquals("newpass88", server.store.find("members", "mobile", MOBILE).get("password").getAsString());
    }

    @Test
    public void differentPasswordsAreRefused() {
        SetPasswordActivity activity = withCodeSent();
        ((EditText) activity.findViewById(R.id.et_reset_password)).setText("newpass88");
        ((EditText) activity.findViewById(R.id.et_reset_repeat_password)).setText("newpass99");
        activity.findViewById(R.id.tv_reset_submit).performClick();
        waitUntil(() -> "两次输入密码不一致，请确认密码".equals(Views.toast()));
        // The seeded password "abc12345" must still be there, which shows that the mismatch is
        // refused before any request changes the member.
        assertEquals("abc12345", server.store.find("members", "mobile", MOBILE).get("password").getAsString());
    }
}
