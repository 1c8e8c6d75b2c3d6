/*
 * Serves as the application singleton and, only in the UI process, counts started activities to
 * tell foreground from background and remembers the last resumed activity. instance is assigned in
 * onCreate, and reading it before then throws. Version code and name are read from the package
 * manager on first request and cached in private fields.
 */
package com.dorvirix.common.base

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import kotlin.properties.Delegates

open class BaseApp : Application(), Application.ActivityLifecycleCallbacks {

    var currentActivity: Activity? = null
    /**
     * Incremented on each start and decremented on each stop, so two starts and one stop leave 1,
     * which still counts as foreground.
     */
    var activityCounter = 0
    private var sVersionName: String? = null
    private var sVersionCode: Int = 0

    companion object {
        @JvmStatic
        var instance: BaseApp by Delegates.notNull()
            private set
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        if (isUIProcess()) {
            registerActivityLifecycleCallbacks(this)
        }
    }

    /**
     * 当前activaty 在流程中数量大于等于1时，为前台，反之后台
     */
    fun isForeground(): Boolean {
        return activityCounter > 0
    }

    override fun onActivityStarted(activity: Activity) {
        activityCounter++
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {
        activityCounter--
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    /**
     * 是否是ui进程
     */
    fun isUIProcess(): Boolean {
        var uiProcess = false

        val pid = Process.myPid()
        var processNames = ""
        val manager = getSystemService(ACTIVITY_SERVICE) as ActivityManager

        // If the list is null, uiProcess stays false and lifecycle callbacks are never registered.
        manager.runningAppProcesses?.let {
            for (process in it) {
                if (process.pid == pid) {
                    processNames = process.processName
                    break
                }
            }
            // The default process carries the package name, so any other process of the app yields
            // false.
            uiProcess = TextUtils.equals(processNames, packageName)
        }
        return uiProcess
    }

    /**
     * 获取app versionCode
     */
    open fun getVersionCode(): Int {
        // Zero also marks "not yet loaded", so a real versionCode of 0 is looked up again on every
        // call.
        if (sVersionCode == 0) {
            sVersionCode = packageManager?.let {
                try {
                    it.getPackageInfo(packageName, 0).versionCode
                } catch (e: PackageManager.NameNotFoundException) {
                    // Returns from getVersionCode directly, leaving the cache at 0.
                    return 0
                }
            } ?: 0
        }
        return sVersionCode
    }

    /**
     * 获取app versionName
     */
    fun getVersionName(): String {
        if (sVersionName == null) {
            packageManager?.apply {
                sVersionName = try {
                    getPackageInfo(packageName, 0).versionName
                } catch (e: PackageManager.NameNotFoundException) {
                    null
                }
            }
        }


        // Throws if the lookup failed and left the name null.
        return sVersionName!!
    }
}
