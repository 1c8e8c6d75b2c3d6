/*
 * Shows one country's name in a row whose whole view is a TextView, and tags the row with that
 * Country so the shared click listener can read it back.
 */
package free.video.song.ytbplayer.adapter.country;

import android.view.View;
import android.widget.TextView;

public class CountryItemViewHolder extends CountryViewHolder {
    TextView textView;

    public CountryItemViewHolder(View itemView, View.OnClickListener onClickListener) {
        super(itemView);
        textView = (TextView) itemView;
        textView.setOnClickListener(onClickListener);
    }

    @Override
    protected void bindData(CountryItem countryItem) {
        textView.setText(countryItem.country.name);
        textView.setTag(countryItem.country);
    }
}
