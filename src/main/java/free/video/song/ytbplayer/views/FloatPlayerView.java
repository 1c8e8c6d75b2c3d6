/*
 * Builds the floating player's content: a player view inserted underneath five small action
 * buttons (play/pause, next, previous, full screen, close) that are placed by gravity inside a
 * FrameLayout. Each button carries its action constant as its tag and shares one click listener,
 * which routes the action to PlayManager, PlayerViewManager or the bound player. open and unOpen
 * resize the window through the base class and show or hide the buttons. The play button's icon is
 * set by bindPlayView and by the onPlayStart and onPlayPause callbacks.
 */
package free.video.song.ytbplayer.views;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import free.video.song.ytbplayer.App;
import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.activity.MusicPlayActivity;
import free.video.song.ytbplayer.manager.PlayManager;
import free.video.song.ytbplayer.manager.PlayerViewManager;
import free.video.song.ytbplayer.util.Util;
import free.video.song.ytbplayer.views.player.MediaPlayerView;

import java.util.ArrayList;

public class FloatPlayerView extends OpenAbleViewGroup implements View.OnClickListener {

    /**
     * Tags that identify each button in onClick; they only need to be distinct from each other.
     */
    private final int ACTION_NEXT = 0x1;
    private final int ACTION_PREVIOUS = 0x2;
    private final int ACTION_PLAY = 0x3;
    private final int ACTION_FULL = 0x4;
    private final int ACTION_CLOSE = 0x5;

    private ImageView playActionView;
    private ArrayList<View> actionViews;

    public FloatPlayerView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        actionViews = new ArrayList<>();
        // Forced left to right so that the start and end margins and gravities below always mean
        // left and right.
        setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        int margin = Util.dp2px(4);
        // Next and previous are pushed 28 dp in from their corners, beside the centered play
        // button; the close button gets double margins in the top-right corner.
        int skipMargin = Util.dp2px(28);
        int closeMargin = margin * 2;
        playActionView = addActionView(context, ACTION_PLAY, R.drawable.ic_play_36dp, Gravity.BOTTOM | Gravity.CENTER, margin, margin, margin, margin);
        addActionView(context, ACTION_NEXT, R.drawable.ic_baseline_skip_next_24, Gravity.BOTTOM | Gravity.END, margin, skipMargin, margin, margin);
        addActionView(context, ACTION_PREVIOUS, R.drawable.ic_baseline_skip_previous_24, Gravity.BOTTOM | Gravity.START, skipMargin, margin, margin, margin);
        addActionView(context, ACTION_FULL, R.drawable.ic_fullscreen_24dp, Gravity.CENTER, margin, margin, margin, margin);
        addActionView(context, ACTION_CLOSE, R.drawable.ic_baseline_close_24, Gravity.TOP | Gravity.END, margin, closeMargin, closeMargin, margin);
    }

    @Override
    public void open() {
        super.open();
        for (View v : actionViews) {
            v.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void unOpen() {
        super.unOpen();
        for (View v : actionViews) {
            v.setVisibility(View.INVISIBLE);
        }
    }

    private MediaPlayerView mediaPlayerView;

    public void bindPlayView(MediaPlayerView playerView) {
        mediaPlayerView = playerView;
        // Index 0 makes the player the first child, so the FrameLayout draws it beneath the action
        // buttons added in init.
        this.addView(mediaPlayerView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Buffering counts as playing here and in onClick, so a buffering player shows the pause
        // icon and a tap pauses it.
        if (playerView.isPlaying() || playerView.isBuffing()) {
            playActionView.setImageResource(R.drawable.ic_pause_36dp);
        } else {
            playActionView.setImageResource(R.drawable.ic_play_36dp);
        }
    }

    public void onPlayStart() {
        if (playActionView != null) {
            playActionView.setImageResource(R.drawable.ic_pause_36dp);
        }
    }

    public void onPlayPause() {
        if (playActionView != null) {
            playActionView.setImageResource(R.drawable.ic_play_36dp);
        }
    }

    private ImageView addActionView(Context context,
                                    int newAction,
                                    int imgResId,
                                    int gravity,
                                    int marginStart,
                                    int marginEnd,
                                    int marginTop,
                                    int marginBottom) {

        int padding = Util.dp2px(4);

        ImageView imageView = new ImageView(context);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setImageResource(imgResId);
        imageView.setTag(newAction);
        imageView.setOnClickListener(this);
        // Buttons start hidden and appear only through open; INVISIBLE keeps their space in the
        // layout.
        imageView.setVisibility(View.INVISIBLE);

        addView(imageView, newActionLayoutParams(gravity, marginStart, marginEnd, marginTop, marginBottom));
        actionViews.add(imageView);
        return imageView;
    }

    private LayoutParams newActionLayoutParams(int gravity,
                                               int marginStart,
                                               int marginEnd,
                                               int marginTop,
                                               int marginBottom) {
        int size = Util.dp2px(34);
        FrameLayout.LayoutParams params = new LayoutParams(size, size);

        params.gravity = gravity;
        // Only top and bottom go through setMargins; the horizontal margins are set as start and
        // end so that they line up with START and END gravity.
        params.setMargins(0, marginTop, 0, marginBottom);

        params.setMarginStart(marginStart);
        params.setMarginEnd(marginEnd);
        return params;
    }

    @Override
    public void onClick(View v) {
        // Unboxes the Integer tag set in addActionView; only views created there use this
        // listener.
        int action = (int) v.getTag();
        switch (action) {
            case ACTION_NEXT:
                PlayManager.getInstance().next();
                break;
            case ACTION_PREVIOUS:
                PlayManager.getInstance().previous();
                break;
            case ACTION_PLAY:
                // The icon is not switched here; onPlayStart and onPlayPause are the methods that
                // update it.
                if (mediaPlayerView != null) {
                    if (mediaPlayerView.isPlaying() || mediaPlayerView.isBuffing()) {
                        mediaPlayerView.pause();
                    } else {
                        mediaPlayerView.play();
                    }
                }
                break;
            case ACTION_CLOSE:
                PlayerViewManager.getInstance().stop();
                break;
            case ACTION_FULL:
                Intent intent;
                // Full screen opens the player activity when the app is in the foreground and the
                // home intent otherwise; NEW_TASK is required because the activity is started from
                // the application context rather than from an Activity.
                if (PlayerViewManager.getInstance().isInForeground()) {
                    intent = new Intent(App.instance, MusicPlayActivity.class);
                } else {
                    intent = App.getApp().getHomeIntent();
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PlayerViewManager.getInstance().toPlayerPage();
                App.instance.startActivity(intent);
                break;
        }
    }
}
