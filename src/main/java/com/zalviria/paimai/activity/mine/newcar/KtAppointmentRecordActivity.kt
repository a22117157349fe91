/*
 * Shows the new-car appointment records as a ViewPager with two fragment pages and a tab strip
 * above it. onCreate inflates the view binding, sets the title bar text and then calls initTabs.
 * initTabs needs the binding to exist because it writes the pager adapter and the navigator into
 * binding views. It builds the pages, then a CommonNavigator whose adapter draws one colored title
 * per entry in the titles list plus a line indicator. Last, it binds the indicator to the pager so
 * that swipes and tab taps stay in step.
 */
package com.zalviria.paimai.activity.mine.newcar

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zalviria.paimai.adapter.TabFragmentPagerAdapter
import com.zalviria.paimai.databinding.ActivityAppointmentRecordBinding
import com.zalviria.paimai.fragment.mine.newcar.KtAppointmentRecordFragment
import com.zalviria.paimai.mvp.MVPBaseActivity
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView
import unnamed.BasePresenter
import unnamed.BaseView
import unnamed.DensityUtil
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import unnamed.VerifyConstants

/**
 * 新车预定记录
 */
class KtAppointmentRecordActivity<V : BaseView, P : BasePresenter<V>> : MVPBaseActivity<V, P>() {
    /**
     * Assigned only in initTabs; reading it before initTabs has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var navigatorAdapter: CommonNavigatorAdapter
    /**
     * Set in onCreate before initTabs, which reads it, so the assignment order there matters.
     */
    private lateinit var binding: ActivityAppointmentRecordBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppointmentRecordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.titleBar.tvTitle.text = "新车预约"
        initTabs()
    }

    /**
     * Builds two pages from the same fragment type, told apart only by the argument 1 or 2 passed
     * to newInstance. The tab count comes from VerifyConstants.APPOINTMENT_TITLES, so that array needs one
     * title per page, in page order.
     */
    fun initTabs() {
        val fragmentList = ArrayList<Fragment>()
        val firstFragment = KtAppointmentRecordFragment()
        val secondFragment = KtAppointmentRecordFragment()
        // The !! makes a null result from newInstance throw NullPointerException here, aborting
        // onCreate.
        fragmentList.add(firstFragment.newInstance(1)!!)
        fragmentList.add(secondFragment.newInstance(2)!!)
        // Pages follow list order, so page 0 holds the fragment made with argument 1 and page 1
        // the one made with argument 2.
        binding.viewPager.adapter = TabFragmentPagerAdapter(supportFragmentManager, fragmentList)
        val commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the titles across the full navigator width instead of letting them
        // scroll.
        commonNavigator.isAdjustMode = true
        // The spread copies the array into a read-only list, which getCount and getTitleView both
        // read.
        val titles = listOf(*VerifyConstants.APPOINTMENT_TITLES)
        navigatorAdapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            // Each title is a color-transition text view wrapped in a badge container; it fades
            // from gray #666666 to orange #F86B0D as its page becomes selected.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val badgePagerTitleView = BadgePagerTitleView(context)
                val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
                colorTransitionPagerTitleView.normalColor = Color.parseColor("#666666")
                colorTransitionPagerTitleView.selectedColor = Color.parseColor("#F86B0D")
                colorTransitionPagerTitleView.setPadding(1, 1, 1, 1)
                colorTransitionPagerTitleView.textSize = 14f
                colorTransitionPagerTitleView.text = titles[index]
                // The lambda captures index, so tapping tab i sets the pager to page i.
                colorTransitionPagerTitleView.setOnClickListener { binding.viewPager.currentItem = index }
                badgePagerTitleView.innerPagerTitleView = colorTransitionPagerTitleView
                return badgePagerTitleView
            }

            override fun getIndicator(context: Context): LinePagerIndicator? {
                val indicator = LinePagerIndicator(context)
                // Height 2 and x offset 1 go through DensityUtil.dp with this activity as the
                // context, then become Float because LinePagerIndicator takes Float values.
                indicator.lineHeight = DensityUtil.dp(this@KtAppointmentRecordActivity, 2f).toFloat()
                indicator.xOffset = DensityUtil.dp(this@KtAppointmentRecordActivity, 1f).toFloat()
                indicator.setColors(Color.parseColor("#F86B0D"))
                return indicator
            }
        }
        commonNavigator.adapter = navigatorAdapter
        binding.magicIndicator.navigator = commonNavigator
        // 指示器与 ViewPager 联动
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)
    }
}
