/*
 * Gives activities a common onCreate that applies the current theme, inflates a subclass-supplied
 * view binding and makes its root the content view. After setting a transparent status bar it
 * calls initData and then initView. Last, it installs an insets listener that passes the top
 * system inset to setInsertTop.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.activity

import android.graphics.Color
import android.os.Bundle

import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding

import com.dorvirix.common.base.BaseActivity

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.ThemeHelper

abstract class BaseViewBindActivity<T : ViewBinding> : BaseActivity() {

    private var _binding: T? = null
        set(value) {
            field = value
        }
    /**
     * Throws if read before onCreate assigns _binding.
     */
    val binding: T
        get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before the binding is inflated so the inflated views pick it up.
        setTheme(ThemeHelper.getCurrentThemeRes())
        _binding = initBinding()
        setContentView(binding.root)

        window.statusBarColor = Color.TRANSPARENT

        // initData runs before initView, so data setup in subclasses cannot rely on initView
        // having configured the views.
        initData(savedInstanceState)
        initView(savedInstanceState)
        // Returns the insets unconsumed after forwarding the top value.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
            setInsertTop(windowInsets.systemWindowInsetTop)
            windowInsets
        }
    }

    open fun setInsertTop(systemWindowInsetTop: Int) {
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    abstract fun initBinding(): T

    abstract fun initData(savedInstanceState: Bundle?)

    abstract fun initView(savedInstanceState: Bundle?)

}
