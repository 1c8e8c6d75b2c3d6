/*
 * Runs background playback as a started service that takes int action codes under ACTION_KEY
 * through onStartCommand and passes them to PlayerViewManager and PlayManager. It keeps a
 * MediaSessionCompat and a music notification in step with cached fields for the current song:
 * title, author, cover bitmap, duration and liked flag. The headset and screen-off receivers and
 * the session callbacks all feed back in through action(), so every control ends up in the same
 * switch. Audio focus is held only for songs that are not online, and the shared mUserStop flag,
 * set by explicit pauses and stop, makes the focus listener ignore later focus changes.
 * initController runs in onCreate and must come first, because updatePlaybackState and
 * reSetMetadata use the session it creates.
 */
package free.video.song.ytbplayer.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import free.video.song.ytbplayer.dao.data.Playlist;
import free.video.song.ytbplayer.dao.data.Song;
import free.video.song.ytbplayer.manager.PlayManager;
import free.video.song.ytbplayer.manager.PlayerViewManager;
import free.video.song.ytbplayer.manager.SongManager;
import free.video.song.ytbplayer.util.KLog;
import free.video.song.ytbplayer.util.NotificationUtil;
import free.video.song.ytbplayer.util.Util;
import free.video.song.ytbplayer.views.player.OnPlayStateChangedListener;

public class MediaPlayerService extends Service implements OnPlayStateChangedListener, Observer<Playlist> {

    /**
     * Builds an explicit intent for this service with the action code and starts it, so outside
     * callers, the receivers and the session callback all reach onStartCommand the same way.
     */
    public static void action(Context context, int action) {
        Intent intent = new Intent(context, MediaPlayerService.class);
        intent.putExtra(ACTION_KEY, action);
        startService(context, intent);
    }

    /**
     * Any exception from startService is printed and swallowed, so a failed start does nothing and
     * the caller is not told.
     */
    private static void startService(Context context, Intent intent) {
        try {
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final String ACTION_KEY = "player_action_key";

    /**
     * No code is 0, so an intent without ACTION_KEY reads as 0 in onStartCommand and matches no
     * case.
     */
    public static final int ACTION_START = 1;
    public static final int ACTION_RESUME = 2;
    public static final int ACTION_PAUSE = 3;
    public static final int ACTION_STOP = 4;
    public static final int ACTION_PREV = 5;
    public static final int ACTION_NEXT = 6;
    public static final int ACTION_CLOSE = 7;
    public static final int ACTION_SCREEN_OFF = 8;
    public static final int ACTION_LIKE = 9;


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started with intents.
        return null;
    }

    private NotificationUtil mNotificationUtil;
    private AudioManager mAudioManager;
    private PauseReceiver mPauseReceiver;
    private PauseReceiver mScreenOffReceiver;

    private MediaSessionCompat mMediaSession;
    /**
     * Kept between calls so updatePlaybackState only changes state and position; the allowed
     * actions are set once in initController.
     */
    private PlaybackStateCompat.Builder mMediaStateBuilder;

    @Override
    public void onCreate() {
        initController();
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent has no action to read, so nothing is dispatched and the default result is
        // returned.
        if (intent == null) return super.onStartCommand(null, flags, startId);
        int action = intent.getIntExtra(ACTION_KEY, 0);
        Log.e("WEB_YT", "Service onStartCommand " + action);
        switch (action) {
            case ACTION_START:
                onStartPlay();
                break;
            case ACTION_RESUME:
                resume();
                break;
            case ACTION_SCREEN_OFF:
            case ACTION_PAUSE:
                // Screen-off only pauses when the player view agrees to it
                if (ACTION_PAUSE == action || PlayerViewManager.getInstance().onScreenOff()) {
                    pause();
                    mUserStop = true;
                }
                break;
            case ACTION_STOP:
            case ACTION_CLOSE:
                stop();
                break;
            case ACTION_PREV:
                PlayManager.getInstance().previous();
                break;
            case ACTION_NEXT:
                PlayManager.getInstance().next();
                break;
            // The local flag is flipped at once for the notification, and onChanged later reloads
            // it from SongManager. The state refresh runs even when no song is playing.
            case ACTION_LIKE:
                Song mode = PlayManager.getInstance().getPlayingSong();
                if (mode != null) {
                    mCurrentLiked = !mCurrentLiked;
                    SongManager.getInstance().switchLikeState(mode);
                }
                updatePlaybackState();
                break;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Set by every explicit pause (user, headset, accepted screen-off, session button) and by
     * stop, and cleared by resume and onStartPlay. While it is true the focus listener returns at
     * once, so a later AUDIOFOCUS_GAIN cannot restart a song the user paused.
     */
    private boolean mUserStop;

    private void resume() {
        mUserStop = false;
        // Full volume is restored here because a can-duck focus loss may have left the player at
        // 0.5.
        PlayerViewManager.getInstance().setVolume(1f);
        PlayerViewManager.getInstance().play();
    }

    private void pause() {
        PlayerViewManager.getInstance().pause();
    }

    /**
     * Cancels the notification, gives up audio focus and stops the service. onDestroy calls this
     * again, so every step has to cope with running a second time.
     */
    private void stop() {
        PlayerViewManager.getInstance().stop();
        mNotificationUtil.cancelNotification("channel_music", 257);
        unRegisterFocusAndListener();
        stopSelf();
        mUserStop = true;
    }

    private AudioManager.OnAudioFocusChangeListener mFocusChangeListener;
    private AudioFocusRequest mFocusRequest;

    /**
     * Abandons any earlier request first, so only one focus registration is held at a time.
     * Transient and permanent loss both pause, gain resumes at full volume, and can-duck only
     * halves the volume, for example from 1.0 to 0.5.
     */
    private void registerFocusAndListener() {
        unRegisterFocusAndListener();
        mFocusChangeListener = focusChange -> {
            if (mUserStop) {
                return;
            }
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                pause();
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                PlayerViewManager.getInstance().setVolume(1f);
                resume();
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                pause();
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                PlayerViewManager.getInstance().setVolume(0.5f);
            }
        };
        // On Android O and later, focus goes through an AudioFocusRequest, which is kept so it can
        // be abandoned later. Older versions register the listener directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioFocusRequest.Builder builder = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN);
            builder.setOnAudioFocusChangeListener(mFocusChangeListener);
            mFocusRequest = builder.build();
            mAudioManager.requestAudioFocus(mFocusRequest);
        } else {
            mAudioManager.requestAudioFocus(mFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    /**
     * Only the field that matches the running API level is used and cleared. On O and later
     * mFocusChangeListener stays set; below O mFocusRequest is never set.
     */
    private void unRegisterFocusAndListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mFocusRequest != null) {
                mAudioManager.abandonAudioFocusRequest(mFocusRequest);
                mFocusRequest = null;
            }
        } else {
            if (mFocusChangeListener != null) {
                mAudioManager.abandonAudioFocus(mFocusChangeListener);
                mFocusChangeListener = null;
            }
        }
    }

    private Bitmap mAlbumCover;
    private String mCurrentTitle;
    private String mCurrentAuthor;
    private boolean mCurrentLiked;
    private long mCurrentDuration;

    /**
     * Builds the metadata again from the cached fields each time. Art is added only after the
     * cover bitmap has loaded, and any exception is printed so a metadata failure cannot break the
     * caller.
     */
    private void reSetMetadata() {
        try {
            MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
            builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, mCurrentTitle);
            builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, mCurrentAuthor);
            builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, mCurrentDuration);
            if (mAlbumCover != null) {
                builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, mAlbumCover);
            }
            mMediaSession.setMetadata(builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onStartPlay() {
        Song mode = PlayManager.getInstance().getPlayingSong();
        if (mode == null) {
            return;
        }
        // A new song clears an earlier pause, so focus changes take effect again.
        mUserStop = false;
        // Online songs take no audio focus at all, and any focus held for an earlier song is given
        // up.
        if (mode.isOnline()) {
            unRegisterFocusAndListener();
        } else {
            registerFocusAndListener();
        }
        mCurrentTitle = mode.songName;
        mCurrentAuthor = mode.author;
        mCurrentLiked = SongManager.getInstance().isLiked(mode);
        // Clears what was cached for the previous song: the cover stays null until Glide delivers
        // it, and the duration stays 0 until onPlayDuration reports it.
        mAlbumCover = null;
        mCurrentDuration = 0;
        reSetMetadata();
        PlayerViewManager.getInstance().addOnPlayStateChangedListener(this);
        updatePlaybackState();
        // Preloads the cover as an 80dp square.
        int size = Util.dp2px(80);
        Glide.with(this).load(mode.cover).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model,
                                        Target<Drawable> target, boolean isFirstResource) {
                // Returning false leaves failure handling to Glide, and the notification keeps
                // showing no art.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                // Drawables that are not bitmaps are ignored, so such a cover never reaches the
                // metadata or the notification.
                if (resource instanceof BitmapDrawable) {
                    mAlbumCover = ((BitmapDrawable) resource).getBitmap();
                    reSetMetadata();
                    updatePlaybackState();
                }
                // Returning true tells Glide the resource has been handled, so it is not passed on
                // to the preload target.
                return true;
            }
        }).preload(size, size);
    }

    /**
     * The notification's tap target is a VIEW intent on an in-app URI. It has NEW_TASK because it
     * starts an activity from outside an activity context.
     */
    private Intent getClickIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("inapp://super.speaker/songPlay"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private void initController() {
        // The observer is held forever until onDestroy removes it, and every playlist change
        // arrives in onChanged.
        SongManager.getInstance().getSongHandler().observeForever(this);
        if (mNotificationUtil == null) mNotificationUtil = new NotificationUtil();
        if (mAudioManager == null) mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Two separate PauseReceiver instances are used, one per filter, so each can be
        // unregistered on its own.
        if (mPauseReceiver == null) mPauseReceiver = new PauseReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(mPauseReceiver, filter);

        if (mScreenOffReceiver == null) mScreenOffReceiver = new PauseReceiver();
        IntentFilter screenOffFilter = new IntentFilter();
        screenOffFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mScreenOffReceiver, screenOffFilter);
        Log.e("WEB_YT", "Service registerReceiver");

        mMediaSession = new MediaSessionCompat(this, "SSPlayer");
        mMediaSession.setFlags(
                MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
                        MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mMediaStateBuilder = new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY |
                        PlaybackStateCompat.ACTION_PLAY_PAUSE |
                        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS |
                        PlaybackStateCompat.ACTION_SKIP_TO_NEXT);
        mMediaSession.setPlaybackState(mMediaStateBuilder.build());
        // Media-button pause sets mUserStop just like ACTION_PAUSE. Skip buttons go through
        // action(), so they follow the same path as notification intents.
        mMediaSession.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public void onPlay() {
                resume();
            }

            @Override
            public void onPause() {
                pause();
                mUserStop = true;
            }

            @Override
            public void onSkipToNext() {
                action(MediaPlayerService.this, ACTION_NEXT);
            }

            @Override
            public void onSkipToPrevious() {
                action(MediaPlayerService.this, ACTION_PREV);
            }
        });
        mMediaSession.setActive(true);
    }

    /**
     * Does nothing until initController has built the builder. Any player state other than
     * playing, including buffering and completed, is shown as paused.
     */
    private void updatePlaybackState() {
        if (mMediaStateBuilder == null) {
            return;
        }
        int state = PlaybackStateCompat.STATE_PAUSED;
        if (PlayerViewManager.getInstance().isPlaying()) {
            state = PlaybackStateCompat.STATE_PLAYING;
        }
        // Progress is scaled by 1000 the same way onPlayDuration scales duration, so 12.5 becomes
        // position 12500, with speed 1.
        mMediaStateBuilder.setState(state, (long) (PlayerViewManager.getInstance().getProgress() * 1000F), 1);
        mMediaSession.setPlaybackState(mMediaStateBuilder.build());
        // The notification is shown only when NotificationUtil allows it, while the session state
        // is always updated.
        if (NotificationUtil.canNotify(this)) {
            mNotificationUtil.showMusicNotify(this,
                    mCurrentTitle, mCurrentAuthor,
                    mAlbumCover, state != PlaybackStateCompat.STATE_PAUSED, mCurrentLiked,
                    getClickIntent(),
                    mMediaSession);
        }
    }

    @Override
    public void onDestroy() {
        SongManager.getInstance().getSongHandler().removeObserver(this);
        unRegisterFocusAndListener();
        // Fields are nulled after unregistering so a receiver is never unregistered twice. The
        // session is released after stop, because stop does not use it.
        stop();
        if (mPauseReceiver != null) {
            unregisterReceiver(mPauseReceiver);
            mPauseReceiver = null;
        }
        if (mScreenOffReceiver != null) {
            unregisterReceiver(mScreenOffReceiver);
            mScreenOffReceiver = null;
        }
        mMediaSession.release();
        PlayerViewManager.getInstance().removeOnPlayStateChangedListener(this);
        super.onDestroy();
    }

    /**
     * Static and holds no reference to the service; it sends each event back in as a start command
     * through action().
     */
    static class PauseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            KLog.e("WEB_YT", "Service onReceive " + action);
            if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                // State 0 means unplugged, and a missing extra also counts as 0, so both pause
                // playback. The sticky state replayed at registration is skipped, so a start with
                // no headset plugged in is not paused at once.
                if (!isInitialStickyBroadcast() && intent.getIntExtra("state", 0) == 0) {
                    action(context, ACTION_PAUSE);
                }
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                // Sent as ACTION_SCREEN_OFF, not ACTION_PAUSE, so the player view decides whether
                // the screen turning off pauses playback.
                action(context, ACTION_SCREEN_OFF);
            }
        }
    }

    @Override
    public void onPlayDuration(float duration) {
        // Duration is scaled by 1000 and the fraction is dropped, so 215.3 becomes 215300.
        mCurrentDuration = (long) (duration * 1000F);
        reSetMetadata();
        updatePlaybackState();
    }

    @Override
    public void onPlayStarted() {
        updatePlaybackState();
    }

    @Override
    public void onPlayCompleted() {
        updatePlaybackState();
    }

    @Override
    public void onPlayPaused() {
        updatePlaybackState();
    }

    @Override
    public void onPlayBuffing() {
        updatePlaybackState();
    }

    @Override
    public void onPlayError() {
    }

    @Override
    public void onChanged(Playlist playlist) {
        Song mode = PlayManager.getInstance().getPlayingSong();
        if (mode != null) {
            mCurrentLiked = SongManager.getInstance().isLiked(mode);
            updatePlaybackState();
        }
    }
}
