/*
 * Shows pending permission entries in a list that appears endless by repeating currentList.
 * getItemCount reports a huge count, and every position is folded back with modulo in getItem.
 * Diffing runs through BaseListAdapter's submitted list, and each bound row wires its root view to
 * the item click listener.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R

class PermissionAdapter :
    BaseListAdapter<PermissionBean, PermissionAdapter.ViewHolder>(object :
        DiffUtil.ItemCallback<PermissionBean>() {
        /**
         * PermissionBean does not override equals, so this matches rows only when they are the
         * same instance. Fresh beans from generateData therefore count as new items.
         */
        override fun areItemsTheSame(oldItem: PermissionBean, newItem: PermissionBean): Boolean {
            return oldItem == newItem
        }

        /**
         * Only the permission key is compared, so a changed title or red-dot flag on the same
         * instance is not treated as a content change.
         */
        override fun areContentsTheSame(oldItem: PermissionBean, newItem: PermissionBean): Boolean {
            return oldItem.permission == newItem.permission
        }
    }) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_item_permission, parent, false)
        )
    }

    override fun onBindItemViewHolder(holder: ViewHolder, position: Int) {
        // The click binding is redone on every bind, so a recycled holder is rewired to its
        // current position.
        bindOnClickListener(holder.rootView, holder)
        // The extra modulo has no effect, because getItem below already wraps the position.
        val item = getItem(position % currentList.size)
        holder.titleTv.text = item.title
        holder.subTitleTv.text = item.subTitle
        if (item.showRedTips) {
            holder.redPoint.visibility = View.VISIBLE
        } else {
            holder.redPoint.visibility = View.GONE
        }
    }

    // This only delegates to the base class.
    override fun setOnItemClickListener(onItemClickListener: BaseListAdapter.OnItemActionListener<PermissionBean>) {
        super.setOnItemClickListener(onItemClickListener)
    }

    // A raw adapter position such as 1,000,000 over 4 items maps to index 0. This call throws if
    // currentList is empty, which getItemCount prevents by reporting 0.
    override fun getItem(position: Int): PermissionBean {
        return super.getItem(position % currentList.size)
    }

    override fun getItemCount(): Int {
        // Reports Int.MAX_VALUE (or 0 when currentList is empty) so the list appears endless, and
        // positions wrap by modulo over currentList. For example, with 3 items, position 7 shows
        // item 1. currentList must be non-empty whenever items are bound.
        return if (currentList.isEmpty()) 0 else Int.MAX_VALUE
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each view is looked up once per holder on first access and then cached.
         */
        val titleTv: TextView by lazy { itemView.findViewById(R.id.item_permission_title) }
        val subTitleTv: TextView by lazy { itemView.findViewById(R.id.item_permission_subTitle) }
        val rootView: View by lazy { itemView.findViewById(R.id.rootView) }
        val redPoint: View by lazy { itemView.findViewById(R.id.item_permission_red) }

    }
}
