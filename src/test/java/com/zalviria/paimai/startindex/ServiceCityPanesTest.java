/*
 * Builds the service-city screen and waits for the first city and its inspection center. It then
 * taps another city in the left pane and expects that city's center, with an address line, in the
 * right pane.
 */
package com.zalviria.paimai.startindex;

import static org.junit.Assert.assertNotNull;

import com.zalviria.paimai.AppTestBase;
import com.zalviria.paimai.activity.activity.youcheck.ServiceCityActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The cities (left pane) drive the inspection centers (right pane). */
public class ServiceCityPanesTest extends AppTestBase {

    @Test
    public void choosingACityShowsItsCenters() {
        Views.loginAs("101", "tok101a8f3c2");
        ServiceCityActivity activity = Robolectric.buildActivity(ServiceCityActivity.class).setup().get();
        waitUntil(() -> Views.withText(activity, "杭州市") != null);
        // The first city's centers show without any tap, so a city is already chosen when the
        // screen loads.
        waitUntil(() -> Views.withText(activity, "杭州检测中心") != null);
        Views.tap(Views.withText(activity, "宁波市"));
        waitUntil(() -> Views.withText(activity, "宁波检测中心") != null);
        assertNotNull(Views.withText(activity, "天童南路"));
    }
}
