/*
 * Holds one banner item: its position, a drawable resource id and a title.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.data

import androidx.annotation.DrawableRes

data class BootstrapSubBannerData(
    val position: Int,
    @DrawableRes val imgRes: Int,
    val title: String
)
