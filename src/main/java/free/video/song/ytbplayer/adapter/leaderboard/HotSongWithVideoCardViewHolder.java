/*
 * Shows a leaderboard card titled by the item, with a horizontal list of its songs as video cards.
 * Each bind sets a new HotSongWithVideoAdapter with this holder as its click listener, so both
 * header taps and card taps land in onClick. The header opens the whole playlist; a card tap uses
 * the card's tag as the song index and starts playback after checking overlay permission.
 */
package free.video.song.ytbplayer.adapter.leaderboard;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvirix.common.AsynchronousHandler;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.activity.FloatPermissionActivity;
import free.video.song.ytbplayer.activity.MusicPlayActivity;
import free.video.song.ytbplayer.activity.PlaylistActivity;
import free.video.song.ytbplayer.dao.data.Playlist;
import free.video.song.ytbplayer.manager.AppActivityStackManager;
import free.video.song.ytbplayer.manager.PlayManager;
import free.video.song.ytbplayer.manager.floatwindows.FloatWindowManager;
import free.video.song.ytbplayer.manager.online.data.OnlineSong;

import java.util.List;

public class HotSongWithVideoCardViewHolder extends LeaderboardViewHolder implements View.OnClickListener {
    TextView titleView;
    RecyclerView groupView;
    LeaderboardItem item;
    Activity activity;

    public HotSongWithVideoCardViewHolder(Activity activity, View itemView) {
        super(activity, itemView);
        this.activity = activity;
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        groupView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
        // The layout manager is set once here; only the adapter changes between binds.
        groupView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        itemView.findViewById(R.id.rl).setOnClickListener(this);
    }

    @Override
    public void bind(int position, LeaderboardItem item) {
        this.item = item;

        titleView.setText(item.title);
        List<OnlineSong> songs = item.songs;
        groupView.setAdapter(new HotSongWithVideoAdapter(songs, this));
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        Playlist playlist = new Playlist();
        playlist.playlistName = item.title;
        playlist.loadKey = item.moreLoadKey;
        // The playlist cover is the first song's cover, so item.songs must be non-empty for either
        // kind of tap.
        playlist.cover = item.songs.get(0).song.cover;
        playlist.type = 1;
        playlist.playlistId = 3L;
        playlist.loopMax = 2;

        if (viewId == R.id.rl) {
            PlaylistActivity.toThere(activity, playlist);
        } else {
            // Cards are tagged with their position by HotSongWithVideoAdapter, which indexes the
            // same songs list used here.
            int songIndex = (int) v.getTag();
            if (!FloatWindowManager.canDrawOverlays()) {
                FloatPermissionActivity.toThere(AppActivityStackManager.getInstance().currentActivity());
                return;
            }
            PlayManager.getInstance().play(playlist, item.songs.get(songIndex).song, songIndex);
            // Opening the play screen is posted to the main thread.
            AsynchronousHandler.handlerMainThread().post(() -> MusicPlayActivity.start(activity));
        }
    }
}
