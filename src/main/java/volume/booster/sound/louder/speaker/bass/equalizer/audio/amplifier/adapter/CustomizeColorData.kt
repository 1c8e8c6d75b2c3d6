/*
 * Describes one swatch. ringWidth defaults to 4 dp converted to pixels through SpeakerApp, so that
 * instance must exist at construction.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.adapter

import com.dorvirix.common.utils.DisplayUtil
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.SpeakerApp

data class CustomizeColorData(
    //是否是 加号按钮
    val isAddItem: Boolean = false,
    //中间颜色
    var centerColor: Int,
    //环上颜色
    val ringColor: Int,
    //环宽度
    val ringWidth: Float = DisplayUtil.dp2pxFloat(SpeakerApp.getInstance(), 4F)
)
