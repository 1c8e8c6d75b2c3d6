/*
 * Shows an item's songs in a nested horizontal grid and is the click listener for every cell in
 * it. A tap on a cell's more icon opens the add-to-playlist dialog. A tap elsewhere builds an
 * ad-hoc Playlist from the item and starts playback from the tapped song.
 */
package free.video.song.ytbplayer.adapter.artistdetail;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.dao.data.Playlist;
import free.video.song.ytbplayer.dao.data.Song;
import free.video.song.ytbplayer.manager.PlayManager;
import free.video.song.ytbplayer.manager.helper.SongBottomMenuHelper;

public class PlaylistVideoCardViewHolder extends PlaylistViewHolder implements View.OnClickListener {

  private final RecyclerView recyclerView;

  public PlaylistVideoCardViewHolder(Activity activity, RecyclerView itemView) {
    super(activity, itemView);
    this.recyclerView = itemView;

    // Turned off so the inner grid does not take part in nested scroll handling with the outer
    // list.
    itemView.setNestedScrollingEnabled(false);
    // Five rows in horizontal orientation: cells fill a column top to bottom, then continue in the
    // next column, so 12 songs make columns of 5, 5 and 2.
    itemView.setLayoutManager(
        new GridLayoutManager(activity, 5, RecyclerView.HORIZONTAL, false));
  }

  @Override
  protected void bindData(PlaylistItem item) {
    // A fresh adapter on each bind keeps the grid in step with the current item's songs.
    recyclerView.setAdapter(new PlaylistChildVideoAdapter(item.songs, this));
  }

  @Override
  public void onClick(View v) {
    if (item == null || item.songs == null || item.songs.size() == 0) {
      return;
    }
    // The tag is the position written by PlaylistChildVideoAdapter when it bound this cell.
    int position = (Integer) v.getTag();
    Song song = item.songs.get(position);

    if (v.getId() == R.id.ic_more) {
      new SongBottomMenuHelper().showAddToPlaylistDialog(activity, song);
    } else {
      Playlist p = new Playlist();
      p.playlistName = item.title;
      p.type = 1;
      p.loadMoreAble = false;
      p.cover = song.cover;
      p.count = item.songs.size();
      // The current time in milliseconds gives each ad-hoc playlist a distinct id, unless two are
      // built in the same millisecond.
      p.playlistId = System.currentTimeMillis();
      PlayManager.getInstance()
          .play(p, song, position, item.songs);
    }
  }
}
