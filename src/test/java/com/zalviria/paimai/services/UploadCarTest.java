/*
 * Robolectric tests of the car edit form. A store car record is seeded into the test server before
 * each test, the detail screen for it is opened, and its 编辑 button starts the upload form. The
 * form takes values from several places: the colour screen's confirm, the model list's choice
 * delivered through onNewIntent, the city picker, and an album photo sent to the server's licence
 * scan. Submitting writes the edited fields onto the seeded record and opens the car information
 * screen. An empty selling point is refused and leaves the record untouched.
 */
package com.zalviria.paimai.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.activity.accompany.AccompanyCarDetailActivity;
import com.zalviria.paimai.activity.activity.accompany.SelectSeeActivity;
import com.zalviria.paimai.activity.activity.accompany.UploadCarDetailActivity;
import com.zalviria.paimai.activity.index.sasa.CarInformationActivity;
import com.zalviria.paimai.activity.mine.SelectcarTypeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.ByteArrayInputStream;

/** Editing a store car's form (colour, model, city, licence scan, price, selling point) and storing it. */
public class UploadCarTest extends ServicesTestBase {

    /**
     * Runs before each test so both tests edit car 7301. The record starts with colour id 2 (白色),
     * description 车况好 and the VIN that openFromDetail waits for.
     */
    @Before
    public void storeCar() {
        loginZhang();
        server.store.add("store_cars", JsonParser.parseString("{\"id\":\"7301\",\"seller_id\":\"101\","
                + "\"store_management_id\":\"201\",\"type_name\":\"宝马 3系 2020款 325Li M运动套装\",\"config_id\":\"30125\","
                + "\"location\":\"杭州市\",\"plate_number\":\"浙A88888\",\"vin\":\"LBV3M2109KMA00001\",\"kilometre\":\"52000\","
                + "\"license_reg_date\":\"2020-05-01\",\"appearance_color_id\":\"2\",\"appearance_color\":\"白色\","
                + "\"environmental_standards\":\"国五\",\"transfer_num\":\"0\",\"certificate\":\"1\",\"driving_license\":\"1\","
                + "\"preparedness\":\"1\",\"use_nature\":\"0\",\"inventory_status\":\"1\",\"is_shift\":\"2\",\"car_price\":\"260000\","
                + "\"description\":\"车况好\",\"car_pic\":\"[\\\"left_front_1.jpg\\\"]\","
                + "\"credentials_pic\":\"[\\\"driving_license_1.jpg\\\"]\",\"length_time\":\"5\"}").getAsJsonObject());
    }

    private UploadCarDetailActivity openFromDetail() {
        Intent detailIntent = new Intent(RuntimeEnvironment.getApplication(), AccompanyCarDetailActivity.class).putExtra("car_id", "7301");
        AccompanyCarDetailActivity detail = Robolectric.buildActivity(AccompanyCarDetailActivity.class, detailIntent).setup().get();
        // The detail screen loads the car asynchronously, and the plate number appearing means 编辑
        // is on screen.
        waitUntil(() -> withText(detail, "浙A88888") != null);
        withText(detail, "编辑").performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        UploadCarDetailActivity activity = Robolectric.buildActivity(UploadCarDetailActivity.class, open).setup().get();
        // The form counts as ready only once the stored VIN is shown and environmentalStandards is
        // non-null, so the steps below don't race the form's own loading.
        waitUntil(() -> "LBV3M2109KMA00001".equals(activity.binding.etVin.getText().toString())
                && activity.environmentalStandards != null);
        return activity;
    }

    @Test
    public void editedCarIsStored() throws Exception {
        UploadCarDetailActivity activity = openFromDetail();
        assertEquals("白色", activity.binding.tvAppearanceColor.getText().toString());

        activity.binding.selectSee.performClick();
        Intent colours = shadowOf(activity).getNextStartedActivity();
        SelectSeeActivity see = Robolectric.buildActivity(SelectSeeActivity.class, colours).setup().get();
        waitUntil(() -> see.binding.recyclerView.getAdapter() != null);
        layout(see.binding.recyclerView);
        tap(withText(see.binding.recyclerView, "银色"));
        see.binding.confirm.performClick();
        // The colour choice reaches the form through the main looper, and idling it lets the form
        // show 银色 before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("银色", activity.binding.tvAppearanceColor.getText().toString());

        // the chosen model fills the emission; the picked city shows with one 市
        SelectcarTypeActivity types = Robolectric.buildActivity(SelectcarTypeActivity.class, new Intent()
                .putExtra("series", "65").putExtra("fromPage", UploadCarDetailActivity.class)).setup().get();
        waitUntil(() -> types.types.size() == 2);
        layout(types.recyclerView);
        tap(withText(types.recyclerView, "325Li"));
        // Tapping a model starts the form again carrying the choice, so that intent is passed to
        // onNewIntent by hand. Choosing 325Li brings the emission 国六 and the recommended price
        // ¥313900.
        activity.onNewIntent(shadowOf(types).getNextStartedActivity());
        assertEquals("国六", activity.binding.tvEnvironmental.getText().toString());
        assertEquals("¥313900", activity.binding.tvRecommendPrice.getText().toString());
        activity.binding.selectLocation.performClick();
        waitUntil(() -> activity.provinces != null);
        // confirmPicker accepts the picker's current selection once provinces has loaded, and the
        // test expects that selection to be 宁波市.
        confirmPicker();
        assertEquals("宁波市", activity.binding.tvLocation.getText().toString());

        // licence scan from the album: the photo goes to the server's scan, which fills the fields
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        activity.binding.ivScanVin.performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The scan icon opens a popup, and its btn_local button starts an ACTION_PICK for an album
        // photo.
        popup.findViewById(R.id.btn_local).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/1");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A real 40×30 JPEG is registered for the content URI, so the form has image bytes to read
        // when the pick result comes back.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(photo, new ByteArrayInputStream(jpeg.toByteArray()));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        // The VIN and plate come from the server's scan response, replacing the record's
        // LBV3M2109KMA00001 and 浙A88888.
        waitUntil(() -> "LBV3M2109KMA12345".equals(activity.binding.etVin.getText().toString()));
        assertEquals("扫描完成", toast());
        assertEquals("浙AD5678", activity.binding.etPlateNumber.getText().toString());

        activity.binding.etPrice.setText("255000");
        activity.binding.etDescription.setText("一手车，全程4S保养");
        activity.binding.submit.performClick();
        // Submitting runs asynchronously, and the information screen being started marks the save
        // as finished.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarInformationActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("7301", info.getStringExtra("car_id"));
        JsonObject car = record("store_cars", "id", "7301");
        assertEquals("255000", car.get("car_price").getAsString());
        // Colour id 3 is what the 银色 choice stored, replacing the seeded id 2.
        assertEquals("3", car.get("appearance_color_id").getAsString());
        assertEquals("LBV3M2109KMA12345", car.get("vin").getAsString());
        assertEquals("一手车，全程4S保养", car.get("description").getAsString());
        assertEquals("国六", car.get("environmental_standards").getAsString());
        assertEquals("宁波市", car.get("location").getAsString());
    }

    @Test
    public void sellingPointIsRequired() {
        UploadCarDetailActivity activity = openFromDetail();
        activity.binding.etDescription.setText("");
        activity.binding.submit.performClick();
        assertEquals("请输入车辆卖点", toast());
        // The refused submit keeps the form open, and the record below still holds the seeded
        // description.
        assertFalse(activity.isFinishing());
        assertEquals("车况好", record("store_cars", "id", "7301").get("description").getAsString());
    }
}
