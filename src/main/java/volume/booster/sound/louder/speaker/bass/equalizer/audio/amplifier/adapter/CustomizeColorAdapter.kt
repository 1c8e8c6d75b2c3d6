/*
 * Renders CustomizeColorData items as color swatches, where an item can act as the add button
 * instead of a deletable color.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.view.ColorCircleView

class CustomizeColorAdapter :
    BaseQuickAdapter<CustomizeColorData, BaseViewHolder>(R.layout.item_customize_color_layout) {

    override fun convert(holder: BaseViewHolder, item: CustomizeColorData) {
        // Exactly one of the add and delete icons is shown, and the swatch below is still drawn
        // for add items.
        holder.setVisible(R.id.itemColorAdd, item.isAddItem)
        holder.setVisible(R.id.itemColorDelete, !item.isAddItem)

        val colorView: ColorCircleView = holder.getView(R.id.itemColorCircleView)

        colorView.setCenterColor(item.centerColor)
        colorView.setRingColor(item.ringColor)
        colorView.setRingWidth(item.ringWidth)
    }
}
