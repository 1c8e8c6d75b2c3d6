/*
 * Holds one media session's package key, display title, play state and cover art.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.music

import android.graphics.Bitmap

data class MediaInfo(
    val key: String,
    var title: String,
    var isPlaying: Boolean = false,
    var coverBitmap: Bitmap? = null
)
