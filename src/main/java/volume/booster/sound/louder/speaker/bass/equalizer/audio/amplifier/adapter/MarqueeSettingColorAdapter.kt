/*
 * Binds a two-type list of marquee color choices. Type 0 rows show a light preview, a check mark
 * and a theme background. Type 1 rows show an add entry with its own light preview. Both layouts
 * are registered in init, and convert picks the binding by item type and class.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvirix.common.utils.DisplayUtil

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.view.MarqueeLightView

class MarqueeSettingColorAdapter :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>() {

    init {
        addItemType(0, R.layout.item_marquee_color_select_layout)
        addItemType(
            1,
            R.layout.item_marquee_list_color_select_add_layout
        )

    }


    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        // Every row is set to 100 dp wide before binding, overriding whatever width the inflated
        // layout gave.
        holder.itemView.layoutParams=holder.itemView.layoutParams.apply {
            width=DisplayUtil.dp2px(context, 100f)
        }
        // Both the type and the class must match here. Any other item that is not a
        // MarqueeColorAddData gets only the width change.
        if (item.itemType == 0 && item is MarqueeColorData) {
            holder.setVisible(R.id.marqueeColorCheckIc, item.isSelect)
            (holder.getView(R.id.marqueeLightView) as MarqueeLightView).setColor(item.colors)
            // Only the exact string "theme_one" picks the first background. Any other value,
            // including null, falls back to the second.
            val bg = if (item.theme == "theme_one") {
                R.drawable.bg_theme_01_main_bg
            } else {
                R.drawable.bg_theme_02_main_bg
            }
            holder.getView<ImageView>(R.id.marqueeColorIv).setImageResource(bg)
        } else if (item is MarqueeColorAddData) {
            (holder.getView(R.id.marqueeLightAddView) as MarqueeLightView).setColor(item.colors)
        }
    }
}
