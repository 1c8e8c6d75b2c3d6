/*
 * Shows online playlists for a chosen country, with a country spinner above the list. setupView
 * takes the shared playlist and config handlers and builds the spinner; init gives the adapter the
 * handler's items, registers this fragment as the callback and requests data, relying on setupView
 * having set playlistHandler. Picking a country updates the handler, refreshes the list and
 * reloads; onCompleted shows the list or the empty view.
 */
package free.video.song.ytbplayer.fragment.home.explore;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.adapter.country.CountryAdapter;
import free.video.song.ytbplayer.adapter.country.CountryItem;
import free.video.song.ytbplayer.adapter.playlist.OnlinePlaylistAdapter;
import free.video.song.ytbplayer.fragment.LoadListFragment;
import free.video.song.ytbplayer.manager.online.Callback;
import free.video.song.ytbplayer.manager.online.OnlineListConfigHandler;
import free.video.song.ytbplayer.manager.online.OnlineSongManager;
import free.video.song.ytbplayer.manager.online.PlaylistHandler;
import free.video.song.ytbplayer.manager.online.data.Country;
import free.video.song.ytbplayer.util.Util;
import free.video.song.ytbplayer.views.MarginDecoration;
import free.video.song.ytbplayer.views.TextSpinner;

import java.util.List;

public class ExploreFragmentPlaylist extends LoadListFragment implements Callback {
    OnlinePlaylistAdapter adapter;
    PlaylistHandler playlistHandler;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_explore_list;
    }

    @Override
    protected void setupView(View v) {
        playlistHandler = OnlineSongManager.getInstance().getPlaylistHandler();
        OnlineListConfigHandler configHandler = OnlineSongManager.getInstance().getListConfigHandler();
        TextSpinner spinner = v.findViewById(R.id.spinner);
        List<CountryItem> countryItems = configHandler.getPlaylistCountries();

        CountryAdapter countryAdapter = new CountryAdapter(v.getContext(), countryItems, view -> {
            Country tag = (Country) view.getTag();
            // Only the country changes here; unlike the leaderboard there is no period to reset.
            playlistHandler.setCountry(tag.code);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            reload();
            spinner.setPrompt(tag.name);
        });
        // Same grid as the leaderboard's country picker: display type 0 rows span all three
        // columns, other rows take one.
        GridLayoutManager layoutManager = new GridLayoutManager(v.getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // group name rows take the full width
                if (countryItems.get(position).displayType == 0) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });

        // The prompt starts as the name of the handler's current country.
        spinner.setData(getActivity(), countryAdapter, configHandler.getCountryName4Country(playlistHandler.getCountry()), layoutManager);
    }

    @Override
    protected void init(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new MarginDecoration(Util.dp2px(12.0F), 0, Util.getDimensionPixelSize(R.dimen.min_play_view_height)));
        // The adapter is given the handler's items, and onCompleted calls notifyDataSetChanged
        // after each load.
        adapter = new OnlinePlaylistAdapter(getActivity(), playlistHandler.getItems());
        recyclerView.setAdapter(adapter);
        playlistHandler.setCallback(this);
        playlistHandler.request();
    }

    @Override
    protected void onReload() {
        playlistHandler.request();
    }

    @Override
    public void onDestroyView() {
        if (playlistHandler != null) {
            // Detached when the view goes, so a later result is no longer delivered to this
            // fragment.
            playlistHandler.setCallback(null);
        }
        super.onDestroyView();
    }

    @Override
    public String getTitle() {
        return Util.getString(R.string.playlist_lib);
    }

    @Override
    public void onCompleted(boolean success) {
        dismissLoadingView();
        if (success) {
            dismissEmptyView();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            showEmptyView();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (adapter != null) {
            // Ad state is refreshed on each visibility change and again on resume.
            adapter.refreshAdState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.refreshAdState();
        }
    }

    @Override
    protected boolean reloadAble() {
        return true;
    }
}
