/*
 * Bottom sheet of actions for one song: add to a playlist, share, timer, power save, set-ring
 * dialog, shake dialog and preferences. show saves the activity and song and marks three rows
 * through RedHotUtils on each call. onClick compares the tapped view with the stored row fields
 * and acts on the song from the latest show call. Only the shake row, or a null song, closes the
 * sheet.
 */
package free.video.song.ytbplayer.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dorvirix.android.donate.Donate;
import com.dorvirix.billing.ProfessionalDorviRixActivity;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.activity.PowerSaveActivity;
import free.video.song.ytbplayer.activity.PreferenceActivity;
import free.video.song.ytbplayer.dao.data.Song;
import free.video.song.ytbplayer.manager.helper.AddToPlaylistHelper;
import free.video.song.ytbplayer.util.RedHotUtils;
import free.video.song.ytbplayer.util.Util;

import java.util.ArrayList;

/**
 * 独立出来的音乐更多菜单弹窗
 */
public class MusicMoreDialog implements View.OnClickListener {
    private BottomSheetDialog bottomMenuDialog;
    private LinearLayout llAddToPlaylist;
    private LinearLayout llShare;
    private LinearLayout llTimeOff;
    private LinearLayout llPowerSave;
    private LinearLayout llSetRing;
    private LinearLayout llShake;
    private LinearLayout ll_performence;
    private AppCompatActivity activity;
    private Song song;
    private RedHotUtils redHotUtils;

    /**
     * Delegates to the three-argument show, then also makes the preferences row visible.
     */
    public void show(Activity activity, Song song, boolean showPreference, DialogInterface.OnDismissListener onDismissListener) {
        show(activity, song, onDismissListener);
        ll_performence.setVisibility(View.VISIBLE);
    }

    public void show(Activity activity, Song song, DialogInterface.OnDismissListener onDismissListener) {
        // The activity must be an AppCompatActivity; any other Activity makes this cast throw
        // ClassCastException.
        this.activity = (AppCompatActivity) activity;
        this.song = song;
        // Views, listeners, the dismiss listener and the show call all happen whenever no sheet
        // is showing. While one is showing, later calls just replace activity and song.
        if (bottomMenuDialog == null || !bottomMenuDialog.isShowing()) {
            bottomMenuDialog =
                    new BottomSheetDialog(activity);
            bottomMenuDialog.setContentView(R.layout.dialog_music_more_layout);
            llAddToPlaylist = bottomMenuDialog.findViewById(R.id.ll_add_to_playlist);
            llShare = bottomMenuDialog.findViewById(R.id.ll_share);
            llTimeOff = bottomMenuDialog.findViewById(R.id.ll_time_off);
            llPowerSave = bottomMenuDialog.findViewById(R.id.ll_power_save);
            llShake = bottomMenuDialog.findViewById(R.id.ll_shake);
            llSetRing = bottomMenuDialog.findViewById(R.id.ll_set_ring);
            ll_performence = bottomMenuDialog.findViewById(R.id.ll_performence);

            llAddToPlaylist.setOnClickListener(this);
            llShare.setOnClickListener(this);
            llTimeOff.setOnClickListener(this);
            llPowerSave.setOnClickListener(this);
            llShake.setOnClickListener(this);
            llSetRing.setOnClickListener(this);
            ll_performence.setOnClickListener(this);

            if (!bottomMenuDialog.isShowing()) {
                bottomMenuDialog.show();
            }
            // A null listener leaves the new sheet without one; a listener attached here after
            // show still fires when that sheet is later dismissed.
            if (onDismissListener != null) {
                bottomMenuDialog.setOnDismissListener(onDismissListener);
            }
        }
        initRedHot();
    }

    /**
     * Runs on each show call and creates a new RedHotUtils; these keys must match the ones onClick
     * passes along with 1 for the same rows.
     */
    private void initRedHot() {
        redHotUtils = new RedHotUtils(activity);
        redHotUtils.showRedHot(llPowerSave, "llPowerSave");
        redHotUtils.showRedHot(ll_performence, "ll_performence");
        redHotUtils.showRedHot(llShake, "ll_shake");
    }


    @Override
    public void onClick(View v) {
        // With no song there is nothing to act on, so any tap just closes the sheet.
        if (song == null) {
            bottomMenuDialog.dismiss();
            return;
        }
        if (v == llAddToPlaylist) {
            // The helper takes a list, so the single song is wrapped in a one-element list.
            ArrayList<Song> songs = new ArrayList<>(1);
            songs.add(song);
            new AddToPlaylistHelper().showAddToPlaylistDialog(activity, songs);
        }
        if (v == llShare) {
            // Online songs are shared as text built from the song name, a link ending in videoId
            // and the app name; local songs pass videoId, which is also their play path, to
            // shareAudio.
            if (song.isOnline()) {
                Util.shareText(activity, null, Util.format(R.string.share_song_text,
                        song.songName, "https://media.example/v/" + song.videoId, Util.getString(R.string.app_name)));
            } else {
                Util.shareAudio(song.videoId);
            }
        }
        if (v == llPowerSave) {
            PowerSaveActivity.toThere(activity);
            // After the row is used, showRedHot is called again with the same key and 1.
            redHotUtils.showRedHot(llPowerSave, "llPowerSave", 1);
        }
        if (v == llSetRing) {
            new SetRingDialog().getDialog(activity, song.getPlayPath(), 0L).show();
        }
        if (v == llTimeOff) {
            // The timer dialog opens only when Donate.donated() is true; otherwise the billing
            // package's activity is launched instead.
            if (Donate.donated()) {
                new TimedOffDialog().show(activity);
            } else {
                ProfessionalDorviRixActivity.go(activity, null);
            }
        }
        if (v == llShake) {
            new ShakeAndCutSongsDialog().show(activity);
            // Only this action closes the sheet; the others leave it open behind the screen or
            // dialog they start.
            bottomMenuDialog.dismiss();
            redHotUtils.showRedHot(llShake, "ll_shake", 1);
        }
        if (v == ll_performence) {
            activity.startActivity(new Intent(activity, PreferenceActivity.class));
            redHotUtils.showRedHot(ll_performence, "ll_performence", 1);
        }
    }
}
