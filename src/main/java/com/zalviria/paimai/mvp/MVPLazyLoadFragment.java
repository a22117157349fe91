/*
 * Adds one-time lazy loading to MVPBaseFragment. Three flags hold the state: viewReady from
 * onViewCreated until onDestroyView, shown for the last visibility sent, and loaded once the
 * first-load hooks have run. setUserVisibleHint, onResume and onPause all feed dispatchVisible,
 * which acts only when the visibility changes, so repeating a state does nothing. Every hook is
 * empty here, and subclasses override the ones they need.
 */
package com.zalviria.paimai.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.BasePresenter;
import unnamed.BaseView;

/**
 * A pager page that loads its data only when first shown: once its view exists and the page is
 * visible (user-visible hint and resumed), the first-visible hooks run once; later visibility
 * changes run the visible/invisible hooks; destroying the view runs the unload hooks and arms the
 * first load again for the next view. Each page overrides its own subset of the hooks, so all of
 * them are no-ops here.
 */
public class MVPLazyLoadFragment<V extends BaseView, P extends BasePresenter<V>> extends MVPBaseFragment<V, P> {
    /** The presenter again, under the name some pages use. */
    public P requestHelper;

    private boolean viewReady;
    private boolean loaded;
    private boolean shown;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so it matches the presenter just created, or null when there
        // is none.
        requestHelper = presenter;
    }

    /** Used only by pages that do not build their own view: the first factory that gives one. */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The factories are tried in this fixed order and the first non-null view wins; if all of
        // them return null the fragment has no view, yet initView and initListener still run.
        View view = createContentView(inflater, container, savedInstanceState);
        if (view == null) {
            view = onCreateContentView(inflater, container, savedInstanceState);
        }
        if (view == null) {
            view = createLayout(inflater, container, savedInstanceState);
        }
        if (view == null) {
            view = initContentView(inflater, container, savedInstanceState);
        }
        initView();
        initListener();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // From here on dispatchVisible can act; a hint set before the view existed is dropped, and
        // the next onResume dispatches it again.
        viewReady = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives while the fragment is not resumed counts as hidden, and onResume
        // dispatches the real state later.
        dispatchVisible(isVisibleToUser && isResumed());
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisible(getUserVisibleHint());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing always reports hidden, so coming back runs the visible hooks again, but not the
        // first-load hooks.
        dispatchVisible(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unload hooks run only if a load happened, and all three flags are reset so a new
        // view loads again the next time it is shown.
        if (loaded) {
            onLazyUnload();
            onLazyRelease();
        }
        viewReady = false;
        loaded = false;
        shown = false;
    }

    private void dispatchVisible(boolean visible) {
        // Worked example: on resume with the hint true, viewReady true and shown false, shown
        // becomes true, the first-load hooks run once and then the visible hooks; a second
        // onResume in the same state returns here.
        if (!viewReady || visible == shown) {
            return;
        }
        shown = visible;
        if (visible) {
            if (!loaded) {
                loaded = true;
                onFirstVisible();
                lazyLoad();
                onLazyLoad();
                onLazyInit();
                initData();
            }
            onFragmentVisible();
            onUserVisible();
            onLazyVisible();
        } else {
            onFragmentInvisible();
            onUserInvisible();
            onLazyInvisible();
        }
    }

    // View factories (onCreateView above).
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }

    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }

    public View createLayout(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }

    public View initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }

    public void initView() {
    }

    public void initListener() {
    }

    // First time visible.
    public void onFirstVisible() {
    }

    public void lazyLoad() {
    }

    public void onLazyLoad() {
    }

    public void onLazyInit() {
    }

    public void initData() {
    }

    // Visible / invisible again.
    public void onFragmentVisible() {
    }

    public void onFragmentInvisible() {
    }

    public void onUserVisible() {
    }

    public void onUserInvisible() {
    }

    public void onLazyVisible() {
    }

    public void onLazyInvisible() {
    }

    // View destroyed after a load.
    public void onLazyUnload() {
    }

    public void onLazyRelease() {
    }

    // Loading callbacks some pages' view interfaces declare.
    public void showLoading() {
    }

    public void hideLoading() {
    }

    public void onLoadingStart() {
    }

    public void onInitComplete() {
    }

    public void onLoadStart() {
    }

    public void onLoadEnd() {
    }
}
