/*
 * A base adapter that can put one ad row at position 0, ahead of the rows its subclasses supply.
 * Subclasses give the data count, item types, holders and binding, all in data positions; this
 * class shifts adapter positions by adCount before calling them. fullAd turns the ad slot on once,
 * refreshes the whole list and, for a grid, makes the ad row span the full width.
 */
package free.video.song.ytbplayer.adapter.ad;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.adapter.BaseAdapter;
import free.video.song.ytbplayer.util.KLog;

public abstract class AdAdapter<A> extends BaseAdapter<BaseAdViewHolder<A>> {
    /**
     * View type of the ad row. A subclass's getItemType must not return 238, or its rows would get
     * ad holders.
     */
    protected static final int TYPE_AD = 238;
    protected final String placement;
    protected LayoutInflater inflater;
    protected Activity activity;
    protected RecyclerView recyclerView;

    public AdAdapter(Activity activity, String placement) {
        this.activity = activity;
        this.placement = placement;
        inflater = LayoutInflater.from(activity);

        setupAd();
    }

    /**
     * Either 0 or 1, and only fullADIndex sets it to 1. It is the offset between adapter positions
     * and data positions.
     */
    private int adCount = 0;
    private boolean hasAd = false;
    private boolean showAd = false;
    private boolean clickAd = false;

    public void refreshAdState() {
    }

    protected abstract int getDataCount();

    private void fullADIndex() {
        // hasAd and adCount change together, so getItemViewType and getItemCount agree once fullAd
        // runs.
        hasAd = true;
        adCount = 1;
    }

    private void fullAd() {
        KLog.d("ad", "fullAd: hasAd==" + hasAd);

        if (this.hasAd) {
            // 已经展示了广告
            return;
        }

        fullADIndex();

        // Every position moves by one when the ad row appears, so the whole list is refreshed
        // rather than a single insert.
        notifyDataSetChanged();
        reSetLayoutManager();
    }

    /**
     * Does nothing unless recyclerView is set and uses a GridLayoutManager. It replaces any
     * SpanSizeLookup already set.
     */
    private void reSetLayoutManager() {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = ((GridLayoutManager) manager);
            int spanCount = gridLayoutManager.getSpanCount();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // For example, with 3 spans position 0 takes all 3 while hasAd is true, and
                    // every other row takes 1.
                    return hasAd && position == 0 ? spanCount : 1;
                }
            });
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        KLog.d("ad", "onAttachedToRecyclerView: ");
    }

    private void setupAd() {
    }

    public void releaseAd() {
    }

    @NonNull
    @Override
    public final BaseAdViewHolder<A> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (TYPE_AD == viewType) {
            return new AdViewHolder<>(inflater.inflate(R.layout.layout_list_item_ad, parent, false));
        }
        return onCreateItemHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(@NonNull BaseAdViewHolder<A> holder, int position) {
        // Ad holders bind the ad; others get the data position. For example, with adCount 1,
        // adapter position 4 binds item 3.
        if (holder instanceof AdViewHolder) {
            ((AdViewHolder) holder).bindAd(activity, placement);
        } else {
            onBindItemHolder(holder, position - adCount);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Positions below adCount are the ad; the rest ask the subclass using the shifted data
        // position.
        return hasAd && position < adCount ? TYPE_AD : getItemType(position - adCount);
    }

    protected abstract BaseAdViewHolder<A> onCreateItemHolder(@NonNull ViewGroup parent, int viewType);

    /**
     * Defaults to a single item type 0.
     */
    protected int getItemType(int position) {
        return 0;
    }

    protected abstract void onBindItemHolder(@NonNull BaseAdViewHolder<A> holder, int position);

    @Override
    public final int getItemCount() {
        // Adds the ad row, if any, to the subclass's data count.
        return getDataCount() + adCount;
    }
}
