package com.dorvirix.common.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.dorvirix.common.AppUtil

object MarketUtil {
    private const val GOOGLE_PLAY = "com.android.vending"

    /**
     * Opens the store link in Google Play when it is installed, else in whatever app takes it.
     */
    fun launchAppDetail(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (AppUtil.installed(context, GOOGLE_PLAY)) intent.setPackage(GOOGLE_PLAY)
        SystemSettingUtil.start(context, intent)
    }
}
