/*
 * Sends app events to Firebase Analytics and sets up the Analytics library, which also binds push
 * tokens. Every logEvent overload turns its input into a Bundle and ends in the Bundle overload,
 * so initAnalytics must run first.
 */
package com.dorvirix.analytics

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log

import com.google.firebase.analytics.FirebaseAnalytics
import com.dorvirix.android.analytics.Analytics

object AnalyticsManager {
    private const val TAG = "AnalyticsManager"
    private var isDebug = false

    @JvmStatic
    fun initAnalytics(context: Context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    }

    /**
     * Unset until initAnalytics runs; any logEvent call before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var firebaseAnalytics: FirebaseAnalytics

    fun initWelneDorAnalytics(
        context: Application,
        url: String,
        appKey: String,
        channel: String,
        versionCode: Long,
        versionName: String,
        language: String,
        udid: String
    ) {
        Analytics.initialize(
            context,
            url,
            appKey,
            channel,
            versionCode,
            versionName,
            language,
            udid
        )
    }

    @JvmStatic
    fun logEvent(key: String, eventBundle: Bundle) {
        firebaseAnalytics.logEvent(key, eventBundle)
    }

    @JvmStatic
    fun logEvent(key: String, eventParams: Map<String, String>) {
        val bundle = Bundle().apply {
            // Every value is stored as a String; an empty map gives an empty Bundle.
            eventParams.entries.forEach {
                putString(it.key, it.value)
            }
        }
        logEvent(key, bundle)
    }

    @JvmStatic
    fun logEvent(key: String, vararg params: Pair<String, Any>) {
        val bundle = Bundle().apply {
            params.forEach {
                // Only String, Boolean, Float, Int, Double, Short and Long values are stored; a
                // pair of any other type is dropped from the Bundle but still logged.
                if (it.second is String) {
                    putString(it.first, it.second as String?)
                } else if (it.second is Boolean) {
                    putBoolean(it.first, it.second as Boolean)
                } else if (it.second is Float) {
                    putFloat(it.first, it.second as Float)
                } else if (it.second is Int) {
                    putInt(it.first, it.second as Int)
                } else if (it.second is Double) {
                    putDouble(it.first, it.second as Double)
                } else if (it.second is Short) {
                    putShort(it.first, it.second as Short)
                } else if (it.second is Long) {
                    putLong(it.first, it.second as Long)
                }
                TAG.testLog("key: $key first: ${it.first}: second: ${it.second}")
            }
            TAG.testLog(" key: $key")
        }
        logEvent(key, bundle)
    }

    @JvmStatic
    fun logEvent(key: String) {
        // Passing an empty array to params selects the vararg overload, so the event is sent with
        // an empty Bundle.
        logEvent(key, params = emptyArray())
    }

    /*
    * 綁定推播 token 並記錄頁面事件
    * */
    fun bindPushToken(token: String) {
        Analytics.bindPushToken(token)
        // Logs a page event with a fixed class value and the current epoch milliseconds as ts.
        Analytics.log("page", "class" to "SplashActivity", "ts" to System.currentTimeMillis())
    }

    private fun String.testLog(string: String) {
        // The receiver string becomes the log tag, and nothing prints unless isDebug is true.
        if (isDebug) Log.d(this, string)
    }
}
