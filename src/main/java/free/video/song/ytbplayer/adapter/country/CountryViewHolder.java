/*
 * Base holder for the country list: bind stores the item in countryItem and then calls the
 * subclass's bindData to fill the view.
 */
package free.video.song.ytbplayer.adapter.country;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class CountryViewHolder extends RecyclerView.ViewHolder{
    protected CountryItem countryItem;

    public CountryViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(CountryItem item){
        countryItem = item;
        bindData(item);
    }

    protected abstract void bindData(CountryItem item);
}
