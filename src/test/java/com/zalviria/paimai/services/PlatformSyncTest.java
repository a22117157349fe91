/*
 * Checks the two platform sync forms reached from AccompanyTogetherActivity for store car 7102.
 * openYoucku taps 优车库 and builds the Youcku form from the started intent, and each Youcku test
 * waits for youckuDetail before editing. A Youcku form with stock date, description and the sync
 * switch on is stored under the car's youcku object. The same form without a stock date is
 * refused. The Suning path picks the cities and fills term, price, days and selling point. It then
 * checks the car's su_synchro and suning objects.
 */
package com.zalviria.paimai.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.zalviria.paimai.activity.activity.accompany.AccompanyTogetherActivity;
import com.zalviria.paimai.activity.activity.accompany.UploadMoreDetailSuningActivity;
import com.zalviria.paimai.activity.activity.accompany.UploadMoreDetailYouckuActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Syncing a store car to the Youcku and Suning platforms. */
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
        // Waits for the loaded Youcku data so edits are made on a filled form.
        waitUntil(() -> activity.youckuDetail != null);
        activity.binding.layoutTime.performClick();
        // Accepts the date picker's default; the stored warehousing_time is compared with whatever
        // tvStockTime shows afterwards.
        confirmPicker();
        activity.binding.etDescription.setText("一手车，原版原漆");
        // With the switch on, is_synchro is expected to be stored as 2.
        activity.binding.switchTogether.setChecked(true);
        activity.binding.tvSure.performClick();
        waitUntil(activity::isFinishing);

        assertEquals("提交成功", toast());
        // The Youcku fields sit in the car row as a nested youcku object, not as separate columns.
        JsonObject form = record("store_cars", "id", "7102").getAsJsonObject("youcku");
        assertEquals("2", form.get("is_synchro").getAsString());
        assertEquals("一手车，原版原漆", form.get("description").getAsString());
        assertEquals(activity.binding.tvStockTime.getText().toString(), form.get("warehousing_time").getAsString());
    }

    @Test
    public void stockDateIsRequired() {
        UploadMoreDetailYouckuActivity activity = openYoucku();
        // Only the description is filled; the empty stock date gives 请输入完整信息 and the form stays
        // open.
        waitUntil(() -> activity.youckuDetail != null);
        activity.binding.etDescription.setText("一手车");
        activity.binding.tvSure.performClick();
        assertEquals("请输入完整信息", toast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void suningFormIsStored() {
        loginZhang();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccompanyTogetherActivity.class)
                .putExtra("id", "7102").putExtra("car_type", "宝马 3系 2019款 325Li M运动套装").putExtra("count", "30");
        AccompanyTogetherActivity together = Robolectric.buildActivity(AccompanyTogetherActivity.class, intent).setup().get();
        withText(together, "苏宁").performClick();
        Intent open = shadowOf(together).getNextStartedActivity();
        UploadMoreDetailSuningActivity activity = Robolectric.buildActivity(UploadMoreDetailSuningActivity.class, open).setup().get();
        waitUntil(() -> activity.suningDetail != null);
        activity.binding.onCityRow.performClick();
        // The city picker is confirmed only once provinces has loaded after the row was tapped.
        waitUntil(() -> activity.provinces != null);
        confirmPicker();
        activity.binding.saleCityRow.performClick();
        // Both city pickers are accepted at their defaults, and the expected city_name 宁波 follows
        // from them.
        confirmPicker();
        activity.binding.etYearLimit.setText("3");
        activity.binding.etPrice.setText("24.00");
        activity.binding.etSellTime.setText("30");
        activity.binding.etSalePoint.setText("准新车");
        activity.binding.switchSuning.setChecked(true);
        activity.binding.btnSubmit.performClick();
        waitUntil(activity::isFinishing);

        assertEquals("提交成功", toast());
        JsonObject car = record("store_cars", "id", "7102");
        // The switch state is stored in su_synchro, apart from the suning form fields.
        assertEquals("2", car.getAsJsonObject("su_synchro").get("is_synchro").getAsString());
        assertEquals("宁波", car.getAsJsonObject("suning").get("city_name").getAsString());
        assertEquals("准新车", car.getAsJsonObject("suning").get("sale_point").getAsString());
    }
}
