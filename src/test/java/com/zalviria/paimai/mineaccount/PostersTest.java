/*
 * Opens the poster screen and checks that the two poster types load as tab titles and that the
 * first tab's fragment loads its two posters.
 */
package com.zalviria.paimai.mineaccount;

import static org.junit.Assert.assertEquals;

import com.zalviria.paimai.activity.mine.poster.PosterTypeActivity;
import com.zalviria.paimai.fragment.mine.poster.PosterTypeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The poster types become tabs, each listing its posters. */
public class PostersTest extends MineTestBase {

    @Test
    public void listsPosterTypesAndPosters() {
        PosterTypeActivity posters = Robolectric.buildActivity(PosterTypeActivity.class).setup().get();
        // The titles are filled asynchronously from the poster types in the store, with the
        // holiday-poster type first.
        waitUntil(() -> posters.titles.size() == 2);
        assertEquals("节日海报", posters.titles.get(0));
        PosterTypeFragment first = (PosterTypeFragment) posters.fragments.get(0);
        // Each tab loads its own posters independently, so the first tab needs its own wait.
        waitUntil(() -> first.posters.size() == 2);
    }
}
