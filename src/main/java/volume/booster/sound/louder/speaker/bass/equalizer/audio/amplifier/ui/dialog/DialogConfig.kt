/*
 * Serializable settings for BottomShowDialog. An icon of -1 or an empty string means that part is
 * unset.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.dialog

import java.io.Serializable

data class DialogConfig(
    val topIconRes: Int = -1,
    val title: String = "",
    val content: String = "",
    val firstBtContent: String = "",
    val secondBtContent: String = ""
): Serializable
