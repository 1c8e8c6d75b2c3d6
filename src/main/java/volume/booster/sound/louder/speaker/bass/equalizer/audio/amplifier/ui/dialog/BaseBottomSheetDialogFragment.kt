/*
 * Base for bottom sheet dialogs: the subclass builds the content's ViewBinding in initBinding and
 * sets it up in initView. After the first layout pass, the base finds the sheet's container and
 * sets the peek height to the content's measured height. It also attaches a callback that blocks
 * dragging while isDraggable is false. Cancelling dismisses the sheet and calls onCancelListener,
 * while close() dismisses without calling it.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R

abstract class BaseBottomSheetDialogFragment<T : ViewBinding> : BottomSheetDialogFragment() {

    private var _binding: T? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    val binding: T get() = _binding!!

    private var behavior: BottomSheetBehavior<FrameLayout>? = null

    var onCancelListener: (() -> Unit)? = null

    /**
     * Read on every state change, so it can be toggled while the sheet is showing.
     */
    var isDraggable: Boolean = true

    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheets: View, newState: Int) {
            // Dragging is disabled: snap back to collapsed
            if (!isDraggable && newState == BottomSheetBehavior.STATE_DRAGGING) {
                behavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here in onCreate, before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = initBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        // Posted so the dialog's sheet container exists and the content has been measured;
        // measuredHeight is 0 before the first measure.
        binding.root.post {
            val bottomSheetDialog = dialog as? BottomSheetDialog
            val bottomSheet = bottomSheetDialog?.delegate?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.let {
                behavior = BottomSheetBehavior.from(it)
                behavior?.peekHeight = binding.root.measuredHeight
                behavior?.addBottomSheetCallback(bottomSheetCallback)
            }
            bottomSheetDialog?.setOnCancelListener {
                dismissAllowingStateLoss()
                onCancelListener?.invoke()
            }
        }
    }

    abstract fun initBinding(inflater: LayoutInflater, container: ViewGroup?): T

    abstract fun initView(view: View)

    fun close() {
        dismissAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
