/*
 * Hosts a tabbed pager of list pages. onCreateView inflates the subclass layout and finds the
 * ViewPager and TabLayout. Unless the subclass opts out, it builds the page list once through
 * addFragment, and only then calls initSelf. Only the first page starts marked as shown. On each
 * page change, every page gets onHiddenChanged, with false for the selected page and true for the
 * rest, which drives the deferred setup in LoadListFragment. Permission and activity results go to
 * every page, while hiding this fragment forwards the flag to the current page only.
 */
package free.video.song.ytbplayer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import free.video.song.ytbplayer.R;

import java.util.ArrayList;
import java.util.List;

public abstract class HomeViewPagerFragment extends BaseFragment implements View.OnClickListener {

    public TabLayout tabLayout;
    private ViewPager viewPager;
    public ArrayList<LoadListFragment> mFragments;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init must run before initSelf, so subclasses can rely on tabLayout and, when
        // autoSetupFragments returns true, on a filled mFragments.
        View view = inflater.inflate(getContentLayoutId(), container, false);
        init(view);
        initSelf(view);
        return view;
    }

    private void init(View view) {
        viewPager = view.findViewById(R.id.viewPager);
        tabLayout = view.findViewById(R.id.tabLayout);
        if (autoSetupFragments()) {
            setupFragments();
        }
    }

    /**
     * A subclass can return false and call setupFragments itself once ready; the null check on
     * mFragments turns repeated calls into no-ops.
     */
    public boolean autoSetupFragments() {
        return true;
    }

    protected void setupFragments() {
        if (mFragments == null) {
            // getFragmentCount only sizes the list's initial capacity; the actual page count is
            // whatever addFragment adds.
            mFragments = new ArrayList<>(getFragmentCount());
            addFragment(mFragments);
            // All pages are marked hidden first and then page 0 is marked shown, so addFragment
            // must add at least one page or get(0) throws.
            for (LoadListFragment fragment : mFragments) {
                fragment.setShown(false);
            }
            mFragments.get(0).setShown(true);
            viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager()));
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    Fragment fragment = mFragments.get(position);
                    for (Fragment f : mFragments) {
                        // Compares identity, so exactly the selected instance receives false and
                        // every other page receives true, including pages that were already
                        // hidden.
                        f.onHiddenChanged(f != fragment);
                    }
                }
            });
            viewPager.setCurrentItem(0, false);
            // A limit equal to the page count keeps every page alive; with 3 tabs, none of the 3
            // is destroyed when switching between them.
            viewPager.setOffscreenPageLimit(mFragments.size());
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    public abstract int getFragmentCount();

    public abstract int getContentLayoutId();

    public abstract void initSelf(View view);

    public abstract void addFragment(List<LoadListFragment> mFragments);

    @Override
    public void onClick(View v) {

    }

    private class TabPagerAdapter extends FragmentStatePagerAdapter {
        TabPagerAdapter(FragmentManager fm) {
            // With this behavior, only the current page is resumed and the other retained pages
            // stay merely started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instances from mFragments instead of creating new pages.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title is padded with one space on each side before the TabLayout shows it.
            return " " + mFragments.get(position).getTitle() + " ";
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // mFragments stays null until setupFragments runs, so events arriving earlier are dropped.
        if (mFragments == null) return;
        for (Fragment fragment : mFragments)
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mFragments == null) return;
        // Only the page currently visible in the pager learns about the change; the other pages
        // keep their state.
        mFragments.get(viewPager.getCurrentItem()).onHiddenChanged(hidden);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mFragments == null) return;
        for (Fragment fragment : mFragments)
            fragment.onActivityResult(requestCode, resultCode, data);
    }
}
