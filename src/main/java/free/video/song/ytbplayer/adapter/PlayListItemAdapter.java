/*
 * Shows the current play queue in an AdAdapter, keeping its own copy of the songs that callers
 * replace through notifyDataChanged. Each row gets title, author, cover, a play-state overlay from
 * PlayManager, and a YouTube badge for online songs. Taps on the row and on its remove button go
 * to a ClickCallBack set by the owner, passing the row's data position.
 */
package free.video.song.ytbplayer.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.adapter.ad.AdAdapter;
import free.video.song.ytbplayer.adapter.ad.BaseAdViewHolder;
import free.video.song.ytbplayer.dao.data.Song;
import free.video.song.ytbplayer.manager.PlayManager;
import free.video.song.ytbplayer.util.Util;
import free.video.song.ytbplayer.views.SongCoverView;

import java.util.ArrayList;
import java.util.List;

public class PlayListItemAdapter extends AdAdapter<Song> implements View.OnClickListener {

    private List<Song> datas = new ArrayList<>();
    ClickCallBack clickCallBack;

    public PlayListItemAdapter(Activity activity, String placement) {
        super(activity, placement);
    }

    /**
     * The raw list's elements are copied into datas, so adding to or removing from the caller's
     * list later does not change the rows until the next call.
     */
    public void notifyDataChanged(List list) {
        datas.clear();
        datas.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    protected int getDataCount() {
        return datas.size();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected BaseAdViewHolder<Song> onCreateItemHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_current_playlist, parent, false));
        return viewHolder;
    }

    @Override
    protected void onBindItemHolder(BaseAdViewHolder<Song> adHolder, int position) {
        // Only holders of this adapter's own type are bound here.
        if (adHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) adHolder;
            Song song = datas.get(position);
            if (song != null) {
                holder.titleView.setText(song.getPlayTitle());
                holder.authorView.setText(song.getPlayAuthor());
                // An empty cover URL shows the bundled default image at once; otherwise Glide
                // shows the placeholder until the cover loads.
                if (TextUtils.isEmpty(song.getPlayCover())) {
                    holder.coverView.setImageResource(R.drawable.iv_player_default);
                } else {
                    Glide.with(activity)
                            .load(song.getPlayCover())
                            .placeholder(R.drawable.iv_default_holder)
                            .into(holder.coverView);
                }
                // State 0 clears the overlay; any other state shows it, marked as playing only
                // when the state is 1.
                int playState = PlayManager.getInstance().getPlayState(song);
                if (playState == 0) {
                    holder.coverView.setPlayState(false, false);
                } else {
                    holder.coverView.setPlayState(true, playState == 1);
                }
                // The badge sits on the right in RTL layouts and on the left otherwise, so it
                // stays at the start of the author text.
                if (song.isOnline()) {
                    if (Util.isRTL(holder.coverView.getContext())) {
                        holder.authorView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_ytb_red, 0);
                    } else {
                        holder.authorView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_ytb_red, 0, 0, 0);
                    }
                } else {
                    // Clearing the drawables matters for recycled rows that last showed an online
                    // song.
                    holder.authorView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
            // The listeners capture the position from this bind, so a row reports that position
            // until it is bound again; without a callback, taps do nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickCallBack != null) {
                        clickCallBack.onItemClick(position);
                    }
                }
            });
            holder.removeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickCallBack != null) {
                        clickCallBack.onDeleteClick(position);
                    }
                }
            });
        }
    }

    static class ViewHolder extends BaseAdViewHolder<Song> {
        SongCoverView coverView;
        TextView titleView;
        TextView authorView;
        ImageView removeView;

        public ViewHolder(View view) {
            super(view);
            coverView = view.findViewById(R.id.iv_cover);
            titleView = view.findViewById(R.id.tv_title);
            authorView = view.findViewById(R.id.tv_author);
            removeView = view.findViewById(R.id.ic_remove);
        }

        /**
         * Left empty because onBindItemHolder does all the binding.
         */
        @Override
        public void bind(int position, Song song) {

        }
    }

    /**
     * Both methods receive an index into datas.
     */
    public interface ClickCallBack {
        void onDeleteClick(int position);

        void onItemClick(int position);
    }

    public void setClickCallBack(ClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }
}
