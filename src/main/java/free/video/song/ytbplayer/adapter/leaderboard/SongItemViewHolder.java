/*
 * Binds one ranked online song row in a leaderboard list and handles taps on it. bind stores the
 * item and its song, then fills the cover, title, author and a zero-padded one-based rank. onClick
 * reads those stored fields, so bind must run before any tap. A tap on the more icon opens an
 * add-to-playlist dialog. Any other tap builds a playlist from the item, loads its songs through
 * SongManager and, once overlay permission is granted, plays from this song's group index and
 * opens the player screen.
 */
package free.video.song.ytbplayer.adapter.leaderboard;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvirix.common.AsynchronousHandler;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.activity.FloatPermissionActivity;
import free.video.song.ytbplayer.activity.MusicPlayActivity;
import free.video.song.ytbplayer.dao.data.Playlist;
import free.video.song.ytbplayer.manager.AppActivityStackManager;
import free.video.song.ytbplayer.manager.PlayManager;
import free.video.song.ytbplayer.manager.SongManager;
import free.video.song.ytbplayer.manager.floatwindows.FloatWindowManager;
import free.video.song.ytbplayer.manager.helper.SongBottomMenuHelper;
import free.video.song.ytbplayer.manager.online.data.OnlineSong;
import free.video.song.ytbplayer.util.GlideUtil;

public class SongItemViewHolder extends LeaderboardViewHolder implements View.OnClickListener {

    ImageView coverView;
    TextView numberView;
    TextView titleView;
    TextView authorView;

    Activity activity;

    /**
     * Both fields are set by bind and read by onClick.
     */
    LeaderboardItem item;
    OnlineSong song;

    public SongItemViewHolder(Activity activity, View itemView) {
        super(activity, itemView);
        this.activity = activity;

        coverView = itemView.findViewById(R.id.iv_cover);

        numberView = itemView.findViewById(R.id.tv_number);
        titleView = itemView.findViewById(R.id.tv_title);
        authorView = itemView.findViewById(R.id.tv_author);

        // The icon and the whole row share this listener, and onClick tells them apart by view id.
        itemView.findViewById(R.id.ic_more)
                .setOnClickListener(this);

        itemView.setOnClickListener(this);
    }

    @Override
    public void bind(int position, LeaderboardItem item) {
        this.item = item;
        song = item.song;
        int indexInGroup = song.indexInGroup;

        GlideUtil.load(coverView, song.song.cover);
        titleView.setText(song.song.songName);
        authorView.setText(song.song.author);

        // indexInGroup is zero-based, so 4 is shown as "05" and 11 is shown as "12".
        indexInGroup += 1;
        if (indexInGroup < 10) {
            String index = "0" + indexInGroup;
            numberView.setText(index);
        } else {
            numberView.setText(String.valueOf(indexInGroup));
        }

        // The tag keeps the zero-based index.
        itemView.setTag(indexInGroup - 1);
    }

    @Override
    public void onClick(View view) {
        int vid = view.getId();
        if (vid == R.id.ic_more) {
            new SongBottomMenuHelper()
                    .showAddToPlaylistDialog(activity, song.song);
        } else {
            Playlist playlist = new Playlist();
            playlist.playlistName = item.title;
            playlist.loadKey = item.moreLoadKey;
            playlist.cover = item.song.song.cover;
            playlist.type = 1;
            playlist.playlistId = 3L;
            playlist.loopMax = 2;
            // Captured so the callback plays the song bound at tap time, even if this holder is
            // rebound before loading finishes.
            final OnlineSong clickedSong = song;
            SongManager.getInstance()
                    .loadSongs(playlist, songs -> {
                        // With null songs nothing happens. Without overlay permission the
                        // permission screen opens instead and playback does not start.
                        if (songs != null) {
                            if (!FloatWindowManager.canDrawOverlays()) {
                                FloatPermissionActivity.toThere(AppActivityStackManager.getInstance().currentActivity());
                                return;
                            }
                            PlayManager.getInstance()
                                    .play(playlist, clickedSong.song, clickedSong.indexInGroup, songs);
                            // Posting to the main thread starts the screen from there, whichever
                            // thread runs the callback.
                            AsynchronousHandler.handlerMainThread()
                                    .post(() -> MusicPlayActivity.start(activity));
                        }
                    });
        }
    }
}
