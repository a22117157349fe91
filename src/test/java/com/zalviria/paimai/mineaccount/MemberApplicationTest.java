/*
 * Walks the membership flow across three activities. The intro page is started with a
 * verified-person flag and a page URL, its apply button starts the supplement form, and that
 * form's submit leads to the submitted screen. The intent each screen starts is fed unchanged into
 * the next activity. The three ID pictures are delivered through `onActivityResult` instead of a
 * real picker, and the stored application record is checked at the end.
 */
package com.zalviria.paimai.mineaccount;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.zalviria.paimai.activity.mine.ykvip.SupplementActivity;
import com.zalviria.paimai.activity.mine.ykvip.YkVipSubmintedActivity;
import com.zalviria.paimai.activity.mine.ykvip.YkviipActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The 优客会员 page leads to the application, filed with address and three ID pictures. */
public class MemberApplicationTest extends MineTestBase {

    @Test
    public void appliesForMembership() {
        // These are the extras `YkviipActivity` reads at start; the intent its apply button starts
        // is later reused as-is to build the form.
        Intent start = new Intent().putExtra("INTENT_HAS_VERIFY_PERSON", true).putExtra("URL", "https://www.auction.example/ykhy");
        YkviipActivity vip = Robolectric.buildActivity(YkviipActivity.class, start).setup().get();
        vip.binding.btnApply.performClick();
        Intent toSupplement = shadowOf(vip).getNextStartedActivity();

        SupplementActivity form = Robolectric.buildActivity(SupplementActivity.class, toSupplement).setup().get();
        // `ykInfo` is loaded asynchronously, and the name field is filled from it, so the name
        // check must wait.
        waitUntil(() -> form.ykInfo != null);
        assertEquals("张伟", form.binding.tvName.getText().toString());
        form.binding.etAddress.setText("杭州市西湖区文三路1号");
        // Each of the three slots gets its own result: `picType` is set first so the form knows
        // which slot the incoming picture fills.
        for (int slot = 1; slot <= 3; slot++) {
            form.picType = slot;
            ArrayList<Photo> photos = new ArrayList<>();
            photos.add(new Photo("id" + slot + ".png", null, "/sdcard/id" + slot + ".png", 0, 1, 1, 1, 0, "image/png"));
            // Request code 2 and result -1 (`Activity.RESULT_OK`) are passed with the photo list
            // under the extra key the form reads.
            form.onActivityResult(2, -1, new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", photos));
        }
        form.binding.btnApply.performClick();
        waitUntil(() -> record("yk_applications", "uid", UID) != null);
        // `peek` is used inside the wait so the started intent is not consumed before
        // `getNextStartedActivity` reads it on the next line.
        waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals(YkVipSubmintedActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // A `league_status` of "1" shows the application was filed as submitted.
        assertEquals("1", record("yk_applications", "uid", UID).get("league_status").getAsString());
    }
}
