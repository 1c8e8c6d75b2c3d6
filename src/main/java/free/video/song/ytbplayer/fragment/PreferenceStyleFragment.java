/*
 * Shows a three-column grid of music styles loaded through the shared UserPreferenceHandler. init
 * registers this fragment as a callback and calls requestPreference; onCompleted hides the loading
 * view and either builds the adapter from getStyles or shows an empty view whose retry button
 * shows the loading view again and repeats the request. As the adapter's Selector it reports which
 * styles are already chosen, and each tap toggles a style with selectStyle and marks the tile with
 * the result. The callback is removed in onDestroy.
 */
package free.video.song.ytbplayer.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.adapter.PreferenceStyleAdapter;
import free.video.song.ytbplayer.manager.online.Callback;
import free.video.song.ytbplayer.manager.online.UserPreferenceHandler;
import free.video.song.ytbplayer.util.Util;
import free.video.song.ytbplayer.views.MarginDecoration;

/**
 * 显示风格
 */
public class PreferenceStyleFragment extends WithAnimationFragment implements UserPreferenceHandler.Selector, Callback {

    private RecyclerView mRecyclerView;
    private PreferenceStyleAdapter mAdapter;
    private View mLoadingView;
    private View mEmptyView;
    /**
     * The stub is inflated on the first failed load; mEmptyView is null until then, and later
     * failures reuse it.
     */
    private ViewStub mEmptyViewStub;

    private UserPreferenceHandler mHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frgment_preference_style, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        Context context = getContext();

        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        mRecyclerView.addItemDecoration(new MarginDecoration(0, Util.dp2px(24), Util.dp2px(96)));

        mLoadingView = view.findViewById(R.id.ll_loading);
        mEmptyViewStub = view.findViewById(R.id.view_stub_empty);

        mHandler = UserPreferenceHandler.getHandler();
        // Registered before the request so its completion reaches onCompleted.
        mHandler.addCallback(this);
        mHandler.requestPreference();
    }

    private void reload() {
        mLoadingView.setVisibility(View.VISIBLE);
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
        mHandler.requestPreference();
    }

    @Override
    public boolean isSelected(Pair<String, String> item) {
        return UserPreferenceHandler.getHandler().isSelectedStyle(item);
    }

    @Override
    public void onCompleted(boolean success) {
        if (isDetached() && mAdapter != null) {
            return;
        }
        mLoadingView.setVisibility(View.GONE);
        // Only the success flag is checked here, and the style list from the handler goes straight
        // to the adapter.
        if (success) {
            // Each successful load builds a new adapter, replacing any earlier one after a retry.
            mAdapter = new PreferenceStyleAdapter(mHandler.getStyles(), this);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemActionListener((view, position, id) -> {
                // selectStyle returns the new selection state, which the tile shows directly.
                boolean selected = UserPreferenceHandler.getHandler().selectStyle(mAdapter.getItem(position));
                view.setSelected(selected);
                return false;
            });
        } else {
            if (mEmptyView == null) {
                mEmptyView = mEmptyViewStub.inflate();
                mEmptyView.findViewById(R.id.btn_retry).setOnClickListener(v -> {
                    reload();
                });
            }
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the shared handler calling back into this fragment after it is destroyed.
        mHandler.removeCallback(this);
    }
}
