/*
 * About page that shows the app version and five rows, each opening another screen. onCreate
 * inflates the binding, sets the title and version text, then bindClickListeners registers the
 * activity itself as the listener for every row. onClick routes by view id. The two agreement rows
 * open WebViewActivity with title and url extras, and the store row opens a market: URI.
 */
package com.zalviria.paimai.activity.mine.setting

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.zalviria.paimai.R
import com.zalviria.paimai.activity.WebViewActivity
import com.zalviria.paimai.activity.login.MineTipActivity
import com.zalviria.paimai.databinding.ActivityAboutUsBinding
import com.zalviria.paimai.mvp.MVPBaseActivity
import unnamed.AppNavigator
import unnamed.BasePresenter
import unnamed.BaseView
import unnamed.ToastUtil

/**
 * 关于我们 页面
 */
class KtAboutUsActivity<V : BaseView, P : BasePresenter<V>> : MVPBaseActivity<V, P>(), View.OnClickListener {
    private lateinit var binding: ActivityAboutUsBinding

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAboutUsBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        binding.titleBar.tvTitle.text = "关于示例应用"
        binding.tvVersion.text = "示例应用 V" + AppNavigator.getAppVersion(this)
        bindClickListeners()
    }

    fun bindClickListeners() {
        // 点击公司简介跳转至公司简介
        binding.rlCompanyIntroduction.setOnClickListener(this)
        binding.rlContactUs.setOnClickListener(this)
        binding.rlYysc.setOnClickListener(this)
        // 点击隐私条款跳转隐私条款页面
        binding.rlYsxy.setOnClickListener(this)
        // 点击用户服务协议跳转用户服务协议页面
        binding.rlYhfwxy.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // The when has no else branch, so clicks from any other view id are ignored.
        when (view!!.id) {
            R.id.rl_company_introduction -> {
                startActivity(Intent(this@KtAboutUsActivity, CompanyIntroductionActivity::class.java))
            }
            R.id.rl_yysc -> {
                // If no installed app handles the market: URI, startActivity throws; the catch
                // shows a toast instead.
                try {
                    val uri = Uri.parse("market://details?id=$packageName")
                    // Assigning intent calls setIntent, so this replaces the intent the activity
                    // was launched with.
                    intent = Intent(Intent.ACTION_VIEW, uri)
                    // NEW_TASK opens the store in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                } catch (e: Exception) {
                    ToastUtil.show(this@KtAboutUsActivity, "您的手机没有安装Android应用市场")
                    e.printStackTrace()
                }
            }
            R.id.rl_ysxy -> {
                intent = Intent(this@KtAboutUsActivity, WebViewActivity::class.java)
                // Title and URL go to WebViewActivity under the keys "title" and "url".
                intent.putExtra("title", "隐私条款")
                intent.putExtra("url", "https://www.auction.example/foreign1/MemberAPI/privacy_help")
                startActivity(intent)
            }
            R.id.rl_yhfwxy -> {
                intent = Intent(this@KtAboutUsActivity, WebViewActivity::class.java)
                intent.putExtra("title", "用户服务协议")
                intent.putExtra("url", "https://www.auction.example/foreign1/MemberAPI/service_agreement")
                startActivity(intent)
            }
            R.id.rl_contact_us -> {
                intent = Intent(this@KtAboutUsActivity, MineTipActivity::class.java)
                startActivity(intent)
            }
        }
    }
}
