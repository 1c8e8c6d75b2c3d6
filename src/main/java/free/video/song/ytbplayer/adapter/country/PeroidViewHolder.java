/*
 * Holds a period row whose root view is itself the TextView, which PeriodAdapter styles and fills
 * on each bind.
 */
package free.video.song.ytbplayer.adapter.country;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class PeroidViewHolder extends RecyclerView.ViewHolder {
    TextView titleView;


    public PeroidViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView;
    }
}
