/*
 * Holds one ping result: host, elapsed milliseconds and summary text.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.utils

data class Statistics(
    val host: String,
    val duration: Long,
    val information: String
)
