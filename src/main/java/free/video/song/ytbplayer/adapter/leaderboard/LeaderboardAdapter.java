/*
 * Feeds the leaderboard list through AdAdapter, supplying the data side: a count, a holder for
 * each view type and the bind. Each item's displayType picks its holder: song rows, three-song
 * cards, video-card strips, title rows and artist rows. Binding passes the position and item to
 * the holder's own bind. The positions given to onBindItemHolder and getItemType are used directly
 * as indexes into leaderboardItems.
 */
package free.video.song.ytbplayer.adapter.leaderboard;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.adapter.ad.AdAdapter;
import free.video.song.ytbplayer.adapter.ad.BaseAdViewHolder;

import java.util.List;

public class LeaderboardAdapter extends AdAdapter<LeaderboardItem> {
    private final List<LeaderboardItem> leaderboardItems;
    private final Activity activity;
    private final LayoutInflater inflater;
    public LeaderboardAdapter(Activity activity, List<LeaderboardItem> leaderboardItems) {
        super(activity, null);
        this.activity = activity;
        this.leaderboardItems = leaderboardItems;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    protected int getDataCount() {
        // A null list counts as empty.
        return leaderboardItems == null ? 0 : leaderboardItems.size();
    }

    @Override
    protected BaseAdViewHolder<LeaderboardItem> onCreateItemHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case LeaderboardItem.DISPLAY_ITEM_SONG: {
                return new SongItemViewHolder(activity,
                        inflater.inflate(R.layout.layout_item_leaderboard_song, parent, false));
            }
            case LeaderboardItem.DISPLAY_BLOCK_SONG: {
                return new HotSongCardViewHolder(activity,
                        inflater.inflate(R.layout.layout_item_leaderboard_song_card, parent, false));
            }
            case LeaderboardItem.DISPLAY_BLOCK_VIDEO: {
                return new HotSongWithVideoCardViewHolder(activity,
                        inflater.inflate(R.layout.layout_item_leaderboard_video_card, parent, false));
            }
            // Song and artist titles share one holder and layout; OnlyTitleViewHolder tells them
            // apart by displayType when tapped.
            case LeaderboardItem.DISPLAY_SONG_TITLE: {
                return new OnlyTitleViewHolder(activity,
                        inflater.inflate(R.layout.layout_item_leaderboard_song_title, parent, false));

            }
            case LeaderboardItem.DISPLAY_ARTIST_TITLE: {
                return new OnlyTitleViewHolder(activity,
                        inflater.inflate(R.layout.layout_item_leaderboard_song_title, parent, false));

            }
            case LeaderboardItem.DISPLAY_ITEM_ARTIST: {
                return new ArtistItemViewHolder(activity,
                        inflater.inflate(R.layout.layout_item_leaderboard_artist, parent, false));

            }
            // Unknown types fall back to a title row rather than failing.
            default:
                return new OnlyTitleViewHolder(activity,
                        inflater.inflate(R.layout.layout_item_leaderboard_song_title, parent, false));
        }
    }

    @Override
    protected void onBindItemHolder(BaseAdViewHolder<LeaderboardItem> holder, int position) {
        holder.bind(position, leaderboardItems.get(position));
    }

    @Override
    public int getItemType(int position) {
        // These values are the LeaderboardItem DISPLAY_ constants matched in onCreateItemHolder.
        return leaderboardItems.get(position).displayType;
    }
}
