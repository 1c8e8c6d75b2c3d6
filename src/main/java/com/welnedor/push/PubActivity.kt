/*
 * Trampoline activity that closes at once and, in onDestroy, reads the "link" field from the
 * notification JSON extra and passes it to PushManager's listener.
 */
package com.welnedor.push

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import org.json.JSONObject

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
        // A missing extra becomes "", which JSONObject rejects, so parseLink yields null; a
        // missing "link" gives "". In both cases nothing is delivered.
        if (link.isNullOrEmpty()) return
        PushManager.getInstance().getOnNewNotificationMessageListener().onNewMessage(link)
    }

    private fun parseLink(): String? {
        return try {
            val msg = intent.getStringExtra("scm.notification") ?: ""
            val json = JSONObject(msg)
            json.optString(DATA_KEY)
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }
}
