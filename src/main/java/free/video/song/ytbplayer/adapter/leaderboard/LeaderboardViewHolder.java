/*
 * Base for leaderboard holders; the activity is accepted but not kept, so each subclass stores its
 * own.
 */
package free.video.song.ytbplayer.adapter.leaderboard;

import android.app.Activity;
import android.view.View;

import free.video.song.ytbplayer.adapter.ad.BaseAdViewHolder;

public abstract class LeaderboardViewHolder extends BaseAdViewHolder<LeaderboardItem> {

    public LeaderboardViewHolder(Activity activity, View itemView) {
        super(itemView);
    }
}
