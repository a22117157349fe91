package com.zalviria.paimai.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.zalviria.paimai.activity.activity.accompany.AccompanyTogetherActivity;
import com.zalviria.paimai.activity.activity.accompany.UploadMoreDetailYouckuActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J3: syncing a store car to the Youcku platform. */
public class PlatformSyncTest extends ServicesTestBase {

    private UploadMoreDetailYouckuActivity openYoucku() {
        loginZhang();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccompanyTogetherActivity.class).putExtra("id", "7102");
        AccompanyTogetherActivity together = Robolectric.buildActivity(AccompanyTogetherActivity.class, intent).setup().get();
        withText(together, "优车库").performClick();
        Intent open = shadowOf(together).getNextStartedActivity();
        assertEquals("7102", open.getStringExtra("id"));
        return Robolectric.buildActivity(UploadMoreDetailYouckuActivity.class, open).setup().get();
    }

    @Test
    public void youckuFormIsStored() {
        UploadMoreDetailYouckuActivity activity = openYoucku();
        waitUntil(() -> activity.youckuDetail != null);
        activity.binding.layoutTime.performClick();
        confirmPicker();
        activity.binding.etDescription.setText("一手车，原版原漆");
        activity.binding.switchTogether.setChecked(true);
        activity.binding.tvSure.performClick();
        waitUntil(activity::isFinishing);

        assertEquals("提交成功", toast());
        JsonObject form = record("store_cars", "id", "7102").getAsJsonObject("youcku");
        assertEquals("2", form.get("is_synchro").getAsString());
        assertEquals("一手车，原版原漆", form.get("description").getAsString());
        assertEquals(activity.binding.tvStockTime.getText().toString(), form.get("warehousing_time").getAsString());
    }

    @Test
    public void stockDateIsRequired() {
        UploadMoreDetailYouckuActivity activity = openYoucku();
        waitUntil(() -> activity.youckuDetail != null);
        activity.binding.etDescription.setText("一手车");
        activity.binding.tvSure.performClick();
        assertEquals("请输入完整信息", toast());
        assertFalse(activity.isFinishing());
    }
}
