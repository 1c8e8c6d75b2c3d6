/*
 * Row holding a titled horizontal strip of playlist cards. bindData gives a ChildListAdapter the
 * item's playlists with this holder as the click listener. ChildListAdapter tags each card with
 * its position, so onClick turns that tag back into an index into the same list and opens that
 * playlist's screen.
 */
package free.video.song.ytbplayer.adapter.playlist;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.activity.PlaylistActivity;
import free.video.song.ytbplayer.dao.data.Playlist;

public class PlaylistCardViewHolder extends PlaylistViewHolder implements View.OnClickListener {

    private final TextView titleView;
    private final RecyclerView recyclerView;

    public PlaylistCardViewHolder(Activity activity, View itemView) {
        super(activity, itemView);

        titleView = itemView.findViewById(R.id.tv_card_title);

        recyclerView = itemView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
    }

    @Override
    protected void bindData(PlaylistItem item) {
        // A null item leaves the views as they were, and onClick then ignores taps.
        if (item == null) {
            return;
        }

        titleView.setText(item.title);
        recyclerView.setAdapter(new ChildListAdapter(item.playlists, this));
    }

    @Override
    public void onClick(View view) {
        if (item == null) {
            return;
        }

        Object tag = view.getTag();
        // The tag is the Integer position set by ChildListAdapter, unboxed here.
        int index = (int) tag;
        Playlist playlist = item.playlists.get(index);

        PlaylistActivity.toThere(activity, playlist);
    }
}
