/*
 * Base for list adapters that routes item clicks and bind events to listeners. Each bind tags the
 * item view with its ViewHolder and sets one shared click listener. On a click, the tag gives the
 * current position and item, which go to onItemClicked and then to the registered listener.
 * Subclasses bind content in onBindItemViewHolder, and an optional listener hears every bind with
 * the position and item count.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;

public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends ListAdapter<T, VH> {

    protected View.OnClickListener clickListener;

    private OnItemActionListener<T> onItemClickListener;

    private OnBindViewHolderListener onBindViewHolderListener;

    protected BaseListAdapter(@NonNull DiffUtil.ItemCallback<T> diffCallback) {
        super(diffCallback);
        init();
    }

    protected BaseListAdapter(@NonNull AsyncDifferConfig<T> config) {
        super(config);
        init();
    }

    /**
     * One listener instance serves every row and finds its row from the view tag rather than a
     * captured position, so moved rows report their current position.
     */
    private void init() {
        this.clickListener = v -> {
            Object tag = v.getTag(R.id.click_tag);
            if (tag instanceof RecyclerView.ViewHolder) {
                int adapterPosition = ((RecyclerView.ViewHolder) tag).getBindingAdapterPosition();
                // Skips rows that are no longer bound (NO_POSITION) and positions beyond the
                // current list size.
                if (adapterPosition != RecyclerView.NO_POSITION && adapterPosition < getItemCount()) {
                    T item = getItem(adapterPosition);
                    onItemClicked(v, adapterPosition, item);
                }
            }
        };
    }

    public void setOnItemClickListener(OnItemActionListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnBindViewHolderListener(OnBindViewHolderListener onBindViewHolderListener) {
        this.onBindViewHolderListener = onBindViewHolderListener;
    }

    /**
     * Subclasses can override this to handle clicks themselves; by default it forwards to the
     * listener if one is set.
     */
    protected void onItemClicked(View view, int position, T item) {
        if (this.onItemClickListener != null) {
            this.onItemClickListener.onItemAction(view, position, item);
        }
    }

    protected void bindOnClickListener(View itemView, VH holder) {
        itemView.setTag(R.id.click_tag, holder);
        itemView.setOnClickListener(this.clickListener);
    }

    /**
     * Final so the click wiring always runs; subclasses bind their content in onBindItemViewHolder
     * instead.
     */
    @Override
    public final void onBindViewHolder(@NonNull VH holder, int position) {
        bindOnClickListener(holder.itemView, holder);
        onBindItemViewHolder(holder, position);
        if (this.onBindViewHolderListener != null) {
            this.onBindViewHolderListener.onBindViewHolder(position, getItemCount());
        }
    }

    public abstract void onBindItemViewHolder(@NonNull VH holder, int position);

    public interface OnItemActionListener<T> {
        void onItemAction(View view, int position, T data);
    }

    public interface OnBindViewHolderListener {
        void onBindViewHolder(int position, int itemCount);
    }

}
