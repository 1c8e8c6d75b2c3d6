/*
 * Shows a bottom sheet with two buttons. The left one only dismisses the sheet, and the right one
 * runs onRightBtCloseListener before dismissing.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding.DialogExitChooseLayoutBinding

class ExitDialog : BaseBottomSheetDialogFragment<DialogExitChooseLayoutBinding>() {

    companion object {
        fun newInstance(): ExitDialog {
            return ExitDialog()
        }
    }

    /**
     * Set by the caller before the right button is tapped. When it is null, the right button still
     * dismisses the sheet.
     */
    var onRightBtCloseListener: (() -> Unit)? = null

    override fun initBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): DialogExitChooseLayoutBinding {
        return DialogExitChooseLayoutBinding.inflate(layoutInflater)
    }

    override fun initView(view: View) {
        binding.clickLeft.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.clickRight.setOnClickListener {
            onRightBtCloseListener?.invoke()
            dismissAllowingStateLoss()
        }
    }
}
