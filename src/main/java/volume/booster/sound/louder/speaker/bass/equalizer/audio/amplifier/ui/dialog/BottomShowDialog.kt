/*
 * Shows a general bottom sheet with an icon, a title, a message and up to two buttons, all
 * described by a DialogConfig. newInstance stores the config in the arguments as a Serializable.
 * initView then reads it back and fills the views, and initListener wires each button to its
 * optional callback before dismissing. The click callbacks are plain fields on this instance, not
 * part of the arguments, so the caller sets them after newInstance.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding.DialogBottomSheetBinding

class BottomShowDialog: BaseBottomSheetDialogFragment<DialogBottomSheetBinding>() {

    companion object {
        fun newInstance(data: DialogConfig) = BottomShowDialog().apply {
            arguments = Bundle().apply {
                putSerializable(K_DATA, data)
            }
        }
        private const val K_DATA = "K_data"
    }

    var onFirstBtClickListener: ((View) -> Unit)? = null
    var onSecondBtClickListener: ((View) -> Unit)? = null

    private fun getData(): DialogConfig? {
        return (arguments?.getSerializable(K_DATA) as? DialogConfig)
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): DialogBottomSheetBinding {
        return DialogBottomSheetBinding.inflate(layoutInflater)
    }

    override fun initView(view: View) {
        initView()
        initListener()
    }

    private fun initView() {
        // Without a config, every view keeps whatever the layout defines.
        val data = getData() ?: return

        // -1 is DialogConfig's default and means no icon is set.
        if (data.topIconRes != -1) {
            binding.dialogTopIv.setBackgroundResource(data.topIconRes)
        }
        // An empty title or message leaves the layout's own text in place.
        if (data.title.isNotEmpty()){
            binding.dialogTitle.text = data.title
        }
        if (data.content.isNotEmpty()){
            binding.dialogContent.text = data.content
        }

        // An empty label hides the button entirely. This is how a config gets a one-button or a
        // no-button sheet.
        if (data.firstBtContent.isNotEmpty()){
            binding.dialogFirstBt.text = data.firstBtContent
            binding.dialogFirstBt.isVisible = true
        } else {
            binding.dialogFirstBt.isGone = true
        }

        if (data.secondBtContent.isNotEmpty()){
            binding.dialogSecondBt.text = data.secondBtContent
            binding.dialogSecondBt.isVisible = true
        } else {
            binding.dialogSecondBt.isGone = true
        }

    }

    private fun initListener() {
        // The callback runs before the dismissal. A null callback still dismisses, so a button
        // always closes the sheet.
        binding.dialogFirstBt.setOnClickListener {
            onFirstBtClickListener?.invoke(it)
            dismissAllowingStateLoss()
        }

        binding.dialogSecondBt.setOnClickListener {
            onSecondBtClickListener?.invoke(it)
            dismissAllowingStateLoss()
        }
    }
}
