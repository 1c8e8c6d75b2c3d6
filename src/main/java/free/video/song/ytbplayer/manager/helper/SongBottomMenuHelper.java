/*
 * Shows a per-song bottom sheet for queueing the song next, adding it to a playlist, removing it
 * from a playlist, setting it as a ringtone and deleting its local file. Each show call stores the
 * song, playlist and activity, shows or hides items by playlist type and whether the song is
 * online, and refreshes the title, author and cover. onClick dispatches by view id and then closes
 * the sheet. File deletion first asks for confirmation and closes the sheet in deleteMusic, and
 * Callback lets the caller react after a file is deleted.
 */
package free.video.song.ytbplayer.manager.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.activity.MusicPlayActivity;
import free.video.song.ytbplayer.dao.data.Playlist;
import free.video.song.ytbplayer.dao.data.Song;
import free.video.song.ytbplayer.dialog.SetRingDialog;
import free.video.song.ytbplayer.manager.AddToManager;
import free.video.song.ytbplayer.manager.PlayManager;
import free.video.song.ytbplayer.manager.SongManager;
import free.video.song.ytbplayer.util.FileUtil;
import free.video.song.ytbplayer.util.KLog;
import free.video.song.ytbplayer.util.Util;

import java.util.ArrayList;

public class SongBottomMenuHelper implements View.OnClickListener {
    private AppCompatActivity activity;

    private BottomSheetDialog bottomMenuDialog;
    /**
     * Package-private; invoked only after a file is deleted.
     */
    Callback callback;
    private ImageView coverView;
    private TextView titleView;
    private TextView descView;
    private Song song;
    /**
     * Null when the menu is opened without a playlist.
     */
    private Playlist playlist;

    public void showAddToPlaylistDialog(Activity activity, Song song) {
        showAddToPlaylistDialog(activity, null, song);
    }

    public void showAddToPlaylistDialog(Activity activity, Playlist playlist, Song song) {
        KLog.d("TAG", "showAddToPlaylistDialog: ");
        this.song = song;
        this.playlist = playlist;
        // The cast throws ClassCastException if the activity is not an AppCompatActivity.
        this.activity = (AppCompatActivity) activity;
        if (bottomMenuDialog == null) {
            // The sheet and its view references are created once and reused on later calls.
            bottomMenuDialog = new BottomSheetDialog(activity);
            bottomMenuDialog.setContentView(R.layout.dialog_bottom_menu_song);

            coverView = bottomMenuDialog.findViewById(R.id.iv_cover);
            titleView = bottomMenuDialog.findViewById(R.id.tv_title);
            descView = bottomMenuDialog.findViewById(R.id.tv_count);

            bottomMenuDialog.findViewById(R.id.player).setOnClickListener(v -> {
                bottomMenuDialog.dismiss();
                MusicPlayActivity.start(activity);
            });
            bottomMenuDialog.setOnDismissListener(dialog -> {
                SongBottomMenuHelper.this.activity = null;
            });

            // The add-to-next and add-to-playlist listeners are wired once. The items below depend
            // on song and playlist, so they are toggled on every call.
            setViewOnClickListener(R.id.ll_add_to_next_play, bottomMenuDialog);
            setViewOnClickListener(R.id.ll_add_to_playlist, bottomMenuDialog);
        }
        // Playlist types 3 and 4 show the remove-from-playlist item; other types and a null
        // playlist hide it.
        if (playlist != null && (playlist.type == 3 || playlist.type == 4)) {
            setViewOnClickListener(R.id.ll_delete, bottomMenuDialog);
        } else {
            setViewGone(R.id.ll_delete, bottomMenuDialog);
        }
        // Online songs get no ringtone item.
        if (song.isOnline()) {
            setViewGone(R.id.ll_set_ring, bottomMenuDialog);
        } else {
            setViewOnClickListener(R.id.ll_set_ring, bottomMenuDialog);
        }
        // Only playlist type 5 shows the delete-file item.
        if (playlist != null && playlist.type == 5) {
            setViewOnClickListener(R.id.ll_music_delete, bottomMenuDialog);
        } else {
            setViewGone(R.id.ll_music_delete, bottomMenuDialog);
        }
        titleView.setText(song.songName);
        descView.setText(song.author);
        // A null cover loads the default drawable; otherwise a placeholder is shown while the
        // cover loads.
        if (song.cover == null) {
            Glide.with(coverView).load(R.drawable.iv_player_default).into(coverView);
        } else {
            Glide.with(coverView).load(song.cover)
                    .placeholder(R.drawable.iv_default_holder)
                    .into(coverView);
        }
        if (!bottomMenuDialog.isShowing()) {
            bottomMenuDialog.show();
        }
    }

    /**
     * Also sets the item visible, so one hidden on an earlier call comes back.
     */
    private void setViewOnClickListener(int viewId, BottomSheetDialog dialog) {
        View view = dialog.findViewById(viewId);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(this);
        }
    }

    /**
     * A missing view id is skipped silently.
     */
    private void setViewGone(int viewId, BottomSheetDialog dialog) {
        View view = dialog.findViewById(viewId);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_add_to_next_play) {
            PlayManager.getInstance().addToNext(song);
            Util.toast(Util.format(R.string.add_completed, Util.getString(R.string.play_queue)));
        } else if (id == R.id.ll_add_to_playlist) {
            ArrayList<Song> songs = new ArrayList<>(1);
            songs.add(song);
            // A fresh helper each time, so no cover or listener is set for the new-playlist path.
            new AddToPlaylistHelper().showAddToPlaylistDialog(activity, songs);
        } else if (id == R.id.ll_delete) {
            ArrayList<Song> songs = new ArrayList<>(1);
            songs.add(song);
            AddToManager.getInstance().remove4Playlist(playlist, songs);
            Util.toast(R.string.remove_completed);
        } else if (id == R.id.ll_set_ring) {
            new SetRingDialog().getDialog(activity, song.getPlayPath(), 0L).show();
        }
        // No id above matches here, so this branch returns before dismissing and leaves the sheet
        // open behind the confirmation.
        if (id == R.id.ll_music_delete) {
            // The menu stays open until the deletion is confirmed
            new AlertDialog.Builder(activity, R.style.YtbAlertDialog).setMessage(R.string.delete_notify)
                    .setNegativeButton(R.string.dialog_cancel, null)
                    .setPositiveButton(R.string.dialog_confirm, (dialog, which) -> {
                        deleteMusic();
                    })
                    .create()
                    .show();
            return;
        }
        bottomMenuDialog.dismiss();
    }

    public void deleteMusic() {
        // The local list and playlists are updated only when the file is deleted, but the sheet
        // closes either way.
        if (FileUtil.deleteFile(song.getPlayPath(), activity)) {
            SongManager.getInstance().getPlaylistWithLocal().songs.remove(song);
            // The count is kept in step by hand: a local playlist with 10 songs drops to 9.
            SongManager.getInstance().getPlaylistWithLocal().playlist.count--;
            if (callback != null) {
                callback.onDelete();
            }
            ArrayList<Song> songs = new ArrayList<>(1);
            songs.add(song);
            // When reached from the menu, playlist is the type 5 one, since only that type shows
            // this item.
            AddToManager.getInstance().remove4Playlist(playlist, songs);
            Util.toast(R.string.remove_completed);
        }
        bottomMenuDialog.dismiss();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onDelete();
    }
}
