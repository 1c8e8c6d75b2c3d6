/*
 * Shows a horizontal mini-player bar with the current song's title and previous, play/pause and
 * next buttons, and hides it whenever the play queue is empty. While attached to a window it
 * listens for list, index and play-state changes from PlayManager and PlayerViewManager and
 * registers itself with PlayerViewManager as the higher view; on detach it undoes each of these.
 * Every change funnels into refreshViewsBy, which copies the playing song's title and play state
 * into the views. Button taps go to the managers rather than changing the views directly.
 */
package free.video.song.ytbplayer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.dao.data.Song;
import free.video.song.ytbplayer.manager.PlayManager;
import free.video.song.ytbplayer.manager.PlayerViewManager;
import free.video.song.ytbplayer.manager.helper.RateUsHelper;
import free.video.song.ytbplayer.views.player.OnPlayStateChangedListener;
import free.video.song.ytbplayer.views.player.PlayAbleView;

public class BannerPlayerView extends LinearLayout implements PlayAbleView, View.OnClickListener, OnPlayStateChangedListener, PlayManager.OnPlayListChangedListener, PlayManager.OnPlayIndexChangedListener {

    private FrameLayout playerFrameLayout;
    private ImageView playBtn;
    private TextView titleView;

    public BannerPlayerView(Context context) {
        super(context);
        init(context);
    }

    public BannerPlayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BannerPlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all three constructors; the initial visibility follows the queue size at
     * construction time, and later list changes keep it in step.
     */
    private void init(Context context) {
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        setBackgroundColor(getResources().getColor(R.color.transBg));

        inflate(context, R.layout.layout_player_banner, this);

        // 固定为从左到右布局
        setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        playerFrameLayout = (FrameLayout) findViewById(R.id.frameLayout);
        titleView = (TextView) findViewById(R.id.tv_play_title);
        playBtn = (ImageView) findViewById(R.id.ic_play);
        playBtn.setOnClickListener(this);

        findViewById(R.id.ic_play).setOnClickListener(this);
        findViewById(R.id.ic_prev).setOnClickListener(this);
        findViewById(R.id.ic_next).setOnClickListener(this);

        setOnClickListener(this);
        if (PlayManager.getInstance().getPlaySongs().size() == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }


    /**
     * Does nothing when no song is playing, so the last title and icon stay in place; otherwise it
     * picks the icon by calling the same callbacks the state listener uses.
     */
    private void refreshViewsBy() {
        Song playing = PlayManager.getInstance().getPlayingSong();
        if (playing == null) {
            return;
        }
        titleView.setText(playing.songName);
        if (PlayerViewManager.getInstance().isPlaying()) {
            //显示暂停；
            onPlayStarted();
        } else {
            //显示播放
            onPlayPaused();
        }
    }

    /**
     * In floating mode the bar hides itself and registers nothing, so it gets no updates until it
     * is attached again outside that mode.
     */
    private void attach() {
        if (PlayerViewManager.getInstance().isInFloat()) {
            setVisibility(GONE);
            return;
        }
        PlayManager.getInstance().addOnPlayListChangedListener(this);
        PlayManager.getInstance().addOnPlayIndexChangedListener(this);
        PlayerViewManager.getInstance().addOnPlayStateChangedListener(this);
        // Registration is followed by onPlayGroupChanged so the manager is notified of the new
        // view; detach passes null and notifies again in the same order.
        PlayerViewManager.getInstance().setHigherAbleView(this);
        PlayerViewManager.getInstance().onPlayGroupChanged();
        refreshViewsBy();
    }

    private void detach() {
        PlayManager.getInstance().removeOnPlayIndexChangedListener(this);
        PlayManager.getInstance().removeOnPlayListChangedListener(this);
        PlayerViewManager.getInstance().removeOnPlayStateChangedListener(this);
        PlayerViewManager.getInstance().setHigherAbleView(null);
        PlayerViewManager.getInstance().onPlayGroupChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attach();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detach();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.ic_play) {
            // The rate dialog is marked only when the tap is about to pause playback, that is,
            // when it was playing before switchPlay runs.
            if (PlayerViewManager.getInstance().isPlaying()) {
                RateUsHelper.markRateDialog();
            }
            PlayerViewManager.getInstance().switchPlay();

        } else if (viewId == R.id.ic_prev) {
            PlayManager.getInstance().previous();

        } else if (viewId == R.id.ic_next) {
            PlayManager.getInstance().next();

        }
    }

    @Override
    public void onPlayListChanged() {
        refreshViewsBy();
        // Same visibility rule as at construction: an empty queue hides the whole bar.
        if (PlayManager.getInstance().getPlaySongs().size() == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void onPlayIndexChanged(int index) {
        refreshViewsBy();
    }

    @Override
    public void onPlayStarted() {
        playBtn.setImageResource(R.drawable.ic_play_pause);
    }

    /**
     * A finished song shows the play icon, just as a pause does.
     */
    @Override
    public void onPlayCompleted() {
        playBtn.setImageResource(R.drawable.ic_play_start);
    }

    @Override
    public void onPlayPaused() {
        playBtn.setImageResource(R.drawable.ic_play_start);
    }

    @Override
    public void onPlayBuffing() {

    }

    @Override
    public void onPlayError() {

    }

    @Override
    public void onPlayDuration(float duration) {

    }

    @Override
    public FrameLayout getPlayFrameLayout() {
        return playerFrameLayout;
    }
}
