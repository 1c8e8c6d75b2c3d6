/*
 * Shows a colour picker bottom sheet whose picker and preview circle both start from a colour
 * passed through the arguments. Picker changes are copied to the preview circle. Confirm hands the
 * picker's current colour to onConfirmListener and closes. Cancel just closes.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.skydoves.colorpickerview.ColorEnvelope
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding.DialogColorPickerLayoutBinding

class DialogColorPicker: BaseBottomSheetDialogFragment<DialogColorPickerLayoutBinding>() {

    companion object {
        fun newInstance(color: Int): DialogColorPicker {
            return DialogColorPicker().apply {
                val bundle = Bundle()
                bundle.putInt(K_COLOR, color)
                arguments = bundle
            }
        }

        private const val K_COLOR = "k_color"
    }

    private fun getInitColor(): Int{
        // Falls back to yellow when there are no arguments or the key is missing.
        return arguments?.getInt(K_COLOR, Color.YELLOW)?:Color.YELLOW
    }

    var onConfirmListener: ((Int) -> Unit)? = null

    override fun initBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogColorPickerLayoutBinding {
        return DialogColorPickerLayoutBinding.inflate(inflater)
    }

    override fun initView(view: View) {
        // The sheet cannot be dragged while this dialog is open.
        isDraggable = false

        binding.dialogColorPickerView.setInitialColor(getInitColor())
        binding.dialogColorCircleView.setCenterColor(getInitColor())
        // With the slider attached, the picker's colour takes in the chosen brightness.
        binding.dialogColorPickerView.attachBrightnessSlider(binding.dialogColorBrightnessSlide)
        binding.dialogColorPickerView.setColorListener(object : ColorEnvelopeListener {
            override fun onColorSelected(envelope: ColorEnvelope?, fromUser: Boolean) {
                // A white selection is not copied to the preview, so the circle keeps the last
                // non-white colour.
                if (envelope != null && envelope.color != Color.WHITE) {
                    binding.dialogColorCircleView.setCenterColor(envelope.color)
                }
            }
        })
        setListener()
    }

    private fun setListener() {
        binding.dialogColorCancel.setOnClickListener {
            close()
        }

        binding.dialogColorConfirm.setOnClickListener {
            // The colour is read from the picker, not from the preview circle. It can therefore be
            // white even though the circle never showed white.
            val color = binding.dialogColorPickerView.color
            onConfirmListener?.invoke(color)
            close()
        }
    }

}
