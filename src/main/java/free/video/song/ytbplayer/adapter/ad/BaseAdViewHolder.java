/*
 * A common holder type for both the ad row and subclass item rows, so AdAdapter can return one
 * holder type from every creation path. bind receives a position and its item.
 */
package free.video.song.ytbplayer.adapter.ad;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseAdViewHolder<A> extends RecyclerView.ViewHolder {
    public BaseAdViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bind(int position, A a);
}
