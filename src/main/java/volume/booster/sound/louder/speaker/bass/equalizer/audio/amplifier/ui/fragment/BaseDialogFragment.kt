/*
 * Gives dialog fragments a view binding that is created in onCreateView and released in
 * onDestroyView. It also sets an alert style in onCreate and applies a shaped background in
 * onViewCreated unless fullScreen is true. Subclasses supply initBinding and initView. initView
 * runs after the background step, once binding is ready.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.viewbinding.ViewBinding

import com.dorvirix.common.utils.DialogUtil

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R

abstract class BaseDialogFragment<T : ViewBinding> : AppCompatDialogFragment() {
    private var _binding: T? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    val binding get() = _binding!!
    /**
     * Read in onViewCreated, so a subclass must set it before then.
     */
    var fullScreen = false

    /**
     * True only while the view exists, from onCreateView to onDestroyView.
     */
    var isResume = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppThemeOverlay_Dialog_Alert)
    }

    abstract fun initBinding(inflater: LayoutInflater, container: ViewGroup?): T

    abstract fun initView(view: View)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = initBinding(inflater, container)
        isResume = true

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (!fullScreen) {
            dialog?.let {
                DialogUtil.setMaterialShapeBackground(it, requireActivity())
            }
        }
        initView(view)
    }

    fun close() {
        dismissAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isResume = false
        _binding = null
    }
}
