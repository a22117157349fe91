/*
 * Changes the member's mobile in two steps: the old number is checked first, then the new one.
 * Each step asks for an SMS code, waits for its token and for the code to appear in
 * server.store.smsCodes, and types that code back in. The old-number step starts
 * VerifyNewMobileActivity. The new-number step finishes, starts VerifyMobileCompleteActivity, and
 * updates the mobile stored for the member.
 */
package com.zalviria.paimai.mineaccount;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zalviria.paimai.activity.mine.changemobile.VerifyMobileCompleteActivity;
import com.zalviria.paimai.activity.mine.changemobile.VerifyNewMobileActivity;
import com.zalviria.paimai.activity.mine.changemobile.VerifyOldMobileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The old number's SMS code, then the new number's, changes the member's mobile. */
public class ChangeMobileTest extends MineTestBase {

    @Test
    public void changesMobile() {
        Intent start = new Intent().putExtra("mobile", "13800000001");
        VerifyOldMobileActivity old = Robolectric.buildActivity(VerifyOldMobileActivity.class, start).setup().get();
        // The code is typed before one has been requested, so the next tap must be refused with a
        // toast.
        old.mEtCode.setText("123456");
        old.mTvNext.performClick();
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
        old.mTvGetCode.performClick();
        // Both the token and the stored code must exist before the real code is typed.
        waitUntil(() -> old.mToken != null && server.store.smsCodes.containsKey("13800000001"));
        old.mEtCode.setText(server.store.smsCodes.get("13800000001"));
        old.mTvNext.performClick();
        // Peeking checks the start without using it up, so the intent is still there for
        // getNextStartedActivity.
        waitUntil(() -> shadowOf(old).peekNextStartedActivity() != null);
        Intent toNew = shadowOf(old).getNextStartedActivity();
        assertEquals(VerifyNewMobileActivity.class.getName(), toNew.getComponent().getClassName());

        VerifyNewMobileActivity fresh = Robolectric.buildActivity(VerifyNewMobileActivity.class, toNew).setup().get();
        fresh.mEtMobile.setText("13900000009");
        fresh.mTvGetCode.performClick();
        // The new-number step keeps its token in mLoginToken instead of mToken.
        waitUntil(() -> fresh.mLoginToken != null && server.store.smsCodes.containsKey("13900000009"));
        fresh.mEtCode.setText(server.store.smsCodes.get("13900000009"));
        fresh.mTvNext.performClick();
        waitUntil(fresh::isFinishing);
        assertEquals(VerifyMobileCompleteActivity.class.getName(),
                shadowOf(fresh).getNextStartedActivity().getComponent().getClassName());
        // The member record must now hold the new number.
        assertEquals("13900000009", record("members", "uid", UID).get("mobile").getAsString());
    }
}
