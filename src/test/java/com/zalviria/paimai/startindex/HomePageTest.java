/*
 * Adds the home fragment to the main activity's container, reloads it for a city, then walks down
 * and back up its list. It scrolls to the last section to reach the tabbed pager and switches its
 * tabs, opens the list of all cars, and scrolls back to the top to reach the search box.
 * sectionPager finds the pager by a depth-first walk of the view tree, and the tab strip is taken
 * as the first child of the pager's parent.
 */
package com.zalviria.paimai.startindex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalviria.paimai.AppTestBase;
import com.zalviria.paimai.R;
import com.zalviria.paimai.activity.MainActivity;
import com.zalviria.paimai.activity.carsource.CarListActivity;
import com.zalviria.paimai.activity.index.SearchActivity;
import com.zalviria.paimai.fragment.index.IndexFragment;
import com.zalviria.paimai.view.xrecyclerview.AutoViewPaper;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The home page loads its sections; the header opens the search. */
public class HomePageTest extends AppTestBase {

    @Test
    public void homePageShowsTheCarsAndOpensTheSearch() {
        Views.loginAs("101", "tok101a8f3c2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        IndexFragment index = new IndexFragment();
        // commitNow attaches the fragment at once, so index.getView() and index.recyclerView exist
        // for the steps below.
        main.getSupportFragmentManager().beginTransaction().add(R.id.container, index).commitNow();
        index.reloadForCity("杭州市");
        // Either activityList being set or a car row appearing counts as loaded, so the test goes
        // on with whichever comes first.
        waitUntil(() -> index.activityList != null || Views.withText(index.getView(), "大众 迈腾") != null);
        // the located city's new-car and pre-sale sections, its used cars (prices in 万) and all its cars
        index.recyclerView.scrollToPosition(index.recyclerView.getAdapter().getItemCount() - 1);
        // sectionPager returns null until the pager is in the view tree, so the search repeats
        // after the scroll.
        waitUntil(() -> sectionPager(index.getView()) != null);
        AutoViewPaper pager = sectionPager(index.getView());
        // The tab strip is taken as child 0 of the pager's parent; if that layout order changes,
        // every lookup by tab text below fails.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) pager.getParent()).getChildAt(0);
        assertNotNull(Views.exactly(tabs, "预售"));
        // the first section's rows show without a tap on its tab
        waitUntil(() -> Views.withText(index.getView(), "2019-05 | 52000公里") != null);
        // the new-car page hands no view in; the pager still takes its height
        Views.tap(Views.exactly(tabs, "新车"));
        // The row must be shown and the pager must have a height above zero; a row that is present
        // inside a zero-height pager would pass withText alone.
        waitUntil(() -> {
            TextView row = Views.withText(pager, "比亚迪 汉 2023款 EV 冠军版");
            return pager.getHeight() > 0 && row != null && row.isShown();
        });
        Views.tap(Views.exactly(index.getView(), "二手车"));
        waitUntil(() -> Views.withText(index.getView(), "13.8000万") != null);
        Views.tap(Views.withText(index.getView(), "查看全部车源"));
        Intent all = nextStartedScreen(main);
        assertEquals(CarListActivity.class.getName(), all.getComponent().getClassName());
        // The all-cars screen is expected to get "3301" as city_id for the city passed to
        // reloadForCity.
        assertEquals("3301", all.getStringExtra("city_id"));
        // The new-version tips scroll the list to its fifth section; the vlayout stand-in does not pin
        // the fixed header, so the user scrolls back to the top to reach the search box.
        index.recyclerView.scrollToPosition(0);
        waitUntil(() -> Views.withText(index.getView(), "搜索品牌/车型/车牌") != null);
        Views.tap(Views.withText(index.getView(), "搜索品牌/车型/车牌"));
        assertEquals(SearchActivity.class.getName(), nextStartedScreen(main).getComponent().getClassName());
    }

    /**
     * Depth-first, with children in index order; returns the first AutoViewPaper found, or null
     * when root is neither one nor a group holding one. The loop condition checks instanceof on
     * every step, so a root that is not a group ends the loop at once.
     */
    private static AutoViewPaper sectionPager(View root) {
        if (root instanceof AutoViewPaper) {
            return (AutoViewPaper) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            AutoViewPaper found = sectionPager(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
