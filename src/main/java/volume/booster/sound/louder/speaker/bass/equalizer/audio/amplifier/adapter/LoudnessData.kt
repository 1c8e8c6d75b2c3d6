/*
 * One loudness option: its progress and whether it is selected.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.adapter

data class LoudnessData(
    var progress: Int,
    var isSelect: Boolean = false
)
