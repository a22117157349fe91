/*
 * Shows the image URL from the "head" extra filling the screen, with the title bar text taken from
 * the "title" extra. A null or empty title means avatar mode: the load uses the avatar placeholder
 * and the title becomes the default "查看头像".
 */
package com.zalviria.paimai.activity.mine.setting

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.FrameLayout
import com.zalviria.paimai.R
import com.zalviria.paimai.databinding.ActivityLookImgBinding
import com.zalviria.paimai.mvp.MVPBaseActivity
import unnamed.BasePresenter
import unnamed.BaseView
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.Glide

/**
 * 头像预览页面
 */
class KtLookImgActivity<V : BaseView, P : BasePresenter<V>> : MVPBaseActivity<V, P>() {
    lateinit var binding: ActivityLookImgBinding
    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLookImgBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)

        val head = intent.getStringExtra("head")
        var title = intent.getStringExtra("title")
        // Replaces the view's layout params with MATCH_PARENT in both directions, which assumes
        // its parent is a FrameLayout.
        binding.ivImage.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)

        if (title == null || "" == title) {
            val options = RequestOptions()
            options.placeholder(R.mipmap.avatar)
            val requestManager = Glide.with(this)
            // Default options apply the placeholder to loads from this request manager; the else
            // branch loads without a placeholder.
            requestManager.setDefaultRequestOptions(options)
            requestManager.load(head).into(binding.ivImage)
            title = "查看头像"
        } else {
            Glide.with(this).load(head).into(binding.ivImage)
        }

        binding.titleBar.tvTitle.text = title

    }


}
