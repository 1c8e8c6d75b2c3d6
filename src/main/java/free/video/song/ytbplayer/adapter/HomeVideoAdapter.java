/*
 * Shows the play queue held by PlayManager as full-size RecyclerView pages, reading each
 * position's Song from that singleton rather than keeping a list. Each bind loads the cover and a
 * blurred copy as the background, resets the playback widgets, and tags the action buttons with
 * their position for one shared click handler. Preloading needs a page size: while
 * PlayerViewManager's stored size is zero, a bind records it from the background view's layout.
 * Once the size is set, binds preload the next song's blurred cover at it.
 */
package free.video.song.ytbplayer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.dao.data.Song;
import free.video.song.ytbplayer.manager.PlayManager;
import free.video.song.ytbplayer.manager.PlayerViewManager;
import free.video.song.ytbplayer.manager.SongManager;
import free.video.song.ytbplayer.util.BlurTransformation;
import free.video.song.ytbplayer.views.player.PlayAble;

public class HomeVideoAdapter extends BaseAdapter<HomeVideoAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Subclasses may return another layout, but it must contain the ids the ViewHolder constructor
     * looks up, since the same holder class is used.
     */
    protected int getContentLayoutId() {
        return R.layout.layout_item_home;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getContentLayoutId(), parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null song skips only the song-specific part; the loop icon, like icon and click wiring
        // below still run.
        Song song = PlayManager.getInstance().get(position);
        Context context = holder.itemView.getContext();
        if (song != null) {
            String playCover = song.getPlayCover();
            Glide.with(context)
                    .load(playCover)
                    .into(holder.coverView);
            // Both branches write to backgroundView, so a recycled page never keeps the previous
            // song's blur; an empty cover URL blurs the bundled default artwork instead.
            if (TextUtils.isEmpty(playCover)) {
                Glide.with(context)
                        .load(R.drawable.iv_player_default)
                        .apply(RequestOptions.bitmapTransform(new BlurTransformation(context)))
                        .into(holder.backgroundView);
            } else {
                Glide.with(context)
                        .load(song.getPlayCover())
                        .apply(RequestOptions.bitmapTransform(new BlurTransformation(context)))
                        .into(holder.backgroundView);
            }
            holder.titleView.setText(song.getPlayTitle());
            holder.authorView.setText(song.getPlayAuthor());
            holder.videoPath = song.getPlayPath();
            // Holders are recycled, so each bind restores the not-yet-playing look: spinner and
            // cover shown, seek bar and time labels hidden.
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.coverView.setVisibility(View.VISIBLE);
            holder.seekBar.setVisibility(View.GONE);
            holder.currentTimeView.setVisibility(View.GONE);
            holder.durationView.setVisibility(View.GONE);
        }
        setLoopView(holder.poolView);
        holder.likeView.setImageResource(SongManager.getInstance().isLiked(song) ?
                R.drawable.ic_like_ed : R.drawable.ic_like_un);
        setActionOnClickListener(holder.likeView, position);
        setActionOnClickListener(holder.shareView, position);
        setActionOnClickListener(holder.poolView, position);
        setActionOnClickListener(holder.listView, position);
        onBindHolder(holder, position);
        // Example: on the first bind of position 0 in a two-song queue the stored size is 0, so
        // song 1 is not preloaded and a layout listener records the size; a later bind with the
        // size set preloads position+1 directly.
        int nextPosition = position + 1;
        if (nextPosition < getItemCount()) {
            // 预加载下一个列表项的图像
            Song nextSong = PlayManager.getInstance().get(nextPosition);
            if (nextSong != null) {
                if (PlayerViewManager.getInstance().getHomePlayerMaxWidth() != 0
                        && PlayerViewManager.getInstance().getHomePlayerMaxHeight() != 0) {
                    preloadBackgroundBitmap(context, nextSong);
                } else {
                    holder.backgroundView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            // Removing itself on the first layout pass means each registration
                            // writes the size once, not on every relayout.
                            v.removeOnLayoutChangeListener(this);
                            PlayerViewManager.getInstance().setHomePlayerMaxWidth(holder.backgroundView.getWidth());
                            PlayerViewManager.getInstance().setHomePlayerMaxHeight(holder.backgroundView.getHeight());
                        }
                    });
                }
            }
        }
    }

    /**
     * Empty hook run at the end of each bind, after the shared views and listeners are set.
     */
    protected void onBindHolder(@NonNull ViewHolder holder, int position) {

    }

    /**
     * The tag is a boxed Integer that onClick unboxes with a cast, so views registered here must
     * carry no other tag.
     */
    protected void setActionOnClickListener(View view, int position) {
        view.setTag(position);
        view.setOnClickListener(this);
    }

    /**
     * Loop model 0 shows loop-all, 1 loop-one and 2 random; any other value leaves the icon as it
     * was.
     */
    private void setLoopView(ImageView poolView) {
        int loopModel = PlayManager.getInstance().getLoopModel();
        if (loopModel == 1) {
            poolView.setImageResource(R.drawable.ic_loop_one);
        } else if (loopModel == 0) {
            poolView.setImageResource(R.drawable.ic_loop_all);
        } else if (loopModel == 2) {
            poolView.setImageResource(R.drawable.ic_loop_random);
        }
    }

    private void preloadBackgroundBitmap(Context context, PlayAble nextItem) {
        Glide.with(context)
                .load(nextItem.getPlayCover())
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(context)))
                .preload(PlayerViewManager.getInstance().getHomePlayerMaxWidth(), PlayerViewManager.getInstance().getHomePlayerMaxHeight());
    }

    @Override
    public int getItemCount() {
        return PlayManager.getInstance().getCount();
    }

    @Override
    public void onClick(View v) {
        // The loop button is handled here first by cycling the model and redrawing the tapped icon
        // in place; every click, loop included, then goes to onItemActionClicked with its position
        // and id.
        int position = (int) v.getTag();
        int id = v.getId();
        if (id == R.id.ic_pool) {
            PlayManager.getInstance().switchLoopModel();
            setLoopView((ImageView) v);
        }
        onItemActionClicked(v, position, id);
    }

    /**
     * The constructor leaves playView unset, so it stays null unless a subclass looks up its own
     * button.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView backgroundView;
        public FrameLayout frameLayout;
        public ImageView coverView;
        private final TextView titleView;
        private final TextView authorView;
        public TextView currentTimeView;
        public TextView durationView;
        public SeekBar seekBar;
        public ProgressBar progressBar;
        public ImageView likeView;
        public ImageView playView;
        public ImageView shareView;
        public ImageView poolView;
        public ImageView listView;

        /**
         * Path of the last bound song; it is not cleared when a position's song is null, so it can
         * still name an earlier one.
         */
        public String videoPath;

        public ViewHolder(View view) {
            super(view);
            backgroundView = view.findViewById(R.id.iv_background);
            frameLayout = view.findViewById(R.id.frameLayout);
            coverView = view.findViewById(R.id.iv_cover);
            titleView = view.findViewById(R.id.tv_title);
            authorView = view.findViewById(R.id.tv_author);
            currentTimeView = view.findViewById(R.id.tv_current);
            durationView = view.findViewById(R.id.tv_duration);
            seekBar = view.findViewById(R.id.seekBar);
            progressBar = view.findViewById(R.id.progressBar);
            likeView = view.findViewById(R.id.ic_like);
            shareView = view.findViewById(R.id.ic_share);
            poolView = view.findViewById(R.id.ic_pool);
            listView = view.findViewById(R.id.ic_current_list);
        }
    }
}
