/*
 * Shows a list of AppInfo entries, one row each with the app's icon and label, and reports row
 * taps to onItemClickListener. Rows are inflated in onCreateViewHolder, filled by
 * AppViewHolder.bind and given a click handler in onBindViewHolder.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorvirix.common.utils.AppInfo
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding.ItemAppListLayoutBinding

class AppAdapter : RecyclerView.Adapter<AppAdapter.AppViewHolder>() {

    var onItemClickListener: ((View, Int, AppInfo) -> Unit)? = null

    /**
     * Replacing the list does not notify the RecyclerView, so the caller must trigger a refresh
     * after setting it.
     */
    var dataList: List<AppInfo> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        val binding = ItemAppListLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AppViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        val data = dataList[position]
        holder.bind(data)
        // The handler is replaced on every bind and keeps the position and item from that bind.
        holder.binding.root.setOnClickListener {
            onItemClickListener?.invoke(it, position, data)
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    class AppViewHolder(val binding: ItemAppListLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(appInfo: AppInfo) {
            binding.appIcon.setImageDrawable(appInfo.icon)
            binding.appName.text = appInfo.label
        }
    }
}
