/*
 * Lists hot artists for the country and period given as extras. HotArtistHandler does the fetching
 * and reports to onCompleted. On failure an empty view offers a retry, and play-list changes
 * refresh the banner state. The handler callback is detached on destroy.
 */
package free.video.song.ytbplayer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.activity.base.PlayAbleActivity;
import free.video.song.ytbplayer.adapter.HotArtistAdapter;
import free.video.song.ytbplayer.fragment.PlayBannerFragment;
import free.video.song.ytbplayer.manager.PlayManager;
import free.video.song.ytbplayer.manager.online.Callback;
import free.video.song.ytbplayer.manager.online.HotArtistHandler;
import free.video.song.ytbplayer.util.Util;
import free.video.song.ytbplayer.views.BottomPaddingDecoration;

public class HotArtistActivity extends PlayAbleActivity implements Callback {

    private View mLoadingView;
    private View mEmptyView;
    private HotArtistHandler mArtistHandler;
    private HotArtistAdapter mAdapter;

    /**
     * Both extras are needed; onCreate finishes if either is null.
     */
    public static void toThere(Activity activity, String country, String period) {
        Intent intent = new Intent(activity, HotArtistActivity.class);
        intent.putExtra("country", country);
        intent.putExtra("period", period);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_artist);
        setTopHeight();
        initToolbar();
        mLoadingView = findViewById(R.id.ll_loading);

        String country = getIntent().getStringExtra("country");
        String period = getIntent().getStringExtra("period");
        // Finishing here leaves mArtistHandler null, which onDestroy checks for.
        if (country == null || period == null) {
            finish();
            return;
        }

        mArtistHandler = new HotArtistHandler(country, period);
        mArtistHandler.setCallback(this);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new BottomPaddingDecoration(Util.getDimensionPixelSize(R.dimen.min_play_view_height)));
        // The adapter gets the list from getArtists before any request. onCompleted hands it no
        // new list and only calls notifyDataSetChanged.
        mAdapter = new HotArtistAdapter(this, mArtistHandler.getArtists());
        recyclerView.setAdapter(mAdapter);
        // The request starts only after the adapter is attached, so a completion can refresh it.
        request();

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
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.hot_artist);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    private void request() {
        mArtistHandler.request();
    }

    @Override
    public void onPlayListChanged() {
        super.onPlayListChanged();
        changeBarState();
    }

    @Override
    public void onCompleted(boolean isOk) {

        mLoadingView.setVisibility(View.GONE);
        if (isOk) {
            if (mAdapter != null)
                mAdapter.notifyDataSetChanged();
        }else {
            if (mEmptyView == null) {
                // The ViewStub inflates once; later failures reuse the cached view.
                mEmptyView = ((ViewStub) findViewById(R.id.view_stub_empty)).inflate();
                mEmptyView.setOnClickListener(v -> {
                    mEmptyView.setVisibility(View.GONE);
                    mLoadingView.setVisibility(View.VISIBLE);
                    request();
                });
            }
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mArtistHandler != null) {
            // Later completions then have no callback to call on this activity's views.
            mArtistHandler.setCallback(null);
        }
    }
}
