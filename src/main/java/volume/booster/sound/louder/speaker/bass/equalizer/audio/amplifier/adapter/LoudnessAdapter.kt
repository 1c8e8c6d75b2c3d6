/*
 * Lists loudness options in a RecyclerView, built on BaseListAdapter with a DiffUtil callback.
 * Each LoudnessData item shows its progress as a label. Its isSelect flag becomes the selected
 * state of its background, and that background is chosen from the current theme on every bind.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding.ItemLoudnessLayoutBinding
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.ThemeHelper

class LoudnessAdapter :
    BaseListAdapter<LoudnessData, LoudnessAdapter.ViewHolder>(object :
        DiffUtil.ItemCallback<LoudnessData>() {
        /**
         * Items match only when they are equal as whole data classes. A change to progress or
         * isSelect makes DiffUtil treat the entry as a different item, not as an update.
         */
        override fun areItemsTheSame(oldItem: LoudnessData, newItem: LoudnessData): Boolean {
            return  oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: LoudnessData, newItem: LoudnessData): Boolean {
            return oldItem.progress == newItem.progress
        }
    }) {

    class ViewHolder(val binding: ItemLoudnessLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemLoudnessLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindItemViewHolder(holder: ViewHolder, position: Int) {
        // Click handling is handed to the base class's bindOnClickListener along with the row's
        // root view.
        bindOnClickListener(holder.binding.root, holder)
        val item = getItem(position)

        // 200 shows the max string and 0 shows the mute string. Any other value prints as a
        // percentage, so 150 gives "150%".
        if (item.progress == 200){
            holder.binding.tv.text = holder.binding.root.context.getString(R.string.max)
        }else if (item.progress == 0) {
            holder.binding.tv.text = holder.binding.root.context.getString(R.string.sound_mute)
        } else {
            holder.binding.tv.text = "${item.progress}%"
        }

        // The background is reset on every bind, so a recycled row picks up a theme change. Any
        // theme type other than theme_one gets the second theme's drawable.
        if (ThemeHelper.currentThemeType == "theme_one"){
            holder.binding.rootView.setBackgroundResource(R.drawable.bg_theme_01_home_voice_option)
        }else{
            holder.binding.rootView.setBackgroundResource(R.drawable.bg_theme_02_home_voice_option)
        }
        holder.binding.rootView.isSelected = getItem(position).isSelect

    }
}
