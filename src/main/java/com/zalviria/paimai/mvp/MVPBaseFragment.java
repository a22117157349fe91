/*
 * Base fragment that creates its presenter through PresenterFactory in onCreate, attaches itself
 * as the presenter's view, and detaches in onDestroy. presenter and mPresenter hold the same
 * object, which is null when no presenter class can be resolved.
 */
package com.zalviria.paimai.mvp;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import unnamed.BasePresenter;
import unnamed.BaseView;

/**
 * Base of the app's fragments: onCreate creates the presenter named by the second type argument
 * (raw subclasses get none) and attaches the fragment to it; onDestroy detaches it.
 */
public class MVPBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends Fragment implements BaseView {
    /** The presenter; mPresenter is the same object. */
    public P presenter;
    public P mPresenter;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = PresenterFactory.create(getClass());
        mPresenter = presenter;
        if (presenter != null) {
            // The unchecked cast relies on the subclass implementing its declared V.
            presenter.attachView((V) this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers fragments whose presenter could not be created.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
