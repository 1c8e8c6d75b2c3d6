/*
 * Opens a screen that plays the online recommend playlist inside a PlayingFragment. start opens it
 * at once when PlayManager's current playlist has id 4369. Otherwise it first loads media for
 * OnlineSongManager's recommend playlist, and only when at least one song comes back does it
 * replace the play queue with them, starting at index 0, and then open the screen. The back icon
 * acts as system back, and the home icon opens a MusicMoreDialog for the playing song.
 */
package free.video.song.ytbplayer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.activity.base.PlayAbleActivity;
import free.video.song.ytbplayer.dao.data.Song;
import free.video.song.ytbplayer.dialog.MusicMoreDialog;
import free.video.song.ytbplayer.fragment.PlayingFragment;
import free.video.song.ytbplayer.manager.PlayManager;
import free.video.song.ytbplayer.manager.online.OnlineRecommendHandler;
import free.video.song.ytbplayer.manager.online.OnlineSongManager;
import free.video.song.ytbplayer.manager.provider.PlayMediaProvider;
import free.video.song.ytbplayer.util.RedHotUtils;

import java.util.List;

public class RecommendOnlineListPlayActivity extends PlayAbleActivity implements View.OnClickListener {
    public static void start(Context context) {
        Intent intent = new Intent(context, RecommendOnlineListPlayActivity.class);
        if (PlayManager.getInstance().getCurrentPlaylist() != null && PlayManager.getInstance().getCurrentPlaylist().playlistId == 4369L) {
            context.startActivity(intent);
        } else {
            // If loading returns null or an empty list, the queue is left alone and nothing opens.
            new OnlineRecommendHandler().loadMedia(OnlineSongManager.getInstance().getRecommendPlaylist(), new PlayMediaProvider.OnGetPlayMediaListener() {
                @Override
                public void onGetPlayMedia(List<Song> songList) {
                    if (songList != null && songList.size() > 0) {
                        PlayManager.getInstance().replace(OnlineSongManager.getInstance().getRecommendPlaylist(), songList, 0);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_online_list_play);
        setTopHeight();
        findViewById(R.id.ic_back).setOnClickListener(this);
        findViewById(R.id.ic_home).setOnClickListener(this);

        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_home, new PlayingFragment()).commit();
        String[] redHots = {"llPowerSave"};
        RedHotUtils redHotUtils = new RedHotUtils(this);
        redHotUtils.showHot(findViewById(R.id.ic_home), redHots);
    }

    @Override
    public FrameLayout getPlayFrameLayout() {
        return null;
    }

    @Override
    protected boolean playInFragment() {
        return true;
    }

    @Override
    public void onClick(View view) {
        // Both checks run on every click, but each view matches only its own id.
        if (view.getId() == R.id.ic_back) {
            onBackPressed();
        }
        if (view.getId() == R.id.ic_home) {
            new MusicMoreDialog().show(this, PlayManager.getInstance().getPlayingSong(), true, null);
        }
    }
}
