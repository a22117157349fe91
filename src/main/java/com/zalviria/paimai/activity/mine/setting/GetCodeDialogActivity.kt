/*
 * Dialog-style screen that sends an SMS code to the logged-in user's mobile and, once the user
 * confirms with that code, cancels the account. onCreate masks the phone number, asks the
 * presenter for a code at once, and wires the buttons. The presenter answers through onCodeSent
 * and onCancelAccountResult. A successful onCodeSent stores msg as smsToken, sets codeSent and
 * starts CountdownHandler, which ticks countdown down on the button text once a second. Confirm
 * needs both codeSent and a typed code before it sends uid, code and smsToken; on success a dialog
 * clears the stored session and restarts at login.
 */
package com.zalviria.paimai.activity.mine.setting

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.blankj.utilcode.util.ToastUtils
import com.zalviria.paimai.activity.login.LoginActivity
import com.zalviria.paimai.application.YouCheKuApplication
import com.zalviria.paimai.databinding.ActivityGetCodeDialogBinding
import com.zalviria.paimai.mvp.MVPDialogActivity
import java.lang.ref.WeakReference
import java.util.HashMap
import unnamed.ConfirmDialogListener
import unnamed.DialogHelper
import unnamed.GetCodePresenter
import unnamed.GetCodeView
import unnamed.SessionUtil
import unnamed.ToastUtil

class GetCodeDialogActivity : MVPDialogActivity<GetCodeView, GetCodePresenter>(), GetCodeView {
    /**
     * Gate for the confirm button; set only by a successful onCodeSent and never reset here.
     */
    var codeSent = false
    var smsToken = ""
    /**
     * Seconds left before the code can be requested again; reset to 60 on each successful send and
     * decremented by CountdownHandler.
     */
    var countdown = 60
    lateinit var binding: ActivityGetCodeDialogBinding
    private lateinit var timeHandler: CountdownHandler
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGetCodeDialogBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        // Created after binding is set, since its messages write to binding.tvGetCode.
        timeHandler = CountdownHandler(this)

        // 显示手机号
        var phone = YouCheKuApplication.getInstances().userInfo.mobile
        val phoneText: String?
        phoneText = if (phone != null && phone.length > 10) {
            "已向您认证的手机号" + phone.substring(0, 3) + "****" + phone.substring(phone.length - 4) + "\n" + "发送验证短信"
        } else {
            phone
        }
        binding.tvPhone.text = phoneText
        // This first request shows no loading dialog; onCodeSent still calls dismissLoading.
        presenter!!.requestCode("https://www.auction.example/foreign1/MemberAPI/get_IC_tel?mobile=" + YouCheKuApplication.getInstances()?.userInfo?.mobile + "&type=change_pw_IC")

        binding.tvGetCode.setOnClickListener {
            // 发送验证码
            DialogHelper.showLoading(this@GetCodeDialogActivity)
            presenter!!.requestCode("https://www.auction.example/foreign1/MemberAPI/get_IC_tel?mobile=" + YouCheKuApplication.getInstances()?.userInfo?.mobile + "&type=change_pw_IC")
        }

        binding!!.btnClose.setOnClickListener{
            finish()
        }

        binding.btnConfirm.setOnClickListener {
            if (!codeSent) {
                ToastUtil.show(this@GetCodeDialogActivity, "请先获取验证码")
                return@setOnClickListener
            }
            val editCode = binding.edtCode
            if (TextUtils.isEmpty(editCode.text.toString())) {
                ToastUtil.show(this@GetCodeDialogActivity, "请先输入验证码")
                return@setOnClickListener
            }
            DialogHelper.showLoading(this@GetCodeDialogActivity)
            val params = HashMap<String, String>()
            params["uid"] = YouCheKuApplication.getInstances().uid
            params["code"] = editCode.text.toString()

            presenter!!.cancelAccount("https://www.auction.example/foreign1/MemberAPI/user_cancellation", smsToken, params)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending ticks so that none run after the screen is destroyed.
        timeHandler!!.removeCallbacksAndMessages(null)
    }

    @SuppressLint("SetTextI18n")
    override fun onCodeSent(code: Int, msg: String?) {
        DialogHelper.dismissLoading()
        if (code != 200) {
            // On failure the button is enabled again so the user can retry.
            binding!!.tvGetCode.isEnabled = true
            ToastUtils.showShort("" + msg)
        } else {
            codeSent = true
            // On success the presenter's msg is used as the token that is sent later with
            // cancelAccount.
            smsToken = msg!!
            ToastUtil.show(this@GetCodeDialogActivity, "验证码已发送，请注意查收")
            countdown = 60
            binding!!.tvGetCode.text = "($countdown" + "s)"
            // The first tick runs without delay and drops the label from "(60s)" to "(59s)".
            timeHandler!!.sendEmptyMessage(0)
            binding!!.tvGetCode.isEnabled = false
        }
    }

    override fun onCancelAccountResult(code: Int, msg: String?) {
        DialogHelper.dismissLoading()
        ToastUtils.showShort("" + msg)
        // Only code 200 opens the dialog; any other code just shows msg as a toast.
        if (code == 200) {
            DialogHelper.showConfirmDialog(this@GetCodeDialogActivity, Color.BLUE, "温馨提示", "您的账号已成功注销，欢迎您再次使用示例应用App。\n", null, "确认", false, false, object : ConfirmDialogListener {
                override fun onConfirm() {
                    YouCheKuApplication.getInstances().setToken("")
                    YouCheKuApplication.getInstances().setUid("")
                    // Removes five session keys from USER_INFO; apply writes them asynchronously.
                    getSharedPreferences("USER_INFO", MODE_PRIVATE).edit().apply {
                        remove("token")
                        remove("uid")
                        remove("user")
                        remove("psw")
                        remove("is_first_login")
                        apply()
                    }
                    SessionUtil.clear()
                    val loginIntent = Intent(this@GetCodeDialogActivity, LoginActivity::class.java)
                    // NEW_TASK with CLEAR_TASK empties the back stack, so Back cannot return to
                    // the logged-in screens.
                    loginIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(loginIntent)
                    finish()
                }

                override fun onCancel() {
                    TODO("Not yet implemented")
                }
            })
        }
    }

    /**
     * Uses the looper of the thread that creates it, here the main thread in onCreate. It holds
     * the activity only weakly; once that is collected, a tick does nothing and schedules no more
     * ticks.
     */
    class CountdownHandler(activity: GetCodeDialogActivity) : Handler() {
        private val activityRef: WeakReference<GetCodeDialogActivity>

        init {
            activityRef = WeakReference(activity)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 0) {
                val activity = activityRef.get() ?: return
                activity.countdown--
                val time = if (activity.countdown < 10) "(0" + activity.countdown + "s)" else "(" + activity.countdown + "s)"
                activity.binding.tvGetCode.text = time

                // Starting from 60, each tick reschedules until countdown reaches 0. The label
                // then switches to the retry text and the button is enabled again.
                if (activity.countdown > 0) {
                    sendEmptyMessageDelayed(0, 1000)
                } else {
                    activity.binding.tvGetCode.text = "重新获取"
                    activity.binding.tvGetCode.isEnabled = true
                }
            }
        }
    }
}
