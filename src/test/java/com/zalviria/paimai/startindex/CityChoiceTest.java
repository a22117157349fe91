/*
 * Checks that the city picker, opened with a current city and a request code, answers a tap on a
 * city row by finishing with that code as its result code. The result intent must carry a map from
 * the chosen city's name to its code under "carAddressSelect", and a SELECT_TYPE of 2.
 */
package com.zalviria.paimai.startindex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalviria.paimai.AppTestBase;
import com.zalviria.paimai.activity.index.ChoseAddressActivity;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Choosing a city. */
public class CityChoiceTest extends AppTestBase {

    @Test
    public void choosingACityReturnsIt() {
        // Login state is written before setup(), which takes the activity through onCreate,
        // onStart and onResume in one call.
        Views.loginAs("101", "tok101a8f3c2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoseAddressActivity.class)
                .putExtra("city", "杭州市").putExtra("requestCode", 100);
        ChoseAddressActivity activity = Robolectric.buildActivity(ChoseAddressActivity.class, intent).setup().get();
        // The click has to wait for this row, since the list is filled after setup() returns; the
        // label carries the city's count in brackets.
        waitUntil(() -> Views.withText(activity, "宁波市（2）") != null);
        Views.withText(activity, "宁波市（2）").performClick();

        // The result code is expected to equal the "requestCode" extra passed in, 100, not
        // RESULT_OK.
        assertEquals(100, shadowOf(activity).getResultCode());
        @SuppressWarnings("unchecked")
        HashMap<String, String> chosen = (HashMap<String, String>) shadowOf(activity).getResultIntent().getSerializableExtra("carAddressSelect");
        assertEquals("3302", chosen.get("宁波市"));
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("SELECT_TYPE", 0));
    }
}
