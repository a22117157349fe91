package com.zalviria.paimai.carsource;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.zalviria.paimai.activity.carsource.CarReportImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J10: the inspection photo screen loads a car's photo groups from the address it is given. */
public class InspectionPhotosTest extends CarsourceTestBase {

    @Test
    public void photosLoadInGroups() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarReportImageActivity.class);
        intent.putExtra("url", "https://www.carauction.example/foreign1/carInfo/report_pics?car_id=5001");
        ActivityController<CarReportImageActivity> controller = Robolectric.buildActivity(CarReportImageActivity.class, intent).setup();
        CarReportImageActivity screen = controller.get();
        waitUntil(() -> screen.carImages != null && screen.carImages.size() == 2);
        assertEquals("外观", screen.carImages.get(0).getTitle());
        controller.destroy();
    }

    @Test
    public void missingAddressIsRefused() {
        ActivityController<CarReportImageActivity> controller = Robolectric.buildActivity(CarReportImageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarReportImageActivity.class)).setup();
        assertEquals("缺少必要参数", ShadowToast.getTextOfLatestToast());
        controller.destroy();
    }
}
