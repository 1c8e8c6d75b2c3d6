/*
 * Shows a leaderboard card with the first song's cover, the card title and up to three numbered
 * song rows rebuilt on each bind. A tap on the header opens the full playlist, while a tap on the
 * cover or a song row plays that song. Both paths build the same Playlist from the bound item.
 * Playing needs overlay permission; without it the permission screen opens instead.
 */
package free.video.song.ytbplayer.adapter.leaderboard;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import free.video.song.ytbplayer.util.GlideUtil;

import java.util.List;

public class HotSongCardViewHolder extends LeaderboardViewHolder implements View.OnClickListener {
    ImageView coverView;
    TextView titleView;
    LinearLayout groupView;
    LeaderboardItem item;
    Activity activity;
    String coverPath;

    public HotSongCardViewHolder(Activity activity, View itemView) {
        super(activity, itemView);
        this.activity = activity;
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        coverView = (ImageView) itemView.findViewById(R.id.iv_cover);
        groupView = (LinearLayout) itemView.findViewById(R.id.ll_group);

        // The cover is tagged with index 0, so tapping it plays the first song just like the first
        // row.
        coverView.setTag(0);
        coverView.setOnClickListener(this);
        itemView.findViewById(R.id.rl).setOnClickListener(this);
    }

    @Override
    public void bind(int position, LeaderboardItem item) {
        this.item = item;
        List<OnlineSong> songs = item.songs;
        // bind requires at least one song, since the card cover comes from the first entry.
        coverPath = songs.get(0).song.cover;
        GlideUtil.load(coverView, coverPath);
        titleView.setText(item.title);

        LayoutInflater inflater = LayoutInflater.from(activity);
        // Rows from an earlier bind are removed first, since a recycled holder keeps its children.
        groupView.removeAllViews();
        int songIndex;
        // Caps the rows at three: a list of 5 songs shows rows 1 to 3, a list of 2 shows only two.
        int maxIndex = Math.min(3, songs.size());
        for (int i = 0; i < maxIndex; i++) {
            songIndex = i;
            OnlineSong song = songs.get(i);
            View songCard = inflater.inflate(R.layout.layout_item_leaderboard_song_card_child, groupView, false);
            TextView numberView = (TextView) songCard.findViewById(R.id.tv_number);
            TextView songTitleView = (TextView) songCard.findViewById(R.id.tv_song_title);
            TextView authorView = (TextView) songCard.findViewById(R.id.tv_song_author);

            numberView.setText(String.valueOf(i + 1));
            songTitleView.setText(song.song.songName);
            authorView.setText(song.song.author);
            // The tag carries the 0-based song index that onClick reads back to pick the song.
            songCard.setTag(songIndex);
            songCard.setOnClickListener(this);

            groupView.addView(songCard);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        Playlist playlist = new Playlist();
        playlist.playlistName = item.title;
        playlist.loadKey = item.moreLoadKey;
        playlist.cover = coverPath;
        playlist.type = 1;
        playlist.playlistId = 3L;
        playlist.loopMax = 2;

        if (viewId == R.id.rl) {
            PlaylistActivity.toThere(activity, playlist);
        } else {
            int songIndex = (int) v.getTag();
            // Without overlay permission the current activity opens the permission screen and this
            // tap plays nothing.
            if (!FloatWindowManager.canDrawOverlays()) {
                FloatPermissionActivity.toThere(AppActivityStackManager.getInstance().currentActivity());
                return;
            }
            PlayManager.getInstance().play(playlist, item.songs.get(songIndex).song, songIndex);
            // Opening the play screen is posted to the main thread after play is requested.
            AsynchronousHandler.handlerMainThread().post(() -> MusicPlayActivity.start(activity));
        }
    }


}
