/*
 * Base for the artist playlist row holders. bind stores the item before calling the subclass's
 * bindData, so subclass click handlers can read item and activity later.
 */
package free.video.song.ytbplayer.adapter.artistdetail;

import android.app.Activity;
import android.view.View;

import free.video.song.ytbplayer.adapter.ad.BaseAdViewHolder;

public abstract class PlaylistViewHolder extends BaseAdViewHolder<PlaylistItem> {

  protected Activity activity;
  protected PlaylistItem item;

  public PlaylistViewHolder(Activity activity, View itemView) {
    super(itemView);
    this.activity = activity;
  }

  @Override
  public void bind(int position, PlaylistItem item) {
    this.item = item;
    bindData(item);
  }

  protected abstract void bindData(PlaylistItem item);
}
