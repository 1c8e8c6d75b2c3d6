/*
 * Binds Songs into rows showing title, author and cover, and marks online songs with an icon
 * beside the author text. Both row and more-icon clicks go to one listener supplied by the owner.
 * Each of those views stores its adapter position as a tag. In this package that listener is
 * PlaylistVideoCardViewHolder.
 */
package free.video.song.ytbplayer.adapter.artistdetail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.dao.data.Song;
import free.video.song.ytbplayer.util.GlideUtil;
import free.video.song.ytbplayer.util.Util;

import java.util.List;

public class PlaylistChildVideoAdapter extends RecyclerView.Adapter<PlaylistChildVideoAdapter.ViewHolder> {

  private final List<Song> songs;
  private final View.OnClickListener onClickListener;

  public PlaylistChildVideoAdapter(List<Song> songs, View.OnClickListener onClickListener) {
    this.songs = songs;
    this.onClickListener = onClickListener;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_artist_detail_playlist_song, parent, false));
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    Song song = songs.get(position);
    holder.titleView.setText(song.songName);
    holder.descView.setText(song.author);

    GlideUtil.load(holder.coverView, song.cover);

    // Tags are reset on each bind since holders are reused for other positions.
    holder.itemView.setTag(position);
    holder.itemView.setOnClickListener(onClickListener);

    holder.moreView.setTag(position);
    holder.moreView.setOnClickListener(onClickListener);

    // Only songs reporting isOnline get the icon, placed on the right in RTL layouts and on the
    // left otherwise.
    if (song.isOnline()) {
      if (Util.isRTL(holder.coverView.getContext())) {
        holder.descView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_ytb_red, 0);
      } else {
        holder.descView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_ytb_red, 0, 0, 0);
      }
    } else {
      // Offline songs clear all compound drawables explicitly; without this a recycled row that
      // last showed an online song would keep its icon.
      holder.descView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }
  }

  @Override
  public int getItemCount() {
    // A null list counts as zero rows.
    return songs == null ? 0 : songs.size();
  }

  static class ViewHolder extends RecyclerView.ViewHolder {

    ImageView coverView;
    TextView titleView;
    TextView descView;
    ImageView moreView;

    public ViewHolder(View itemView) {
      super(itemView);
      coverView = itemView.findViewById(R.id.iv_cover);
      titleView = itemView.findViewById(R.id.tv_title);
      descView = itemView.findViewById(R.id.tv_author);
      moreView = itemView.findViewById(R.id.ic_more);
    }
  }
}
