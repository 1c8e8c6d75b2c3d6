/*
 * Shows a heading row in the country list, taking its text from the item's countryAndLand part.
 */
package free.video.song.ytbplayer.adapter.country;

import android.view.View;
import android.widget.TextView;

public class CountryTitleViewHolder extends CountryViewHolder {
    TextView titleView;

    public CountryTitleViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView;
    }

    @Override
    protected void bindData(CountryItem countryItem) {
        // A resource id of 0 means no string resource is set, so the raw landKey text is shown
        // instead.
        if (countryItem.countryAndLand.landNameResId == 0) {
            titleView.setText(countryItem.countryAndLand.landKey);
        } else {
            titleView.setText(countryItem.countryAndLand.landNameResId);
        }
    }
}
