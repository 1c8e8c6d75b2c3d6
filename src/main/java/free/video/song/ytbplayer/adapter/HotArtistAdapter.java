/*
 * Lays out a ranked artist list as one header row holding the first three artists side by side,
 * followed by one row per remaining artist. Position 0 uses the top layout and reads artists 0–2
 * itself; later rows read artist position+2, which matches getItemCount subtracting two. Every
 * card or row carries its Artist as tag, and the single click handler opens that artist's detail
 * screen.
 */
package free.video.song.ytbplayer.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.activity.ArtistDetailActivity;
import free.video.song.ytbplayer.manager.online.data.Artist;
import free.video.song.ytbplayer.util.GlideUtil;
import free.video.song.ytbplayer.util.Util;
import free.video.song.ytbplayer.views.WithTextImageView;

import java.util.List;

public class HotArtistAdapter extends BaseAdapter<HotArtistAdapter.ViewHolder> implements View.OnClickListener {

    private final LayoutInflater inflater;
    private final List<Artist> artists;
    private final Activity activity;

    public HotArtistAdapter(Activity activity, List<Artist> artists) {
        this.activity = activity;
        this.artists = artists;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 comes only from position 0 in getItemViewType; every other row uses the
        // simple layout.
        if (viewType == 1) {
            return new TopViewHolder(inflater.inflate(R.layout.layout_item_hot_artist_top, parent, false), this);
        } else {
            return new SimpleViewHolder(inflater.inflate(R.layout.layout_item_hot_artist, parent, false), this);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(position, artists);
    }

    @Override
    public int getItemCount() {
        // Example: 10 artists give 8 rows, the header for artists 0–2 and rows 1–7 for artists
        // 3–9. One to three artists still give one header row, via max(1, …); an empty list gives
        // no rows at all.
        int size = artists.size();
        if (size == 0) {
            return size;
        }
        return Math.max(1, size - 2);
    }

    @Override
    public void onClick(View v) {
        // Only views wired here carry an Artist tag: the simple row's itemView and the three
        // header cards.
        Artist artist = (Artist) v.getTag();
        ArtistDetailActivity.toThere(activity, artist);
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 1 : 0;
    }

    abstract static class ViewHolder extends RecyclerView.ViewHolder {

        View.OnClickListener clickListener;

        public ViewHolder(View view, View.OnClickListener listener) {
            super(view);
            clickListener = listener;
        }

        /**
         * Each holder gets the whole list because the header reads several entries and the simple
         * row offsets its index.
         */
        abstract void bind(int position, List<Artist> artists);
    }

    static class SimpleViewHolder extends ViewHolder {

        TextView descView;
        TextView titleView;
        WithTextImageView coverView;

        public SimpleViewHolder(View view, View.OnClickListener listener) {
            super(view, listener);
            coverView = view.findViewById(R.id.iv_cover);
            titleView = view.findViewById(R.id.tv_title);
            descView = view.findViewById(R.id.tv_count);
            view.setOnClickListener(listener);
        }

        @Override
        void bind(int position, List<Artist> artists) {
            // Offset of two, not three, because row 1 already follows the header row: row 1 maps
            // to artist 3.
            Artist artist = artists.get(position + 2);
            itemView.setTag(artist);
            GlideUtil.load(coverView, artist);
            titleView.setText(artist.name);
            // The label pairs the count string formatted with an empty argument and the formatted
            // count on a second line.
            String title = Util.format(R.string.sub_count, "")
                    + "\n"
                    + Util.formatCount(artist.sub_count);
            descView.setText(title);
        }
    }

    static class TopViewHolder extends ViewHolder {

        View[] groupView;
        TextView[] descView;
        TextView[] titleView;
        WithTextImageView[] coverView;

        public TopViewHolder(View view, View.OnClickListener listener) {
            super(view, listener);
            groupView = new View[]{view.findViewById(R.id.card_view1),
                    view.findViewById(R.id.card_view2),
                    view.findViewById(R.id.card_view3)};
            coverView = new WithTextImageView[]{groupView[0].findViewById(R.id.iv_cover1),
                    groupView[1].findViewById(R.id.iv_cover2),
                    groupView[2].findViewById(R.id.iv_cover3)};
            titleView = new TextView[]{groupView[0].findViewById(R.id.tv_title1),
                    groupView[1].findViewById(R.id.tv_title2),
                    groupView[2].findViewById(R.id.tv_title3)};
            descView = new TextView[]{groupView[0].findViewById(R.id.tv_desc1),
                    groupView[1].findViewById(R.id.tv_desc2),
                    groupView[2].findViewById(R.id.tv_desc3)};
            for (int i = 0; i < 3; ++i) {
                groupView[i].setOnClickListener(listener);
            }
        }

        @Override
        void bind(int position, List<Artist> artists) {
            // The header's position argument is ignored; it always reads the first up to three
            // artists.
            int size = Math.min(3, artists.size());

            for (int i = 0; i < size; ++i) {

                Artist artist = artists.get(i);
                groupView[i].setTag(artist);

                groupView[i].setVisibility(View.VISIBLE);
                groupView[i].setClickable(true);

                GlideUtil.load(coverView[i], artist);
                titleView[i].setText(artist.name);
                String title = Util.format(R.string.sub_count, "")
                        + "\n"
                        + Util.formatCount(artist.sub_count);
                descView[i].setText(title);
            }
            // Unused cards become INVISIBLE, not GONE, so the remaining ones keep their places,
            // and unclickable, so a stale tag cannot open an artist.
            for (int i = size; i < 3; ++i) {
                groupView[i].setVisibility(View.INVISIBLE);
                groupView[i].setClickable(false);
            }
        }
    }
}
