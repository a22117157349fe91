/*
 * The report screen for car 5001 starts the inspection photo screen. Built from that intent, the
 * photo screen must load two photo groups and show their titles in its indicator. Opened with no
 * extras, it must refuse with a toast.
 */
package com.zalviria.paimai.carsource;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.carsource.CarReportImageActivity;
import com.zalviria.paimai.activity.carsource.ReportDetailNewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The inspection photo screen, opened from the report, loads a car's photo groups from the address it is given. */
public class InspectionPhotosTest extends CarsourceTestBase {

    @Test
    public void photosLoadInGroups() {
        Intent toReport = new Intent(RuntimeEnvironment.getApplication(), ReportDetailNewActivity.class).putExtra("car_id", "5001");
        ReportDetailNewActivity report = Robolectric.buildActivity(ReportDetailNewActivity.class, toReport).setup().get();
        report.findViewById(R.id.carsource_action).performClick();
        // The photo screen is built from the intent the report started, so it gets whatever
        // address the report passes.
        ActivityController<CarReportImageActivity> controller = Robolectric.buildActivity(CarReportImageActivity.class, nextStartedScreen(report)).setup();
        CarReportImageActivity screen = controller.get();
        waitUntil(() -> screen.carImages != null && screen.carImages.size() == 2);
        assertEquals("外观", screen.carImages.get(0).getTitle());
        // The indicator's tabs are built after the groups load, so the title appears later than
        // the data.
        waitUntil(() -> CarsourceViews.withText(screen.binding.magicIndicator, "外观") != null);
        controller.destroy();
    }

    @Test
    public void missingAddressIsRefused() {
        // No extras at all, so the required address is missing.
        ActivityController<CarReportImageActivity> controller = Robolectric.buildActivity(CarReportImageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarReportImageActivity.class)).setup();
        // The screen reports the missing parameter with this toast text.
        assertEquals("缺少必要参数", ShadowToast.getTextOfLatestToast());
        controller.destroy();
    }
}
