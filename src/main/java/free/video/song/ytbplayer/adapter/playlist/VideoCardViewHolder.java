/*
 * Row holding a titled horizontal strip of songs with video. bindData hands the item's songs and
 * this holder, as the click listener, to HotSongWithVideoAdapter. A tap unwraps every OnlineSong
 * into its Song and builds a fresh playlist from the whole section. Once overlay permission is
 * granted, it plays from the tapped song and opens the player screen on the main thread.
 */
package free.video.song.ytbplayer.adapter.playlist;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvirix.common.AsynchronousHandler;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.activity.FloatPermissionActivity;
import free.video.song.ytbplayer.activity.MusicPlayActivity;
import free.video.song.ytbplayer.adapter.leaderboard.HotSongWithVideoAdapter;
import free.video.song.ytbplayer.dao.data.Playlist;
import free.video.song.ytbplayer.dao.data.Song;
import free.video.song.ytbplayer.manager.AppActivityStackManager;
import free.video.song.ytbplayer.manager.PlayManager;
import free.video.song.ytbplayer.manager.floatwindows.FloatWindowManager;
import free.video.song.ytbplayer.manager.online.data.OnlineSong;

import java.util.ArrayList;
import java.util.List;

public class VideoCardViewHolder extends PlaylistViewHolder implements View.OnClickListener {

    private final TextView titleView;
    private final RecyclerView recyclerView;

    public VideoCardViewHolder(Activity activity, View itemView) {
        super(activity, itemView);

        titleView = itemView.findViewById(R.id.tv_card_title);
        recyclerView = itemView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
    }

    @Override
    protected void bindData(PlaylistItem item) {
        titleView.setText(item.title);

        recyclerView.setAdapter(new HotSongWithVideoAdapter(item.songs, this));
    }

    @Override
    public void onClick(View view) {
        // Returning on an empty list keeps songs.get(0) below in range.
        if (item == null || item.songs == null || item.songs.size() == 0) {
            return;
        }

        List<Song> songs = new ArrayList<>(item.songs.size());
        for (OnlineSong onlineSong : item.songs) {
            songs.add(onlineSong.song);
        }

        Playlist playlist = new Playlist();
        playlist.playlistName = item.title;
        playlist.type = 1;
        // The playlist is limited to this section's songs.
        playlist.loadMoreAble = false;
        playlist.cover = songs.get(0).cover;
        playlist.count = songs.size();

        Object tag = view.getTag();
        // The tag is read as an index into songs, which keeps the same order as item.songs.
        int index = (int) tag;
        // The current time serves as the id, so each tap makes a new playlist id.
        playlist.playlistId = System.currentTimeMillis();

        // Without overlay permission the permission screen opens and nothing plays.
        if (!FloatWindowManager.canDrawOverlays()) {
            FloatPermissionActivity.toThere(AppActivityStackManager.getInstance().currentActivity());
            return;
        }

        PlayManager.getInstance()
                .play(playlist, songs.get(index), index, songs);
        AsynchronousHandler.handlerMainThread()
                .post(() -> MusicPlayActivity.start(activity));
    }
}
