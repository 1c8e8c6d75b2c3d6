/*
 * Reuses HomeVideoAdapter's page binding with the player layout, and additionally wires that
 * layout's play button into the shared click handler, looking it up once per holder.
 */
package free.video.song.ytbplayer.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import free.video.song.ytbplayer.R;

public class PlayingAdapter extends HomeVideoAdapter {

    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_item_play_view;
    }

    @Override
    protected void onBindHolder(@NonNull ViewHolder holder, int position) {
        if (holder.playView == null) {
            holder.playView = holder.itemView.findViewById(R.id.ic_play);
        }
        setActionOnClickListener(holder.playView, position);
    }
}
