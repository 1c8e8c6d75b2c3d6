/*
 * Lays out a RecyclerView list of countries with heading rows, built from a caller-supplied list
 * of CountryItem entries. getItemViewType returns each entry's displayType, and onCreateViewHolder
 * uses that number to choose a clickable country row or a plain heading row. onBindViewHolder then
 * hands the entry to the holder's bind. The one click listener passed in is shared by every
 * country row.
 */
package free.video.song.ytbplayer.adapter.country;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import free.video.song.ytbplayer.R;

import java.util.List;

public class CountryAdapter extends RecyclerView.Adapter<CountryViewHolder> {
    private final List<CountryItem> countryItems;
    private View.OnClickListener onClickListener;
    private LayoutInflater inflater;

    public CountryAdapter(Context context, List<CountryItem> countryItems, View.OnClickListener onClickListener) {
        this.countryItems = countryItems;
        this.onClickListener = onClickListener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than DISPLAY_COUNTRY, including DISPLAY_TITLE, gets the heading layout
        // and no click listener.
        if (viewType == CountryItem.DISPLAY_COUNTRY) {
            return new CountryItemViewHolder(inflater.inflate(R.layout.layout_item_spinner_item, parent, false), onClickListener);

        } else {
            return new CountryTitleViewHolder(inflater.inflate(R.layout.layout_item_spinner_title, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, int position) {
        holder.bind(countryItems.get(position));
    }

    @Override
    public int getItemCount() {
        return countryItems == null ? 0 : countryItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return countryItems.get(position).displayType;
    }
}
