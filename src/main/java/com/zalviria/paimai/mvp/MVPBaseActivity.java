/*
 * Base activity that builds and holds a presenter and copies session data from the application
 * singleton into public fields under several aliases. onCreate registers the activity with
 * SessionUtil, reads the session, then creates the presenter through PresenterFactory and attaches
 * the activity as its view. onResume refreshes the session fields, and onDestroy detaches the
 * presenter and unregisters the activity. The aliases are plain copies taken when the session is
 * read, so assigning one leaves the others unchanged.
 */
package com.zalviria.paimai.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zalviria.paimai.application.YouCheKuApplication;
import com.zalviria.paimai.bean.UserData;

import unnamed.BasePresenter;
import unnamed.BaseView;
import unnamed.SessionUtil;

/**
 * Base of the app's screens. onCreate creates the presenter named by the second type argument
 * (raw subclasses and type variables get none), attaches the screen to it and fills the session
 * fields the screens read; onResume reads the session again (a login may have happened meanwhile).
 * The screen is kept on SessionUtil's list while it exists.
 */
public class MVPBaseActivity<V extends BaseView, P extends BasePresenter<V>> extends AppCompatActivity
        implements BaseView {
    /** The presenter; mPresenter, requestHelper and webConn are the same object. */
    public P presenter;
    public P mPresenter;
    public P requestHelper;
    public P webConn;

    /** The logged-in uid ("" when logged out); userId and mUid are the same value. */
    public String uid;
    public String userId;
    public String mUid;

    /** The login token; mToken and mUserToken are the same value. */
    public String token;
    public String mToken;
    public String mUserToken;

    /** The application singleton, under every name the screens use for it. */
    public YouCheKuApplication userManager;
    public YouCheKuApplication sessionManager;
    public YouCheKuApplication app;
    public YouCheKuApplication application;
    public YouCheKuApplication userCache;
    public YouCheKuApplication mUserCache;
    public YouCheKuApplication userSession;
    public YouCheKuApplication sessionHelper;
    /** The singleton again, read for the current city (getCityId/getCityCode). */
    public YouCheKuApplication locationInfo;

    /** The logged-in user's info, or null. */
    public UserData.UserInfoBean userInfo;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first and removed in onDestroy, so SessionUtil's list holds the activity
        // between those two calls.
        SessionUtil.push(this);
        // Read before the presenter is created, so the fields are already filled for subclass code
        // that runs after super.onCreate.
        readSession();
        // May give null, and every later use of presenter checks for that.
        presenter = PresenterFactory.create(getClass());
        mPresenter = presenter;
        requestHelper = presenter;
        webConn = presenter;
        if (presenter != null) {
            // The unchecked cast relies on the subclass implementing the V it declares.
            presenter.attachView((V) this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading again on every resume picks up a login or logout made on another screen; between
        // reads the fields keep their old values.
        readSession();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // After this the presenter no longer refers to the activity as its view.
            presenter.detachView();
        }
        SessionUtil.remove(this);
    }

    private void readSession() {
        YouCheKuApplication instance = YouCheKuApplication.getInstance();
        userManager = instance;
        sessionManager = instance;
        app = instance;
        application = instance;
        userCache = instance;
        mUserCache = instance;
        userSession = instance;
        sessionHelper = instance;
        locationInfo = instance;
        // uid and token are copied once per read, so a later change in the application shows here
        // only at the next readSession.
        uid = instance.getUid();
        userId = uid;
        mUid = uid;
        token = instance.getToken();
        mToken = token;
        mUserToken = token;
        userInfo = instance.getUserInfo();
    }

    /**
     * BaseView's context is the activity itself.
     */
    @Override
    public Context getContext() {
        return this;
    }

    /** Back arrows of the layouts (android:onClick="back"). */
    public void back(View view) {
        finish();
    }
}
