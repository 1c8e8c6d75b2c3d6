/*
 * Holds the state of one "add to" selection session that a caller and AddToActivity share. Each
 * addTo overload stores the source songs, an optional source and target playlist and a cap, resets
 * the selection and then opens AddToActivity. The screen reads and toggles the selection through
 * getCount, getItem, isSelected and switchSelect. It applies the selection with
 * addSelectToPlaylist, add2TargetPlaylist, removeSelect4Playlist or addSelectToPlaying, which hand
 * the work to SongManager or PlayManager. The state lives in one process-wide instance, so a new
 * addTo call replaces any earlier session.
 */
package free.video.song.ytbplayer.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.dorvirix.billing.ProfessionalDorviRixActivity;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.activity.AddToActivity;
import free.video.song.ytbplayer.dao.data.Playlist;
import free.video.song.ytbplayer.dao.data.PlaylistWithSongs;
import free.video.song.ytbplayer.dao.data.Song;
import free.video.song.ytbplayer.model.constantInfo.ConstantValues;
import free.video.song.ytbplayer.util.Util;

import java.util.ArrayList;
import java.util.List;

public class AddToManager {
    /**
     * Mode codes running 1, 2 and 3; of these, only ADD_TO_PLAYLIST is passed to
     * AddToActivity.start here.
     */
    public final static int ADD_TO_PLAYLIST = 1;
    public final static int ADD_TO_PLAYING_LIST = ADD_TO_PLAYLIST + 1;
    public final static int ADD_TO_REMOVE = ADD_TO_PLAYING_LIST + 1;
    /**
     * Volatile so that the double-checked getInstance never hands another thread a partly
     * constructed instance.
     */
    private volatile static AddToManager instance = null;
    private List<Song> songs;
    private ArrayList<Song> selectSongs;
    private PlaylistWithSongs targetPL;
    private PlaylistWithSongs playlistWithSongs;
    /**
     * The caller's cap after clamping by the addTo overloads: at most 2 for a plain song list and
     * at most 3 when a playlist is the source, so a max of 5 becomes 2 or 3.
     */
    private int addMax;

    public static AddToManager getInstance() {
        // The unlocked check skips the lock once the instance exists. The inner check stops two
        // threads that both passed the first check from building two instances.
        if (instance == null) {
            synchronized (AddToManager.class) {
                if (instance == null) {
                    instance = new AddToManager();
                }
            }
        }
        return instance;
    }

    private AddToManager() {
    }

    public List<Song> getSelectSongs() {
        return selectSongs;
    }

    /**
     * Starts a session over a plain song list, which is kept by reference. A null activity returns
     * early and leaves the previous session untouched.
     */
    public void addTo(Activity activity, List<Song> songs, int max) {
        if (activity == null) {
            return;
        }
        this.songs = songs;
        // Clearing the source playlist makes a later removeSelect4Playlist do nothing for this
        // session.
        this.playlistWithSongs = null;
        addMax = Math.min(max, 2);
        selectSongs = new ArrayList<>();
        activity.startActivity(new Intent(activity, AddToActivity.class));
    }

    public void addTo(Activity activity, PlaylistWithSongs playlistWithSongs, int max) {
        if (activity == null) {
            return;
        }
        // Only the playlist overloads set this field. The list overload resets it to null, and
        // removeSelect4Playlist acts on it.
        this.playlistWithSongs = playlistWithSongs;
        // playlistWithSongs must be non-null here, because its songs list becomes the source the
        // screen shows.
        songs = playlistWithSongs.songs;
        addMax = Math.min(max, 3);
        selectSongs = new ArrayList<>();
        activity.startActivity(new Intent(activity, AddToActivity.class));
    }

    /**
     * Also records targetPL and opens the screen through AddToActivity.start in ADD_TO_PLAYLIST
     * mode. The other overloads never touch targetPL, so a target set earlier stays in place.
     */
    public void addTo(Activity activity, PlaylistWithSongs playlistWithSongs, PlaylistWithSongs targetPL, int max) {
        if (activity == null) {
            return;
        }
        this.targetPL = targetPL;
        this.playlistWithSongs = playlistWithSongs;
        songs = playlistWithSongs.songs;
        addMax = Math.min(max, 3);
        selectSongs = new ArrayList<>();
        AddToActivity.start(activity, ADD_TO_PLAYLIST);
    }

    public void setTargetPL(PlaylistWithSongs targetPL) {
        this.targetPL = targetPL;
    }

    /**
     * Drops both lists, so the counts read zero and switchSelect and clearSelect do nothing. The
     * playlist references and addMax are kept.
     */
    public void clear() {
        if (songs != null) {
            songs = null;
        }
        if (selectSongs != null) {
            selectSongs = null;
        }
    }

    public int getAddMax() {
        return addMax;
    }

    public int getCount() {
        return songs == null ? 0 : songs.size();
    }

    public int getSelectedCount() {
        return selectSongs == null ? 0 : selectSongs.size();
    }

    public Song getItem(int position) {
        // A position past the end returns null instead of throwing.
        if (songs == null || position >= songs.size()) {
            return null;
        }
        return songs.get(position);
    }

    public boolean isSelected(Song item) {
        return selectSongs != null && selectSongs.contains(item);
    }

    /**
     * Toggles a song in or out of the selection. This does nothing when no session is open or
     * after clear.
     */
    public void switchSelect(Song item) {
        if (selectSongs == null) {
            return;
        }
        if (isSelected(item)) {
            selectSongs.remove(item);
        } else {
            selectSongs.add(item);
        }
    }

    /**
     * Replaces the selection with every source song, in source order.
     */
    public void selectAll() {
        if (songs == null) {
            return;
        }
        selectSongs.clear();
        selectSongs.addAll(songs);
    }

    public void clearSelect() {
        if (selectSongs == null) {
            return;
        }
        selectSongs.clear();
    }


    /**
     * Applies songs to the playlist recorded by the four-argument addTo or by setTargetPL. Nothing
     * happens when no target was recorded.
     */
    public void add2TargetPlaylist(List<Song> songs) {
        if (targetPL != null) {
            addSelectToPlaylist(targetPL, songs);
        }
    }

    public void addSelectToPlaylist(PlaylistWithSongs playlist, List<Song> songs) {
        // type 3 is the liked-songs playlist
        if (playlist.playlist.type == 3) {
            SongManager.getInstance().like(songs);
        } else {
            // The playlist's stored count plus the new songs must not exceed the limit from
            // ConstantValues. For example, a count of 1990 plus 20 songs gives 2010, which exceeds
            // a limit of 2000, so nothing is added.
            if (playlist.playlist.count + songs.size() > ConstantValues.getMaxCountOfMusicList()) {
                // With a limit of 2000 or less, a dialog over the current activity offers the
                // upgrade screen. A higher limit only shows the limit note as a toast.
                if (ConstantValues.getMaxCountOfMusicList() <= 2000) {
                    Activity activity = AppActivityStackManager.getInstance().currentActivity();
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(ConstantValues.getMaxCountNoteOfMusicList())
                            .setNegativeButton(R.string.dialog_cancel, null)
                            .setPositiveButton(R.string.upgrade_pro, (dialog, which) -> ProfessionalDorviRixActivity.go(activity, null))
                            .show();
                } else {
                    String tip = ConstantValues.getMaxCountNoteOfMusicList();
                    Util.toast(tip);
                }
            } else {
                // Songs are written only on this path, followed by a completion toast that names
                // the playlist.
                SongManager.getInstance().addToPlaylist(playlist, songs);
                Util.toast(Util.format(R.string.add_completed, playlist.playlist.playlistName));
            }
        }
    }

    /**
     * Removes the current selection from the source playlist of a playlist-based session.
     */
    public void removeSelect4Playlist() {
        if (playlistWithSongs == null) {
            return;
        }
        remove4Playlist(playlistWithSongs.playlist, selectSongs);
    }

    public void remove4Playlist(Playlist playlist, List<Song> songs) {
        if (playlist == null || songs == null) {
            return;
        }
        // Matches addSelectToPlaylist: type 3 goes to unLike instead of removal by playlist id.
        if (playlist.type == 3) {
            SongManager.getInstance().unLike(songs);
        } else {
            SongManager.getInstance().remove4Playlist(playlist.playlistId, songs);
        }
    }

    /**
     * Hands the current selection, which may be null after clear, to PlayManager.addToNext.
     */
    public void addSelectToPlaying() {
        PlayManager.getInstance().addToNext(selectSongs);
    }

}
