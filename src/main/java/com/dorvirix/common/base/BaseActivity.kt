/*
 * Gives activities a shared base that tracks whether they are resumed and keeps the window
 * immersive. On each resume it installs a system UI visibility listener that, whenever the
 * visibility of the bars changes, schedules setFullscreen(true, false) three seconds later on a
 * main-looper handler. onDestroy drops every pending callback, so none runs after the activity is
 * gone. setFullscreen builds the layout flags, applies them to the decor view, then makes both
 * bars transparent.
 */
package com.dorvirix.common.base

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity

open class BaseActivity : AppCompatActivity() {
    private val handler = Handler(Looper.getMainLooper())

    /**
     * True between onResume and onPause, so callers can check it before touching the UI.
     */
    var isResume = false

    override fun onResume() {
        super.onResume()
        isResume = true
        hideBottomStatusBar()
    }

    override fun onPause() {
        super.onPause()
        isResume = false
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    private fun hideBottomStatusBar() {
        val decorView = window.decorView
        // 系统栏显示状态变化后，3 秒后重新进入全屏
        decorView.setOnSystemUiVisibilityChangeListener { visibility ->
            handler.postDelayed({
                // Keeps the status bar shown and hides the navigation bar, as the parameter names
                // state.
                setFullscreen(true, false)
            }, 3000)
        }
    }

    /**
     * @param isShowStatusBar 是否显示状态栏
     * @param isShowNavigationBar 是否显示导航栏
     */
    open fun setFullscreen(isShowStatusBar: Boolean, isShowNavigationBar: Boolean) {
        var option: Int
        // The else branch omits SYSTEM_UI_FLAG_FULLSCREEN, so the status bar stays visible while
        // content still lays out behind it.
        if (!isShowStatusBar) {
            option =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_FULLSCREEN
        } else {
            option =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }

        if (!isShowNavigationBar) {
            option = option or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }

        window.decorView.systemUiVisibility = option
        setNavigationStatusColor(Color.TRANSPARENT)
    }

    open fun setNavigationStatusColor(color: Int) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.navigationBarColor = color
        window.statusBarColor = color
    }

    /**
     * dark 为 true 时状态栏使用深色图标（仅 Android M 及以上）
     */
    open fun setAndroidNativeLightStatusBar(activity: Activity, dark: Boolean) {

        val decorView: View = activity.window.decorView
        // Both branches assign the whole flag set, replacing any flags setFullscreen applied; on
        // devices below M, dark=true leaves the flags unchanged.
        if (dark) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        } else {
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }
}
