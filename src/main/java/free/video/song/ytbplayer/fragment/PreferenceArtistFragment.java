/*
 * Shows a three-column grid of artists for the user to choose from, loaded through the shared
 * UserPreferenceHandler. init registers this fragment as a callback and requests the list;
 * onCompleted then hides the loading view and either builds the adapter from the handler's artists
 * or shows an empty view whose retry button calls reload. Each tap toggles that artist in the
 * handler and marks the tile with the returned state. The callback is removed in onDestroy.
 */
package free.video.song.ytbplayer.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.adapter.PreferenceArtistAdapter;
import free.video.song.ytbplayer.manager.online.Callback;
import free.video.song.ytbplayer.manager.online.UserPreferenceHandler;
import free.video.song.ytbplayer.manager.online.data.Artist;
import free.video.song.ytbplayer.util.Util;
import free.video.song.ytbplayer.views.MarginDecoration;

import java.util.List;

/**
 * 显示歌手
 */
public class PreferenceArtistFragment extends WithAnimationFragment implements Callback {

    private RecyclerView mRecyclerView;
    private PreferenceArtistAdapter mAdapter;
    private View mLoadingView;
    private View mEmptyView;
    /**
     * The stub is inflated only on the first failure; mEmptyView stays null until then, and later
     * failures reuse it.
     */
    private ViewStub mEmptyViewStub;

    private UserPreferenceHandler mHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frgment_preference_singer, container, false);
        init(view);
        return view;
    }


    private void init(View view) {
        Context context = getContext();
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        mRecyclerView.addItemDecoration(new MarginDecoration(0, Util.dp2px(40), Util.dp2px(96)));
        mLoadingView = view.findViewById(R.id.ll_loading);
        mEmptyViewStub = view.findViewById(R.id.view_stub_empty);
        mEmptyView = null;
        mHandler = UserPreferenceHandler.getHandler();
        // Registering before the request ensures its result is delivered to onCompleted.
        mHandler.addCallback(this);
        mHandler.requestPreferenceArtist();
    }

    private void reload() {
        mLoadingView.setVisibility(View.VISIBLE);
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
        mHandler.requestPreferenceArtist();
    }

    @Override
    public void onCompleted(boolean success) {
        if (isDetached() && mAdapter != null) {
            return;
        }
        mLoadingView.setVisibility(View.GONE);
        List<Artist> artists = UserPreferenceHandler.getHandler().getArtists();
        // A failed request and a null list both lead to the empty view; an empty but non-null list
        // still builds an adapter with no items.
        if (success && artists != null) {
            // Each successful load builds a new adapter, so a successful retry replaces the
            // earlier one.
            mAdapter = new PreferenceArtistAdapter(artists);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemActionListener((view, position, id) -> {
                // selectArtist returns the new selection state, and the tile shows that value
                // directly.
                boolean selected = UserPreferenceHandler.getHandler().selectArtist(mAdapter.getItem(position));
                view.setSelected(selected);
                return false;
            });
        } else {
            if (mEmptyView == null) {
                mEmptyView = mEmptyViewStub.inflate();
                mEmptyView.findViewById(R.id.btn_retry).setOnClickListener(v -> reload());
            }
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler comes from a static getter and is shared, so removing the callback stops
        // results reaching this destroyed fragment.
        mHandler.removeCallback(this);
    }
}
