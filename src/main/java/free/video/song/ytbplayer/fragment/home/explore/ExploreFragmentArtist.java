/*
 * Shows the artist list from the shared artist handler in a vertical list with bottom padding
 * equal to the mini player's height. init binds the adapter to the handler, registers this
 * fragment as its callback and requests data; onCompleted swaps the loading view for the list or
 * the empty view, and a reload repeats the request.
 */
package free.video.song.ytbplayer.fragment.home.explore;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.adapter.ListArtistAdapter;
import free.video.song.ytbplayer.fragment.LoadListFragment;
import free.video.song.ytbplayer.manager.online.Callback;
import free.video.song.ytbplayer.manager.online.ListArtistHandler;
import free.video.song.ytbplayer.manager.online.OnlineSongManager;
import free.video.song.ytbplayer.util.Util;
import free.video.song.ytbplayer.views.BottomPaddingDecoration;

public class ExploreFragmentArtist extends LoadListFragment implements Callback {
    ListArtistAdapter adapter;
    ListArtistHandler listArtistHandler;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_explore_artist;
    }

    @Override
    protected void init(RecyclerView recyclerView) {
        listArtistHandler = OnlineSongManager.getInstance().getArtistHandler();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new BottomPaddingDecoration(Util.getDimensionPixelSize(R.dimen.min_play_view_height)));
        adapter = new ListArtistAdapter(getActivity(), listArtistHandler);
        recyclerView.setAdapter(adapter);
        // The callback is set before requesting so the first result is delivered here;
        // onDestroyView detaches it when the view goes.
        listArtistHandler.setCallback(this);
        listArtistHandler.request();
    }

    @Override
    protected void onReload() {
        listArtistHandler.request();
    }

    @Override
    public void onDestroyView() {
        if (listArtistHandler != null) {
            listArtistHandler.setCallback(null);
        }
        super.onDestroyView();
    }

    @Override
    public String getTitle() {
        return Util.getString(R.string.artist_lib);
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
            // Ad state in the list is refreshed whenever visibility changes and again on resume.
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
