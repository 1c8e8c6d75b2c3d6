/*
 * Shows a full-screen, partly see-through dialog that does not close on outside touches. Setting
 * fullScreen to true makes the base class skip its shaped background in onViewCreated. The
 * full-screen style is set after super.onCreate so that it replaces the alert style the base class
 * sets there.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding.FragmentLoadingDialogBinding
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.fragment.BaseDialogFragment

class LoadingDialogFragment : BaseDialogFragment<FragmentLoadingDialogBinding>() {

    companion object {
        fun newInstance(): LoadingDialogFragment {
            return LoadingDialogFragment()
        }
    }

    override fun initView(view: View) {
        dialog?.apply {
            // Only outside touches are blocked here; whether the dialog can be cancelled in other
            // ways is left unchanged.
            setCanceledOnTouchOutside(false)
            val window = dialog?.window
            if (window != null) {
                val params = window.attributes
                // 0.85 makes the whole dialog window 85% opaque.
                params.alpha = 0.85f
                window.attributes = params
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        fullScreen = true
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppThemeOverlay_Dialog_FullScreen)
    }

    override fun initBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentLoadingDialogBinding {
        return FragmentLoadingDialogBinding.inflate(inflater)
    }


}
