/*
 * Converts between dp, sp and pixels using the context's display metrics, and reads screen and
 * status bar sizes. Each conversion multiplies or divides by density or scaledDensity and adds
 * 0.5. The Int versions then truncate, which rounds positive results to the nearest whole pixel.
 */
package com.dorvirix.common.utils

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics

object DisplayUtil {
    fun getStatusBarHeight(context: Context): Int {
        var statusBarHeight = 0
        try {
            // The status bar height resource id is read by reflection from the platform's internal
            // dimen class. Any failure leaves the height at 0.
            val dimenClass = Class.forName("com.android.internal.R\$dimen")
            val dimenInstance = dimenClass.newInstance()
            val statusBarHeightRes: Int = dimenClass.getField("status_bar_height").get(dimenInstance) as Int
            statusBarHeight =  context.resources.getDimensionPixelSize(statusBarHeightRes)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return statusBarHeight
    }
    fun getScreenHeightExcludeStatusbar(context: Context): Int{
        // If the status bar lookup fails, this equals the full screen height.
        return context.resources.displayMetrics.heightPixels - getStatusBarHeight(context)
    }

    fun px2dp(context: Context, pxValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // For example, 45px at density 3.0 gives 15.5, which truncates to 15.
        return (pxValue / scale + 0.5f).toInt()
    }

    @JvmStatic
    fun dp2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    fun dp2pxFloat(context: Context, dpValue: Float): Float {
        val scale = context.resources.displayMetrics.density
        // The 0.5 is added even though nothing is truncated, so 18dp at density 3.0 returns 54.5.
        return dpValue * scale + 0.5f
    }

    fun px2sp(context: Context, pxValue: Float): Int {
        val fontScale = context.resources.displayMetrics.scaledDensity
        return (pxValue / fontScale + 0.5f).toInt()
    }

    fun sp2px(context: Context, spValue: Float): Int {
        val fontScale = context.resources.displayMetrics.scaledDensity
        return (spValue * fontScale + 0.5f).toInt()
    }

    fun sp2pxFloat(context: Context, spValue: Float): Float {
        val fontScale = context.resources.displayMetrics.scaledDensity
        return spValue * fontScale + 0.5f
    }

    @JvmStatic
    fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }

    @JvmStatic
    fun getScreenHeight(context: Activity): Int {
        val outMetrics = DisplayMetrics()
        // Reads the height from the activity's default display instead of from the resources'
        // display metrics.
        context.windowManager.defaultDisplay.getMetrics(outMetrics)
        return outMetrics.heightPixels
    }
}
