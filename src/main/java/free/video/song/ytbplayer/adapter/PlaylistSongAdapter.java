/*
 * Shows a list of songs in a RecyclerView, capped by maxCount, with an optional header and footer.
 * View types are 0 for the header, 1 for the footer and 2 for songs. getItemViewType,
 * onCreateViewHolder and the ViewHolder constructor each tell header and footer apart from song
 * rows by comparing against mHeaderView and mFooterView. Song rows get a two-digit rank, a cover,
 * a play-state mark from PlayManager and a logo for online songs. Clicks on a row or its more
 * button store the position as the view tag, and onClick passes it with the view id to
 * onItemActionClicked.
 */
package free.video.song.ytbplayer.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.dao.data.Song;
import free.video.song.ytbplayer.manager.PlayManager;
import free.video.song.ytbplayer.util.GlideUtil;
import free.video.song.ytbplayer.util.Util;
import free.video.song.ytbplayer.views.SongCoverView;

import java.util.List;

public class PlaylistSongAdapter extends BaseAdapter<PlaylistSongAdapter.ViewHolder> implements View.OnClickListener {
    private final List<Song> songs;
    /**
     * Limits how many songs are shown. For example, 20 songs with maxCount 5 gives 5 song rows.
     */
    private final int maxCount;

    /**
     * Loaded once here and reused on every online row's author text.
     */
    private final Drawable youtubeLogo;

    public PlaylistSongAdapter(Activity activity, List<Song> songs, int count) {
        this.songs = songs;
        this.maxCount = count;
        youtubeLogo = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.icon_ytb_red, null);
    }

    public List<Song> getSongs() {
        return songs;
    }

    private View mHeaderView;
    private View mFooterView;

    public View getFooterView() {
        return mFooterView;
    }

    /**
     * The field is set before notifying, so getItemCount already includes the footer and
     * getItemCount() - 1 is the footer's position.
     */
    public void setFooterView(View footerView) {
        mFooterView = footerView;
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a header and 3 songs give a count of 5, so position 0 is type 0 and positions 1
        // to 4 are type 2.
        if (mHeaderView == null && mFooterView == null) {
            return 2;
        }

        if (mHeaderView != null && position == 0) {
            return 0;
        }

        if (mFooterView != null && position == getItemCount() - 1) {
            return 1;
        }

        return 2;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mHeaderView != null && viewType == 0) {
            return new ViewHolder(mHeaderView);
        }
        if (mFooterView != null && viewType == 1) {
            return new ViewHolder(mFooterView);
        }

        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_playlist_song, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int type = getItemViewType(position);

        // header and footer views need no binding
        if (type != 2) {
            return;
        }

        // Indexes the list directly by adapter position.
        Song song = songs.get(position);
        if (song == null) {
            return;
        }

        holder.titleView.setText(song.getPlayTitle());
        holder.authorView.setText(song.getPlayAuthor());

        // An empty cover path uses the default image, online songs go through GlideUtil, and other
        // paths load through Glide with a placeholder.
        if (TextUtils.isEmpty(song.getPlayCover())) {
            holder.coverView.setImageResource(R.drawable.iv_player_default);
        } else if (song.isOnline()) {
            GlideUtil.load(holder.coverView, song.getPlayCover());
        } else {
            Glide.with(holder.coverView).load(song.getPlayCover())
                    .placeholder(R.drawable.iv_default_holder)
                    .into(holder.coverView);
        }

        // The rank is position plus one, zero-padded below 10, and the first three are red. For
        // example, position 2 gives "03" in 0xffff3716, and position 11 gives "12" in translucent
        // white.
        String count;
        int pow = position + 1;
        int color = 0x88ffffff;
        if (pow < 10) {
            count = "0" + pow;
            if (pow < 4) {
                color = 0xffff3716;
            }
        } else {
            count = String.valueOf(pow);
        }
        // The colour is set on every bind because recycled holders may still carry red from a
        // top-three row.
        holder.countView.setTextColor(color);
        holder.countView.setText(count);

        // The row and the more button share one listener; onClick tells them apart by view id.
        setActionOnClickListener(holder.itemView, position);
        setActionOnClickListener(holder.moreView, position);

        // State 0 clears the mark; any other state sets the first flag, and the second flag is
        // true only for state 1.
        int playState = PlayManager.getInstance().getPlayState(song);
        if (playState == 0) {
            holder.coverView.setPlayState(false, false);
        } else {
            holder.coverView.setPlayState(true, playState == 1);
        }

        // The logo goes at the text's start side: right in RTL layouts, left otherwise. Offline
        // rows clear it so a recycled holder does not keep an old logo.
        if (song.isOnline()) {
            if (Util.isRTL(holder.coverView.getContext())) {
                holder.authorView.setCompoundDrawablesWithIntrinsicBounds(null, null, youtubeLogo, null);
            } else {
                holder.authorView.setCompoundDrawablesWithIntrinsicBounds(youtubeLogo, null, null, null);
            }
        } else {
            holder.authorView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public int getItemCount() {
        // The count is the capped song count plus one row each for the header and the footer. For
        // example, 20 songs, maxCount 5 and only a footer give 6.
        int dCount = 0;

        if (songs != null) {
            dCount = songs.size();
            // a maxCount of 0 means no limit
            if (maxCount != 0) {
                dCount = Math.min(maxCount, dCount);
            }
        }

        if (mHeaderView == null && mFooterView == null) {
            return dCount;
        }
        if (mHeaderView == null && mFooterView != null) {
            return dCount + 1;
        }

        if (mHeaderView != null && mFooterView == null) {
            return dCount + 1;
        }

        return dCount + 2;
    }

    /**
     * The same capped song count as getItemCount, but without header or footer rows.
     */
    public int getDataCount() {
        int dCount = 0;

        if (songs != null) {
            dCount = songs.size();
            if (maxCount != 0) {
                dCount = Math.min(maxCount, dCount);
            }
        }

        return dCount;
    }

    private void setActionOnClickListener(View view, int position) {
        view.setTag(position);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer stored by setActionOnClickListener during binding.
        int position = (int) v.getTag();
        onItemActionClicked(v, position, v.getId());
    }

    /**
     * An inner class so the constructor can compare against the adapter's header and footer views.
     * Those holders leave every field null, and only type 2 rows ever read the fields.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        SongCoverView coverView;
        TextView countView;
        TextView titleView;
        TextView authorView;
        ImageView moreView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            if (itemView == mHeaderView) {
                return;
            }
            if (itemView == mFooterView) {
                return;
            }

            coverView = itemView.findViewById(R.id.iv_cover);
            countView = itemView.findViewById(R.id.tv_count);
            titleView = itemView.findViewById(R.id.tv_title);
            authorView = itemView.findViewById(R.id.tv_author);
            moreView = itemView.findViewById(R.id.ic_more);
        }
    }
}
