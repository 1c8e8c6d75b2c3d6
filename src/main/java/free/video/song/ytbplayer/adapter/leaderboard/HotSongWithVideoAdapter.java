/*
 * Fills a horizontal strip of video cards, one per OnlineSong, with title, author, formatted view
 * count and cover. Each card's root view is tagged with its adapter position and given the
 * listener passed in, so the owner can tell which song was tapped by reading the tag as a 0-based
 * index into the same list.
 */
package free.video.song.ytbplayer.adapter.leaderboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.manager.online.data.OnlineSong;
import free.video.song.ytbplayer.util.GlideUtil;
import free.video.song.ytbplayer.util.Util;

import java.util.List;

public class HotSongWithVideoAdapter extends RecyclerView.Adapter<HotSongWithVideoAdapter.ViewHolder> {
    private final List<OnlineSong> onlineSongs;
    private final View.OnClickListener onClickListener;

    public HotSongWithVideoAdapter(List<OnlineSong> onlineSongs, View.OnClickListener onClickListener) {
        this.onlineSongs = onlineSongs;
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_leaderboard_video_card_child, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OnlineSong onlineSong = onlineSongs.get(position);
        holder.titleView.setText(onlineSong.song.songName);
        holder.descView.setText(onlineSong.song.author);
        holder.countView.setText(Util.formatCount(onlineSong.views));
        GlideUtil.load(holder.coverView, onlineSong.song.cover);

        // The position is set again on every bind because recycled views move to new positions; a
        // stale tag would start the wrong song.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        // The list is read without a null check, so it must not be null.
        return onlineSongs.size();
    }

    /**
     * Looks up the four child views once, so binds do not repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverView;
        public TextView titleView;
        public TextView descView;
        public TextView countView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_cover);
            titleView = itemView.findViewById(R.id.tv_title);
            descView = itemView.findViewById(R.id.tv_author);
            countView = itemView.findViewById(R.id.tv_count);
        }
    }
}
