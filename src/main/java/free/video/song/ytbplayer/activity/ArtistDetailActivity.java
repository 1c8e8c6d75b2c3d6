/*
 * Artist page that needs an Artist parcelable extra. It shows the name and subscriber count at
 * once, then asks ArtistDetailHandler for the artist's data and waits for onCompleted. On success
 * it loads the cover and builds two tab pages from the handler's playlists and videos. On failure
 * it shows an empty view that retries the request when tapped. Collapsing the app bar fades the
 * cover. The activity listens for play-list changes to update the banner state and detaches its
 * handler callback on destroy.
 */
package free.video.song.ytbplayer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import free.video.song.ytbplayer.App;
import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.activity.base.PlayAbleActivity;
import free.video.song.ytbplayer.fragment.ArtistDetailPlaylistFragment;
import free.video.song.ytbplayer.fragment.ArtistDetailVideoFragment;
import free.video.song.ytbplayer.fragment.PlayBannerFragment;
import free.video.song.ytbplayer.fragment.WithTitleFragment;
import free.video.song.ytbplayer.manager.PlayManager;
import free.video.song.ytbplayer.manager.online.ArtistDetailHandler;
import free.video.song.ytbplayer.manager.online.Callback;
import free.video.song.ytbplayer.manager.online.data.Artist;
import free.video.song.ytbplayer.util.GlideUtil;
import free.video.song.ytbplayer.util.Util;
import free.video.song.ytbplayer.views.WithTextImageView;

import java.util.ArrayList;

public class ArtistDetailActivity extends PlayAbleActivity implements Callback {

    private WithTextImageView mCoverView;
    private View mLoadingView;
    private View mEmptyView;
    private ArrayList<WithTitleFragment> mFragments;
    private ArtistDetailHandler mArtistDetailHandler;

    public static void toThere(Activity activity, Artist artist) {
        Intent intent = new Intent(activity, ArtistDetailActivity.class);
        intent.putExtra("artist", artist);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artist_detail);
        Artist artist = getIntent().getParcelableExtra("artist");
        // Without an artist the activity finishes before the handler exists, which is why
        // onDestroy null-checks mArtistDetailHandler.
        if (artist == null) {
            finish();
            return;
        }
        initToolbar();
        setTitle(artist.name);
        TextView countView = findViewById(R.id.tv_count);
        countView.setText(String.format(Util.getString(R.string.sub_count), Util.formatCount(artist.sub_count)));
        mLoadingView = findViewById(R.id.ll_loading);

        mArtistDetailHandler = new ArtistDetailHandler(artist);
        // The callback is set before request() so the completion is delivered to this activity.
        mArtistDetailHandler.setCallback(this);
        mArtistDetailHandler.request();

        if (PlayManager.getInstance().getPlaySongs().size()>0) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, new PlayBannerFragment()).commit();
        }

        PlayManager.getInstance().addOnPlayListChangedListener(this);
    }

    @Override
    public FrameLayout getPlayFrameLayout() {
        return null;
    }

    @Override
    protected boolean playInFragment() {
        return true;
    }

    private void initToolbar() {
        mCoverView = findViewById(R.id.iv_cover);
        Toolbar toolbar = findViewById(R.id.toolbar);
        CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
        if (layoutParams != null) {
            // Pushing the toolbar down by the status bar height keeps it clear of the status bar.
            layoutParams.topMargin = App.getApp().getStatusBarHeight();
        }

        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout1, i) -> {
            // The offset i runs from 0 when expanded to -getTotalScrollRange() when collapsed.
            // With a range of 300 and i = -150, alpha = -0.5 + 1 = 0.5, and a fully collapsed bar
            // gives 0.
            final float alpha = 1f*i/appBarLayout.getTotalScrollRange() + 1;
            mCoverView.setAlpha(alpha);
        });
    }

    @Override
    public void onPlayListChanged() {
        super.onPlayListChanged();
        changeBarState();
    }

    /**
     * Called only from a successful onCompleted, after the handler holds its playlists and videos.
     */
    private void initData() {

        mFragments = new ArrayList<>();
        ArtistDetailPlaylistFragment playlistFragment = new ArtistDetailPlaylistFragment();
        playlistFragment.setPlaylistItems(mArtistDetailHandler.getPlaylistItems());
        mFragments.add(playlistFragment);

        ArtistDetailVideoFragment videoFragment = new ArtistDetailVideoFragment();
        // The activity title, set to the artist name in onCreate, is passed along with the videos.
        videoFragment.setOnlineSongs(mArtistDetailHandler.getVideos(), getTitle().toString());
        mFragments.add(videoFragment);

        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int i) {
                // Pages in a ViewPager are never hidden, so each fragment is told here whether it
                // is off screen. The selected fragment gets false and the others get true.
                Fragment fragment = mFragments.get(i);
                for (Fragment f : mFragments) {
                    f.onHiddenChanged(f != fragment);
                }
            }
        });
        viewPager.setCurrentItem(0, false);
        // A limit equal to the page count keeps both pages alive when swiping.
        viewPager.setOffscreenPageLimit(mFragments.size());

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        // Tab labels come from getPageTitle, that is, each fragment's getTitle().
        tabLayout.setupWithViewPager(viewPager);

    }

    private class TabPagerAdapter extends FragmentPagerAdapter {

        TabPagerAdapter(FragmentManager fm) {
            // With this behavior only the current page reaches RESUMED, and the other pages stop
            // at STARTED.
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int i) {
            return mFragments.get(i);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragments.get(position).getTitle();
        }
    }



    @Override
    public void onCompleted(boolean isOk) {

        // The loading view is hidden on both success and failure.
        mLoadingView.setVisibility(View.GONE);
        if (isOk) {
            // An empty cover picture falls back to the artist's avatar.
            String url = TextUtils.isEmpty(mArtistDetailHandler.getCoverPic())?mArtistDetailHandler.getArtist().avatar_pic : mArtistDetailHandler.getCoverPic();
            GlideUtil.load(mCoverView, url, mArtistDetailHandler.getArtist().name);
            initData();
        }else {
            // A ViewStub can inflate only once, so the inflated view is cached and later failures
            // just show it again.
            if (mEmptyView == null) {
                mEmptyView = ((ViewStub) findViewById(R.id.view_stub_empty)).inflate();
                mEmptyView.setOnClickListener(v -> {
                    mLoadingView.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);
                    mArtistDetailHandler.request();
                });
            }
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mArtistDetailHandler != null) {
            // Later handler completions then have no callback to call on this activity's views.
            mArtistDetailHandler.setCallback(null);
        }
    }
}
