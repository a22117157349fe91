/*
 * Robolectric tests of the search screen with search_type 2, which searches the cars the member
 * viewed. search() signs in, types the keywords and fires the keyboard's search action from the
 * focused input. Results load asynchronously. A match shows the car row with its mileage and price
 * formatted, and tapping the row starts a screen carrying car_id. A miss shows the empty page.
 */
package com.zalviria.paimai.startindex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.zalviria.paimai.AppTestBase;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.SearchCarActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Searching the cars the member viewed. */
public class CarSearchTest extends AppTestBase {

    private SearchCarActivity search(String keywords) {
        Views.loginAs("101", "tok101a8f3c2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchCarActivity.class).putExtra("search_type", 2);
        SearchCarActivity activity = Robolectric.buildActivity(SearchCarActivity.class, intent).setup().get();
        EditText input = activity.findViewById(R.id.etInput);
        input.requestFocus();
        // Robolectric reports the focused view of an activity only when told (ShadowActivity)
        shadowOf(activity).setCurrentFocus(input);
        input.setText(keywords);
        // The search is fired the way the keyboard's search key would fire it, after focus and
        // text are set.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return activity;
    }

    @Test
    public void findsAViewedCarByName() {
        SearchCarActivity activity = search("迈腾");
        waitUntil(() -> Views.withText(activity, "大众 迈腾") != null);
        // Only the car matching 迈腾 is listed, and the other viewed car is left out.
        assertNull(Views.withText(activity, "本田 雅阁"));
        // mileage in 万公里, as the other car rows show it (52000 km)
        assertNotNull(Views.withText(activity, "2019-05 | 5.2万公里"));
        // the guide price in yuan (13.80万), as the cart shows it
        assertNotNull(Views.exactly(activity.getWindow().getDecorView(), "138000.00"));
        Views.tap(Views.withText(activity, "大众 迈腾"));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertNotNull(detail);
        // 5001 is the id of the 迈腾 row the test tapped.
        assertEquals("5001", detail.getStringExtra("car_id"));
    }

    @Test
    public void noMatchShowsTheEmptyPage() {
        SearchCarActivity activity = search("保时捷");
        waitUntil(() -> Views.withText(activity, "没有找到相关车辆") != null);
    }
}
