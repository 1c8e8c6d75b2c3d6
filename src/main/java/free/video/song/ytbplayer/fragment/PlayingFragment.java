/*
 * Shows the play queue as a vertical list of full-screen pages and moves the shared player into
 * whichever page the list settles on. A settled scroll, or the first child attach after a jump
 * through scrollToPosition, calls attachPlayer, which copies that page's cover, controls and seek
 * bar into fields that the play-state callbacks then update. currentIndex records the page the
 * player is bound to, and -2 means none, so the next settle or jump always rebinds. A page the
 * user settles on becomes PlayManager's play index, and index changes reported back scroll the
 * list, which keeps the two in step. The cover of a newly bound page fades out over one second.
 */
package free.video.song.ytbplayer.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvirix.common.AsynchronousHandler;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.adapter.HomeVideoAdapter;
import free.video.song.ytbplayer.adapter.PlayingAdapter;
import free.video.song.ytbplayer.dao.data.Song;
import free.video.song.ytbplayer.dialog.CurrentPlaylistDialog;
import free.video.song.ytbplayer.manager.PlayManager;
import free.video.song.ytbplayer.manager.PlayerViewManager;
import free.video.song.ytbplayer.manager.SongManager;
import free.video.song.ytbplayer.manager.helper.RateUsHelper;
import free.video.song.ytbplayer.util.DevUtil;
import free.video.song.ytbplayer.util.SPUtil;
import free.video.song.ytbplayer.util.Util;
import free.video.song.ytbplayer.views.GuideScrollHelper;

public class PlayingFragment extends PlayAbleFragment implements SeekBar.OnSeekBarChangeListener, RecyclerView.OnChildAttachStateChangeListener {

    private RecyclerView recyclerView;
    private PlayingAdapter videoAdapter;

    /**
     * Views of the page that currently holds the player, all replaced together in attachPlayer and
     * null until the first attach; this is why the state callbacks test coverView before touching
     * the other fields.
     */
    private FrameLayout frameLayout;
    private ImageView coverView;
    private ImageView likeView;
    private ImageView playView;
    private SeekBar seekBar;
    private ProgressBar progressBar;
    private TextView currentTimeView, durationView;

    /**
     * Created on the main thread by showHomeTouchGuide, then stopped and cleared when a scroll
     * settles or in onDestroy.
     */
    private GuideScrollHelper guideSwipeHelper;
    /**
     * Set once the guide has been started, so later attaches skip the preference lookup.
     */
    private boolean homeTouchGuideShown;
    private SPUtil spUtil;

    /**
     * Adapter position of the page the player is bound to, or -2 before any binding. Incoming
     * indices are compared with it to skip rebinding the same page.
     */
    private int currentIndex;

    /**
     * Created on the first tap of the current-list button and reused afterwards; it is notified on
     * play, pause, index and queue changes so its list stays current.
     */
    private CurrentPlaylistDialog currentPlaylistDialog;
    /**
     * Fades the cover alpha from 1 to 0. On end the cover is hidden and reset to alpha 1; on
     * cancel it is shown again at alpha 1, so no cover is left half-transparent.
     */
    private ValueAnimator fadeOutAnimator;


    public PlayingFragment() {
    }

    //=================life circle=========================
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The whole page is a RecyclerView built in code rather than inflated from a layout.
        return init(inflater.getContext());
    }

    private View init(final Context context) {
        fadeOutAnimator = ValueAnimator.ofFloat(1f, 0f);
        fadeOutAnimator.setDuration(1000);
        fadeOutAnimator.addUpdateListener(animator -> {
            if (coverView == null) {
                return;
            }
            coverView.setAlpha((Float) animator.getAnimatedValue());
        });
        fadeOutAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a still-visible cover is hidden, and alpha is reset so the next time the
                // cover is shown it starts opaque.
                if (coverView == null) {
                    return;
                }
                if (coverView.getVisibility() == View.VISIBLE) {
                    coverView.setVisibility(View.INVISIBLE);
                }
                coverView.setAlpha(1);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // attachPlayer cancels the fade before it swaps the fields, so this runs on the
                // outgoing page's cover and restores it to fully visible.
                if (coverView == null) {
                    return;
                }
                coverView.setVisibility(View.VISIBLE);
                coverView.setAlpha(1f);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        recyclerView = new RecyclerView(context);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        // The snap helper makes each fling come to rest on a single page, and its snap view is
        // what the scroll listener treats as the current page.
        final PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerView);
        videoAdapter = new PlayingAdapter();
        recyclerView.setAdapter(videoAdapter);
        // Handles the buttons on each page by view id; position is the adapter position, which is
        // also used as the queue index in PlayManager.
        videoAdapter.setOnItemActionListener((view, position, id) -> {
            if (id == R.id.ic_current_list) {
                if (currentPlaylistDialog == null) {
                    currentPlaylistDialog = new CurrentPlaylistDialog(getActivity());
                }
                currentPlaylistDialog.show();
            } else if (id == R.id.ic_like) {
                if (view instanceof ImageView) {
                    final ImageView imageView = (ImageView) view;
                    final Song song = PlayManager.getInstance().get(position);
                    // The icon is chosen from the state before toggling, so a liked song shows the
                    // un-liked icon and then switchLikeState changes the stored state to match.
                    imageView.setImageResource(SongManager.getInstance().isLiked(song) ? R.drawable.ic_like_un : R.drawable.ic_like_ed);
                    SongManager.getInstance().switchLikeState(song);
                    imageView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.anim_like_dynmic));
                }
            } else if (id == R.id.ic_play) {
                // Before switchPlay toggles playback, tapping while playing calls
                // RateUsHelper.markRateDialog.
                if (PlayerViewManager.getInstance().isPlaying()) {
                    RateUsHelper.markRateDialog();
                }
                PlayerViewManager.getInstance().switchPlay();
            } else if (id == R.id.ic_share) {
                final Song song = PlayManager.getInstance().get(position);
                // Online songs are shared as text that includes a link built from videoId; other
                // songs go to Util.shareAudio with their videoId.
                if (song.isOnline()) {
                    Util.shareText(getActivity(), null, Util.format(R.string.share_song_text,
                            song.songName, "https://media.example/v/" + song.videoId,
                            Util.getString(R.string.app_name)));
                } else {
                    Util.shareAudio(song.videoId);
                }
            }
            return false;
        });
        // -2 cannot equal any adapter position or the -1 that getPlayIndex may return, so the
        // first settle or scrollToPosition call always binds.
        currentIndex = -2;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Acts only once scrolling has fully stopped, so pages passed during a fling never
                // take the player.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                final View currentView = pagerSnapHelper.findSnapView(linearLayoutManager);
                if (currentView != null) {
                    int adapterPosition = recyclerView.getChildAdapterPosition(currentView);
                    // A scroll that settles back on the same page leaves the player where it is.
                    if (adapterPosition == currentIndex) {
                        return;
                    }
                    // The order matters: the new page's views are taken first, then the player is
                    // told its container changed, then the queue index moves. If setPlayIndex
                    // leads back to onPlayIndexChanged, that call returns early because
                    // currentIndex already holds this index.
                    currentIndex = adapterPosition;
                    attachPlayer(currentView);
                    PlayerViewManager.getInstance().onPlayGroupChanged();
                    PlayManager.getInstance().setPlayIndex(currentIndex);
                    // If playback is already running, the new page's controls are switched to the
                    // playing look at once.
                    if (PlayerViewManager.getInstance().isPlaying()) {
                        onPlayStarted();
                    }
                }
                // The end of any settled scroll also ends the swipe guide.
                if (guideSwipeHelper != null) {
                    guideSwipeHelper.stop();
                    guideSwipeHelper = null;
                }
            }
        });
        // Updates the like icon of the bound page whenever SongManager's song data changes. The
        // observer is registered with the view lifecycle owner, so it follows the view's
        // lifecycle.
        SongManager.getInstance().getSongHandler().observe(getViewLifecycleOwner(), playlist -> {
            if (likeView == null) {
                return;
            }
            final Song playingSong = PlayManager.getInstance().getPlayingSong();
            if (playingSong != null) {
                // Here a liked song shows the liked icon; the click handler uses the opposite
                // mapping because it sets the icon before toggling.
                likeView.setImageResource(SongManager.getInstance().isLiked(playingSong) ? R.drawable.ic_like_ed : R.drawable.ic_like_un);
            }
        });
        return recyclerView;
    }

    /**
     * Lets onChildViewAttachedToWindow act only on the first attach after a jump; scrollToPosition
     * resets it.
     */
    private boolean firstChildAttached;
    /**
     * Set in onPageStart when the player is paused, so that the first attach also refreshes the
     * seek bar and times; a jump that needs no scroll clears it.
     */
    private boolean pauseOnReady;

    /**
     * Views from anything other than HomeVideoAdapter.ViewHolder keep the previous bindings, but
     * the guide check still runs.
     */
    private void attachPlayer(final View currentView) {
        if (currentView == null) {
            return;
        }

        final RecyclerView.ViewHolder viewHolder = recyclerView.findContainingViewHolder(currentView);
        if (viewHolder instanceof HomeVideoAdapter.ViewHolder) {
            // The outgoing page's cover is made fully visible before the fields move on, so
            // scrolling back shows its cover rather than a blank frame.
            if (fadeOutAnimator.isRunning()) {
                fadeOutAnimator.cancel();
            }
            if (coverView != null) {
                coverView.setAlpha(1f);
                coverView.setVisibility(View.VISIBLE);
            }
            HomeVideoAdapter.ViewHolder videoViewHolder = (HomeVideoAdapter.ViewHolder) viewHolder;
            frameLayout = videoViewHolder.frameLayout;
            coverView = videoViewHolder.coverView;
            likeView = videoViewHolder.likeView;
            playView = videoViewHolder.playView;
            seekBar = videoViewHolder.seekBar;
            progressBar = videoViewHolder.progressBar;
            currentTimeView = videoViewHolder.currentTimeView;
            durationView = videoViewHolder.durationView;
            // Seek bar events reach this fragment only from the bound page; onStopTrackingTouch
            // seeks using its value.
            seekBar.setOnSeekBarChangeListener(this);
            // Only a visible cover is faded, and any running fade is cancelled first so the fade
            // starts again from alpha 1.
            if (coverView.getVisibility() == View.VISIBLE) {
                if (fadeOutAnimator.isRunning()) {
                    fadeOutAnimator.cancel();
                }
                fadeOutAnimator.start();
            }
        }
        showHomeTouchGuide();
    }

    private void showHomeTouchGuide() {
        if (homeTouchGuideShown) {
            return;
        }
        if (spUtil == null) {
            spUtil = new SPUtil(DevUtil.getContext());
        }
        // Needs the stored flag for "htg" to be unread, plus a bound page. The flag is marked
        // shown before the guide is posted, so it is shown at most once.
        if (spUtil.unreadItemShowAble("htg") && recyclerView != null && coverView != null) {
            homeTouchGuideShown = true;
            spUtil.unreadItemShown("htg");
            // Posting delays the start until the current attach work has returned.
            AsynchronousHandler.handlerMainThread().post(() -> {
                if (guideSwipeHelper == null) {
                    guideSwipeHelper = new GuideScrollHelper();
                }
                guideSwipeHelper.start(recyclerView);
            });
        }
    }


    //=================play state delegate================

    @Override
    public FrameLayout getPlayFrameLayout() {
        // Container of the bound page that the player is placed in; null before the first attach.
        return frameLayout;
    }

    @Override
    public void onPlayListChanged() {
        // When the queue changes, the list and dialog are redrawn. currentIndex is reset to -2 so
        // refreshData rebinds even if the play index is unchanged, since the page at that position
        // may now show a different song.
        if (recyclerView == null) {
            return;
        }
        if (currentPlaylistDialog != null) {
            currentPlaylistDialog.notifyDataSetChanged();
        }
        if (videoAdapter != null) {
            videoAdapter.notifyDataSetChanged();
        }
        currentIndex = -2;
        refreshData();
    }

    @Override
    public void onPlayIndexChanged(int index) {
        if (currentPlaylistDialog != null) {
            currentPlaylistDialog.notifyDataSetChanged();
        }
        if (index == currentIndex) {
            return;
        }
        // While the player floats, the list jumps directly. A neighbouring page is reached by
        // smooth scroll and bound by the scroll listener when it settles; farther pages go through
        // scrollToPosition and are bound on the first child attach. For example, from page 3,
        // index 4 smooth-scrolls and index 7 jumps.
        if (PlayerViewManager.getInstance().isInFloat()) {
            recyclerView.scrollToPosition(index);
        } else if (Math.abs(index - currentIndex) == 1) {
            recyclerView.smoothScrollToPosition(index);
        } else {
            scrollToPosition(index);
        }
    }


    @Override
    protected void onPageStart() {
        // The paused state is captured before refreshing so the first attach can redraw the times
        // of a paused song.
        pauseOnReady = PlayerViewManager.getInstance().isPaused();
        refreshData();
    }

    private void refreshData() {
        scrollToPosition(PlayManager.getInstance().getPlayIndex());
    }

    private void scrollToPosition(int index) {
        // Already bound to this index means no scroll and no child attach will happen, so the
        // page's controls are synced to the player's current state here and the pending pause flag
        // is cleared.
        if (index == currentIndex) {
            pauseOnReady = false;
            if (PlayerViewManager.getInstance().isPlaying() || PlayerViewManager.getInstance().isBuffing()) {
                onPlayStarted();
            } else if (PlayerViewManager.getInstance().isPaused()) {
                onPlayPaused();
            }
            return;
        }
        // An index of -1 from PlayManager falls back to the first page.
        if (index == -1) {
            currentIndex = 0;
        } else {
            currentIndex = index;
        }
        // The listener is added before scrolling so it catches the attach caused by this jump; it
        // removes itself after that first attach.
        firstChildAttached = false;
        recyclerView.addOnChildAttachStateChangeListener(this);
        recyclerView.scrollToPosition(currentIndex);
    }


    @Override
    public void onPlayProgressChanged(float currentTime, float totalDuration) {
        // Seconds become milliseconds for the seek bar: 83.5 s of 240 s gives progress 83500 of
        // max 240000, and formatDuration formats those millisecond values.
        int progress = (int) (currentTime * 1000);
        int max = (int) (totalDuration * 1000);
        if (seekBar != null) {
            seekBar.setMax(max);
            seekBar.setProgress(progress);
            currentTimeView.setText(Util.formatDuration(progress));
            // A zero duration shows placeholder dashes instead of a formatted length.
            if (max == 0) {
                durationView.setText("--:--");
            } else {
                durationView.setText(Util.formatDuration(max));
            }
        }
    }

    @Override
    public void onPlayStarted() {
        // Playing look: pause icon, seek bar and times visible, spinner and cover hidden.
        if (coverView != null) {
            playView.setImageResource(R.drawable.ic_pause);
            seekBar.setVisibility(View.VISIBLE);
            currentTimeView.setVisibility(View.VISIBLE);
            durationView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            coverView.setVisibility(View.INVISIBLE);
        }
        if (currentPlaylistDialog != null) {
            currentPlaylistDialog.notifyDataSetChanged();
        }
    }


    @Override
    public void onPlayBuffing() {
        // Buffering swaps the seek bar and times for the spinner and leaves the play icon as it
        // is.
        if (coverView != null) {
            seekBar.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            currentTimeView.setVisibility(View.GONE);
            durationView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPlayPaused() {
        // The paused look restores the seek bar and redraws it from the player's current position
        // and duration.
        super.onPlayPaused();
        if (playView != null) {
            playView.setImageResource(R.drawable.ic_play);
        }
        if (coverView != null) {
            seekBar.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            currentTimeView.setVisibility(View.VISIBLE);
            durationView.setVisibility(View.VISIBLE);
            onPlayProgressChanged(PlayerViewManager.getInstance().getProgress(), PlayerViewManager.getInstance().getDuration());
        }
        if (currentPlaylistDialog != null) {
            currentPlaylistDialog.notifyDataSetChanged();
        }
    }

    @Override
    public void onPlayCompleted() {
        super.onPlayCompleted();
        // On completion only the icon changes, and the seek bar keeps its last values.
        if (playView != null) {
            playView.setImageResource(R.drawable.ic_play);
        }
    }


    //=====================等待 view attach=================


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeking happens only when the drag ends. The millisecond value goes back to seconds, so
        // 61000 becomes 61.0, and playback resumes even if it was paused.
        int progress = seekBar.getProgress();
        PlayerViewManager.getInstance().seekTo(progress / 1000f);
        PlayerViewManager.getInstance().play();
    }


    @Override
    public void onChildViewAttachedToWindow(View view) {
        // Handles the first page attached after scrollToPosition and then unregisters, so later
        // attaches during the same jump are ignored.
        if (firstChildAttached) {
            return;
        }
        firstChildAttached = true;
        attachPlayer(view);
        PlayerViewManager.getInstance().onPlayGroupChanged();
        // If the queue already points here, the UI is synced to the player. A started player gets
        // the playing look, then refreshed times if the page began paused, then the paused look if
        // it is paused; a player that has not started is told to play. Otherwise the queue follows
        // the list: a play index of -1, mapped to page 0, becomes 0 here.
        if (PlayManager.getInstance().getPlayIndex() == currentIndex) {
            if (PlayerViewManager.getInstance().isStarted()) {
                onPlayStarted();
                if (pauseOnReady) {
                    pauseOnReady = false;
                    onPlayProgressChanged(PlayerViewManager.getInstance().getProgress(), PlayerViewManager.getInstance().getDuration());
                }
                if (PlayerViewManager.getInstance().isPaused()) {
                    onPlayPaused();
                }
            } else {
                PlayerViewManager.getInstance().play();
            }
        } else {
            PlayManager.getInstance().setPlayIndex(currentIndex);
        }
        recyclerView.removeOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // end() runs onAnimationEnd, which leaves the cover hidden at alpha 1; the guide is
        // stopped so it no longer moves the list.
        if (fadeOutAnimator.isRunning()) {
            fadeOutAnimator.end();
        }
        if (guideSwipeHelper != null) {
            guideSwipeHelper.stop();
            guideSwipeHelper = null;
        }
    }

}
