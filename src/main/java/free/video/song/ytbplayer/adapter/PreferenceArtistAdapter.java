/*
 * Lists artists as tiles showing a name and an image loaded through GlideUtil. Each tile is marked
 * selected when UserPreferenceHandler reports that artist as selected. A click stores the position
 * as the view tag and passes it to onItemActionClicked, and getItem maps that position back to the
 * Artist.
 */
package free.video.song.ytbplayer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.manager.online.UserPreferenceHandler;
import free.video.song.ytbplayer.manager.online.data.Artist;
import free.video.song.ytbplayer.util.GlideUtil;
import free.video.song.ytbplayer.views.WithTextImageView;

import java.util.List;

public class PreferenceArtistAdapter extends BaseAdapter<PreferenceArtistAdapter.ViewHolder> implements View.OnClickListener {
    private final List<Artist> artists;

    /**
     * The list is kept by reference, so changes to it appear after a notify call.
     */
    public PreferenceArtistAdapter(List<Artist> songs) {
        this.artists = songs;
    }

    public Artist getItem(int position) {
        return artists.get(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_preference_artist, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Artist artist = artists.get(position);
        holder.titleView.setText(artist.name);
        GlideUtil.load(holder.coverView, artist);
        // The tag gives onClick the row position; it is reset on every bind because holders are
        // recycled.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        // Selection is read again on every bind, so notifying the row after a toggle refreshes its
        // selected look.
        holder.itemView.setSelected(UserPreferenceHandler.getHandler().isSelectedArtist(artist));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        return artists == null ? 0 : artists.size();
    }

    @Override
    public void onClick(View v) {
        // The position is passed with the clicked view's id to the shared item-action callback.
        int position = (int) v.getTag();
        onItemActionClicked(v, position, v.getId());
    }

    static
    class ViewHolder extends RecyclerView.ViewHolder {
        WithTextImageView coverView;
        TextView titleView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            coverView = itemView.findViewById(R.id.iv_cover);
        }
    }
}
