/*
 * Holds one shared platform Equalizer, created lazily at the highest int priority on audio session
 * 0. It reports that equalizer's band-level range, with fixed fallbacks when the effect cannot be
 * created or queried, and maps five slider indices to frequency labels.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.manager

import android.media.audiofx.Equalizer

object EqualizerManager {
    var equalizer: Equalizer? = null
    private var lowerBandLevel: Short = -1500
    private var heightBandLevel: Short = 1500

    fun initEq() {
        try {
            synchronized(EqualizerManager::class.java) {
                // Checked again inside the lock so that callers racing through refreshEq create
                // only one effect. A throwing constructor leaves the field null.
                if (equalizer == null) {
                    equalizer = Equalizer(Int.MAX_VALUE, 0)
                }
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    fun refreshEq() {
        if (equalizer == null) {
            initEq()
        }
    }

    fun lowerEqualizerBandLevel(): Short {
        try {
            if (equalizer == null) {
                initEq()
            }
            equalizer?.let {
                // Index 0 of bandLevelRange is the minimum and index 1 the maximum. On any
                // failure, the last good value or the default is returned.
                lowerBandLevel = it.bandLevelRange[0]
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        return lowerBandLevel
    }

    fun heightEqualizerBandLevel(): Short {
        try {
            if (equalizer == null) {
                initEq()
            }
            equalizer?.let {
                heightBandLevel = it.bandLevelRange[1]
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        return heightBandLevel
    }

    fun getSeekbarLabel(index: Int): String {
        return when (index) {
            0 -> "60Hz"
            1 -> "230Hz"
            2 -> "910Hz"
            3 -> "3600Hz"
            4 -> "14000Hz"
            else -> ""
        }
    }
}
