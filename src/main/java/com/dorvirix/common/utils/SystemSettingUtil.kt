package com.dorvirix.common.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings

object SystemSettingUtil {

    /**
     * This app's page in the system settings, where its permissions are granted.
     */
    fun startSystemSetting(context: Context) {
        start(context, Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName)))
    }

    /**
     * This app's notification settings (the app's settings page before Android 8).
     */
    fun openSettingIntent(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            start(activity, Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName))
        } else {
            startSystemSetting(activity)
        }
    }

    /**
     * The receivers and the activities that answer the action.
     */
    fun getActivityInfo(context: Context, action: String): List<ResolveInfo> {
        val intent = Intent(action)
        return context.packageManager.queryBroadcastReceivers(intent, 0) +
                context.packageManager.queryIntentActivities(intent, 0)
    }

    /**
     * The package that a resolved component belongs to.
     */
    fun d(info: ResolveInfo): String = info.activityInfo.packageName

    /**
     * Launches the package's main activity; false when it has none or it can't start.
     */
    fun startPackageIntent(context: Context, packageName: String): Boolean {
        val intent = context.packageManager.getLaunchIntentForPackage(packageName) ?: return false
        return start(context, intent)
    }

    fun isIgnoringBatteryOptimizations(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        return powerManager.isIgnoringBatteryOptimizations(context.packageName)
    }

    /**
     * Asks the system to exempt this app from battery optimization, or opens the list of
     * exemptions when that request can't be shown.
     */
    fun startSettingBatteryOptimizations(activity: Activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        val request = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + activity.packageName))
        if (!start(activity, request)) start(activity, Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
    }

    /**
     * Starts the intent, in a new task when the context is no activity; false when it can't start.
     */
    internal fun start(context: Context, intent: Intent): Boolean {
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            false
        }
    }
}
