/*
 * Feeds PlaylistItem rows to the AdAdapter base and picks one of three holder kinds per row from
 * the item's displayType. Playlist cards inflate a cover-and-title layout, and song cards get a
 * bare RecyclerView that holds a nested grid. Every other type becomes a title row. The base class
 * reaches counts, types and bindings through the protected hooks below.
 */
package free.video.song.ytbplayer.adapter.artistdetail;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.adapter.ad.AdAdapter;
import free.video.song.ytbplayer.adapter.ad.BaseAdViewHolder;

import java.util.List;

public class PlaylistAdapter extends AdAdapter<PlaylistItem> {

  private final AppCompatActivity activity;
  private final List<PlaylistItem> playlistItems;
  private final LayoutInflater inflater;

  public PlaylistAdapter(AppCompatActivity activity, List<PlaylistItem> playlistItems) {
    super(activity, "");
    this.activity = activity;
    this.playlistItems = playlistItems;

    inflater = LayoutInflater.from(activity);
  }

  @Override
  protected BaseAdViewHolder<PlaylistItem> onCreateItemHolder(ViewGroup parent,
      int viewType) {
    if (viewType == PlaylistItem.DISPLAY_PLAYLIST_CARD) {
      return new PlaylistListViewHolder(activity,
          inflater.inflate(R.layout.layout_item_artist_detail_playlist_list, parent, false));
    }

    if (viewType == PlaylistItem.DISPLAY_SONG_CARD) {
      // The song card's view is a RecyclerView created in code, not inflated;
      // PlaylistVideoCardViewHolder gives it its own grid layout manager.
      return new PlaylistVideoCardViewHolder(activity, new RecyclerView(activity));
    }

    // Any type not matched above, including DISPLAY_SIMPLE_TITLE, falls through to a title row.
    return new PlaylistTitleViewHolder(activity,
        inflater.inflate(R.layout.layout_item_artist_detail_playlist_title, parent, false));
  }

  @Override
  protected void onBindItemHolder(BaseAdViewHolder<PlaylistItem> holder, int position) {
    holder.bind(position, playlistItems.get(position));
  }

  @Override
  protected int getDataCount() {
    return playlistItems == null ? 0 : playlistItems.size();
  }

  @Override
  protected int getItemType(int position) {
    // Returns one of the PlaylistItem DISPLAY_ constants, which onCreateItemHolder switches on;
    // with a null list the count is zero, so this is not reached.
    return playlistItems.get(position).displayType;
  }
}
