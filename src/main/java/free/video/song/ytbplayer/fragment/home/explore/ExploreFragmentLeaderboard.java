/*
 * Shows the chart list for a chosen country and period, with two spinners above the list.
 * setupView takes the shared leaderboard and config handlers and builds the country spinner and,
 * when the config has periods, the period spinner; init then gives the adapter the handler's
 * items, so setupView must run first. Picking a country resets the handler's country and period
 * and reloads; picking a period reloads only for donors and opens the purchase screen for others.
 * onCompleted shows the list or the empty view.
 */
package free.video.song.ytbplayer.fragment.home.explore;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvirix.android.donate.Donate;
import com.dorvirix.billing.ProfessionalDorviRixActivity;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.adapter.country.CountryAdapter;
import free.video.song.ytbplayer.adapter.country.CountryItem;
import free.video.song.ytbplayer.adapter.country.PeriodAdapter;
import free.video.song.ytbplayer.adapter.leaderboard.LeaderboardAdapter;
import free.video.song.ytbplayer.fragment.LoadListFragment;
import free.video.song.ytbplayer.manager.online.Callback;
import free.video.song.ytbplayer.manager.online.LeaderboardHandler;
import free.video.song.ytbplayer.manager.online.OnlineListConfigHandler;
import free.video.song.ytbplayer.manager.online.OnlineSongManager;
import free.video.song.ytbplayer.manager.online.data.Country;
import free.video.song.ytbplayer.manager.online.data.CountryWithPeriod;
import free.video.song.ytbplayer.model.bean.PeriodItemBean;
import free.video.song.ytbplayer.util.RedHotUtils;
import free.video.song.ytbplayer.util.StringUtils;
import free.video.song.ytbplayer.util.Util;
import free.video.song.ytbplayer.views.BottomPaddingDecoration;
import free.video.song.ytbplayer.views.TextSpinner;

import java.util.List;

public class ExploreFragmentLeaderboard extends LoadListFragment implements Callback {
    LeaderboardAdapter adapter;
    LeaderboardHandler leaderboardHandler;
    private TextSpinner spinnerVip;
    private RedHotUtils redHotUtils;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_explore_list;
    }

    @Override
    protected void setupView(View v) {
        leaderboardHandler = OnlineSongManager.getInstance().getLeaderboardHandler();
        OnlineListConfigHandler configHandler = OnlineSongManager.getInstance().getListConfigHandler();
        TextSpinner spinner = v.findViewById(R.id.spinner);
        List<CountryItem> countryItems = configHandler.getChartsCountries();

        CountryAdapter countryAdapter = new CountryAdapter(v.getContext(), countryItems, view -> {
            Country country = (Country) view.getTag();
            String code = country.code;
            // The period for the new country comes from the config, so changing country also
            // resets the period.
            leaderboardHandler.setCountryAndPeriod(code, configHandler.getPeriod(code));
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            reload();
            spinner.setPrompt(country.name);

            if (spinnerVip != null && configHandler.getWithPeriod() != null) {
                // The period prompt is reset to the month of the first period in the config.
                spinnerVip.setPrompt(StringUtils.getItemMonth(configHandler.getWithPeriod().period.get(0)));
            }
        });

        // Three columns: a group row of display type 0 spans all three and each country takes one,
        // so countries run three to a row under their group name.
        GridLayoutManager layoutManager = new GridLayoutManager(v.getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // group name rows take the full width
                if (countryItems.get(position).displayType == 0) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });

        // The prompt starts as the name of the handler's current country.
        spinner.setData(requireActivity(), countryAdapter, configHandler.getCountryName4CountryWith(leaderboardHandler.getCountry()), layoutManager);

        spinnerVip = v.findViewById(R.id.spinnerVip);
        // The listener reads redHotUtils only when the dialog opens, by which time the next line
        // has created it.
        spinnerVip.setDialogShowListener(() -> redHotUtils.showRedHot(spinnerVip, "spinnerVip", 0));
        redHotUtils = new RedHotUtils(getActivity());
        redHotUtils.showRedHot(spinnerVip, "spinnerVip", 0);
        showData();
    }

    @Override
    protected void init(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new BottomPaddingDecoration(Util.getDimensionPixelSize(R.dimen.min_play_view_height)));
        // The adapter is given the handler's items, and onCompleted calls notifyDataSetChanged
        // after each load.
        adapter = new LeaderboardAdapter(getActivity(), leaderboardHandler.getItems());
        recyclerView.setAdapter(adapter);
        leaderboardHandler.setCallback(this);
        leaderboardHandler.refresh();
    }

    @Override
    protected void onReload() {
        leaderboardHandler.request();
    }

    @Override
    public String getTitle() {
        return Util.getString(R.string.leaderboard);
    }

    @Override
    public void onCompleted(boolean success) {
        dismissLoadingView();
        if (success) {
            dismissEmptyView();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            showEmptyView();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (adapter != null) {
            adapter.refreshAdState();
        }
    }

    @Override
    public void onDestroyView() {
        if (leaderboardHandler != null) {
            // The callback is detached when the view goes, so onCompleted is no longer registered
            // for it.
            leaderboardHandler.setCallback(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.refreshAdState();
        }
    }

    private void showData() {
        spinnerVip.setVisibility(View.VISIBLE);
        CountryWithPeriod countryWithPeriod = OnlineSongManager.getInstance().getListConfigHandler().getWithPeriod();
        // Without period data the period spinner stays visible but gets no items.
        if (countryWithPeriod != null) {
            // Period strings are formatted and grouped into items; type 0 rows are group names
            // that span the grid like the country rows.
            List<PeriodItemBean> peroidItems = StringUtils.getPeroidItems(StringUtils.getFormatPeriodSting(countryWithPeriod.period));
            PeriodAdapter periodAdapter = new PeriodAdapter(peroidItems, tag -> {
                // Only donors may change the period; the prompt, the handler's period and the list
                // are then updated.
                if (isVip()) {
                    spinnerVip.setPrompt(StringUtils.getItemMonth(tag));
                    leaderboardHandler.setPeriod(tag);
                    reload();
                } else {
                    ProfessionalDorviRixActivity.go(requireActivity(), null);
                }
            });
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // group name rows take the full width
                    if (peroidItems.get(position).type == 0) {
                        return 3;
                    } else {
                        return 1;
                    }
                }
            });

            // The initial prompt is the month of the first period item.
            spinnerVip.setData(getActivity(), periodAdapter, StringUtils.getItemMonth(peroidItems.get(0).time), layoutManager);
        }
    }

    private boolean isVip() {
        return Donate.donated();
    }

    @Override
    protected boolean reloadAble() {
        return true;
    }
}
