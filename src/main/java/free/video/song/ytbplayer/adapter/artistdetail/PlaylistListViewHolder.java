/*
 * Row showing one playlist's cover and name; tapping the row opens PlaylistActivity for the
 * playlist of the item bound last.
 */
package free.video.song.ytbplayer.adapter.artistdetail;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.activity.PlaylistActivity;
import free.video.song.ytbplayer.util.GlideUtil;

public class PlaylistListViewHolder extends PlaylistViewHolder implements View.OnClickListener {

  ImageView coverView;
  TextView titleView;

  public PlaylistListViewHolder(Activity activity, View itemView) {
    super(activity, itemView);
    coverView = itemView.findViewById(R.id.iv_cover);
    titleView = itemView.findViewById(R.id.tv_title);

    // The listener is set once here. onClick reads the item field, which bind refreshes on each
    // reuse, so a recycled row opens its current playlist.
    itemView.setOnClickListener(this);
  }

  @Override
  protected void bindData(PlaylistItem item) {
    // item.playlist must be non-null for this row type.
    titleView.setText(item.playlist.playlistName);
    GlideUtil.load(coverView, item.playlist.cover);
  }

  @Override
  public void onClick(View v) {
    PlaylistActivity.toThere(activity, item.playlist);
  }
}
