/*
 * Shows marquee color choices in a multi-type list adapter. Type 0 items are MarqueeColorData rows
 * and type 1 items are MarqueeColorAddData rows, and init registers a separate layout for each
 * type. convert checks the item's type and class before using it, then passes the item's colors to
 * the row's MarqueeLightView.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.view.MarqueeLightView

class MarqueeColorAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {
    init {
        // These ids must match the data classes' itemType values: TYPE_ONE is 0 and TYPE_TWO is 1.
        addItemType(0, R.layout.item_marquee_color_select_layout)
        addItemType(1, R.layout.item_marquee_color_select_add_layout)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        if (item.itemType == 0&& item is MarqueeColorData){
            val data =  item
            // The check icon is visible only for the selected item.
            holder.setVisible(R.id.marqueeColorCheckIc,data.isSelect)
            val  marqueeLightView =holder.getView<MarqueeLightView>(R.id.marqueeLightView)
            marqueeLightView.setColor(data.colors)
            // The preview image follows the item's own theme field. Any value other than theme_one
            // gets the second theme's image.
            val resId =if(data.theme == "theme_one") R.drawable.bg_theme_01_main_bg else R.drawable.bg_theme_02_main_bg
            holder.getView<ImageView>(R.id.marqueeColorIv).setImageResource(resId)

        }else if(item is MarqueeColorAddData){
            val  marqueeLightView =holder.getView<MarqueeLightView>(R.id.marqueeLightView)
            marqueeLightView.setColor(item.colors)

        }
    }

}
