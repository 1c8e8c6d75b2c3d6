/*
 * Shows a window of the play manager's queue inside an ad-aware adapter. startIndex, read from
 * getLimitStartIndex, marks the window start, and getLimitCount gives its size. The row at window
 * position p shows queue item startIndex + p. Clicks pass that queue index, not the window
 * position, to the item-action listener, with ACTION_REMOVE for the remove icon and
 * ACTION_ITEM_CLICKED otherwise. notifyChanged should be used instead of a bare
 * notifyDataSetChanged so the window start is read again.
 */
package free.video.song.ytbplayer.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.adapter.ad.AdAdapter;
import free.video.song.ytbplayer.adapter.ad.BaseAdViewHolder;
import free.video.song.ytbplayer.dao.data.Song;
import free.video.song.ytbplayer.manager.PlayManager;
import free.video.song.ytbplayer.util.Util;
import free.video.song.ytbplayer.views.SongCoverView;

public class CurrentPlaylistAdapter extends AdAdapter<Song> implements View.OnClickListener {
    public static final int ACTION_NONE = 0;
    public static final int ACTION_ITEM_CLICKED = 1;
    public static final int ACTION_REMOVE = 2;

    private final Activity activity;
    /**
     * Cached window start; it stays fixed between notifyChanged calls so the count and the
     * bindings use the same window.
     */
    private int startIndex;
    private final Drawable youtubeLogo;

    public CurrentPlaylistAdapter(Activity activity) {
        super(activity, null);

        this.activity = activity;
        this.startIndex = PlayManager.getInstance().getLimitStartIndex();
        youtubeLogo = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.icon_ytb_red, null);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void notifyChanged() {
        // The start is refreshed before notifying so the rebinding uses the new window.
        this.startIndex = PlayManager.getInstance().getLimitStartIndex();
        notifyDataSetChanged();
    }

    @Override
    protected int getDataCount() {
        // The cached start is passed in so the count describes the same window the binding indexes
        // into.
        return PlayManager.getInstance().getLimitCount(startIndex);
    }

    @Override
    protected BaseAdViewHolder<Song> onCreateItemHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_current_playlist, parent, false));
    }

    @Override
    protected void onBindItemHolder(BaseAdViewHolder<Song> adViewHolder, int position) {
        if (adViewHolder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) adViewHolder;
            // Example: with a start of 20, window position 3 binds queue item 23, and 23 is what
            // gets tagged for clicks.
            int actualPosition = startIndex + position;
            Song song = PlayManager.getInstance().get(actualPosition);
            if (song != null) {
                viewHolder.titleView.setText(song.getPlayTitle());
                viewHolder.authorView.setText(song.getPlayAuthor());

                if (TextUtils.isEmpty(song.getPlayCover())) {
                    // A local resource is used when the song has no cover, so no Glide request is
                    // made.
                    viewHolder.coverView.setImageResource(R.drawable.iv_player_default);
                } else {
                    Glide.with(activity).load(song.getPlayCover())
                            .placeholder(R.drawable.iv_default_holder)
                            .into(viewHolder.coverView);
                }

                int playState = PlayManager.getInstance().getPlayState(song);

                // The second flag is true only when the manager reports play state 1 for this
                // song.
                viewHolder.coverView.setPlayState(true, playState == 1);

                if (song.isOnline()) {
                    // In right-to-left layouts the logo goes in the right slot so it still
                    // precedes the text.
                    if (Util.isRTL(viewHolder.coverView.getContext())) {
                        viewHolder.authorView.setCompoundDrawablesWithIntrinsicBounds(null, null, youtubeLogo, null);
                    } else {
                        viewHolder.authorView.setCompoundDrawablesWithIntrinsicBounds(youtubeLogo, null, null, null);
                    }
                } else {
                    // Cleared for offline songs because holders are recycled and may still carry
                    // the logo.
                    viewHolder.authorView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }

                // Both views carry the same queue index; onClick tells them apart by view id.
                setActionOnClickListener(viewHolder.itemView, actualPosition);
                setActionOnClickListener(viewHolder.removeView, actualPosition);
            }
        }
    }

    private void setActionOnClickListener(View view, int actualPosition) {
        view.setTag(actualPosition);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any view other than the remove icon, which here is the row itself, counts as an item
        // click.
        onItemActionClicked(view, (int) view.getTag(), view.getId() == R.id.ic_remove ? ACTION_REMOVE : ACTION_ITEM_CLICKED);
    }

    static class ViewHolder extends BaseAdViewHolder<Song> {
        SongCoverView coverView;
        TextView titleView;
        TextView authorView;
        ImageView removeView;

        public ViewHolder(View itemView) {
            super(itemView);

            coverView = itemView.findViewById(R.id.iv_cover);
            titleView = itemView.findViewById(R.id.tv_title);
            authorView = itemView.findViewById(R.id.tv_author);
            removeView = itemView.findViewById(R.id.ic_remove);
        }

        /**
         * Left empty because all binding happens in onBindItemHolder.
         */
        @Override
        public void bind(int actualPosition, Song data) {
        }
    }
}
