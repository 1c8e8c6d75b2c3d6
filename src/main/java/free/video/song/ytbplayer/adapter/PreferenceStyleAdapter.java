/*
 * Lists string pairs as selectable labels, with each row being a single TextView that shows the
 * pair's second value. Whether a label looks selected is decided by the Selector passed in. A
 * click stores the position as the tag and passes it to onItemActionClicked, and getItem maps it
 * back to the pair.
 */
package free.video.song.ytbplayer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.manager.online.UserPreferenceHandler;

import java.util.List;

public class PreferenceStyleAdapter extends BaseAdapter<PreferenceStyleAdapter.ViewHolder> implements View.OnClickListener {
    private final List<Pair<String, String>> pairs;
    /**
     * Supplied by the caller and asked on every bind, so changing what it selects takes effect
     * once rows are rebound.
     */
    private final UserPreferenceHandler.Selector selector;

    public PreferenceStyleAdapter(List<Pair<String, String>> pairs, UserPreferenceHandler.Selector selector) {
        this.pairs = pairs;
        this.selector = selector;
    }

    public Pair<String, String> getItem(int position) {
        return pairs.get(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_preference_style, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Pair<String, String> pair = pairs.get(position);
        // Only the second value is displayed; the first is not used here.
        holder.textView.setText(pair.second);
        // Tag, listener and selection sit on textView, which is the row's own root view.
        holder.textView.setTag(position);
        holder.textView.setOnClickListener(this);
        holder.textView.setSelected(selector.isSelected(pair));
    }

    @Override
    public int getItemCount() {
        return pairs == null ? 0 : pairs.size();
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        onItemActionClicked(v, position, v.getId());
    }

    static
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The inflated layout's root must be a TextView, or this cast throws
            // ClassCastException.
            textView = (TextView) itemView;
        }
    }
}
