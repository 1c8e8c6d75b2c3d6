/*
 * Lists time periods in a RecyclerView, where type 0 entries are bold month headings and other
 * entries are clickable day rows. Both kinds reuse one spinner item layout, so onBindViewHolder
 * sets text size, typeface and click listener on every bind to undo whatever a recycled view last
 * showed. Clicking a day row passes its time string to the AdapterCallBack.
 */
package free.video.song.ytbplayer.adapter.country;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.model.bean.PeriodItemBean;
import free.video.song.ytbplayer.util.StringUtils;

import java.util.List;

public class PeriodAdapter extends RecyclerView.Adapter<PeroidViewHolder> {
    private List<PeriodItemBean> datas;
    private AdapterCallBack callBack;

    public PeriodAdapter(List<PeriodItemBean> data, AdapterCallBack back) {
        datas = data;
        callBack = back;
    }

    @Override
    public PeroidViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new PeroidViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.layout_item_spinner_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(PeroidViewHolder peroidViewHolder, int i) {
        // Declared final so the anonymous listener below can capture it; each bind makes a new
        // listener tied to this entry.
        final PeriodItemBean bean = datas.get(i);
        if (bean.type == 0) {
            peroidViewHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            peroidViewHolder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            peroidViewHolder.titleView.setText(StringUtils.getItemMonth(bean.time));
            // Headings clear any listener a recycled day row left behind, so they stay
            // unclickable.
            peroidViewHolder.itemView.setOnClickListener(null);
        } else {
            peroidViewHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            peroidViewHolder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            peroidViewHolder.titleView.setText(StringUtils.getItemMD(bean.time));
            peroidViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The callback may be null; the click is then ignored.
                    if (callBack != null) {
                        callBack.onItemClick(bean.time);
                    }
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }


    public interface AdapterCallBack {

        /**
         * 监听一次点击
         *
         * @param time time
         */
        void onItemClick(String time);

    }
}
