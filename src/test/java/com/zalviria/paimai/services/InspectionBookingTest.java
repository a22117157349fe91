/*
 * Covers booking a vehicle inspection. The open helper logs in, loads the inspection intro, checks
 * its two items, and follows its submit button into AddCheckActivity. It waits until the detect
 * types and the static province list are loaded. The booking test fills package, contact, phone,
 * city, date and address and checks the stored appointment. Another test checks that a missing
 * package blocks submission. The last test follows the intro's city switch into
 * ServiceCityActivity, whose right fragment lists the centres.
 */
package com.zalviria.paimai.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.zalviria.paimai.activity.activity.youcheck.AddCheckActivity;
import com.zalviria.paimai.activity.activity.youcheck.ServiceCityActivity;
import com.zalviria.paimai.fragment.index.youcheck.ServiceCityRightFragment;
import com.zalviria.paimai.activity.activity.youcheck.YouCheckIntroduceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The inspection intro, its service cities and booking an inspection. */
public class InspectionBookingTest extends ServicesTestBase {

    private AddCheckActivity open() {
        loginZhang();
        YouCheckIntroduceActivity intro = Robolectric.buildActivity(YouCheckIntroduceActivity.class).setup().get();
        // introduceBean is null until the intro data arrives, so asserting on its list earlier
        // would fail.
        waitUntil(() -> intro.introduceBean != null);
        assertEquals(2, intro.introduceBean.getData().getList().size());
        intro.binding.submitBtn.performClick();
        Intent open = shadowOf(intro).getNextStartedActivity();
        AddCheckActivity activity = Robolectric.buildActivity(AddCheckActivity.class, open).setup().get();
        // provinceList is static, so it can already be filled from an earlier test in the same
        // process; detectTypes belongs to this activity.
        waitUntil(() -> !activity.detectTypes.isEmpty() && !AddCheckActivity.provinceList.isEmpty());
        return activity;
    }

    @Test
    public void bookingIsStored() {
        AddCheckActivity activity = open();
        activity.binding.detectTypeText.performClick();
        pickItem("全车深度检测套餐");
        activity.binding.contactEdit.setText("王五");
        activity.binding.telEdit.setText("13900002222");
        // Both the city and date pickers are accepted at their preselected values, so the expected
        // city 3302 / 宁波市 is whatever the picker opens on.
        activity.binding.provinceCityText.performClick();
        confirmPicker();
        activity.binding.dateText.performClick();
        confirmPicker();
        activity.binding.addressEdit.setText("西湖区文三路100号");
        activity.binding.submitButton.performClick();
        waitUntil(activity::isFinishing);

        assertEquals("预约成功", toast());
        JsonObject booking = record("appointments", "contact", "王五");
        assertEquals("2", booking.get("detect_type_id").getAsString());
        assertEquals("1", booking.get("get_type").getAsString());
        assertEquals("3302", booking.get("city_id").getAsString());
        assertEquals("宁波市", booking.get("city").getAsString());
        assertEquals("201", booking.get("organ_id").getAsString());
    }

    @Test
    public void packageIsRequired() {
        AddCheckActivity activity = open();
        activity.binding.contactEdit.setText("王五");
        activity.binding.submitButton.performClick();
        // Only a contact is filled; the missing package gives 请选择检测套餐 and the screen stays open.
        assertEquals("请选择检测套餐", toast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void serviceCitiesListTheirCentres() {
        loginZhang();
        YouCheckIntroduceActivity intro = Robolectric.buildActivity(YouCheckIntroduceActivity.class).setup().get();
        intro.binding.changeCity.performClick();
        Intent open = shadowOf(intro).getNextStartedActivity();
        ServiceCityActivity cities = Robolectric.buildActivity(ServiceCityActivity.class, open).setup().get();
        // Two entries mark the index list as loaded; the first is the letter H.
        waitUntil(() -> cities.cityNames.size() == 2);
        assertEquals("H", cities.cityNames.get(0));
        layout(cities.cityFragment.recyclerView);
        // The right-hand fragment is found by its container id frags2 in the activity's fragment
        // manager.
        ServiceCityRightFragment right = (ServiceCityRightFragment)
                cities.getSupportFragmentManager().findFragmentById(com.zalviria.paimai.R.id.frags2);
        // The right list is waited for separately after the left list is laid out.
        waitUntil(() -> right.adapter.getItemCount() == 1);
        layout(right.recyclerView);
        // withText matches by substring, so 检测中心 finds the row whose full text is 杭州检测中心.
        assertEquals("杭州检测中心", withText(right.recyclerView, "检测中心").getText().toString());
    }
}
