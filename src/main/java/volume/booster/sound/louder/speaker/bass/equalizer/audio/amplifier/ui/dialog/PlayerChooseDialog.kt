/*
 * Shows a bottom sheet whose left button swaps it for a BottomListDialog. The new dialog is shown
 * first, then this sheet dismisses itself.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding.DialogBottomChoosePlayerBinding

class PlayerChooseDialog : BaseBottomSheetDialogFragment<DialogBottomChoosePlayerBinding>() {

    companion object {
        fun newInstance(): PlayerChooseDialog {
            return PlayerChooseDialog()
        }
    }

    override fun initBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): DialogBottomChoosePlayerBinding {
        return DialogBottomChoosePlayerBinding.inflate(layoutInflater)
    }


    override fun initView(view: View) {
        binding.clickLeft.setOnClickListener {
            // The dialog goes on the activity's fragment manager rather than this sheet's child
            // manager, so it outlives this sheet's dismissal; "choose_tag" is the tag it is
            // registered under.
            BottomListDialog.newInstance().show(
                requireActivity().supportFragmentManager, "choose_tag"
            )
            dismissAllowingStateLoss()
        }

    }
}
