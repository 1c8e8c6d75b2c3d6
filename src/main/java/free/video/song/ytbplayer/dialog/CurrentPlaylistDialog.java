/*
 * Bottom sheet listing the playback queue held by PlayManager. It has controls for queue items,
 * loop mode, adding the queue to a list, the timer, power save and the full player. The
 * constructor inflates the layout, wires the click handlers and fills the title and list once.
 * Callers then call notifyDataSetChanged whenever the queue changes, so the count and the rows
 * stay in step. The toast field is shared state: setLoopView writes the text for the current mode,
 * and the loop button shows it right after switching.
 */
package free.video.song.ytbplayer.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.activity.MusicPlayActivity;
import free.video.song.ytbplayer.activity.PowerSaveActivity;
import free.video.song.ytbplayer.activity.RecommendOnlineListPlayActivity;
import free.video.song.ytbplayer.adapter.CurrentPlaylistAdapter;
import free.video.song.ytbplayer.manager.AddToManager;
import free.video.song.ytbplayer.manager.PlayManager;
import free.video.song.ytbplayer.util.Util;

public class CurrentPlaylistDialog implements View.OnClickListener {
    private final BottomSheetDialog dialog;
    private final TextView titleView;
    private final CurrentPlaylistAdapter adapter;
    private final Activity activity;
    private final ImageView ivPlayModle;
    String toast;

    public CurrentPlaylistDialog(Activity activity) {
        this.activity = activity;
        dialog =
                new BottomSheetDialog(activity);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_current_playlist);
        // Converts 300 dp to pixels for the sheet's expanded offset.
        dialog.getBehavior().setExpandedOffset(Util.dp2px(300));
        titleView = dialog.findViewById(R.id.tv_current_playlist_title);
        RecyclerView recyclerView = dialog.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new CurrentPlaylistAdapter(activity);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemActionListener((view, position, action) -> {
            // action 2 removes the item, anything else plays it
            if (action == 2) {
                // Removing the last remaining item is refused by returning false; otherwise the
                // position is removed or played and true is returned.
                if (adapter.getItemCount() == 1) {
                    return false;
                }
                PlayManager.getInstance().remove(position);
            } else {
                PlayManager.getInstance().play(position);
            }
            return true;
        });

        dialog.findViewById(R.id.ic_add_to).setOnClickListener(this);
        dialog.findViewById(R.id.ic_delay_off).setOnClickListener(this);
        dialog.findViewById(R.id.ic_loop_mode).setOnClickListener(this);
        dialog.findViewById(R.id.player).setOnClickListener(this);


        ivPlayModle = dialog.findViewById(R.id.iv_play_modle);
        dialog.findViewById(R.id.iv_play_modle).setOnClickListener(this);
        dialog.findViewById(R.id.iv_add).setOnClickListener(this);
        dialog.findViewById(R.id.iv_delete).setOnClickListener(this);

        setLoopView();

        notifyDataSetChanged();
    }

    /**
     * A count of zero or less shows the bare title; a count of 3 appends " (3)" to it.
     */
    private void setTitle(String title, int count) {
        if (count > 0) {
            title += " (" + count + ")";
        }
        titleView.setText(title);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void notifyDataSetChanged() {
        setTitle(Util.getString(R.string.play_queue),
                PlayManager.getInstance().getProviderCount());
        // The count in the title is refreshed even while the sheet is hidden; the adapter is
        // refreshed by a different method depending on whether the sheet is visible.
        if (dialog.isShowing()) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyChanged();
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.ic_add_to) {
            AddToManager.getInstance().addTo(activity, PlayManager.getInstance().getPlaySongs(), 1);
        } else if (v.getId() == R.id.ic_delay_off) {
            new TimedOffDialog().show(activity);
        } else if (v.getId() == R.id.ic_loop_mode) {
            PowerSaveActivity.toThere(activity);
        }

        // The mode switches first, then setLoopView stores the new mode's text in toast, and only
        // then is it shown; swapping the calls would toast the old mode.
        if (v.getId() == R.id.iv_play_modle) {
            PlayManager.getInstance().switchLoopModel();
            setLoopView();
            Util.toast(toast);
        }


        // Like ic_add_to, this adds the whole queue with mode 1, but it also closes the sheet.
        if (v.getId() == R.id.iv_add) {
            AddToManager.getInstance().addTo(activity, PlayManager.getInstance().getPlaySongs(), 1);
            dismiss();
        }

        // A RecommendOnlineListPlayActivity host is finished before playback is stopped and
        // released, and then the sheet closes.
        if (v.getId() == R.id.iv_delete) {
            if (activity instanceof RecommendOnlineListPlayActivity) {
                activity.finish();
            }
            PlayManager.getInstance().stopAndRelease();
            dismiss();
        }

        if (v.getId() == R.id.player) {
            dismiss();
            MusicPlayActivity.start(activity);
        }
    }

    /**
     * For a loop model other than 0, 1 or 2, the icon and toast keep their previous state, and
     * toast stays null if it was never set.
     */
    private void setLoopView() {
        int loopModel = PlayManager.getInstance().getLoopModel();
        if (loopModel == 1) {
            ivPlayModle.setImageResource(R.drawable.ic_loop_one);//单曲循环
            toast = Util.getString(R.string.single_cycler);
        } else if (loopModel == 0) {
            ivPlayModle.setImageResource(R.drawable.ic_loop_all); //列表循环
            toast = Util.getString(R.string.list_loop);
        } else if (loopModel == 2) {
            ivPlayModle.setImageResource(R.drawable.ic_loop_random); //随机播放
            toast = Util.getString(R.string.play_random);
        }
    }
}
