/*
 * Shows one ranked artist row in the leaderboard: cover image, name, a formatted subscriber count
 * and a two-digit rank. bind keeps the item's artist in a field so that a tap anywhere on the row
 * opens the artist detail screen for that artist. The listener is set once in the constructor and
 * reads whichever artist was bound last.
 */
package free.video.song.ytbplayer.adapter.leaderboard;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.activity.ArtistDetailActivity;
import free.video.song.ytbplayer.manager.online.data.Artist;
import free.video.song.ytbplayer.util.GlideUtil;
import free.video.song.ytbplayer.util.Util;
import free.video.song.ytbplayer.views.WithTextImageView;

public class ArtistItemViewHolder extends LeaderboardViewHolder implements View.OnClickListener {
    WithTextImageView coverView;
    TextView numberView;
    TextView titleView;
    TextView authorView;
    Artist artist;
    Activity activity;

    public ArtistItemViewHolder(Activity activity, View itemView) {
        super(activity, itemView);
        this.activity = activity;
        coverView = (WithTextImageView) itemView.findViewById(R.id.iv_cover);
        numberView = (TextView) itemView.findViewById(R.id.tv_number);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        authorView = (TextView) itemView.findViewById(R.id.tv_author);
        // Set once here; since onClick reads the artist field, a recycled holder opens the artist
        // most recently bound to it.
        itemView.setOnClickListener(this);
    }

    @Override
    public void bind(int position, LeaderboardItem item) {
        artist = item.artist;
        GlideUtil.load(coverView, item.artist);
        titleView.setText(artist.name);
        // sub_count goes through Util.formatCount and is then placed into the sub_count string
        // template.
        authorView.setText(String.format(Util.getString(R.string.sub_count),
                Util.formatCount(artist.sub_count)));
        // The rank is 1-based. Ranks below 10 get a leading zero, so index 3 shows "04" and
        // index 12 shows "13".
        int number = artist.index + 1;
        if (number < 10) {
            String numberText = "0" + number;
            numberView.setText(numberText);
        } else {
            numberView.setText(String.valueOf(number));
        }
    }

    @Override
    public void onClick(View v) {
        ArtistDetailActivity.toThere(activity, artist);
    }
}
