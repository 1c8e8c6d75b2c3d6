/*
 * Lists the songs held by the add-to manager singleton, each with a checkbox. The manager supplies
 * the count, the items and the selection state, so the adapter keeps no list of its own. Tapping a
 * row flips its checkbox, toggles the song's selection in the manager and reports the position to
 * the item-action listener with action 0. Online songs show a logo beside the author, on the side
 * that matches the layout direction.
 */
package free.video.song.ytbplayer.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.dao.data.Song;
import free.video.song.ytbplayer.manager.AddToManager;
import free.video.song.ytbplayer.util.DevUtil;
import free.video.song.ytbplayer.util.Util;

public class AddToAdapter extends BaseAdapter<AddToAdapter.ViewHolder> implements View.OnClickListener {
    private final Drawable youtubeLogo;

    public AddToAdapter() {
        super();
        // Loaded once and shared by every row.
        youtubeLogo = ResourcesCompat.getDrawable(DevUtil.getContext().getResources(), R.drawable.icon_ytb_red, null);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_add_to, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Song song = AddToManager.getInstance().getItem(position);
        if (song != null) {
            holder.titleView.setText(song.songName);
            holder.descView.setText(song.author);
            holder.checkBox.setChecked(AddToManager.getInstance().isSelected(song));
            // The holder is stored as the row's tag so onClick can read the row's current adapter
            // position from the clicked view.
            holder.itemView.setTag(holder);
            holder.itemView.setOnClickListener(this);
            // Rows are recycled, so the offline branch must clear the drawable explicitly or the
            // logo from an earlier online song would remain.
            if (song.isOnline()) {
                // In right-to-left layouts the logo goes in the right slot so it still sits before
                // the text in reading order.
                if (Util.isRTL(holder.descView.getContext())) {
                    holder.descView.setCompoundDrawablesWithIntrinsicBounds(null, null, youtubeLogo, null);
                } else {
                    holder.descView.setCompoundDrawablesWithIntrinsicBounds(youtubeLogo, null, null, null);
                }
            } else {
                holder.descView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return AddToManager.getInstance().getCount();
    }

    @Override
    public void onClick(View view) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // The position is read at click time instead of being captured at bind, so earlier
        // insertions or removals don't give a stale index; NO_POSITION means the click is ignored.
        int position = viewHolder.getAbsoluteAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        Song song = AddToManager.getInstance().getItem(position);
        if (song != null) {
            // The checkbox is flipped in place rather than by rebinding, and it changes together
            // with the manager's selection.
            viewHolder.checkBox.setChecked(!viewHolder.checkBox.isChecked());
            AddToManager.getInstance().switchSelect(song);
            onItemActionClicked(view, position, 0);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatCheckBox checkBox;
        TextView titleView;
        TextView descView;

        public ViewHolder(View itemView) {
            super(itemView);

            checkBox = itemView.findViewById(R.id.checkbox);
            titleView = itemView.findViewById(R.id.tv_title);
            descView = itemView.findViewById(R.id.tv_author);

            // Made non-clickable so taps reach the row, whose handler updates both the checkbox
            // and the selection.
            checkBox.setClickable(false);
        }
    }
}
