/*
 * Shows a list of playlists as cards with a title and a cover. Every card shares one click
 * listener from the caller. Each bound card carries its adapter position as its tag, so the
 * listener finds the tapped playlist by reading that tag as an index into the same list. The list
 * is kept as passed, so the caller and this adapter see the same entries.
 */
package free.video.song.ytbplayer.adapter.playlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.dao.data.Playlist;
import free.video.song.ytbplayer.util.GlideUtil;

import java.util.List;

public class ChildListAdapter extends RecyclerView.Adapter<ChildListAdapter.ViewHolder> {

    private final List<Playlist> playlists;
    private final View.OnClickListener onClickListener;

    public ChildListAdapter(List<Playlist> playlist, View.OnClickListener onClickListener) {
        this.playlists = playlist;
        this.onClickListener = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_playlist_list_card_child, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Playlist playlist = playlists.get(position);

        holder.titleView.setText(playlist.playlistName);
        GlideUtil.load(holder.coverView, playlist.cover);

        // The tag is set again on every bind because recycled views move to new positions, and a
        // stale tag would select the wrong playlist.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        // An empty list shows no cards.
        return playlists.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView coverView;
        TextView titleView;

        public ViewHolder(View itemView) {
            super(itemView);

            coverView = itemView.findViewById(R.id.iv_cover);
            titleView = itemView.findViewById(R.id.tv_title);
        }
    }
}
