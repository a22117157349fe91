/*
 * Ends this web page and, when the intent asked for it, posts RefreshMineBean so the mine page
 * reloads; the post comes before super.finish on every finish call.
 */
package com.zalviria.paimai.activity;

import com.zalviria.paimai.bean.RefreshBean;

import org.greenrobot.eventbus.EventBus;

/**
 * A web page (url, title) opened from the announcement; when it is left with
 * refrenshMineFrammentData set, the mine page reloads its data.
 */
public class MoveBAckActivity extends WebViewActivity {

    @Override
    public void finish() {
        if (getIntent().getBooleanExtra("refrenshMineFrammentData", false)) {
            EventBus.getDefault().post(new RefreshBean.RefreshMineBean());
        }
        super.finish();
    }
}
