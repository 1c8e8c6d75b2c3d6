/*
 * Shows the "next" and "previous" playing lists as two tabbed pages inside the music play screen's
 * bottom sheet. onCreateView inflates the layout and calls init. init builds both pages, attaches
 * the adapter and the tab strip, and hands the pager and the sheet container to BottomSheetUtils.
 * It also makes the host activity change its sheet behavior on every tab selection or reselection.
 * The adapter writes back the fragment instances the FragmentManager actually attaches, so
 * refreshView and notifyMusicList reach the live pages.
 */
package free.video.song.ytbplayer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.activity.MusicPlayActivity;
import free.video.song.ytbplayer.engine.BottomSheetUtils;
import free.video.song.ytbplayer.util.Util;

import java.util.ArrayList;
import java.util.List;

public class MusicPlayRelatedFragment extends BaseFragment {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private LinearLayout ll_content_bottom_sheet;
    private List<BaseFragment> fragments;
    private CurrentPlayingListFragment currentPlayingListFragment;
    private CurrentPlayingListFragment lastPlayingListFragment;

    public void setLl_content_bottom_sheet(LinearLayout ll_content_bottom_sheet) {
        this.ll_content_bottom_sheet = ll_content_bottom_sheet;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's layout params from the XML are not applied against
        // container.
        View view = inflater.inflate(R.layout.fragment_music_play_related_layout, null, false);
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);
        init();
        view.setBackgroundResource(R.drawable.shape_music_related_bg);
        return view;
    }

    private void init() {
		fragments = new ArrayList<>(2);
		// Page order matters: index 0 pairs with the R.string.next title and index 1 with
		// R.string.previous, and instantiateItem relies on the same positions.
		currentPlayingListFragment = CurrentPlayingListFragment.getInstance(0);
		lastPlayingListFragment = CurrentPlayingListFragment.getInstance(1);
		fragments.add(currentPlayingListFragment);
		fragments.add(lastPlayingListFragment);
        VPAdapter adapter = new VPAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
		// ll_content_bottom_sheet is read here, so setLl_content_bottom_sheet must be called
		// before the view is created; otherwise null is passed.
		BottomSheetUtils.setupViewPager(viewPager, ll_content_bottom_sheet);
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				((MusicPlayActivity) getActivity()).changBehaviorState();
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}
			@Override
			public void onTabReselected(TabLayout.Tab tab) {
				((MusicPlayActivity) getActivity()).changBehaviorState();
			}
		});
    }


	public void refreshView(){
			// Only the "next" page is refreshed here; notifyMusicList covers both pages.
			currentPlayingListFragment.setLoopView();
			currentPlayingListFragment.notifyListChanged();
	}


	public class VPAdapter extends FragmentStatePagerAdapter {
		public VPAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// After recreation the state adapter can restore a saved fragment instead of calling
			// getItem. Storing the returned instance keeps the list and both fields pointing at
			// the attached page.
			Object item = super.instantiateItem(container, position);
			if (item instanceof CurrentPlayingListFragment) {
				CurrentPlayingListFragment fragment = (CurrentPlayingListFragment) item;
				fragments.set(position, fragment);
				if (position == 0) {
					currentPlayingListFragment = fragment;
				} else {
					lastPlayingListFragment = fragment;
				}
			}
			return item;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// titles is indexed by position, so adding a page without adding a title throws
			// ArrayIndexOutOfBoundsException.
			return Util.getString(titles[position]);
		}
	}

	/**
	 * Field initializers run at construction, so titles is set before the adapter ever asks for a
	 * page title.
	 */
	private int[] titles = {R.string.next, R.string.previous};

	public void notifyMusicList(){
		currentPlayingListFragment.notifyListChanged();
		lastPlayingListFragment.notifyListChanged();
	}


}
