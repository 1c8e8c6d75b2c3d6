/*
 * Shows an artist's playlist items in a two-column grid, using a RecyclerView created in code. The
 * list may arrive before or after the view and the activity exist. For that reason
 * setPlaylistItems, onCreateView and onActivityCreated all call setup, and whichever call finds
 * the view, the activity and the data all present installs the adapter. Once an adapter is set,
 * later calls leave it in place.
 */
package free.video.song.ytbplayer.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.adapter.artistdetail.PlaylistAdapter;
import free.video.song.ytbplayer.adapter.artistdetail.PlaylistItem;
import free.video.song.ytbplayer.util.Util;
import free.video.song.ytbplayer.views.MarginDecoration;

import java.util.List;

public class ArtistDetailPlaylistFragment extends WithTitleFragment {
    private RecyclerView recyclerView;
    private List<PlaylistItem> playlistItems;

    @Override
    public String getTitle() {
        return Util.getString(R.string.play_queue);
    }

    public void setPlaylistItems(List<PlaylistItem> playlistItems) {
        this.playlistItems = playlistItems;
        setup();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        recyclerView = new RecyclerView(context);
        // With two spans, two consecutive type-1 items share a row, while any other type fills the
        // row alone.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Only queried once an adapter exists, and setup installs one only when the list
                // is non-null.
                PlaylistItem item = playlistItems.get(position);
                // Display type 1 takes half a row, everything else a full row
                return item.displayType != 1 ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new MarginDecoration(0, 0, Util.getDimensionPixelSize(R.dimen.min_play_view_height)));
        setup();
        return recyclerView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setup();
    }

    private void setup() {
        // Each condition covers a different late arrival; the adapter check keeps a second call
        // from replacing the adapter already installed.
        if (recyclerView != null && recyclerView.getAdapter() == null && getActivity() != null && playlistItems != null) {
            recyclerView.setAdapter(new PlaylistAdapter((AppCompatActivity) getActivity(), playlistItems));
        }
    }
}
