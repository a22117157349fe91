/*
 * Registers a new mobile through the SMS-code flow. The test gets the code with the agreement
 * checked, reads it from server.store.smsCodes, fills in passwords, name and company, and submits.
 * The screen finishes with result code 115, hands mobile and password back in its result, and the
 * member exists on the server. Submitting without getting a code first gives a toast and creates
 * nothing.
 */
package com.zalviria.paimai.startindex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;

import com.zalviria.paimai.AppTestBase;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.login.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Registering a new member with an SMS code. */
public class RegisterTest extends AppTestBase {
    private static final String MOBILE = "13900001111";

    @Test
    public void registersAndHandsBackTheCredentials() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.mobileEditText)).setText(MOBILE);
        ((CheckBox) activity.findViewById(R.id.cbAgreeProtocol)).setChecked(true);
        activity.findViewById(R.id.btn_getcode).performClick();
        // codeSent turns true once the send succeeds; the sent toast is checked next, and the code
        // is read from server.store only after this point.
        waitUntil(() -> activity.codeSent);
        assertEquals("验证码已发送，请注意查收", Views.toast());

        ((EditText) activity.findViewById(R.id.codeEditText)).setText(server.store.smsCodes.get(MOBILE));
        ((EditText) activity.findViewById(R.id.passwdEdt)).setText("pass1234");
        ((EditText) activity.findViewById(R.id.repeatPasswordEdt)).setText("pass1234");
        ((EditText) activity.findViewById(R.id.userName)).setText("陈明");
        ((EditText) activity.findViewById(R.id.companyInput)).setText("杭州明达车行");
        activity.findViewById(R.id.tv_register_signup).performClick();
        waitUntil(activity::isFinishing);

        // Code 115 with the "mobile" and "psw" extras is the result that LoginTest feeds back to
        // fill its account field.
        assertEquals(115, shadowOf(activity).getResultCode());
        assertEquals(MOBILE, shadowOf(activity).getResultIntent().getStringExtra("mobile"));
        assertEquals("pass1234", shadowOf(activity).getResultIntent().getStringExtra("psw"));
        assertNotNull(server.store.find("members", "mobile", MOBILE));
    }

    @Test
    public void registeringWithoutACodeIsRefused() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.mobileEditText)).setText(MOBILE);
        ((CheckBox) activity.findViewById(R.id.cbAgreeProtocol)).setChecked(true);
        // The submit comes without a tap on btn_getcode; find returning null below shows that no
        // member was written.
        activity.findViewById(R.id.tv_register_signup).performClick();
        waitUntil(() -> "请先获取验证码".equals(Views.toast()));
        assertTrue(server.store.find("members", "mobile", MOBILE) == null);
    }
}
