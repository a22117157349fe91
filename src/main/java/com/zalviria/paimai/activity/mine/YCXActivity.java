package com.zalviria.paimai.activity.mine;

import com.zalviria.paimai.activity.WebViewActivity;

/**
 * 优车险: the insurance page, opened from the home service grid with the member's ycx login URL
 * ("url"); shown as a web page.
 */
public class YCXActivity extends WebViewActivity {
}
