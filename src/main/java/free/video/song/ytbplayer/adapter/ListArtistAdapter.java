/*
 * Lists artists from a ListArtistHandler inside an AdAdapter, which takes the data count and the
 * item holder from this class. Each row shows a two-digit rank, cover, name and subscriber count,
 * and a tap opens that artist's detail screen using the Artist stored as the row's tag.
 */
package free.video.song.ytbplayer.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.activity.ArtistDetailActivity;
import free.video.song.ytbplayer.adapter.ad.AdAdapter;
import free.video.song.ytbplayer.adapter.ad.BaseAdViewHolder;
import free.video.song.ytbplayer.manager.online.ListArtistHandler;
import free.video.song.ytbplayer.manager.online.data.Artist;
import free.video.song.ytbplayer.util.GlideUtil;
import free.video.song.ytbplayer.util.Util;
import free.video.song.ytbplayer.views.WithTextImageView;

public class ListArtistAdapter extends AdAdapter<Artist> implements View.OnClickListener {

    private final LayoutInflater mInflater;
    private final ListArtistHandler mArtistHandler;
    private final Activity mActivity;

    public ListArtistAdapter(Activity activity, ListArtistHandler mArtistHandler) {
        // No placement name is passed to the ad base class here.
        super(activity, null);
        this.mArtistHandler = mArtistHandler;
        mActivity = activity;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    protected int getDataCount() {
        return mArtistHandler.getCount();
    }

    @Override
    protected BaseAdViewHolder<Artist> onCreateItemHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.layout_item_list_artist, parent, false));
    }

    @Override
    protected void onBindItemHolder(BaseAdViewHolder<Artist> holder, int i) {
        Artist artist = mArtistHandler.getArtist(i);
        holder.bind(i, artist);
        // Tag and listener are reset on every bind, so a recycled row always opens the artist it
        // currently shows.
        holder.itemView.setTag(artist);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Artist artist = (Artist) v.getTag();
        ArtistDetailActivity.toThere(mActivity, artist);
    }

    static class ViewHolder extends BaseAdViewHolder<Artist> {

        TextView numberView;
        WithTextImageView coverView;
        TextView titleView;
        TextView descView;

        public ViewHolder(View view) {
            super(view);
            numberView = view.findViewById(R.id.tv_number);
            coverView = view.findViewById(R.id.iv_cover);
            titleView = view.findViewById(R.id.tv_title);
            descView = view.findViewById(R.id.tv_count);
        }

        @Override
        public void bind(int i, Artist artist) {
            // Ranks are one-based and padded to two digits: index 0 shows "01", index 8 shows "09"
            // and index 9 shows "10".
            i += 1;
            if (i < 10) {
                numberView.setText("0" + i);
            } else {
                numberView.setText(String.valueOf(i));
            }
            GlideUtil.load(coverView, artist);
            titleView.setText(artist.name);
            // Here the count fills the placeholder of the sub_count string, unlike the hot artist
            // rows, which put it on a second line.
            descView.setText(String.format(Util.getString(R.string.sub_count), Util.formatCount(artist.sub_count)));
        }
    }
}
