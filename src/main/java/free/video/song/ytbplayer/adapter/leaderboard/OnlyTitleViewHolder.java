/*
 * Shows a section title in the leaderboard and, when its header row is tapped, opens the screen
 * behind that section. Song title rows open a playlist built from the item, while artist title
 * rows open the hot artist screen for the country and period the leaderboard handler currently
 * holds. Other display types do nothing on tap.
 */
package free.video.song.ytbplayer.adapter.leaderboard;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.activity.HotArtistActivity;
import free.video.song.ytbplayer.activity.PlaylistActivity;
import free.video.song.ytbplayer.dao.data.Playlist;
import free.video.song.ytbplayer.manager.online.LeaderboardHandler;
import free.video.song.ytbplayer.manager.online.OnlineSongManager;

public class OnlyTitleViewHolder extends LeaderboardViewHolder implements View.OnClickListener {
    TextView titleView;
    LeaderboardItem item;
    Activity activity;

    public OnlyTitleViewHolder(Activity activity, View itemView) {
        super(activity, itemView);
        this.activity = activity;

        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        itemView.findViewById(R.id.rl).setOnClickListener(this);
    }

    @Override
    public void bind(int position, LeaderboardItem item) {
        this.item = item;
        titleView.setText(item.title);
    }

    @Override
    public void onClick(View v) {
        if (item.displayType == LeaderboardItem.DISPLAY_SONG_TITLE) {
            Playlist playlist = new Playlist();
            playlist.playlistName = item.title;
            playlist.loadKey = item.moreLoadKey;
            // Song title items must carry a song, since its cover becomes the playlist cover.
            playlist.cover = item.song.song.cover;
            playlist.type = 1;
            playlist.playlistId = 3L;
            PlaylistActivity.toThere(activity, playlist);
        } else if (item.displayType == LeaderboardItem.DISPLAY_ARTIST_TITLE) {
            LeaderboardHandler leaderboardHandler = OnlineSongManager.getInstance().getLeaderboardHandler();
            // Country and period are read when the tap happens, not when the row was bound.
            HotArtistActivity.toThere(activity, leaderboardHandler.getCountry(), leaderboardHandler.getPeriod());
        }
    }
}
