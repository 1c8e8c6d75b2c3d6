/*
 * Keeps one lazily created BassBoost effect for the global output mix. Every setter and getter
 * calls refresh first, so the effect is rebuilt after release or after a failed construction. All
 * effect errors are printed and swallowed, and getRoundedStrength returns null when no effect
 * exists or the read fails.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.manager

import android.media.audiofx.BassBoost

object BassBoostManger {

    private var bassBoost:BassBoost ?= null
    fun initBassBoost() {
        synchronized(this) {
            try {
                // Highest priority, attached to audio session 0 (the global output mix)
                bassBoost = BassBoost(Int.MAX_VALUE, 0)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    fun refresh() {
        if (bassBoost == null) {
            initBassBoost()
        }
    }

    fun setEnable(enable: Boolean) {
        refresh()
        try {
            bassBoost?.setEnabled(enable)
        }catch (e:Throwable) {
            e.printStackTrace()
        }
    }

    fun getRoundedStrength(): Short ?{
        refresh()
        return try {
            bassBoost?.roundedStrength
        }catch (e:Throwable) {
            e.printStackTrace()
            null
        }
    }

    fun setStrength(bassStrength: Short) {
        refresh()
        try {
            bassBoost?.setStrength(bassStrength)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun release() {
        try {
            bassBoost?.release()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // Clearing the field makes the next call through refresh build a new effect.
        bassBoost = null
    }

}
