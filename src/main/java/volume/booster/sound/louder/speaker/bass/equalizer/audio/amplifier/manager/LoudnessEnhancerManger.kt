/*
 * Keeps one LoudnessEnhancer on audio session 0, created and enabled when the object is first
 * touched. refreshStatus recreates it if creation failed earlier or if re-enabling throws.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.manager

import android.media.audiofx.LoudnessEnhancer

object LoudnessEnhancerManger {
    var loudnessEnhancer: LoudnessEnhancer? = null

    init {
        initLoudness()
    }

    private fun initLoudness() {
        try {
            loudnessEnhancer = LoudnessEnhancer(0)
            loudnessEnhancer?.setEnabled(true)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    fun refreshStatus() {
        if (loudnessEnhancer == null) {
            initLoudness()
        } else {
            try {
                // If enabling throws, the old instance is released, ignoring any failure of that
                // release, and a fresh one is built. A failed rebuild leaves the field null until
                // the next call.
                if (loudnessEnhancer?.enabled == false) {
                    loudnessEnhancer?.setEnabled(true)
                }
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
                try {
                    loudnessEnhancer?.release()
                } catch (releaseError: Throwable) {
                    releaseError.printStackTrace()
                }
                loudnessEnhancer = null
                initLoudness()
            }
        }
    }
}
