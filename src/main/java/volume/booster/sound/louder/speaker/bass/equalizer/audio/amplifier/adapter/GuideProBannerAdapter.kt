/*
 * Binds GuideProBannerData items to pro guide banner pages. Every page uses one layout, and
 * bindData sets the page's image from drawableRes and its title from the item.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.adapter

import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding.ItemGuideProBannerLayoutBinding

class GuideProBannerAdapter : BaseBannerAdapter<GuideProBannerData>() {
    override fun bindData(
        holder: BaseViewHolder<GuideProBannerData>?,
        data: GuideProBannerData?,
        position: Int,
        pageSize: Int
    ) {
        holder?.let {
            // The binding is made as soon as a holder exists, before data is checked. A null item
            // leaves the page unchanged.
            val binding =  ItemGuideProBannerLayoutBinding.bind(holder.itemView)
            data?.let {
                binding.itemProIv.setImageResource(data.drawableRes)
                binding.itemProTitle.setText(data.title)
            }
        }
    }

    /**
     * viewType is ignored, so every page shares this layout.
     */
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_guide_pro_banner_layout
    }

}
