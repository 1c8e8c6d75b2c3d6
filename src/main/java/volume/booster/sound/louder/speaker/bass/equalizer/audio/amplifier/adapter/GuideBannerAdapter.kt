/*
 * Binds GuideData items to guide banner pages for the zhpan banner view. getLayoutId gives one
 * layout for every view type. bindData fills that layout's title, subtitle and top image from the
 * item for each page.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.adapter

import com.bumptech.glide.Glide
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.data.GuideData
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding.ItemGuideBannerLayoutBinding

class GuideBannerAdapter : BaseBannerAdapter<GuideData>(){
    override fun bindData(
        holder: BaseViewHolder<GuideData>?,
        data: GuideData?,
        position: Int,
        pageSize: Int
    ) {
        // Nothing is bound if the holder or the data is null, so the page keeps the views it
        // already had.
        holder?.let {
            data?.let {
               // bind looks up views in the existing itemView and does not inflate, so this is
               // repeated on every bind.
               with(ItemGuideBannerLayoutBinding.bind(holder.itemView)){
                   title.setText(data.title)
                   subTitle.setText(data.subTitle)
                   // The image is loaded through Glide, not set directly, so it arrives
                   // asynchronously and is tied to the view's host.
                   Glide.with(topImageView).load(data.imgRes).into(topImageView)
               }
            }
        }
    }

    override fun getLayoutId(viewType: Int): Int {
       return R.layout.item_guide_banner_layout
    }



}
