/*
 * Pairs a string key with a replaceable array of equalizer int values.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.data

data class EqualizerSettingData(
    val key: String,
    var eqArray: IntArray
)
