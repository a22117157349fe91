/*
 * Declares three footer events (load-more started, load-more finished, and the no-more flag
 * changing), each under several method names with empty defaults. An implementer overrides only
 * the names it needs and can ignore the rest. Because every name of an event is called, a screen
 * that overrides two names of one event reacts twice.
 */
package unnamed;

import android.view.View;

/**
 * Callbacks of a custom XRecyclerView footer (set with setFootView and its aliases). Screens
 * override these events under several names; XRecyclerView calls every name of an event, so each
 * screen gets the one it implements.
 */
public interface FooterStateListener {

    /** Load-more started: the footer is shown. */
    default void onLoadingMore(View footer) {
    }

    default void onShow(View footer) {
    }

    default void onLoading(View footer) {
    }

    default void onShowFooter(View footer) {
    }

    default void showFooter(View footer) {
    }

    default void onFooterShown(View footer) {
    }

    /** Load-more finished: the footer goes back to rest. */
    default void onLoadMoreComplete(View footer) {
    }

    default void onHide(View footer) {
    }

    default void onReset(View footer) {
    }

    default void onHideFooter(View footer) {
    }

    default void hideFooter(View footer) {
    }

    default void onFooterHidden(View footer) {
    }

    /** The list has (noMore true) or no longer has (false) all its pages. */
    default void onSetNoMore(View footer, boolean noMore) {
    }

    /**
     * Same event as onSetNoMore; noMore is true once all pages are loaded and false when paging
     * starts over.
     */
    default void onStateChanged(View footer, boolean noMore) {
    }

    default void onStatusChanged(View footer, boolean noMore) {
    }

    default void onNoMore(View footer, boolean noMore) {
    }

    default void onFooterStateChanged(View footer, boolean noMore) {
    }
}
