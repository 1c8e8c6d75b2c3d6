/*
 * Drives an LedView's scroll speed from FFT magnitudes while a switch is on. The switch is loaded
 * from preferences once and saved again on each change.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.visualize

import com.dorvirix.common.utils.SPUtil
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.view.LedView

object VisualizeMusicDance {
    private const val K_MUSIC_DANCE = "k_music_dance"

    var isMusicDance: Boolean = false
        private set

    init {
        isMusicDance = SPUtil.getBoolean(K_MUSIC_DANCE, false)
    }

    fun setMarqueeVisualize(marqueeView: LedView, data: FloatArray) {
        if (isMusicDance) {
            val bass = data[1]
            // Index 1 is the first bin after DC. Bass 72 gives 22 % 15 = 7, and bass 40 gives -10
            // because the remainder keeps the sign.
            val newSpeed = (bass - 50) % 15
            marqueeView.speed = newSpeed
        }
    }

    fun setMusicDanceEnable(enable: Boolean) {
        isMusicDance = enable
        SPUtil.putBoolean(K_MUSIC_DANCE, enable)
    }
}
