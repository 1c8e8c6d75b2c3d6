/*
 * Base holder for playlist-page rows. bind stores the item in a protected field before calling the
 * subclass's bindData, so click handlers can later read the item.
 */
package free.video.song.ytbplayer.adapter.playlist;

import android.app.Activity;
import android.view.View;

import free.video.song.ytbplayer.adapter.ad.BaseAdViewHolder;

public abstract class PlaylistViewHolder extends BaseAdViewHolder<PlaylistItem> {

    protected PlaylistItem item;
    protected Activity activity;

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
