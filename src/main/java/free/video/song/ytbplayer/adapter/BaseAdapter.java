/*
 * Holds one item-action listener for RecyclerView adapters and forwards row actions to it.
 * onItemActionClicked returns false when no listener is set, and otherwise the listener's own
 * result.
 */
package free.video.song.ytbplayer.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import free.video.song.ytbplayer.adapter.listener.OnItemActionListener;

public abstract class BaseAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_NORMAL = 2;

    protected OnItemActionListener mOnItemActionListener;

    public void setOnItemActionListener(OnItemActionListener onItemActionListener) {
        this.mOnItemActionListener = onItemActionListener;
    }

    /**
     * Rows from the removed position onward are rebound because their positions shifted, and any
     * position stored at bind would otherwise be stale.
     */
    public void notifyRemoved(int position) {
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());
    }

    protected boolean onItemActionClicked(View view, int position, int actionType) {
        if (mOnItemActionListener == null) {
            return false;
        }

        return mOnItemActionListener.onPositiveAction(view, position, actionType);
    }
}
