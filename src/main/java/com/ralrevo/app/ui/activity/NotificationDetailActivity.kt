/*
 * Shows one notification's title, body and time, and marks it read on the server. intentFor packs
 * the message's text into extras, choosing Chinese or English by the device language and falling
 * back to the other language when the preferred one is null. The time comes from alarmTime, or
 * from createTime when alarmTime is null. initView reads the extras back with defaults and fires a
 * read request only when an id is present, ignoring its result.
 */
package com.ralrevo.app.ui.activity

import android.content.Context
import android.content.Intent
import dateutil.DateFormatter
import com.ralrevo.app.bean.GneMessage
import com.ralrevo.app.utils.LanguageUtil
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.databinding.ActivityNotificationDetailBinding
import com.ralrevo.app.service.AppRequest
import com.ralrevo.app.service.ServiceRxSchedulers
import com.ralrevo.app.service.ServiceSubscriber
import org.jetbrains.anko.doAsync
import java.util.Date

/**
 * 通知详情页面
 */
class NotificationDetailActivity : BaseActivity() {

    /**
     * These keys are shared by intentFor, which writes them, and initView, which reads them.
     */
    companion object {
        const val EXTRA_TITLE = "notification_title"
        const val EXTRA_MESSAGE = "notification_message"
        const val EXTRA_TIME = "notification_time"
        const val EXTRA_ID = "notification_id"

        /** Opens [message] in the reader's language, falling back to the other one. */
        fun intentFor(context: Context, message: GneMessage): Intent {
            // For example, a Chinese reader whose message has a null msgTitle gets msgTitleEn.
            val chinese = LanguageUtil.isChinese(context)
            val intent = Intent(context, NotificationDetailActivity::class.java)
            intent.putExtra(
                EXTRA_TITLE,
                if (chinese) message.msgTitle ?: message.msgTitleEn else message.msgTitleEn ?: message.msgTitle
            )
            intent.putExtra(
                EXTRA_MESSAGE,
                if (chinese) message.msgContent ?: message.msgContentEn else message.msgContentEn ?: message.msgContent
            )
            (message.alarmTime ?: message.createTime)?.let { intent.putExtra(EXTRA_TIME, DateFormatter.format(it)) }
            // initView reads this back as a string; if it is missing, it becomes empty and no read
            // request is sent.
            intent.putExtra(EXTRA_ID, message.id)
            return intent
        }
    }

    private val viewBinding by lazy { ActivityNotificationDetailBinding.inflate(layoutInflater) }

    override fun bindView() {
        setContentView(viewBinding.root)
    }

    override fun initListener() {
        super.initListener()
        viewBinding.titleBar.setLeftClickListener { 
            finish() 
        }.typeface = getPingfangMedium()
    }

    override fun initView() {
        super.initView()
        
        // 从Intent获取通知信息
        val title = intent.getStringExtra(EXTRA_TITLE) ?: ""
        val message = intent.getStringExtra(EXTRA_MESSAGE) ?: ""
        // A missing time falls back to the current time, formatted by the same formatter intentFor
        // uses.
        val timeStr = intent.getStringExtra(EXTRA_TIME) ?: DateFormatter.format(Date())
        val notificationId = intent.getStringExtra(EXTRA_ID) ?: ""

        // 设置UI
        viewBinding.tvTitle.text = title
        viewBinding.tvMessage.text = message
        viewBinding.tvTime.text = timeStr

        // 设置字体
        viewBinding.tvTitle.typeface = getPingfangMedium()
        viewBinding.tvMessage.typeface = getPingfangRegular()
        viewBinding.tvTime.typeface = getPingfangRegular()
        
        // 如果有通知ID，标记为已读
        if (notificationId.isNotEmpty()) {
            // The mark-read call needs a non-empty id; with an empty id the page still displays
            // but stays unread on the server.
            doAsync {
                AppRequest.getInstance().service.readGneMessage(notificationId)
                    .compose(ServiceRxSchedulers.compose(this@NotificationDetailActivity, false))
                    .subscribe(object : ServiceSubscriber<Boolean>(this@NotificationDetailActivity) {
                        // The returned flag is ignored, so the screen looks the same whether or
                        // not marking read succeeds.
                        override fun onHandleSuccess(t: Boolean?) {
                        }
                    })
            }
        }
    }
}
