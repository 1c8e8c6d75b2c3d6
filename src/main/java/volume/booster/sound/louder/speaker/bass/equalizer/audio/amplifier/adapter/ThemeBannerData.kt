/*
 * Holds the image and the theme identifier for one banner page.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.adapter

data class ThemeBannerData(
    val imageRes: Int,
    val currentTheme: String
)
