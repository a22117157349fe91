/*
 * Opens the search screen for a logged-in member, types a plate prefix and fires the keyboard's
 * search action. It then expects the matching cars and a price in 万, with four decimals, in
 * resultList.
 */
package com.zalviria.paimai.startindex;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.zalviria.paimai.AppTestBase;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.index.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Home search. */
public class HomeSearchTest extends AppTestBase {

    @Test
    public void searchFindsACarByPlate() {
        Views.loginAs("101", "tok101a8f3c2");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        waitUntil(() -> Views.withText(activity, "热门搜索") != null);
        EditText input = activity.findViewById(R.id.edt_search);
        input.requestFocus();
        // Robolectric's activity reports as current focus only the view it is told has it.
        shadowOf(activity).setCurrentFocus(input);
        input.setText("浙B");
        // The search is started through the editor action, as a keyboard's search key would start
        // it, not through a button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> Views.withText(activity.resultList, "本田 雅阁") != null);
        // withText matches on containment, so each check passes on any row whose text includes the
        // string.
        assertNotNull(Views.withText(activity.resultList, "别克 君威"));
        assertNotNull(Views.withText(activity.resultList, "11.2000万"));
    }
}
