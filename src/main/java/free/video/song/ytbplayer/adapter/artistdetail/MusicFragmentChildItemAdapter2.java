/*
 * Binds a list of Song objects into rows of the artist-detail song layout, showing each song's
 * name, its play count as text and its cover image. Both the row and its more icon share the one
 * click listener given by the owner. Each of those views carries its adapter position as a tag, so
 * the listener can find the tapped song.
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

public class MusicFragmentChildItemAdapter2 extends RecyclerView.Adapter<MusicFragmentChildItemAdapter2.ViewHolder> {

  private final List<Song> songs;
  private final View.OnClickListener onClickListener;

  public MusicFragmentChildItemAdapter2(List<Song> songs, View.OnClickListener onClickListener) {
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
    // Appending an empty string makes the count a String, so setText receives text rather than a
    // numeric argument.
    holder.descView.setText(song.playAcount + "");

    GlideUtil.load(holder.coverView, song.cover);

    // The tag is written again on every bind because holders are recycled across positions; a
    // stale tag would send the click to the wrong song.
    holder.itemView.setTag(position);
    holder.itemView.setOnClickListener(onClickListener);

    holder.moreView.setTag(position);
    holder.moreView.setOnClickListener(onClickListener);

    // In right-to-left layouts the play-count icon goes on the right. Otherwise it goes on the
    // left, so it stays before the number in reading order.
    if (Util.isRTL(holder.coverView.getContext())) {
      holder.descView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_play_times, 0);
    } else {
      holder.descView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_play_times, 0, 0, 0);
    }

  }

  @Override
  public int getItemCount() {
    // A null list is treated as empty rather than failing.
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
