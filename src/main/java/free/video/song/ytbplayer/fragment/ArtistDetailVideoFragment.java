/*
 * Shows an artist's online songs in a vertical RecyclerView built in code, passing the list and a
 * title to VideoAdapter. The data can arrive before or after the view and the activity exist. So
 * setOnlineSongs, onCreateView and onActivityCreated each try setup, and the first call that finds
 * all three in place installs the adapter.
 */
package free.video.song.ytbplayer.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.adapter.artistdetail.VideoAdapter;
import free.video.song.ytbplayer.manager.online.data.OnlineSong;
import free.video.song.ytbplayer.util.Util;
import free.video.song.ytbplayer.views.BottomPaddingDecoration;

import java.util.List;

public class ArtistDetailVideoFragment extends WithTitleFragment {
    private RecyclerView recyclerView;
    private List<OnlineSong> onlineSongs;
    private String title;

    @Override
    public String getTitle() {
        return Util.getString(R.string.videos);
    }

    public void setOnlineSongs(List<OnlineSong> onlineSongs, String title) {
        this.title = title;
        this.onlineSongs = onlineSongs;
        setup();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new BottomPaddingDecoration(Util.getDimensionPixelSize(R.dimen.min_play_view_height)));
        setup();
        return recyclerView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setup();
    }

    private void setup() {
        // Only the first successful call sets an adapter. A later setOnlineSongs updates the
        // fields but does not replace the installed adapter.
        if (recyclerView != null && recyclerView.getAdapter() == null && getActivity() != null && onlineSongs != null) {
            recyclerView.setAdapter(new VideoAdapter(getActivity(), onlineSongs, title));
        }
    }
}
