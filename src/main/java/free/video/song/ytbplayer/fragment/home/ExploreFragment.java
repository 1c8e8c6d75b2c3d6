/*
 * Hosts the explore tabs, which are built only after the online list configuration loads. initSelf
 * registers this fragment as the config handler's callback and requests the configuration;
 * onCompleted then hides the loading view and either sets up the three child fragments or shows a
 * lazily inflated empty view whose tap retries the request. Selected tab titles are rendered bold,
 * and the search button opens the search screen.
 */
package free.video.song.ytbplayer.fragment.home;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewStub;

import com.google.android.material.tabs.TabLayout;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.activity.SearchActivity;
import free.video.song.ytbplayer.fragment.HomeViewPagerFragment;
import free.video.song.ytbplayer.fragment.LoadListFragment;
import free.video.song.ytbplayer.fragment.home.explore.ExploreFragmentArtist;
import free.video.song.ytbplayer.fragment.home.explore.ExploreFragmentLeaderboard;
import free.video.song.ytbplayer.fragment.home.explore.ExploreFragmentPlaylist;
import free.video.song.ytbplayer.manager.online.Callback;
import free.video.song.ytbplayer.manager.online.OnlineListConfigHandler;
import free.video.song.ytbplayer.manager.online.OnlineSongManager;

import java.util.List;

public class ExploreFragment extends HomeViewPagerFragment implements Callback {
    private View mEmptyView;
    private View mLoadingView;
    private OnlineListConfigHandler configHandler;
    private ViewStub viewStub;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_explore;
    }

    @Override
    public void initSelf(View view) {
        mLoadingView = view.findViewById(R.id.ll_loading);
        viewStub = view.findViewById(R.id.view_stub_empty);
        view.findViewById(R.id.explore_search).setOnClickListener(this);
        configHandler = OnlineSongManager.getInstance().getListConfigHandler();
        // The callback is set before the request so the result reaches this fragment; onDestroy
        // detaches it again.
        configHandler.setCallback(this);
        configHandler.request();

        // Each tab's text is rewrapped in a span covering the whole trimmed text: bold when
        // selected, normal when unselected.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null && tab.getText() != null) {
                    String text = tab.getText().toString().trim();
                    SpannableString spannableString = new SpannableString(text);
                    StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                    spannableString.setSpan(styleSpan, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tab.setText(spannableString);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null && tab.getText() != null) {
                    String text = tab.getText().toString().trim();
                    SpannableString spannableString = new SpannableString(text);
                    StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);
                    spannableString.setSpan(styleSpan, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tab.setText(spannableString);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Showing the fragment again requests the configuration anew, which leads back into
            // onCompleted.
            configHandler.request();
        }
    }

    @Override
    public void addFragment(List<LoadListFragment> list) {
        list.add(new ExploreFragmentLeaderboard());
        list.add(new ExploreFragmentArtist());
        list.add(new ExploreFragmentPlaylist());
    }

    @Override
    public void onCompleted(boolean success) {
        // The callback may arrive off the main thread, so every view change is posted to it.
        requireActivity().runOnUiThread(() -> {
            mLoadingView.setVisibility(View.GONE);
            if (success) {
                if (mEmptyView != null) {
                    mEmptyView.setVisibility(View.GONE);
                }
                // Child fragments are created here rather than automatically, because
                // autoSetupFragments returns false.
                setupFragments();
            } else {
                if (mEmptyView == null) {
                    // The stub is inflated once; later failures reuse the same view and its click
                    // listener.
                    mEmptyView = viewStub.inflate();
                    mEmptyView.setOnClickListener(this);
                }
                mEmptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // A tap on the empty view brings back the loading view and retries the config request.
        if (view.getId() == R.id.ll_empty) {
            mLoadingView.setVisibility(View.VISIBLE);
            if (mEmptyView != null) {
                mEmptyView.setVisibility(View.GONE);
            }
            configHandler.request();
        } else if (view.getId() == R.id.explore_search) {
            SearchActivity.toThere(requireActivity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        configHandler.setCallback(null);
    }

    @Override
    public boolean autoSetupFragments() {
        return false;
    }

    @Override
    public int getFragmentCount() {
        // Matches the three fragments added in addFragment.
        return 3;
    }
}
