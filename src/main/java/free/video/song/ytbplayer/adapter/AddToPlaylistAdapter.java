/*
 * Shows a first row for creating a playlist, followed by one row per playlist. The playlists are
 * taken once in the constructor from the song manager: the result of getPlaylistWithLiked first,
 * then the user's playlists. Adapter positions are therefore one ahead of list indices. Both row
 * kinds report clicks to the item-action listener with the integer stored as the row's tag and the
 * clicked view's id as the action.
 */
package free.video.song.ytbplayer.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.dao.data.PlaylistWithSongs;
import free.video.song.ytbplayer.manager.SongManager;
import free.video.song.ytbplayer.util.Util;

import java.util.ArrayList;

public class AddToPlaylistAdapter extends BaseAdapter<AddToPlaylistAdapter.ViewHolder> implements View.OnClickListener {
    private final ArrayList<PlaylistWithSongs> playlistWithSongs;

    public AddToPlaylistAdapter() {
        // The list is built only here and is never refreshed in this class, so later manager
        // changes need a new adapter.
        playlistWithSongs = new ArrayList<>();
        playlistWithSongs.add(SongManager.getInstance().getPlaylistWithLiked());
        playlistWithSongs.addAll(SongManager.getInstance().getMyPlaylistWithSongs());
    }

    /**
     * Takes a list index, not an adapter position: the row at adapter position p shows getItem(p -
     * 1).
     */
    public PlaylistWithSongs getItem(int position) {
        return playlistWithSongs.get(position);
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 1 为首位的“新建歌单”项
        if (viewType == 1) {
            NewItemViewHolder holder = new NewItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_new_playlist, parent, false));
            // Set once at creation because this row's tag never changes; normal rows set theirs at
            // every bind.
            holder.itemView.setTag(0);
            holder.itemView.setOnClickListener(this);
            return holder;
        }
        return new NormalItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_all_playlist, parent, false));
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        // Example: adapter position 3 maps to list index 2, which is the second of the user's
        // playlists after the first entry.
        int newItemPosition = position - 1;
        // New-playlist rows have nothing to bind.
        if (holder instanceof NormalItemViewHolder) {
            NormalItemViewHolder itemViewHolder = ((NormalItemViewHolder) holder);
            itemViewHolder.itemView.setTag(newItemPosition);
            itemViewHolder.itemView.setOnClickListener(this);

            PlaylistWithSongs playlistWithSongs = this.playlistWithSongs.get(newItemPosition);
            // Playlists of type 3 get a fixed local drawable instead of a loaded cover.
            if (playlistWithSongs.playlist.type == 3) {
                itemViewHolder.coverView.setImageResource(R.drawable.ic_my_like);
            } else {
                // Loading the default through Glide as well replaces any earlier Glide request on
                // this recycled image view.
                if (TextUtils.isEmpty(playlistWithSongs.playlist.cover)) {
                    Glide.with(((NormalItemViewHolder) holder).coverView)
                            .load(R.drawable.ic_my_playlist_default)
                            .into(((NormalItemViewHolder) holder).coverView);
                } else {
                    Glide.with(((NormalItemViewHolder) holder).coverView)
                            .load(playlistWithSongs.playlist.cover)
                            .placeholder(R.drawable.iv_default_holder)
                            .into(((NormalItemViewHolder) holder).coverView);
                }
            }
            // The song_unit string is a format pattern that is filled with the playlist's count.
            itemViewHolder.countView.setText(String.format(Util.getString(R.string.song_unit), playlistWithSongs.playlist.count));
            itemViewHolder.titleView.setText(playlistWithSongs.playlist.playlistName);
        }
    }

    @Override
    public final int getItemCount() {
        // One extra row for the create item; for example, the first entry plus 2 user playlists
        // gives 4 rows.
        return playlistWithSongs.size() + 1;
    }

    @Override
    public final int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onClick(View view) {
        // The tag is the integer stored at creation or bind, and the view id is passed as the
        // action type.
        onItemActionClicked(view, (int) view.getTag(), view.getId());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class NewItemViewHolder extends ViewHolder {
        public NewItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class NormalItemViewHolder extends ViewHolder {
        ImageView coverView;
        TextView titleView;
        TextView countView;

        public NormalItemViewHolder(View itemView) {
            super(itemView);

            coverView = itemView.findViewById(R.id.iv_cover);
            titleView = itemView.findViewById(R.id.tv_title);
            countView = itemView.findViewById(R.id.tv_count);
        }
    }
}
