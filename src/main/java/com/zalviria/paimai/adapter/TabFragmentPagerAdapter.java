/*
 * Keeps its own copy of the fragment list; getItem and getCount read from that copy. setFragments
 * clears and refills the copy before notifying the pager. The pager then asks getItemPosition
 * about each old page: fragments still in the list move to their new index, and the rest are
 * removed.
 */
package com.zalviria.paimai.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments for a ViewPager. setFragments swaps in a new set; the pager then shows the
 * new fragments. Pages get the user-visible hint, which the lazy-loading fragments rely on.
 */
public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();

    @SuppressWarnings("deprecation")
    public TabFragmentPagerAdapter(@NonNull FragmentManager fm, List<? extends Fragment> fragments) {
        // This FragmentManager-only constructor is deprecated, hence the suppression.
        super(fm);
        if (fragments != null) {
            this.fragments.addAll(fragments);
        }
    }

    public void setFragments(List<? extends Fragment> fragments) {
        this.fragments.clear();
        if (fragments != null) {
            this.fragments.addAll(fragments);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /** Each fragment instance is its own page, so a new set replaces the old pages. */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // indexOf compares with equals, so a fragment counts as present only if that object is in
        // the new list.
        int index = fragments.indexOf(object);
        // POSITION_NONE makes the ViewPager remove that page. Together with the identity-based
        // ids, this stops the pager reusing a fragment from the old set.
        return index >= 0 ? index : POSITION_NONE;
    }
}
