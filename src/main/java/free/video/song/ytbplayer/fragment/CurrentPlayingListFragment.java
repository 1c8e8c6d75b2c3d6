/*
 * Shows either the live play queue or the last saved playlist, chosen by the type in the fragment
 * arguments. The screen has a song count, an add-to button, a clear-all button and, for the live
 * queue only, a loop-mode toggle. In current mode, clicks and deletions go through PlayManager. In
 * last mode they work on the saved pool's song list, and a click hands that list to PlayManager to
 * replace the queue. After each change, notifyListChanged pushes the list to the adapter and
 * refreshes the count.
 */
package free.video.song.ytbplayer.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.adapter.PlayListItemAdapter;
import free.video.song.ytbplayer.dao.data.Song;
import free.video.song.ytbplayer.manager.AddToManager;
import free.video.song.ytbplayer.manager.PlayManager;
import free.video.song.ytbplayer.model.PlayPoolModel;
import free.video.song.ytbplayer.model.bean.PlayerPool;
import free.video.song.ytbplayer.util.Util;

import java.util.ArrayList;
import java.util.List;

public class CurrentPlayingListFragment extends BaseFragment implements View.OnClickListener {
    private ImageView ivPlayModule, ivAdd, ivDelete;
    private TextView tvCount;
    private RecyclerView recyclerView;
    private PlayListItemAdapter adapter;
    private List<Song> playSongs;

    /**
     * Either TYPE_CURRENT or TYPE_LAST, read from the arguments in onCreate.
     */
    private int type;
    public static final int TYPE_CURRENT = 0;
    public static final int TYPE_LAST = 1;

    /**
     * Saved pool loaded in last mode; null in current mode or when nothing was saved.
     */
    private PlayerPool playerPool;

    /**
     * Use this factory, because onCreate reads the Type argument without a null check, so a
     * fragment built without arguments fails there.
     */
    public static CurrentPlayingListFragment getInstance(int type) {
        CurrentPlayingListFragment currentPlayingListFragment = new CurrentPlayingListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("Type", type);
        currentPlayingListFragment.setArguments(bundle);
        return currentPlayingListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt("Type", TYPE_CURRENT);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_current_playlist_layout, null, false);
        ivPlayModule = v.findViewById(R.id.iv_play_modle);
        tvCount = v.findViewById(R.id.tv_count);
        ivAdd = v.findViewById(R.id.iv_add);
        ivDelete = v.findViewById(R.id.iv_delete);
        recyclerView = v.findViewById(R.id.recyclerView);
        init();
        return v;
    }

    private void init() {
        ivAdd.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        // The adapter starts with no data; the list is pushed below once the mode has chosen its
        // source.
        adapter = new PlayListItemAdapter(getActivity(), null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        if (type == TYPE_CURRENT) {
            playSongs = PlayManager.getInstance().getPlaySongs();
            ivPlayModule.setVisibility(View.VISIBLE);
            ivPlayModule.setOnClickListener(this);
            setLoopView();
        } else {
            ivPlayModule.setVisibility(View.GONE);
            playerPool = PlayPoolModel.getPlayPool("SP_last_palylist");
            // With a saved pool, playSongs is the pool's own list object, so deletions here change
            // pool.songs. Without a pool, an empty list is shown.
            playSongs = playerPool == null ? (new ArrayList<Song>()) : playerPool.songs;
        }
        adapter.notifyDataChanged(playSongs);
        // The count is wrapped in parentheses; for example, 12 songs shows (12).
        tvCount.setText("(" + playSongs.size() + ")");
        adapter.setClickCallBack(new PlayListItemAdapter.ClickCallBack() {
            @Override
            public void onItemClick(int index) {
                if (type == TYPE_CURRENT) {
                    PlayManager.getInstance().play(index);
                } else {
                    // Replaces the queue with the saved pool's playlist and songs, starting at the
                    // clicked index. In last mode the list is empty unless a pool was loaded, so a
                    // click implies one exists.
                    PlayManager.getInstance().replace(playerPool.playlist, playSongs, index);
                }
                // The refresh is posted to run 50 ms later rather than at once.
                tvCount.postDelayed(() -> notifyListChanged(), 50);
            }

            @Override
            public void onDeleteClick(int index) {
                if (type == TYPE_CURRENT) {
                    // In current mode, removal goes through PlayManager, and the shown list is
                    // then re-read from playSongs.
                    PlayManager.getInstance().remove(index);

                } else {
                    playSongs.remove(index);
                }
                notifyListChanged();
            }
        });
    }

    public void notifyListChanged() {
        if (adapter != null) {
            adapter.notifyDataChanged(playSongs);
            tvCount.setText("(" + playSongs.size() + ")");
        }

    }

    @Override
    public void onClick(View view) {
        if (view == ivAdd) {
            // Passes the whole shown list to AddToManager.
            AddToManager.getInstance().addTo(getActivity(), playSongs, 1);
        }
        // Clearing asks for confirmation first; only the positive button calls clearMusic.
        if (view == ivDelete) {
            (new AlertDialog.Builder(getActivity(), R.style.YtbAlertDialog))
                    .setMessage(R.string.delete_notify)
                    .setNegativeButton(R.string.dialog_cancel, null)
                    .setPositiveButton(R.string.dialog_confirm, (dialogInterface, i) -> {
                        clearMusic();
                    })
                    .create().show();
        }
        if (view == ivPlayModule) {
            PlayManager.getInstance().switchLoopModel();
            // setLoopView must run before the toast, because it sets the toast text for the new
            // mode.
            setLoopView();
            Util.toast(toast);
        }
    }

    /**
     * Text for the loop-mode toast, set by setLoopView; it stays null until a mode of 0, 1 or 2
     * has been shown.
     */
    String toast;

    public void setLoopView() {
        int model = PlayManager.getInstance().getLoopModel();
        // 1: single cycle, 0: list loop, 2: random
        if (model == 1) {
            ivPlayModule.setImageResource(R.drawable.ic_loop_one);
            toast = Util.getString(R.string.single_cycler);
        } else if (model == 0) {
            ivPlayModule.setImageResource(R.drawable.ic_loop_all);
            toast = Util.getString(R.string.list_loop);
        } else if (model == 2) {
            ivPlayModule.setImageResource(R.drawable.ic_loop_random);
            toast = Util.getString(R.string.play_random);
        }
    }


    /**
     * In last mode only the list is emptied. In current mode the queue is also stopped and
     * released, and the host activity is finished.
     */
    public void clearMusic() {
        if (type == TYPE_LAST) {
            playSongs.clear();
            notifyListChanged();
        }
        if (type == TYPE_CURRENT) {
            playSongs.clear();
            notifyListChanged();
            PlayManager.getInstance().stopAndRelease();
            requireActivity().finish();
        }
    }
}
