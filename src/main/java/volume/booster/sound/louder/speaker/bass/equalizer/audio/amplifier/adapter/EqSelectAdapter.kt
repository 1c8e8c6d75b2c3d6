/*
 * Binds EqSelectData to cells and marks the selected entry with a check mark and a white border.
 * It also loads the entry's image, sets its title and shows a pro badge when flagged.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.adapter

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvirix.common.utils.DisplayUtil
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding.ItemEqSelectLayoutBinding

class EqSelectAdapter :
    BaseQuickAdapter<EqSelectData, BaseViewHolder>(R.layout.item_eq_select_layout) {
    override fun convert(holder: BaseViewHolder, item: EqSelectData) {
        val binding = ItemEqSelectLayoutBinding.bind(holder.itemView)
        binding.itemEqSelectCheck.isVisible = item.isSelect
        binding.itemEqSelectIv.isSelected = item.isSelect

        // Both branches set stroke width and color because cells are recycled, so without the else
        // branch a previously selected cell would keep its white 2 dp border. The unselected width
        // of 1 is in pixels, not dp.
        if (item.isSelect) {
            binding.itemEqSelectIv.apply {
                strokeWidth = DisplayUtil.dp2pxFloat(this@EqSelectAdapter.context, 2F)
                strokeColor = ContextCompat.getColorStateList(this@EqSelectAdapter.context, R.color.white)
            }
        } else {
            binding.itemEqSelectIv.apply {
                strokeWidth = 1F
                strokeColor = ContextCompat.getColorStateList(this@EqSelectAdapter.context, R.color.transparent)
            }
        }

        Glide.with(binding.itemEqSelectTv).load(item.res).into(binding.itemEqSelectIv)

        binding.itemEqSelectTv.text = item.title
        binding.itemEqPro.isVisible = item.showVipLogo
    }
}
