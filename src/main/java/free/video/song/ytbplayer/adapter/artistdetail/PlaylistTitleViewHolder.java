/*
 * Row that shows only the item's title text and has no click handling.
 */
package free.video.song.ytbplayer.adapter.artistdetail;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import free.video.song.ytbplayer.R;

public class PlaylistTitleViewHolder extends PlaylistViewHolder {

  TextView titleView;

  public PlaylistTitleViewHolder(Activity activity, View itemView) {
    super(activity, itemView);
    titleView = itemView.findViewById(R.id.tv_title);
  }

  @Override
  protected void bindData(PlaylistItem item) {
    titleView.setText(item.title);
  }
}
