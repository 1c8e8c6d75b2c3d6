/*
 * Binds theme preview pages in a banner view. Every page uses one layout, and the page image comes
 * from the data's imageRes.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.adapter

import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding.ItemThemeSelectLayoutBinding
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.ThemeHelper

class ThemeBannerAdapter : BaseBannerAdapter<ThemeBannerData>() {
    override fun bindData(
        holder: BaseViewHolder<ThemeBannerData>?,
        data: ThemeBannerData?,
        position: Int,
        pageSize: Int
    ) {
        // With a null holder there is no view, so the page is left untouched. With null data the
        // view keeps whatever it showed before.
        if (holder == null) return
        data?.let {
            // The binding is attached to the existing item view on each bind, not inflated.
            val binding = ItemThemeSelectLayoutBinding.bind(holder.itemView)
            binding.itemThemeIv.setImageResource(it.imageRes)
            val showSelect=it.currentTheme==ThemeHelper.currentThemeType
        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_theme_select_layout
    }
}
