/*
 * Builds a horizontal row of tabs and keeps one fragment per tab inside a container of the hosting
 * activity. setTabs must run first: it makes the tab views, then in one transaction places every
 * fragment, hidden, under a tag equal to its position. setCurrentTab hides the old fragment, shows
 * the new one and recolours the icons and titles through updateTabs. A tap runs setCurrentTab and
 * then tells every registered click listener, even when the tapped tab was already selected.
 */
package com.zalviria.paimai.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import unnamed.TabItem;

/**
 * MainActivity's bottom tab bar: one tab (icon over title) per TabItem, each showing its fragment
 * in the container while the others are hidden. A tap selects the tab, then tells the item click
 * listeners.
 */
public class BottomTabBar extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final List<TabItem> tabs = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<OnItemClickListener> listeners = new ArrayList<>();
    private int containerId;
    /**
     * -1 means no tab is selected, so no fragment is shown yet.
     */
    private int current = -1;

    public BottomTabBar(Context context) {
        this(context, null);
    }

    public BottomTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    private FragmentManager fragmentManager() {
        Context context = getContext();
        // Unwraps context wrappers until it reaches a FragmentActivity; if there is none the cast
        // below throws, so the bar must sit inside a FragmentActivity.
        while (!(context instanceof FragmentActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return ((FragmentActivity) context).getSupportFragmentManager();
    }

    /** Builds the tabs and adds every fragment, hidden, to the container. */
    public void setTabs(List<TabItem> items, List<Fragment> pages, int containerId) {
        this.containerId = containerId;
        tabs.clear();
        tabs.addAll(items);
        fragments.clear();
        fragments.addAll(pages);
        // Reset because every fragment is hidden below; a caller must then choose a tab with
        // setCurrentTab.
        current = -1;
        removeAllViews();
        int pad = (int) (5 * getResources().getDisplayMetrics().density);
        int icon = (int) (24 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < tabs.size(); i++) {
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, pad, 0, pad);
            ImageView iconView = new ImageView(getContext());
            tab.addView(iconView, new LayoutParams(icon, icon));
            TextView title = new TextView(getContext());
            title.setText(tabs.get(i).getTitle());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tab.addView(title);
            tab.setOnClickListener(v -> {
                setCurrentTab(position);
                // Loops over a copy, so a listener may add another listener during the dispatch
                // without breaking the iteration.
                for (OnItemClickListener l : new ArrayList<>(listeners)) {
                    l.onItemClick(v, position);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the bar.
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        FragmentManager fm = fragmentManager();
        FragmentTransaction tx = fm.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment old = fm.findFragmentByTag(tag(i));
            // A different fragment already registered under this tag, for example one the system
            // restored, is removed so it does not stay under the new page.
            if (old != null && old != fragments.get(i)) {
                tx.remove(old);
            }
            if (!fragments.get(i).isAdded()) {
                tx.add(containerId, fragments.get(i), tag(i));
            }
            // Every page is hidden, including one that was already added, so none shows until a
            // tab is chosen.
            tx.hide(fragments.get(i));
        }
        // commitAllowingStateLoss lets this run even after the activity has saved its state,
        // without throwing.
        tx.commitAllowingStateLoss();
        updateTabs();
    }

    /** A page's tag is its position: MainActivity finds its fragments by "0", "1", "2" after a restore. */
    private static String tag(int position) {
        return String.valueOf(position);
    }

    public void addOnItemClickListener(OnItemClickListener listener) {
        listeners.add(listener);
    }

    /** Shows the fragment of this tab and marks the tab selected. */
    public void setCurrentTab(int position) {
        // Out-of-range positions and the tab already selected return at once, without a
        // transaction.
        if (position < 0 || position >= tabs.size() || position == current) {
            return;
        }
        // containerId is 0 until setTabs has run, and tabs without a fragment skip the transaction
        // but still become selected.
        if (containerId != 0 && position < fragments.size()) {
            FragmentTransaction tx = fragmentManager().beginTransaction();
            if (current >= 0 && current < fragments.size()) {
                tx.hide(fragments.get(current));
            }
            tx.show(fragments.get(position));
            tx.commitAllowingStateLoss();
        }
        current = position;
        updateTabs();
    }

    private void updateTabs() {
        // Child 0 of each tab is the icon and child 1 the title, as setTabs adds them; the
        // selected tab takes its selected icon and the first colour.
        for (int i = 0; i < getChildCount() && i < tabs.size(); i++) {
            ViewGroup tab = (ViewGroup) getChildAt(i);
            boolean selected = i == current;
            tab.setSelected(selected);
            ((ImageView) tab.getChildAt(0)).setImageResource(selected ? tabs.get(i).getSelectedIcon() : tabs.get(i).getIcon());
            ((TextView) tab.getChildAt(1)).setTextColor(selected ? Color.parseColor("#2A7CF6") : Color.parseColor("#666666"));
        }
    }
}
