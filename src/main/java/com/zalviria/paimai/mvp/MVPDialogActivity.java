package com.zalviria.paimai.mvp;

import unnamed.BasePresenter;
import unnamed.BaseView;

/**
 * Base of the screens shown as dialogs: the same contract as MVPBaseActivity; the dialog look
 * comes from the theme the manifest gives the screen.
 */
public class MVPDialogActivity<V extends BaseView, P extends BasePresenter<V>> extends MVPBaseActivity<V, P> {
}
