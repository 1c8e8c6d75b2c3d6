/*
 * Keeps one shared MediaPlayerView for the whole app and moves it between an in-app FrameLayout
 * and a system float window, depending on which activities are visible and whether the current
 * song is online. Activity lifecycle callbacks update two visible-page counters; these counters
 * decide whether playback may start and whether the player should float when the app leaves the
 * screen. Player callbacks from the view are passed on to registered listeners, and a wake lock is
 * held while playing and released on pause, completion or error. All state lives in one lazily
 * created singleton, so App.instance must exist before the first getInstance call.
 */
package free.video.song.ytbplayer.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.mibezo.ratelib.utils.rom.Miui;
import com.dorvirix.common.AsynchronousHandler;

import free.video.song.ytbplayer.App;
import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.activity.FloatPermissionActivity;
import free.video.song.ytbplayer.activity.PowerSaveActivity;
import free.video.song.ytbplayer.activity.base.PlayAbleActivity;
import free.video.song.ytbplayer.dao.data.Song;
import free.video.song.ytbplayer.manager.floatwindows.FloatWindowManager;
import free.video.song.ytbplayer.service.MediaPlayerService;
import free.video.song.ytbplayer.util.DevUtil;
import free.video.song.ytbplayer.util.KLog;
import free.video.song.ytbplayer.util.NotificationUtil;
import free.video.song.ytbplayer.util.Util;
import free.video.song.ytbplayer.util.VibratorUtil;
import free.video.song.ytbplayer.util.WakeLockUtil;
import free.video.song.ytbplayer.views.FloatPlayerView;
import free.video.song.ytbplayer.views.player.MediaPlayerView;
import free.video.song.ytbplayer.views.player.OnPlayProgressChangedListener;
import free.video.song.ytbplayer.views.player.OnPlayStateChangedListener;
import free.video.song.ytbplayer.views.player.PlayAble;
import free.video.song.ytbplayer.views.player.PlayAbleView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class PlayerViewManager implements Application.ActivityLifecycleCallbacks, OnPlayStateChangedListener
    , OnPlayProgressChangedListener {
  /**
   * Size in dp of the float window, converted with Util.dp2px when the window is added in
   * attachedToFloatWindow.
   */
  public static final int FLOAT_WINDOW_WIDTH = 119;
  public static final int FLOAT_WINDOW_HEIGHT = 66;
  public static final int MIN_WINDOW_WIDTH = 175;
  public static final int MIN_WINDOW_HEIGHT = 100;

  public static final int FLOAT_WINDOW_OPEN_HEIGHT = 162;
  public static final int FLOAT_WINDOW_OPEN_WIDTH = 288;

  private final String TAG = "WEB_YTPlayerViewManager";

  /**
   * Holder idiom: the instance is built the first time getInstance touches Holder, not when
   * PlayerViewManager is loaded.
   */
  static class Holder {
    private static PlayerViewManager instance = new PlayerViewManager();
  }

  private PlayerViewManager() {
    mediaPlayerView = new MediaPlayerView(App.instance.getApplicationContext());
    mediaPlayerView.setOnPlayProgressChangedListener(this);
    mediaPlayerView.setOnPlayStateChangedListener(this);
    stateListeners = new ArrayList<>();
    progressListeners = new ArrayList<>();
    // When the player view is attached to a new parent while playing or buffering, play() is
    // called again so playback continues after the view moves.
    mediaPlayerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
      @Override
      public void onViewAttachedToWindow(View view) {
        if (isPlaying() || isBuffing()) {
          play();
        }
      }

      @Override
      public void onViewDetachedFromWindow(View view) {
      }
    });
    mWakeLockUtil = new WakeLockUtil();
    // PlayManager is always the first state listener and receives every callback forwarded below.
    addOnPlayStateChangedListener(PlayManager.getInstance());
  }

  public static PlayerViewManager getInstance() {
    return Holder.instance;
  }


  private boolean mPlayerPageStarted;

  /**
   * Held softly, so get() may return null; onActivityStopped checks for that before showing a
   * dialog.
   */
  private SoftReference<Activity> mLastActivity;
  private final MediaPlayerView mediaPlayerView;
  /**
   * Set when float permission is missing and no page is visible; the next started activity then
   * opens FloatPermissionActivity.
   */
  private boolean needFloatTip;
  final private ArrayList<OnPlayStateChangedListener> stateListeners;
  final private ArrayList<OnPlayProgressChangedListener> progressListeners;

  /**
   * The player page must call this within 5000 ms of toPlayerPage, or the permission hint is
   * shown.
   */
  public void playerPageStarted() {
    mPlayerPageStarted = true;
  }

  /**
   * Only when Miui.is() is true: it clears the flag, then checks it 5 s later on the main thread.
   * If the page never reported a start, it shows a notification (when notifications are allowed)
   * and a toast about background-start permission.
   */
  public void toPlayerPage() {
    if (Miui.is()) {
      mPlayerPageStarted = false;
      AsynchronousHandler.handlerMainThread().postDelayed(() -> {
        if (!mPlayerPageStarted) {

          if (NotificationUtil.canNotify(DevUtil.getContext())) {
            if (mNotificationUtil == null) {
              mNotificationUtil = new NotificationUtil();
            }
            mNotificationUtil.showBackgroundPopNotify(DevUtil.getContext());
          }
          Util.toast(R.string.background_start_permissions);
        }
      }, 5000);
    }
  }

  private NotificationUtil mNotificationUtil;

  private int homePlayerMaxHeight;
  private int homePlayerMaxWidth;

  //息屏时设置为true
  private boolean screenHaveOFF;

  public boolean isInFloat() {
    return inFloat;
  }

  private boolean inFloat;

  private View.OnAttachStateChangeListener floatOnAttachStateChangeListener;
  private FloatPlayerView floatPlayerView;
  //用于判断是否要显示小窗
  private int showingPageCount;

  private int showingPlayAblePageCount;//正在显示的可播放页面数量

  private PlayAbleView playAbleView;
  private PlayAbleView higherAbleView;

  public boolean isInForeground() {
    return showingPageCount > 0;
  }

  public void setPlayAbleView(PlayAbleView playAbleView) {
    this.playAbleView = playAbleView;
  }

  /**
   * Clears only when the same instance is passed, so a stale view cannot unset a newer one.
   */
  public void removePlayAbleView(PlayAbleView playAbleView) {
    if (this.playAbleView == playAbleView) {
      this.playAbleView = null;
    }
  }

  public void setHigherAbleView(PlayAbleView higherAbleView) {
    this.higherAbleView = higherAbleView;
  }

  public void setHomePlayerMaxHeight(int maxHeight) {
    this.homePlayerMaxHeight = maxHeight;
  }

  public void setHomePlayerMaxWidth(int homePlayerMaxWidth) {
    this.homePlayerMaxWidth = homePlayerMaxWidth;
  }

  public int getHomePlayerMaxHeight() {
    return homePlayerMaxHeight;
  }

  public int getHomePlayerMaxWidth() {
    return homePlayerMaxWidth;
  }

  public MediaPlayerView getPlayerView() {
    return mediaPlayerView;
  }

  public void removePlayerView4Group() {
    ViewParent parent = mediaPlayerView.getParent();
    if (parent instanceof ViewGroup) {
      ((ViewGroup) parent).removeView(mediaPlayerView);
    }
  }

  /**
   * Prefers higherAbleView over playAbleView; does nothing when neither is set.
   */
  public void onPlayGroupChanged() {
    KLog.e(TAG, "onPlayGroupChanged");
    PlayAbleView playAbleView = this.playAbleView;
    if (higherAbleView != null) {
      playAbleView = higherAbleView;
    }

    if (playAbleView == null) {
      return;
    }
    attachedToViewGroup(playAbleView.getPlayFrameLayout());
  }

  /**
   * Leaves float mode first, so the float window is torn down before the view is moved in. If the
   * view already sits in this group it returns there; otherwise it moves the view across at full
   * width and wrapped height, centred vertically.
   */
  public void attachedToViewGroup(FrameLayout viewGroup) {
    KLog.e(TAG, "attachedToViewGroup " + viewGroup);
    if (viewGroup == null) return;

    if (inFloat) {
      if (floatPlayerView != null && floatOnAttachStateChangeListener != null) {
        floatPlayerView.removeOnAttachStateChangeListener(floatOnAttachStateChangeListener);
      }
      floatPlayerView = null;
      FloatWindowManager.getInstance().removeAllViews();
      inFloat = false;
    }

    ViewParent parent = mediaPlayerView.getParent();
    if (parent == viewGroup)
      return;
    if (parent instanceof ViewGroup) {
      ((ViewGroup) parent).removeView(mediaPlayerView);
    }
    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    lp.gravity = Gravity.CENTER_VERTICAL;
    viewGroup.addView(mediaPlayerView, lp);
  }

  /**
   * Floats only when something is playing, or is buffering with a valid play index (>= 0);
   * otherwise it returns true with nothing done. False means overlay permission is missing.
   */
  public boolean requestToFloatWindow() {
    if (!mediaPlayerView.isPlaying() && !(mediaPlayerView.isBuffing() && PlayManager.getInstance().getPlayIndex() >= 0))
      return true;

    return attachedToFloatWindow();
  }

  /**
   * Returns true when already floating or when the current song is not online. Without overlay
   * permission it pauses, vibrates and returns false. Otherwise it creates a new FloatPlayerView
   * and adds it to FloatWindowManager at 119×66 dp.
   */
  public boolean attachedToFloatWindow() {
    if (inFloat) {
      return true;
    }

    if (!isNeedScreenOn()) {
      return true;
    }

    if (!FloatWindowManager.canDrawOverlays()) {
      pause();
      if (mVibratorUtil == null) {
        mVibratorUtil = new VibratorUtil(DevUtil.getContext());
      }
      mVibratorUtil.vibrate();
      return false;
    }

    inFloat = true;
    floatPlayerView = new FloatPlayerView(App.instance);
    if (floatOnAttachStateChangeListener == null) {
      // Created once and reused. When the float view reaches the window, the player is taken from
      // its old parent and bound into the float view; the null check skips a float view that was
      // dropped before it attached.
      floatOnAttachStateChangeListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View view) {
          if (floatPlayerView != null) {
            ViewParent parent = mediaPlayerView.getParent();
            if (parent instanceof ViewGroup)
              ((ViewGroup) parent).removeView(mediaPlayerView);
            floatPlayerView.bindPlayView(mediaPlayerView);
          }
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
        }
      };
    }
    floatPlayerView.addOnAttachStateChangeListener(floatOnAttachStateChangeListener);
    FloatWindowManager.getInstance().addView(floatPlayerView, Util.dp2px(FLOAT_WINDOW_WIDTH),
        Util.dp2px(FLOAT_WINDOW_HEIGHT));
    return true;
  }


  /**
   * Same teardown as the first step of attachedToViewGroup; safe to call when not floating.
   */
  public void detachedFromFloatWindow() {
    if (inFloat) {
      if (floatPlayerView != null && floatOnAttachStateChangeListener != null) {
        floatPlayerView.removeOnAttachStateChangeListener(floatOnAttachStateChangeListener);
      }
      floatPlayerView = null;
      FloatWindowManager.getInstance().removeAllViews();
      inFloat = false;
    }
  }


  private boolean isNeedScreenOn() {
    return isNeedScreenOn(PlayManager.getInstance().getPlayingSong());
  }

  /**
   * Online items are the ones that need the screen on, and so the float window; a null item never
   * does.
   */
  private boolean isNeedScreenOn(PlayAble playAble) {
    return playAble != null && playAble.isOnline();
  }

  private VibratorUtil mVibratorUtil;

  /**
   * For online songs it sets screenHaveOFF so the next started activity offers power-save mode,
   * and it releases and then re-wakes the wake lock. It vibrates only if the song is playing, and
   * returns true. Offline or no song returns false with no change.
   */
  public boolean onScreenOff() {
    KLog.e(TAG, "onScreenOff " + isPlaying());
    if (isNeedScreenOn()) {
      screenHaveOFF = true;
      mWakeLockUtil.release();
      mWakeLockUtil.wakeup(DevUtil.getContext());

      if (mVibratorUtil == null) {
        mVibratorUtil = new VibratorUtil(DevUtil.getContext());
      }

      if (isPlaying()) {
        mVibratorUtil.vibrate();
      }
      return true;
    }
    return false;
  }

  private final WakeLockUtil mWakeLockUtil;

  private boolean registerPlayListener() {
    return registerPlayListener(PlayManager.getInstance().getPlayingSong());
  }

  /**
   * With a playable page visible it always proceeds. Otherwise an online item without overlay
   * permission is refused and nothing is acquired. On success it acquires the wake lock and sends
   * action 1 to MediaPlayerService.
   */
  private boolean registerPlayListener(PlayAble playAble) {
    //在首页播放时，不用考虑是否请求了小窗获取权限
    if (showingPlayAblePageCount <= 0) {

      //没有小窗权限且需要亮屏时不播放
      if (!FloatWindowManager.canDrawOverlays() && isNeedScreenOn(playAble)) {
        return false;
      }
    }
    mWakeLockUtil.acquire(DevUtil.getContext());
    MediaPlayerService.action(App.instance, 1);
    return true;
  }

  private void unregisterPlayListener() {
    mWakeLockUtil.release();
  }

  private boolean isVisibleToUser() {
    return !WakeLockUtil.inKeyguardRestrictedInputMode(DevUtil.getContext());
  }

  /**
   * Example: the keyguard is up and an online song is requested, so the song is not played and
   * PlayManager.next() runs 500 ms later. Offline songs, or a visible screen, play from position
   * 0.
   */
  public void playMedia(PlayAble mediaItem) {
    //如果用户已经锁屏,并且需要保持屏幕点亮,则切换歌曲
    if (!isVisibleToUser() && isNeedScreenOn(mediaItem)) {
      Log.d(TAG, "playMedia: postDelayed 500");
      AsynchronousHandler.handlerMainThread().postDelayed(() -> PlayManager.getInstance().next(), 500);
    } else {
      KLog.d(TAG, "playMedia:   isVisibleToUser()==" + isVisibleToUser() + "  !isNeedScreenOn(mediaItem)==" + !isNeedScreenOn(mediaItem));
      registerPlayListener(mediaItem);
      mediaPlayerView.play(mediaItem, 0);
    }
  }

  /**
   * Unlike play(boolean), this does nothing for an online song while the keyguard is up.
   */
  public void play() {
    if (isVisibleToUser() || !isNeedScreenOn()) {
      mediaPlayerView.play();
      registerPlayListener();
    }
  }

  public void play(boolean playIfReady) {
    mediaPlayerView.play(playIfReady);
    registerPlayListener();
  }

  public void pause() {
    mediaPlayerView.pause();
  }

  public void setVolume(float volume) {
    mediaPlayerView.setVolume(volume);
  }


  /**
   * When paused, playback toggles only if registerPlayListener allows it; when already playing or
   * buffering, it toggles straight away, for example to pause.
   */
  public void switchPlay() {
    if (PlayManager.getInstance().getPlayingSong() == null) {
      return;
    }
    if (isPlaying() || isBuffing()) {
      mediaPlayerView.switchPlay();
    } else if (registerPlayListener()) {
      mediaPlayerView.switchPlay();
    }
  }

  public void stop() {
    pause();
    detachedFromFloatWindow();
  }

  /**
   * Loads a blank offline Song into the player at position 0.
   */
  public void emptyState() {
    Song song = new Song();
    song.songName = "";
    song.online = 0;
    mediaPlayerView.play(song, 0);
  }

  public void seekTo(float timeMs) {
    mediaPlayerView.seekTo(timeMs);
  }

  public boolean isPlaying() {
    return mediaPlayerView.isPlaying();
  }


  public boolean isPaused() {
    return mediaPlayerView.isPaused();
  }


  public boolean isStarted() {
    return mediaPlayerView.isStarted();
  }

  public boolean isBuffing() {
    return mediaPlayerView.isBuffing();
  }

  public float getProgress() {
    return mediaPlayerView.getProgress();
  }

  public float getDuration() {
    return mediaPlayerView.getDuration();
  }


  /**
   * Unlike state listeners, nulls and duplicates are not filtered here; a listener added twice is
   * called twice.
   */
  public void addOnPlayProgressChangedListener(OnPlayProgressChangedListener listener) {
    progressListeners.add(listener);
  }

  public void addOnPlayStateChangedListener(OnPlayStateChangedListener listener) {
    if (listener != null && !stateListeners.contains(listener)) {
      stateListeners.add(listener);
    }
  }

  public void removeOnPlayProgressChangedListener(OnPlayProgressChangedListener listener) {
    progressListeners.remove(listener);
  }

  public void removeOnPlayStateChangedListener(OnPlayStateChangedListener listener) {
    stateListeners.remove(listener);
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle bundle) {

  }

  /**
   * requestToFloatWindow runs before showingPageCount is incremented; for non-playable activities
   * a false result shows the permission dialog.
   */
  @Override
  public void onActivityStarted(Activity activity) {
    if (activity instanceof PlayAbleActivity) {
      showingPlayAblePageCount++;
    } else if (!requestToFloatWindow()) {
      showFloatWindowDialog(activity);
    }
    showingPageCount++;
    mLastActivity = new SoftReference<>(activity);

    if (screenHaveOFF) {
      screenHaveOFF = false;
      // The pending screen-off flag is cleared once and becomes a one-time dialog that offers
      // PowerSaveActivity.
      isPlaying();
      new AlertDialog.Builder(activity, R.style.YtbAlertDialog)
          .setMessage(R.string.use_power_save_mode)
          .setNegativeButton(R.string.dialog_cancel, null)
          .setPositiveButton(R.string.turn_it_on, (dialogInterface, i) -> {
            PowerSaveActivity.toThere(activity);
          }).create().show();
    }
    if (needFloatTip) {
      needFloatTip = false;
      FloatPermissionActivity.toThere(activity);
    }
  }

  @Override
  public void onActivityResumed(Activity activity) {
    // Coming back to a playable page while floating pulls the player back into that page's frame.
    if (isInFloat() && activity instanceof PlayAbleActivity) {
      onPlayGroupChanged();
    }
  }

  @Override
  public void onActivityPaused(Activity activity) {
  }

  @Override
  public void onActivityStopped(Activity activity) {
    if (activity instanceof PlayAbleActivity) {
      showingPlayAblePageCount--;
    }
    showingPageCount--;
    // When the last playable page stops and the player cannot float, it shows the dialog on the
    // last activity if one is still visible, unless that is FloatPermissionActivity. If none is
    // visible, needFloatTip defers the prompt to the next start.
    if (showingPlayAblePageCount <= 0 && !requestToFloatWindow()) {
      if (isInForeground()) {
        Activity last = mLastActivity == null ? null : mLastActivity.get();
        needFloatTip = false;
        if (last != null && !(last instanceof FloatPermissionActivity)) {
          showFloatWindowDialog(last);
        }
      } else {
        needFloatTip = true;
      }
    }
    //屏幕未点亮时通知播放服务
    if (!WakeLockUtil.isInteractive(activity) && isNeedScreenOn()) {
      KLog.d(TAG, "onActivityStopped: MediaPlayerService.ACTION_SCREEN_OFF");
      MediaPlayerService.action(activity, 8);
    }
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
  }

  @Override
  public void onPlayProgressChanged(float progress, float buffingProgress) {
    for (OnPlayProgressChangedListener listener : progressListeners) {
      if (listener != null) {
        listener.onPlayProgressChanged(progress, buffingProgress);
      }
    }
  }

  @Override
  public void onPlayDuration(float duration) {
    for (OnPlayStateChangedListener listener : stateListeners) {
      if (listener != null) {
        listener.onPlayDuration(duration);
      }
    }
  }

  /**
   * Notifies the float view and then the listeners. With no playable page visible, an online song
   * moves into the float window and an offline one leaves it.
   */
  @Override
  public void onPlayStarted() {
    if (floatPlayerView != null) {
      floatPlayerView.onPlayStart();
    }
    for (OnPlayStateChangedListener listener : stateListeners) {
      if (listener != null) {
        listener.onPlayStarted();
      }
    }
    if (showingPlayAblePageCount <= 0) {
      if (isNeedScreenOn()) {
        attachedToFloatWindow();
      } else {
        detachedFromFloatWindow();
      }
    }


  }

  @Override
  public void onPlayCompleted() {
    // Releasing the wake lock here, in onPlayPaused and in onPlayError matches the acquire in
    // registerPlayListener.
    unregisterPlayListener();
    if (floatPlayerView != null) {
      floatPlayerView.onPlayPause();
    }
    for (OnPlayStateChangedListener listener : stateListeners) {
      if (listener != null) {
        listener.onPlayCompleted();
      }
    }

  }

  @Override
  public void onPlayPaused() {
    unregisterPlayListener();
    if (floatPlayerView != null) {
      floatPlayerView.onPlayPause();
    }
    for (OnPlayStateChangedListener listener : stateListeners) {
      if (listener != null) {
        listener.onPlayPaused();
      }
    }

  }

  @Override
  public void onPlayBuffing() {
    for (OnPlayStateChangedListener listener : stateListeners) {
      if (listener != null) {
        listener.onPlayBuffing();
      }
    }
  }

  @Override
  public void onPlayError() {
    // Unlike pause and completion, the float view is not told to show a paused state here.
    unregisterPlayListener();
    for (OnPlayStateChangedListener listener : stateListeners) {
      if (listener != null) {
        listener.onPlayError();
      }
    }
  }

  /**
   * Does nothing when overlay permission is already granted; the positive button asks
   * FloatWindowManager to request it for this activity.
   */
  public static void showFloatWindowDialog(Activity activity) {
    if (FloatWindowManager.canDrawOverlays()) return;
    new AlertDialog.Builder(activity).setMessage(R.string.float_window_permissions_tip)
        .setPositiveButton(R.string.turn_it_on, (dialogInterface, i) -> {
          FloatWindowManager.requestFloatWindow(activity);
        })
        .show();
  }
}
