package com.zalviria.paimai.startindex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.zalviria.paimai.AppTestBase;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.MainActivity;
import com.zalviria.paimai.activity.index.SearchActivity;
import com.zalviria.paimai.fragment.index.IndexFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J19/J20: the home page loads its sections; the header opens the search. */
public class HomePageTest extends AppTestBase {

    @Test
    public void homePageShowsTheCarsAndOpensTheSearch() {
        Views.loginAs("101", "tok101a8f3c2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        IndexFragment index = new IndexFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.container, index).commitNow();
        index.requestIndexList();
        waitUntil(() -> index.activityList != null || Views.withText(index.getView(), "大众 迈腾") != null);
        // The new-version tips scroll the list to its fifth section; the vlayout stand-in does not pin
        // the fixed header, so the user scrolls back to the top to reach the search box.
        index.recyclerView.scrollToPosition(0);
        waitUntil(() -> Views.withText(index.getView(), "搜索品牌/车型/车牌") != null);
        Views.tap(Views.withText(index.getView(), "搜索品牌/车型/车牌"));
        assertEquals(SearchActivity.class.getName(), nextStartedScreen(main).getComponent().getClassName());
    }
}
