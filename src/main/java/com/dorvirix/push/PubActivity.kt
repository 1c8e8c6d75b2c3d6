/*
 * PubActivity finishes as soon as it is created. On destroy it extracts a link from its launching
 * intent and forwards it to the listener registered on PushManager. Nothing is delivered when no
 * listener is set or the link is empty.
 */
package com.dorvirix.push

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import org.json.JSONObject

/**
 * 第三方跳板页面，没有UI，只负责消息分发，防消息丢失
 *
 */
class PubActivity : AppCompatActivity() {

    companion object {

        private const val DATA_KEY = "link"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        val link = parseLink()
        if (link.isNullOrEmpty()) {
            return
        }
        PushManager.getInstance().onNewNotificationMessageListener?.onNewMessage(link)
    }


    /**
     * Returns null when the extra holds malformed JSON, and an empty string when the JSON has no
     * link key.
     */
    private fun parseLink(): String? {
        try {
            // MessageHandler's own notification carries the link as the intent's data, not the extra.
            val content = intent.getStringExtra("scm.notification") ?: return intent.dataString
            val jo = JSONObject(content)
            return jo.optString(DATA_KEY)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return null
    }

}
