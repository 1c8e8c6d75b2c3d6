/*
 * Shows a dimmed now-playing screen drawn over a snapshot of the screen that opened it. toThere
 * captures the caller's window into a static bitmap and starts the activity. onCreate shrinks that
 * bitmap so its longer side is at most 1080 pixels and uses it as the window background, and
 * onDestroy recycles and clears it. Window brightness drops three seconds after creation and six
 * seconds after each touch is released, and the next touch restores it. Song details, play state
 * and progress arrive through listeners registered in onCreate and removed in onDestroy, and the
 * like icon follows SongManager's observed song handler.
 */
package free.video.song.ytbplayer.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.r0adkll.slidr.Slidr;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.activity.base.BaseActivity;
import free.video.song.ytbplayer.dao.data.Playlist;
import free.video.song.ytbplayer.dao.data.Song;
import free.video.song.ytbplayer.manager.PlayManager;
import free.video.song.ytbplayer.manager.PlayerViewManager;
import free.video.song.ytbplayer.manager.SongManager;
import free.video.song.ytbplayer.manager.floatwindows.FloatWindowManager;
import free.video.song.ytbplayer.manager.helper.RateUsHelper;
import free.video.song.ytbplayer.util.Util;
import free.video.song.ytbplayer.views.player.OnPlayProgressChangedListener;

public class PowerSaveActivity extends BaseActivity implements PlayManager.OnPlayIndexChangedListener, SeekBar.OnSeekBarChangeListener, OnPlayProgressChangedListener, View.OnClickListener, Observer<Playlist> {

    private static Bitmap bitmap;

    // Captures the calling screen so it can be shown as this activity's background.
    public static void toThere(Activity activity) {
        // A non-null bitmap means an earlier launch has not been destroyed yet, so no second
        // capture or start happens until onDestroy clears the field.
        if (bitmap != null) return;
        View decorView = activity.getWindow().getDecorView();
        // Turning the drawing cache off and back on discards any cached image, so getDrawingCache
        // builds a fresh snapshot of the current screen.
        decorView.setDrawingCacheEnabled(false);

        decorView.setDrawingCacheEnabled(true);
        bitmap = decorView.getDrawingCache();

        activity.startActivity(new Intent(activity, PowerSaveActivity.class));
    }

    private ImageView coverView, loopView, playView, likeView;
    private TextView titleView, authorView, currentTimeView, durationView;
    private SeekBar seekBar;
    private ProgressBar progressBar;

    private Handler darkenHandler;
    private Runnable darkenRunnable;
    /**
     * Holds the window brightness saved by darken. The value 0 marks "not darkened", which
     * dispatchTouchEvent checks before calling brighten.
     */
    private float screenBrightness;

    /**
     * Saves the current window brightness, then overrides it with 0.01 on the 0 to 1 scale, which
     * dims only this window and not the system setting.
     */
    public void darken() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        screenBrightness = lp.screenBrightness;
        lp.screenBrightness = 0.01f;
        getWindow().setAttributes(lp);

    }

    /**
     * Puts back the value saved by darken and resets the field to 0. For example, a window that
     * had no override saves -1, and restoring -1 hands control back to the system brightness.
     */
    private void brighten() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = screenBrightness;
        getWindow().setAttributes(lp);
        screenBrightness = 0f;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            darkenHandler.removeCallbacks(darkenRunnable);
            if (screenBrightness != 0) {
                brighten();
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            darkenHandler.removeCallbacks(darkenRunnable);
            darkenHandler.postDelayed(darkenRunnable, 3000 * 2);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power_save);
        setTopHeight();

        // Slidr lets the user close the activity by swiping it away.
        Slidr.attach(this);
        // Only a live bitmap can be drawn. Example: a 1080x2340 capture gives a factor of
        // 1080/2340, about 0.4615, and is scaled to 498x1080. The original is recycled and
        // replaced by the scaled copy, and captures already at or under 1080 are used unchanged.
        if (bitmap != null && !bitmap.isRecycled()) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float max = Math.max(height, width);
            if (max > 1080) {
                float value = 1080f / max;
                Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, (int) (value * width), (int) (value * height), true);
                bitmap.recycle();
                bitmap = bitmap1;
            }
            getWindow().getDecorView().setBackground(new BitmapDrawable(null, bitmap));
        } else {
            // Clearing a recycled bitmap leaves the default background and lets a later toThere
            // take a new capture.
            bitmap = null;
        }

        coverView = findViewById(R.id.iv_cover);
        titleView = findViewById(R.id.tv_title);
        authorView = findViewById(R.id.tv_author);
        currentTimeView = findViewById(R.id.tv_current);
        durationView = findViewById(R.id.tv_duration);
        seekBar = findViewById(R.id.seekBar);
        progressBar = findViewById(R.id.progressBar);
        playView = findViewById(R.id.ic_play);
        loopView = findViewById(R.id.ic_loop_mode);
        likeView = findViewById(R.id.ic_like);

        playView.setOnClickListener(this);
        loopView.setOnClickListener(this);
        likeView.setOnClickListener(this);
        findViewById(R.id.ic_pre).setOnClickListener(this);
        findViewById(R.id.ic_next).setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);

        // Fills in the cover, title and author for the current song. onPlayIndexChanged never
        // reads its position argument, so -1 has no effect.
        onPlayIndexChanged(-1);
        setLoopView();

        PlayManager.getInstance().addOnPlayIndexChangedListener(this);
        PlayerViewManager.getInstance().addOnPlayStateChangedListener(this);
        PlayerViewManager.getInstance().addOnPlayProgressChangedListener(this);

        // The Handler is created on the main thread, so darken runs there. The first dimming comes
        // 3000 ms after creation, and later ones 6000 ms after the last touch ends.
        darkenHandler = new Handler();
        darkenRunnable = this::darken;
        darkenHandler.postDelayed(darkenRunnable, 3000);
        // The observer is tied to this activity's lifecycle. Each playlist emission calls
        // onChanged, which refreshes the like icon.
        SongManager.getInstance().getSongHandler().observe(this, this);

        // The listeners only report changes made after registration, so the current state is
        // applied once here. A player that is neither playing nor paused leaves the views as the
        // layout defines them.
        if (PlayerViewManager.getInstance().isPlaying()) {
            onPlayStarted();
        } else if (PlayerViewManager.getInstance().isPaused()) {
            onPlayPaused();
        }
    }

    @Override
    protected void onDestroy() {
        // The bitmap is recycled and the static field is cleared, so the next toThere can capture
        // again.
        if (bitmap != null) {
            if (!bitmap.isRecycled()) bitmap.recycle();
            bitmap = null;
        }

        super.onDestroy();
        // Removing the callback stops darken from running after the activity is gone. brighten
        // then writes back the saved brightness.
        darkenHandler.removeCallbacks(darkenRunnable);
        brighten();
        PlayManager.getInstance().removeOnPlayIndexChangedListener(this);
        PlayerViewManager.getInstance().removeOnPlayStateChangedListener(this);
        PlayerViewManager.getInstance().removeOnPlayProgressChangedListener(this);
    }

    /**
     * Maps loop model 0 to the loop-all icon, 1 to loop-one and 2 to random. Any other value
     * leaves the icon as it is.
     */
    private void setLoopView() {
        int model = PlayManager.getInstance().getLoopModel();
        if (model == 1) {
            loopView.setImageResource(R.drawable.ic_loop_one);
        } else if (model == 0) {
            loopView.setImageResource(R.drawable.ic_loop_all);
        } else if (model == 2) {
            loopView.setImageResource(R.drawable.ic_loop_random);
        }
    }

    @Override
    public void onPlayIndexChanged(int position) {
        Song currentSong = PlayManager.getInstance().getPlayingSong();
        if (currentSong == null) return;

        if (TextUtils.isEmpty(currentSong.cover)) {
            coverView.setImageResource(R.drawable.iv_player_default);
        } else {
            Glide.with(this).load(currentSong.cover).placeholder(R.drawable.iv_default_holder).transition(DrawableTransitionOptions.withCrossFade()).into(coverView);
        }
        titleView.setText(currentSong.songName);
        authorView.setText(currentSong.author);
    }

    @Override
    public void onPlayDuration(float duration) {
        super.onPlayDuration(duration);
        seekBar.setVisibility(View.VISIBLE);
        currentTimeView.setVisibility(View.VISIBLE);
        durationView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        onPlayProgressChanged(PlayerViewManager.getInstance().getProgress(), duration);
    }

    @Override
    public void onPlayStarted() {
        super.onPlayStarted();
        playView.setImageResource(R.drawable.ic_pause);
        onPlayDuration(PlayerViewManager.getInstance().getDuration());
    }

    @Override
    public void onPlayPaused() {
        super.onPlayPaused();
        playView.setImageResource(R.drawable.ic_play);
        onPlayDuration(PlayerViewManager.getInstance().getDuration());
    }

    @Override
    public void onPlayCompleted() {
        onPlayPaused();
    }

    @Override
    public void onPlayBuffing() {
        super.onPlayBuffing();
        seekBar.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        currentTimeView.setVisibility(View.GONE);
        durationView.setVisibility(View.GONE);
    }

    @Override
    public void onPlayProgressChanged(float currentTime, float duration) {
        int ct = (int) (currentTime * 1000);
        int et = (int) (duration * 1000);
        if (seekBar != null) {
            seekBar.setMax(et);
            seekBar.setProgress(ct);

            currentTimeView.setText(Util.formatDuration(ct));
            durationView.setText(Util.formatDuration(et));
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        PlayerViewManager.getInstance().seekTo(progress / 1000f);
        PlayerViewManager.getInstance().play();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (FloatWindowManager.isRequestFloatWindow(requestCode)) {
            if (FloatWindowManager.canDrawOverlays()) {
                PlayerViewManager.getInstance().switchPlay();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ic_play) {
            if (FloatWindowManager.canDrawOverlays()) {
                if (PlayerViewManager.getInstance().isPlaying()) {
                    RateUsHelper.markRateDialog();
                }
                PlayerViewManager.getInstance().switchPlay();
            } else {
                PlayerViewManager.showFloatWindowDialog(this);
            }
        } else if (id == R.id.ic_pre) {
            PlayManager.getInstance().previous();
        } else if (id == R.id.ic_next) {
            PlayManager.getInstance().next();
        } else if (id == R.id.ic_loop_mode) {
            // No listener here reports loop-mode changes, so the icon is redrawn right after
            // switching.
            PlayManager.getInstance().switchLoopModel();
            setLoopView();
        } else if (id == R.id.ic_like) {
            Song song = PlayManager.getInstance().getPlayingSong();
            // The like icon is not changed here; it updates when onChanged receives the resulting
            // playlist emission.
            if (song != null) SongManager.getInstance().switchLikeState(song);
        }
    }

    @Override
    public void onChanged(Playlist playlist) {
        // The like icon follows the stored state, including a like toggled on this screen.
        Song song = PlayManager.getInstance().getPlayingSong();
        if (song != null) {
            likeView.setImageResource(SongManager.getInstance().isLiked(song) ? R.drawable.ic_like_ed : R.drawable.ic_like_un);
        }
    }
}
