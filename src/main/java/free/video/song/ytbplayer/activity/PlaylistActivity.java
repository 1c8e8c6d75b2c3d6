/*
 * Reads a Playlist from the launch intent, shows its songs in a list backed by one shared list
 * that the adapter also reads, and fills that list once SongManager reports the songs. Taps either
 * open the add-to-playlist menu or hand a copy of the list to PlayManager and open the player.
 */
package free.video.song.ytbplayer.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvirix.common.AsynchronousHandler;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.activity.base.StateBarSuitBaseActivity;
import free.video.song.ytbplayer.adapter.PlaylistSongAdapter;
import free.video.song.ytbplayer.dao.data.Playlist;
import free.video.song.ytbplayer.dao.data.Song;
import free.video.song.ytbplayer.manager.PlayManager;
import free.video.song.ytbplayer.manager.SongManager;
import free.video.song.ytbplayer.manager.floatwindows.FloatWindowManager;
import free.video.song.ytbplayer.manager.helper.SongBottomMenuHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The songs of one playlist, loaded through SongManager. A tap plays the list from that song and
 * opens the player; the more button opens the song menu.
 */
public class PlaylistActivity extends StateBarSuitBaseActivity {
    /**
     * Key under which toThere stores the parcelable playlist and init reads it back.
     */
    private static final String EXTRA_PLAYLIST = "playlist";

    private Playlist playlist;
    private final List<Song> songs = new ArrayList<>();
    private PlaylistSongAdapter adapter;

    public static void toThere(Activity activity, Playlist playlist) {
        Intent intent = new Intent(activity, PlaylistActivity.class);
        intent.putExtra(EXTRA_PLAYLIST, playlist);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_recycler_view;
    }

    @Override
    protected void init() {
        // The playlist must have been put in the intent by toThere; its name becomes the page
        // title.
        playlist = getIntent().getParcelableExtra(EXTRA_PLAYLIST);
        setTitle(playlist.playlistName);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the same songs list, so updating that list and notifying is how new
        // data reaches the rows.
        adapter = new PlaylistSongAdapter(this, songs, 0);
        adapter.setOnItemActionListener((view, position, itemType) -> {
            // Only the more icon opens the menu; any other item type plays the tapped position.
            if (itemType == R.id.ic_more) {
                new SongBottomMenuHelper().showAddToPlaylistDialog(this, playlist, songs.get(position));
            } else {
                play(position);
            }
            return true;
        });
        recyclerView.setAdapter(adapter);
        // The result is posted to the main thread before the list and adapter are touched; a null
        // result leaves the current rows as they are.
        SongManager.getInstance().loadSongs(playlist, mediaList -> AsynchronousHandler.handlerMainThread().post(() -> {
            if (mediaList != null) {
                // Clearing first keeps a repeated load from doubling the rows.
                songs.clear();
                songs.addAll(mediaList);
                adapter.notifyDataSetChanged();
            }
        }));
    }

    // Without overlay permission the permission screen opens and nothing plays.
    private void play(int position) {
        if (!FloatWindowManager.canDrawOverlays()) {
            FloatPermissionActivity.toThere(this);
            return;
        }
        // A fresh copy of the list is passed, so a later reload of songs does not change the queue
        // PlayManager was given.
        PlayManager.getInstance().play(playlist, songs.get(position), position, new ArrayList<>(songs));
        MusicPlayActivity.start(this);
    }
}
