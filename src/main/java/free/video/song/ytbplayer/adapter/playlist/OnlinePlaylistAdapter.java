/*
 * Feeds rows of the online playlist page to the AdAdapter base, which asks for the data count, the
 * type of each row, holder creation and binding. The type comes from each item's displayType.
 * DISPLAY_VIDEO_CARD items get a VideoCardViewHolder, and every other value gets a
 * PlaylistCardViewHolder. Both holders inflate the same layout.
 */
package free.video.song.ytbplayer.adapter.playlist;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.adapter.ad.AdAdapter;
import free.video.song.ytbplayer.adapter.ad.BaseAdViewHolder;

import java.util.List;

public class OnlinePlaylistAdapter extends AdAdapter<PlaylistItem> {

    private final Activity activity;
    private final List<PlaylistItem> playlistItems;

    private final LayoutInflater inflater;

    public OnlinePlaylistAdapter(Activity activity, List<PlaylistItem> playlistItems) {
        super(activity, null);
        this.activity = activity;
        this.playlistItems = playlistItems;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    protected int getDataCount() {
        return playlistItems.size();
    }

    @Override
    protected BaseAdViewHolder<PlaylistItem> onCreateItemHolder(ViewGroup parent, int viewType) {
        // Any displayType other than DISPLAY_VIDEO_CARD falls through to the playlist card.
        if (viewType == PlaylistItem.DISPLAY_VIDEO_CARD) {
            return new VideoCardViewHolder(activity, inflater.inflate(R.layout.layout_item_playlist_video_card, parent, false));
        }

        return new PlaylistCardViewHolder(activity, inflater.inflate(R.layout.layout_item_playlist_video_card, parent, false));
    }

    @Override
    protected void onBindItemHolder(BaseAdViewHolder<PlaylistItem> holder, int position) {
        // position indexes playlistItems directly.
        holder.bind(position, playlistItems.get(position));
    }

    @Override
    protected int getItemType(int position) {
        return playlistItems.get(position).displayType;
    }
}
