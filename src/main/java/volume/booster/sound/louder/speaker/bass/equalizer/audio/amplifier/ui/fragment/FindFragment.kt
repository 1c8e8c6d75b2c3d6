/*
 * Subclass of ExploreFragment that adds nothing beyond a no-argument factory method.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.fragment

import free.video.song.ytbplayer.fragment.home.ExploreFragment

class FindFragment : ExploreFragment() {
    companion object {
        fun newInstance(): FindFragment {
            return FindFragment()
        }
    }
}
