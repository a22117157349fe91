/*
 * Robolectric tests of the store car search. open() signs in through loginLi, waits for the store
 * management list to hold its one car, taps 搜索车源, and builds the search screen from the intent
 * that tap started. Each test then types a keyword and calls the list's refresh(), which runs the
 * search against the test server. A match fills the adapter, toasts the count, and lets a tapped
 * row open the car detail screen, while a miss shows the empty view.
 */
package com.zalviria.paimai.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zalviria.paimai.activity.activity.accompany.AccompanyCarDetailActivity;
import com.zalviria.paimai.activity.activity.store.SearchStoreCarManagementActivity;
import com.zalviria.paimai.activity.activity.store.StoreManagementActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Searching the store's cars (pulling the list to refresh searches the typed keywords). */
public class StoreSearchTest extends ServicesTestBase {

    private SearchStoreCarManagementActivity open() {
        loginLi();
        StoreManagementActivity store = Robolectric.buildActivity(StoreManagementActivity.class).setup().get();
        // The store list loads asynchronously, so the test waits for its single row before
        // pressing the search entry.
        waitUntil(() -> store.adapter.getItemCount() == 1);
        withText(store, "搜索车源").performClick();
        Intent open = shadowOf(store).getNextStartedActivity();
        return Robolectric.buildActivity(SearchStoreCarManagementActivity.class, open).setup().get();
    }

    @Test
    public void keywordFindsTheCar() {
        SearchStoreCarManagementActivity activity = open();
        activity.searchInput.setText("奥迪");
        activity.recyclerView.refresh();
        // The adapter can still be null until the first search result arrives, so the null check
        // guards the count.
        waitUntil(() -> activity.adapter != null && activity.adapter.getItemCount() == 1);
        assertEquals("为您找到了1辆车", toast());
        layout(activity.recyclerView);
        tap(withText(activity.recyclerView, "奥迪 A4L"));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccompanyCarDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the matched car's id, 7101, through the car_id extra.
        assertEquals("7101", detail.getStringExtra("car_id"));
    }

    @Test
    public void unknownKeywordShowsTheEmptyView() {
        SearchStoreCarManagementActivity activity = open();
        activity.searchInput.setText("奔驰");
        activity.recyclerView.refresh();
        waitUntil(() -> activity.emptyView.getVisibility() == View.VISIBLE);
    }
}
