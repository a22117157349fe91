/*
 * Follows real-name verification from the terms screen to the personal form. Checking the
 * agreement box and clicking next should start the personal screen and set result code 213.
 * Submitting a name and an 18-character ID number should finish the form and set `real_name_auth`
 * to "1" in the store. A 4-character ID number is refused with a toast.
 */
package com.zalviria.paimai.mineaccount;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.mine.verify.QualificationOpenActivity;
import com.zalviria.paimai.activity.mine.verify.QualificationPersonalActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Agreeing to the terms opens personal verification, which verifies the member. */
public class QualificationTest extends MineTestBase {

    @Test
    public void agreesAndVerifiesPerson() {
        // The mobile extra is what the terms screen receives at start.
        Intent intent = new Intent().putExtra("mobile", "13800000002");
        QualificationOpenActivity open = Robolectric.buildActivity(QualificationOpenActivity.class, intent).setup().get();
        open.agreeCheckBox.setChecked(true);
        open.nextTV.performClick();
        Intent toPersonal = shadowOf(open).getNextStartedActivity();
        assertEquals(QualificationPersonalActivity.class.getName(), toPersonal.getComponent().getClassName());
        // The terms screen sets result code 213 when it moves on.
        assertEquals(213, shadowOf(open).getResultCode());

        QualificationPersonalActivity personal = Robolectric.buildActivity(QualificationPersonalActivity.class, toPersonal).setup().get();
        personal.nameView.setText("张伟");
        personal.idCardView.setText("33010619900101123X");
        personal.findViewById(R.id.personal_verify_submit).performClick();
        // The form finishes only after the verification succeeds, so the stored flag is checked
        // afterwards.
        waitUntil(personal::isFinishing);
        assertEquals("1", record("members", "uid", UID).get("real_name_auth").getAsString());
    }

    @Test
    public void shortIdCardIsRefused() {
        QualificationPersonalActivity personal = Robolectric.buildActivity(QualificationPersonalActivity.class).setup().get();
        personal.nameView.setText("张伟");
        // Four characters fail the 18-character length rule, and the refusal toast is shown
        // synchronously, with no wait needed.
        personal.idCardView.setText("3301");
        personal.findViewById(R.id.personal_verify_submit).performClick();
        assertEquals("身份证号码为18位", ShadowToast.getTextOfLatestToast());
    }
}
