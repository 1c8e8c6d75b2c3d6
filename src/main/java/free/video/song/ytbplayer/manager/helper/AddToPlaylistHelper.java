/*
 * Shows a bottom sheet of playlists so a given list of songs can be added to one, and handles taps
 * through the OnItemActionListener callback. Tapping an existing playlist adds the songs through
 * AddToManager. The new-playlist row opens a name dialog that creates a playlist with the optional
 * cover, unless the song count is over the allowed maximum. The sheet is built once per helper and
 * reused, while activity is held only until the sheet is dismissed. The setters return this, so
 * they chain before showAddToPlaylistDialog.
 */
package free.video.song.ytbplayer.manager.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dorvirix.billing.ProfessionalDorviRixActivity;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.activity.MusicPlayActivity;
import free.video.song.ytbplayer.adapter.AddToPlaylistAdapter;
import free.video.song.ytbplayer.adapter.listener.OnItemActionListener;
import free.video.song.ytbplayer.dao.data.PlaylistWithSongs;
import free.video.song.ytbplayer.dao.data.Song;
import free.video.song.ytbplayer.dialog.EditTextDialog;
import free.video.song.ytbplayer.dialog.OnActionListener;
import free.video.song.ytbplayer.manager.AddToManager;
import free.video.song.ytbplayer.manager.AppActivityStackManager;
import free.video.song.ytbplayer.manager.SongManager;
import free.video.song.ytbplayer.model.constantInfo.ConstantValues;
import free.video.song.ytbplayer.util.Util;

import java.util.List;

public class AddToPlaylistHelper implements OnItemActionListener {
    private AddToPlaylistAdapter adapter;

    private BottomSheetDialog addToDialog;
    private List<Song> songs;
    private Activity activity;
    /**
     * Used only when creating a new playlist, and may be null.
     */
    private String cover;
    /**
     * Called with null after a playlist action, including when a non-empty name was blocked by the
     * song limit.
     */
    private OnActionListener<Void> onActionListener;

    public AddToPlaylistHelper setCover(String cover) {
        this.cover = cover;
        return this;
    }

    public AddToPlaylistHelper setOnActionListener(OnActionListener<Void> onActionListener) {
        this.onActionListener = onActionListener;
        return this;
    }

    public void showAddToPlaylistDialog(Activity activity, List<Song> songs) {
        // A null activity or song list shows nothing.
        if (activity == null || songs == null) return;
        this.activity = activity;
        this.songs = songs;
        // Views and adapter are wired only on the first call; later calls only replace activity
        // and songs. The player button keeps the activity from that first call.
        if (addToDialog == null) {
            addToDialog = new BottomSheetDialog(activity);
            addToDialog.setContentView(R.layout.dialog_play_list);

            RecyclerView recyclerView = addToDialog.findViewById(R.id.recycler_view);
            addToDialog.findViewById(R.id.player).setOnClickListener(v -> {
                addToDialog.dismiss();
                MusicPlayActivity.start(activity);
            });
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.setAdapter(adapter = new AddToPlaylistAdapter());
            adapter.setOnItemActionListener(this);
            // Dropping the activity on dismissal keeps a closed sheet from holding on to it.
            addToDialog.setOnDismissListener(dialog -> {
                AddToPlaylistHelper.this.activity = null;
            });
        }
        if (!addToDialog.isShowing()) {
            addToDialog.show();
        }
    }

    @Override
    public boolean onPositiveAction(View view, int position, int actionType) {
        int id = view.getId();
        if (id == R.id.ll_new_playlist) {
            // Receives the activity before the sheet is dismissed and the field is cleared further
            // down.
            EditTextDialog editTextDialog = new EditTextDialog(activity,
                    R.string.new_playlist,
                    "",
                    R.string.new_playlist);
            editTextDialog.setOnActionListener(new OnActionListener<String>() {
                @Override
                public void onPositiveAction(String result) {
                    if (TextUtils.isEmpty(result)) {
                        Util.toast(R.string.tip_playlist_name_empty);
                        return;
                    }
                    // Example: with a maximum of 2000 and 2001 songs, creation is blocked and an
                    // upgrade dialog appears; with a maximum above 2000 only a toast appears.
                    if (songs.size() > ConstantValues.getMaxCountOfMusicList()) {
                        if (ConstantValues.getMaxCountOfMusicList() <= 2000) {
                            // The activity comes from the stack manager because this helper's
                            // field is already null by the time the name is entered.
                            Activity current = AppActivityStackManager.getInstance().currentActivity();
                            new AlertDialog.Builder(current)
                                    .setMessage(ConstantValues.getMaxCountNoteOfMusicList())
                                    .setNegativeButton(R.string.dialog_cancel, null)
                                    .setPositiveButton(R.string.upgrade_pro, (dialog, which) -> {
                                        ProfessionalDorviRixActivity.go(current, null);
                                    })
                                    .show();
                        } else {
                            Util.toast(ConstantValues.getMaxCountNoteOfMusicList());
                        }
                    } else {
                        SongManager.getInstance().newPlaylist(result, cover, songs);
                        Util.toast(R.string.create_playlist_completed);
                    }
                    if (onActionListener != null) {
                        onActionListener.onPositiveAction(null);
                    }
                }

                @Override
                public void onNegativeAction() {

                }
            }).show();
        } else if (id == R.id.ll_playlist_item) {
            // The position indexes the adapter's playlist items.
            PlaylistWithSongs playlistWithSongs = adapter.getItem(position);
            AddToManager.getInstance().addSelectToPlaylist(playlistWithSongs, songs);
            if (onActionListener != null) {
                onActionListener.onPositiveAction(null);
            }
        }
        // The sheet closes for any tapped id, handled or not, and the method always returns false.
        addToDialog.dismiss();
        activity = null;
        return false;
    }
}
