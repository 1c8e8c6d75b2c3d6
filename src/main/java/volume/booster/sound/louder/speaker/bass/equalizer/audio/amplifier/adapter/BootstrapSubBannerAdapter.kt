/*
 * Binds each page of a banner view to a BootstrapSubBannerData, setting the page text from its
 * title and loading its image resource with Glide.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.adapter

import com.bumptech.glide.Glide
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.data.BootstrapSubBannerData
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding.ItemBootstrapSubBannerLayoutBinding

class BootstrapSubBannerAdapter :
    BaseBannerAdapter<BootstrapSubBannerData>() {
    override fun bindData(
        holder: BaseViewHolder<BootstrapSubBannerData>?,
        data: BootstrapSubBannerData?,
        position: Int,
        pageSize: Int
    ) {
        // A null holder or null data leaves the page unbound rather than throwing.
        if (holder == null) return
        if (data == null) return

        // Binds onto the view inflated from the layout returned by getLayoutId, so that layout
        // must contain content and imageView.
        val binding = ItemBootstrapSubBannerLayoutBinding.bind(holder.itemView)

        binding.content.setText(data.title)
        Glide.with(binding.imageView).load(data.imgRes).into(binding.imageView)
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_bootstrap_sub_banner_layout
    }
}
