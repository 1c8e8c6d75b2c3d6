/*
 * Full-screen music player page. It binds the playing song's cover, titles, author and like state,
 * and mirrors player callbacks into the play and pause icons, the seek bar and the time labels.
 * Button taps go to PlayManager and PlayerViewManager. A ViewPager has one page per song in the
 * play list, and each page holds a FrameLayout. Swiping plays that position, points frameLayout
 * (which getPlayFrameLayout returns) at the new page's frame, and asks PlayerViewManager to
 * re-attach. slideAnim scales and repositions the pager as an outer panel slides, bounded by a
 * minimum scale computed after resume.
 */
package free.video.song.ytbplayer.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.activity.MusicPlayActivity;
import free.video.song.ytbplayer.dao.data.Song;
import free.video.song.ytbplayer.dialog.MusicMoreDialog;
import free.video.song.ytbplayer.manager.PlayManager;
import free.video.song.ytbplayer.manager.PlayerViewManager;
import free.video.song.ytbplayer.manager.SongManager;
import free.video.song.ytbplayer.manager.helper.RateUsHelper;
import free.video.song.ytbplayer.util.DeviceUtils;
import free.video.song.ytbplayer.util.KLog;
import free.video.song.ytbplayer.util.RedHotUtils;
import free.video.song.ytbplayer.util.Util;

import java.util.HashMap;
import java.util.Map;

public class MusicPlayFragment extends PlayAbleFragment implements View.OnClickListener {
    private RelativeLayout topBar;
    private RelativeLayout musicBar;

    private ImageView ivBackground;
    private ImageView ivCover;
    private TextView tvTitle;
    private TextView tvAuthor;
    private ImageView icLike;
    private ImageView icPool;
    private TextView tvCurrent;
    private ProgressBar progressBar;
    private SeekBar seekBar;
    private TextView tvDuration;
    private ImageView icPre;
    private ImageView icPausePlay;
    private ImageView icNext;

    private ViewPager viewPager;
    public FrameLayout frameLayout;
    private ViewPagerAdapter viewPagerAdapter;
    private ImageView ivBack;
    private ImageView ivMoreV;

    private int width;
    private float minScale;
    float dimension;
    float dimensionw;
    private FrameLayout.LayoutParams playerLayoutParams;
    private ImageView ic_bar_play;
    private TextView tv_bar_title;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.music_play_fragment, null, false);
        topBar = view.findViewById(R.id.topbar);
        musicBar = view.findViewById(R.id.music_bar);
        ivBackground = view.findViewById(R.id.iv_background);
        ivCover = view.findViewById(R.id.iv_cover);
        tvTitle = view.findViewById(R.id.tv_title);
        tv_bar_title = view.findViewById(R.id.tv_bar_title);
        tvAuthor = view.findViewById(R.id.tv_author);
        icLike = view.findViewById(R.id.ic_like);
        icPool = view.findViewById(R.id.ic_pool);
        tvCurrent = view.findViewById(R.id.tv_current);
        progressBar = view.findViewById(R.id.progressBar);
        seekBar = view.findViewById(R.id.seekBar);
        tvDuration = view.findViewById(R.id.tv_duration);
        icPre = view.findViewById(R.id.ic_pre);
        icPausePlay = view.findViewById(R.id.ic_pause_play);
        ic_bar_play = view.findViewById(R.id.ic_bar_play);
        icNext = view.findViewById(R.id.ic_next);
        viewPager = view.findViewById(R.id.viewPager);
        ivBack = view.findViewById(R.id.iv_back);
        ivMoreV = view.findViewById(R.id.iv_more_v);

        View viewTop = view.findViewById(R.id.top);
        ViewGroup.LayoutParams layoutParams = viewTop.getLayoutParams();
        // The top spacer is sized to the status bar height, so the content below starts beneath
        // the status bar.
        layoutParams.height = DeviceUtils.getStatusBarHeight(getActivity());
        viewTop.setLayoutParams(layoutParams);
        init();
        redHotUtils = new RedHotUtils(getActivity());
        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The mini-player height and width are read here so that initSlidParams can divide them by
        // the pager's size later.
        dimension = context.getResources().getDimension(R.dimen.min_play_view_height);
        dimensionw = context.getResources().getDimension(R.dimen.min_play_view_width);
    }

    private void init() {
        Song item = PlayManager.getInstance().getPlayingSong();
        bindViewData(item);
        // If playback is already running or buffering when the page opens, the controls switch
        // straight to the playing layout instead of waiting for a callback.
        if (PlayerViewManager.getInstance().isStarted() || PlayerViewManager.getInstance().isBuffing())
            onPlayStarted();
        PlayerViewManager.getInstance().play();
        icPre.setOnClickListener(this);
        icNext.setOnClickListener(this);
        icPausePlay.setOnClickListener(this);
        ic_bar_play.setOnClickListener(this);
        icPool.setOnClickListener(this);
        icLike.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivMoreV.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                // The seek bar holds the player value times 1000 (see onPlayProgressChanged), so
                // it is divided back; progress 65000 seeks to 65.0. Playback then resumes even if
                // it was paused.
                PlayerViewManager.getInstance().seekTo(progress / 1000f);
                PlayerViewManager.getInstance().play();
            }
        });
        initViewPager();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted with a 20 ms delay so the pager's size is read after layout. setLoopView is also
        // run again here to refresh the loop icon and its toast text.
        viewPager.postDelayed(() -> {
            initSlidParams();
            setLoopView();
        }, 20);
    }

    private RedHotUtils redHotUtils;

    /**
     * Relies on redHotUtils, which is created in onCreateView, so it must not be called before the
     * view exists.
     */
    public  void refreshRedHot() {
        String[] strs = {"ll_shake", "llPowerSave"};
        redHotUtils.showHot(ivMoreV, strs);
    }

    private void initSlidParams() {
        width = viewPager.getWidth();
        //viewpager
        int height = viewPager.getHeight();
        // Takes the larger ratio so the pager never shrinks below the mini-player in either
        // dimension. With a 1000×1500 pager, a 150 height and a 300 width, this gives
        // max(150/1500, 300/1000) = 0.3.
        minScale = Math.max((dimension + 0f) / (height + 0f), (dimensionw + 0f) / (width + 0f));

        //child  由于上面需要调整frameLayout里面的父布局的位置 提前定义
        playerLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // slideAnim and onPlayIndexChanged reuse this one params object for the frame's child and
        // change only its gravity.
        playerLayoutParams.gravity = Gravity.CENTER_VERTICAL;
    }

    public void slideAnim(float slideOffset) {
        // Scaling by 1.5 finishes the animation at two thirds of the slide; above about 0.667
        // nothing changes. For example, slideOffset 0.2 gives 0.3, which is below 0.5, so the
        // compact bar shows and the player is pinned to the top.
        float offset = (float) (slideOffset * 1.5);
        if (offset > 1)
            return;
        // frameLayout stays null until the pager creates its first page, so earlier slides are
        // ignored.
        if (frameLayout != null) {
            if (offset < 0.5) {
                topBar.setVisibility(View.GONE);
                musicBar.setVisibility(View.VISIBLE);
                View child = frameLayout.getChildAt(0);
                playerLayoutParams.gravity = Gravity.TOP;
                if (child != null)
                    child.setLayoutParams(playerLayoutParams);
            } else {
                View child = frameLayout.getChildAt(0);
                playerLayoutParams.gravity = Gravity.CENTER;
                if (child != null)
                    child.setLayoutParams(playerLayoutParams);
                topBar.setVisibility(View.VISIBLE);
                musicBar.setVisibility(View.GONE);
            }

            // The scale follows offset but is clamped at minScale; with minScale 0.3, offset 0.2
            // scales to 0.3 and offset 0.6 scales to 0.6.
            if (offset > minScale) {
                viewPager.setScaleX(offset);
                viewPager.setScaleY(offset);
            } else {
                viewPager.setScaleX(minScale);
                viewPager.setScaleY(minScale);
            }
            // Both pivot coordinates come from width; a width of 1000 and an offset of 0.6 put the
            // pivot at (300, 300).
            viewPager.setPivotX(width * offset / 2);
            viewPager.setPivotY(width * offset / 2);
        }
    }

    @Override
    protected void onPageStart() {
        // Re-syncs the controls whenever the page starts while the player is already playing or
        // buffering.
        if (PlayerViewManager.getInstance().isPlaying() || PlayerViewManager.getInstance().isBuffing())
            onPlayStarted();
    }

    @Override
    public void onPlayIndexChanged(int index) {
        bindViewData(PlayManager.getInstance().get(index));
        notifyMusicList();
        // When index differs from the current page, the pager's listener also runs, which updates
        // frameLayout for the new page.
        viewPager.setCurrentItem(index);
        // playerLayoutParams is null until initSlidParams has run after resume.
        if (playerLayoutParams != null) {
            View child = frameLayout.getChildAt(0);
            if (child != null)
                child.setLayoutParams(playerLayoutParams);
        }
    }

    @Override
    public void onPlayListChanged() {
        // The adapter count reads the play list size live, so a notify is enough to pick up the
        // new length.
        viewPagerAdapter.notifyDataSetChanged();
    }


    public void notifyMusicList() {
        MusicPlayActivity musicPlayActivity = (MusicPlayActivity) getActivity();
        // The cast requires the host activity to be a MusicPlayActivity.
        musicPlayActivity.notifyMusicList();
    }

    private void bindViewData(Song itemData) {
        // requireActivity throws if the fragment is detached, before the null check on itemData.
        FragmentActivity activity = requireActivity();
        if (itemData != null) {
            String playCover = itemData.getPlayCover();
            Glide.with(activity).load(playCover).into(ivCover);
            tvTitle.setText(itemData.getPlayTitle());
            tv_bar_title.setText(itemData.getPlayTitle());
            tvAuthor.setText(itemData.getPlayAuthor());
            // Resets the controls to the loading layout: the spinner and cover show, and the seek
            // bar and times stay hidden until onPlayStarted.
            progressBar.setVisibility(View.VISIBLE);
            ivCover.setVisibility(View.VISIBLE);
            seekBar.setVisibility(View.GONE);
            tvCurrent.setVisibility(View.GONE);
            tvDuration.setVisibility(View.GONE);
            // A liked value of 1 means liked; any other value shows the unliked icon.
            icLike.setImageResource(itemData.liked == 1 ? R.drawable.ic_like_ed : R.drawable.ic_like_un);
            setLoopView();
            PlayerViewManager.getInstance().onPlayGroupChanged();
        }
    }


    @Override
    public FrameLayout getPlayFrameLayout() {
        return frameLayout;
    }

    public void initViewPager() {
        viewPagerAdapter = new ViewPagerAdapter();
        viewPager.setAdapter(viewPagerAdapter);
        //设置当前的view
        int playIndex = PlayManager.getInstance().getPlayIndex();

        // Set before the listener is added, so this initial positioning does not trigger
        // onPageSelected or restart playback.
        viewPager.setCurrentItem(playIndex);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                KLog.d("TAG", "onPageSelected: position==" + position + "   playIndex==" + PlayManager.getInstance().getPlayIndex());
                //播放选中位置的歌曲
                PlayManager.getInstance().play(position);

                //根据position获取到正式播放的播放器视图
                frameLayout=viewPagerAdapter.getFrameLayout(position);
                //设置播放器
                PlayerViewManager.getInstance().onPlayGroupChanged();
                // getPlayingSong is read after play(position), so this checks the song just
                // selected; the ad hook runs only for songs that are not online.
                if(!PlayManager.getInstance().getPlayingSong().isOnline())
                    loadAd();

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    public class ViewPagerAdapter extends PagerAdapter {
        /**
         * Maps positions to the views of instantiated pages so onPageSelected can find the
         * selected frame; destroyItem removes entries, so only pages the pager keeps are present.
         */
        private Map<Integer, View> viewMap = new HashMap<>(3);

        @Override
        public int getCount() {
            return PlayManager.getInstance().getPlaySongs().size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.player_container, null, false);
            container.addView(view);
            KLog.d("TAG", "instantiateItem: view==" + position);
            viewMap.put(position, view);
            // The first page ever created becomes the player container only if none is set yet;
            // later changes go through onPageSelected.
            if (frameLayout == null) {
                frameLayout = (FrameLayout) view;
                PlayerViewManager.getInstance().onPlayGroupChanged();
            }
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
            viewMap.remove(position);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        public FrameLayout getFrameLayout(int position) {
            // Returns null for a position whose page is not currently instantiated.
            return (FrameLayout) viewMap.get(position);
        }
    }

    @Override
    public void onPlayProgressChanged(float current, float duration) {
        super.onPlayProgressChanged(current, duration);
        // Both values are multiplied by 1000 and truncated to int to give the seek bar fine steps;
        // 65.4321 becomes 65432.
        int _current = (int) (current * 1000);
        int _duration = (int) (duration * 1000);
        // Callbacks can arrive before the view exists; in that case the values are computed but
        // nothing is drawn.
        if (seekBar == null)
            return;
        seekBar.setMax(_duration);
        seekBar.setProgress(_current);
        tvCurrent.setText(Util.formatDuration(_current));
        // A zero duration shows a placeholder instead of a formatted zero.
        if (_duration == 0)
            tvDuration.setText("--:--");
        else
            tvDuration.setText(Util.formatDuration(_duration));
    }

    @Override
    public void onPlayStarted() {
        super.onPlayStarted();
        // ivCover is the marker for views being bound; callbacks arriving before onCreateView are
        // ignored.
        if (ivCover == null)
            return;
        icPausePlay.setImageResource(R.drawable.ic_pause);
        ic_bar_play.setImageResource(R.drawable.ic_pause);
        seekBar.setVisibility(View.VISIBLE);
        tvCurrent.setVisibility(View.VISIBLE);
        tvDuration.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // INVISIBLE rather than GONE, so the cover keeps its space in the layout.
        ivCover.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPlayBuffing() {
        if (ivCover == null)
            return;
        seekBar.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        tvCurrent.setVisibility(View.GONE);
        tvDuration.setVisibility(View.GONE);
    }

    @Override
    public void onPlayPaused() {
        super.onPlayPaused();
        if (icPausePlay != null) {
            icPausePlay.setImageResource(R.drawable.ic_play);
            ic_bar_play.setImageResource(R.drawable.ic_play);
        }
        if (ivCover == null)
            return;
        seekBar.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        tvCurrent.setVisibility(View.VISIBLE);
        tvDuration.setVisibility(View.VISIBLE);
        // Redraws the progress from the player's current values, so the paused position shows
        // right away.
        onPlayProgressChanged(PlayerViewManager.getInstance().getProgress(), PlayerViewManager.getInstance().getDuration());
    }


    @Override
    public void onPlayCompleted() {
        super.onPlayCompleted();
        if (icPausePlay != null) {
            icPausePlay.setImageResource(R.drawable.ic_play);
            ic_bar_play.setImageResource(R.drawable.ic_play);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // While playback is active at stop, the icons are switched to play; the player itself is
        // not paused here.
        if (PlayerViewManager.getInstance().isPlaying() && icPausePlay != null) {
            icPausePlay.setImageResource(R.drawable.ic_play);
            ic_bar_play.setImageResource(R.drawable.ic_play);
        }

    }

    /**
     * Holds the message for the current loop mode; setLoopView sets it and a tap on the loop
     * button shows it.
     */
    String toast = "";

    @Override
    public void onClick(View v) {
        // These are separate checks rather than else-ifs, but the views are distinct, so at most
        // one branch runs per click.
        if (v == ivBack)
            getActivity().finish();
        if (v == icPre)
            PlayManager.getInstance().previous();
        if (v == icNext) {
            PlayManager.getInstance().next();
            RateUsHelper.markRateDialog();
        }
        if (v == icPausePlay) {
            PlayerViewManager.getInstance().switchPlay();
            RateUsHelper.markRateDialog();
        }
        // The compact bar's button toggles playback without marking the rate dialog, unlike the
        // main button.
        if (v == ic_bar_play)
            PlayerViewManager.getInstance().switchPlay();
        if (v == icLike) {
            Song likeSong = PlayManager.getInstance().getPlayingSong();
            // The icon is chosen from the state before the toggle, so it shows the new state.
            if (likeSong != null)
                icLike.setImageResource(SongManager.getInstance().isLiked(likeSong) ? R.drawable.ic_like_un : R.drawable.ic_like_ed);
            SongManager.getInstance().switchLikeState(likeSong);
            icLike.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.anim_like_dynmic));
        }
        if (v == icPool) {
            // The mode is switched first, so setLoopView updates both the icon and the toast text
            // for the new mode before the toast shows.
            PlayManager.getInstance().switchLoopModel();
            setLoopView();
            Util.toast(toast);
        }
        if (v == ivMoreV) {
            new MusicMoreDialog().show(getActivity(), PlayManager.getInstance().getPlayingSong(), null);
        }
    }

    public void setLoopView() {
        int playType = PlayManager.getInstance().getLoopModel();
        // Loop modes 0, 1 and 2 map to all, one and random; any other value leaves the icon and
        // the toast unchanged.
        if (playType == 1) {
            icPool.setImageResource(R.drawable.ic_loop_one);
            toast = Util.getString(R.string.single_cycler);
        } else if (playType == 0) {
            icPool.setImageResource(R.drawable.ic_loop_all);
            toast = Util.getString(R.string.list_loop);
        } else if (playType == 2) {
            icPool.setImageResource(R.drawable.ic_loop_random);
            toast = Util.getString(R.string.play_random);
        }
    }

    public void loadAd() {
    }
}
