/*
 * One equalizer option; isSelect and showVipLogo are mutable so selection can change in place.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.adapter

data class EqSelectData(
    val key: String,
    val title: String,
    val res: Int,
    var isSelect: Boolean = false,
    var showVipLogo: Boolean = false
)
