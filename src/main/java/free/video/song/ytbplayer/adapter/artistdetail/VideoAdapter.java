/*
 * Lists OnlineSong entries through the AdAdapter base, showing cover, title, author and a
 * formatted view count. The adapter itself listens for clicks on every row. A click reads the row
 * position from the tag, unwraps every entry into a plain Song, then asks PlayManager to play the
 * whole list from the tapped song. That list plays under a new Playlist named after playlistName.
 */
package free.video.song.ytbplayer.adapter.artistdetail;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import free.video.song.ytbplayer.Constants;
import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.adapter.ad.AdAdapter;
import free.video.song.ytbplayer.adapter.ad.BaseAdViewHolder;
import free.video.song.ytbplayer.dao.data.Playlist;
import free.video.song.ytbplayer.dao.data.Song;
import free.video.song.ytbplayer.manager.PlayManager;
import free.video.song.ytbplayer.manager.online.data.OnlineSong;
import free.video.song.ytbplayer.util.GlideUtil;
import free.video.song.ytbplayer.util.Util;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends AdAdapter<OnlineSong> implements View.OnClickListener {

  private final List<OnlineSong> onlineSongs;
  private final String playlistName;
  private final LayoutInflater inflater;

  public VideoAdapter(Activity activity, List<OnlineSong> onlineSongs, String playlistName) {
    super(activity, Constants.PID_ARTIST_VIDEO);
    this.onlineSongs = onlineSongs;
    this.playlistName = playlistName;

    inflater = LayoutInflater.from(activity);
  }

  @Override
  protected int getDataCount() {
    return onlineSongs == null ? 0 : onlineSongs.size();
  }

  @Override
  protected BaseAdViewHolder<OnlineSong> onCreateItemHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(inflater.inflate(R.layout.layout_item_artist_detail_video, parent, false));
  }

  @Override
  protected void onBindItemHolder(BaseAdViewHolder<OnlineSong> holder, int position) {
    holder.bind(position, onlineSongs.get(position));

    // The position is tagged on every bind because holders are reused, and onClick relies on it.
    holder.itemView.setTag(position);
    holder.itemView.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    int position = (Integer) v.getTag();

    Playlist p = new Playlist();
    p.playlistName = playlistName;
    p.type = 1;
    // A millisecond timestamp gives each playback session's playlist its own id.
    p.playlistId = System.currentTimeMillis();

    // The whole list is converted, not just from the tapped row on, so position points at the same
    // song in both lists: tapping row 3 plays songs.get(3) at index 3.
    List<Song> songs = new ArrayList<>(onlineSongs.size());

    for (OnlineSong onlineSong : onlineSongs) {
      songs.add(onlineSong.song);
    }

    PlayManager.getInstance().play(p, onlineSongs.get(position).song, position, songs);
  }

  static class ViewHolder extends BaseAdViewHolder<OnlineSong> {

    ImageView coverView;
    TextView titleView;
    TextView authorView;
    TextView countView;

    public ViewHolder(View itemView) {
      super(itemView);
      coverView = itemView.findViewById(R.id.iv_cover);
      titleView = itemView.findViewById(R.id.tv_title);
      authorView = itemView.findViewById(R.id.tv_author);
      countView = itemView.findViewById(R.id.tv_count);
    }

    @Override
    public void bind(int position, OnlineSong onlineSong) {
      GlideUtil.load(coverView, onlineSong.song.cover);
      titleView.setText(onlineSong.song.songName);
      authorView.setText(onlineSong.song.author);
      // view_count is a format string that receives the count already shortened by
      // Util.formatCount.
      countView.setText(String.format(Util.getString(R.string.view_count), Util.formatCount(onlineSong.views)));
    }
  }
}
