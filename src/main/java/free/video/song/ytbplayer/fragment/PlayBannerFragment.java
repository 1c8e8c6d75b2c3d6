/*
 * Mini-player banner showing the playing song's title, a play/pause button, a progress bar and a
 * frame that PlayerViewManager can use as the player host. It builds on PlayAbleFragment, so
 * playback callbacks arrive only while the banner is started and visible. The frame is exposed
 * through getPlayFrameLayout only after it attaches to a window, and the manager is told to
 * re-check the group at that moment. Clicks toggle playback, open the current-playlist dialog
 * (created lazily, then reused) or open MusicPlayActivity. Playlist, index and state callbacks
 * refresh that dialog and the widgets.
 */
package free.video.song.ytbplayer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.activity.MusicPlayActivity;
import free.video.song.ytbplayer.dao.data.Song;
import free.video.song.ytbplayer.dialog.CurrentPlaylistDialog;
import free.video.song.ytbplayer.manager.PlayManager;
import free.video.song.ytbplayer.manager.PlayerViewManager;
import free.video.song.ytbplayer.manager.helper.RateUsHelper;
import free.video.song.ytbplayer.util.KLog;

public class PlayBannerFragment extends PlayAbleFragment implements View.OnClickListener {
    private FrameLayout mPlayFrameLayout;
    private TextView tv_play_title;
    private ImageView playBtn;
    private ProgressBar progressBar;
    private CurrentPlaylistDialog currentPlaylistDialog;
    private ViewPager.SimpleOnPageChangeListener simpleOnPageChangeListener;
    String TAG = "PlayBannerFragment";

    protected View createView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_player_banner, container, false);
    }

    @Override
    public void onPlayIndexChanged(int index) {
        KLog.d(TAG, "onPlayIndexChanged: ");
        // The dialog stays null until the list button is first tapped, so there is nothing to
        // refresh before then.
        if (currentPlaylistDialog != null){
            currentPlaylistDialog.notifyDataSetChanged();
        }
        refreshPlayTitle();
    }

    @Override
    public FrameLayout getPlayFrameLayout() {
        return mPlayFrameLayout;
    }

    /**
     * Final so the player wiring always runs; subclasses change the layout by overriding
     * createView instead.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        View view = createView(inflater, container, savedInstanceState);
        initPlayer(view);
        return view;
    }

    private void initPlayer(View view) {
        FrameLayout frameLayout = view.findViewById(R.id.frameLayout);
        View playGroupView = view.findViewById(R.id.ll_play_group);
        tv_play_title = view.findViewById(R.id.tv_play_title);
        // The button and progress bar are looked up inside ll_play_group, so the layout must nest
        // them there.
        playBtn = playGroupView.findViewById(R.id.ic_play_play);
        progressBar = playGroupView.findViewById(R.id.play_progressbar);
        playBtn.setOnClickListener(this);
        playGroupView.setOnClickListener(this);
        playGroupView.findViewById(R.id.ic_current_list).setOnClickListener(this);
        // mPlayFrameLayout stays null until this fires, so getPlayFrameLayout returns null before
        // the view is attached.
        frameLayout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                mPlayFrameLayout = frameLayout;
                // Re-notifying here lets the manager pick up the frame that has just become
                // available.
                PlayerViewManager.getInstance().onPlayGroupChanged();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });
    }

    @Override
    protected void onPageStart() {
        refreshPlayBtn();
        refreshPlayTitle();
    }

    private void refreshPlayTitle() {
        Song song = PlayManager.getInstance().getPlayingSong();
        // With no playing song, the previous title is left in place.
        if (song != null) {
            tv_play_title.setText(song.getPlayTitle());
        }
    }

    private void refreshPlayBtn() {
        if (PlayerViewManager.getInstance().isPlaying()) {
            playBtn.setImageResource(R.drawable.ic_play_pause);
            progressBar.setIndeterminate(false);
        } else {
            playBtn.setImageResource(R.drawable.ic_play_start);
            progressBar.setIndeterminate(PlayerViewManager.getInstance().isBuffing());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ic_play_play) {
            // Checked before switchPlay flips the state, so the rate-dialog mark happens only when
            // a playing track is being paused.
            if (PlayerViewManager.getInstance().isPlaying()) {
                RateUsHelper.markRateDialog();
            }
            PlayerViewManager.getInstance().switchPlay();
        } else if (id == R.id.ic_current_list) {
            if (currentPlaylistDialog == null) {
                currentPlaylistDialog = new CurrentPlaylistDialog(getActivity());
            }
            currentPlaylistDialog.show();
        } else if (id == R.id.ll_play_group || id == R.id.frameLayout) {
            MusicPlayActivity.start(getActivity());
            // 0 means no exit animation for the banner's activity, only the slide-in of the new
            // screen.
            getActivity().overridePendingTransition(R.anim.activity_botttom_in,0);
        }
    }

    @Override
    public void onPlayListChanged() {
        KLog.d(TAG,"onPlayListChanged: ");
        if (currentPlaylistDialog != null){
            currentPlaylistDialog.notifyDataSetChanged();
        }

        // With an empty list the dialog is still refreshed, but the old title is kept because
        // there is no song to show.
        if (PlayManager.getInstance().getPlaySongs().size()==0){
            return;
        }
        refreshPlayTitle();
    }

    @Override
    public void onPlayStarted() {
        if (currentPlaylistDialog != null){
            currentPlaylistDialog.notifyDataSetChanged();
        }
        playBtn.setImageResource(R.drawable.ic_play_pause);
        progressBar.setIndeterminate(false);
    }

    @Override
    public void onPlayPaused() {
        if (currentPlaylistDialog != null){
            currentPlaylistDialog.notifyDataSetChanged();
        }
        playBtn.setImageResource(R.drawable.ic_play_start);
    }

    @Override
    public void onPlayCompleted() {
        // Completion resets only the icon; the progress bar keeps its last values.
        playBtn.setImageResource(R.drawable.ic_play_start);
    }

    @Override
    public void onPlayBuffing() {
        super.onPlayBuffing();
        // Stays indeterminate until the next progress or start callback turns it off.
        progressBar.setIndeterminate(true);
    }

    @Override
    public void onPlayProgressChanged(float currentTime, float duration) {
        super.onPlayProgressChanged(currentTime, duration);
        progressBar.setIndeterminate(false);
        // Float times are scaled by 1000 before truncation to int to keep fractional precision.
        // For example, duration 215.5 gives max 215500 and current 12.25 gives progress 12250.
        progressBar.setMax((int) (duration * 1000));
        progressBar.setProgress((int) (currentTime * 1000));
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
