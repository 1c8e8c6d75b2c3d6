/*
 * Wraps one platform PresetReverb on audio session 0 at the highest int priority. It is created by
 * initPresetReverb or lazily by setEnable and freed by release, and each effect call catches and
 * prints its own errors.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.manager

import android.media.audiofx.PresetReverb

object PresetReverbManager {
    private var presetReverb: PresetReverb? = null

    fun initPresetReverb() {
        try {
            presetReverb = PresetReverb(Int.MAX_VALUE, 0)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }


    fun refresh() {
        if (presetReverb == null) {
            initPresetReverb()
        }
    }

    fun setEnable(enable: Boolean) {
        refresh()
        try {
            presetReverb?.setEnabled(enable)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * getPreset and setPreset never create the effect. With no instance, get returns null and set
     * does nothing.
     */
    fun getPreset(): Short? {
        try {
            return presetReverb?.preset
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            return null
        }
    }

    fun setPreset(reverbPreset: Short) {
        try {
            presetReverb?.preset = reverbPreset
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    fun release() {
        try {
            presetReverb?.release()
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        // Cleared even if release throws, so the next setEnable builds a fresh instance.
        presetReverb = null
    }
}
