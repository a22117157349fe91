/*
 * Hosts BrowseFragment in a container with a back button that closes the screen.
 */
package com.zalviria.paimai.activity.mine.browse;

import android.os.Bundle;

import com.zalviria.paimai.R;
import com.zalviria.paimai.fragment.mine.browse.BrowseFragment;
import com.zalviria.paimai.mvp.MVPBaseActivity;

/** 浏览记录 (from the mine tab): hosts BrowseFragment. */
public class MyBrowseActivity extends MVPBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_browse);
        // The fragment is added only on the first creation. After recreation the fragment manager
        // restores it, so adding again would stack a duplicate.
        if (savedInstanceState == null) {
            // commitNow attaches the fragment before onCreate returns.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.browse_container, BrowseFragment.newInstance(0)).commitNow();
        }
        findViewById(R.id.browse_back).setOnClickListener(v -> finish());
    }
}
