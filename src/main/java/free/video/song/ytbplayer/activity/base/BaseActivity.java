/*
 * Applies the language wrapper and full-screen status-bar setup to every activity that extends
 * this base, and ties the keep-screen-on window flag to playback. The flag is set in onStart if
 * the shared player is playing or buffering, and on each play-started callback. It is cleared on
 * stop, completion and pause. The activity listens for play-state changes only between attaching
 * to and detaching from its window. Resume, play start and pause are also forwarded to the rating
 * helper.
 */
package free.video.song.ytbplayer.activity.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.manager.PlayerViewManager;
import free.video.song.ytbplayer.manager.helper.RateUsHelper;
import free.video.song.ytbplayer.util.DeviceUtils;
import free.video.song.ytbplayer.util.KLog;
import free.video.song.ytbplayer.util.Util;
import free.video.song.ytbplayer.views.player.OnPlayStateChangedListener;

public class BaseActivity extends AppCompatActivity implements OnPlayStateChangedListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.wrapLanguage(this);
        Util.wrapLanguage(getApplication());
        fullScreen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        RateUsHelper.onActivityResume(this);
        KLog.d("TAG", getClass().getSimpleName() + "-----onResume: ");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStop clears the flag, so on return to the foreground the current playback state has to
        // put it back rather than waiting for the next play-started callback.
        if (PlayerViewManager.getInstance().isPlaying() || PlayerViewManager.getInstance().isBuffing()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        setWindowBg();
        KLog.d("TAG", getClass().getSimpleName() + "-----onStart: ");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleared whatever the playback state; onStart restores it if playback is still running.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        KLog.d("TAG", getClass().getSimpleName() + "-----onStop: ");
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the removal on detach, so each window attach adds this activity as a
        // listener once.
        PlayerViewManager.getInstance().addOnPlayStateChangedListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        PlayerViewManager.getInstance().removeOnPlayStateChangedListener(this);
    }

    @Override
    public void onPlayDuration(float durationSecond) {

    }

    @Override
    public void onPlayStarted() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        RateUsHelper.onPlayStart(BaseActivity.this);
    }

    @Override
    public void onPlayCompleted() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }


    @Override
    public void onPlayPaused() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        RateUsHelper.onPlayPaused(BaseActivity.this);
    }

    @Override
    public void onPlayBuffing() {

    }

    @Override
    public void onPlayError() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KLog.d("TAG", getClass().getSimpleName() + "-----onDestroy: ");
    }

    public void fullScreen() {
        // The transparent status bar colour and the system-bar-background flag need API 21, so
        // older versions keep the default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            // Layout-fullscreen with layout-stable lets content extend under the status bar;
            // setTopHeight is what pushes content back below it.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Requires the current layout to contain a view with id top; that view is given the status bar
     * height so content below it clears the bar that fullScreen lets content draw under.
     */
    public void setTopHeight() {
        View top = findViewById(R.id.top);
        ViewGroup.LayoutParams layoutParams = top.getLayoutParams();
        layoutParams.height = DeviceUtils.getStatusBarHeight(this);
        KLog.d("TAG", "setTopHeight: layoutParams.height ==" + layoutParams.height);
        top.setLayoutParams(layoutParams);
    }

    /**
     * Takes a View so it can be bound as a click handler from layout XML.
     */
    public void onBackPress(View view) {
        onBackPressed();
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Empty hook called at the end of onStart; subclasses override it to set their window
     * background.
     */
    public void setWindowBg() {

    }
}
