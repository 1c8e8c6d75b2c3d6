/*
 * List entry for the add-color row. Its itemType is always 1, which matches the second layout
 * registered in MarqueeColorAdapter.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.adapter

import androidx.annotation.Keep

import com.chad.library.adapter.base.entity.MultiItemEntity

@Keep
data class MarqueeColorAddData(
    val isEmpty: Boolean =true,
    val colors: IntArray
) : MultiItemEntity {
    companion object {
        const val TYPE_TWO  = 1
    }

    override val itemType: Int
        get() = MarqueeColorAddData.TYPE_TWO


}
