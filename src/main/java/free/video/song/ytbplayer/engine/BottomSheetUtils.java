package free.video.song.ytbplayer.engine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

/**
 * A bottom sheet scrolls with the first nested-scrolling view it finds in its content. With a
 * ViewPager inside, that must be the page on screen: setupViewPager turns nested scrolling on for
 * the shown page only, each time the pager settles, and lays the sheet out again so it picks that
 * page up.
 */
public class BottomSheetUtils {

    public static void setupViewPager(ViewPager viewPager, LinearLayout bottomSheet) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    selectScrollingPage(viewPager, bottomSheet);
                }
            }
        });
        viewPager.post(() -> selectScrollingPage(viewPager, bottomSheet));
    }

    // The page on screen is the one whose left edge is at the pager's scroll position.
    private static void selectScrollingPage(ViewPager viewPager, LinearLayout bottomSheet) {
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View page = viewPager.getChildAt(i);
            setNestedScrollingEnabled(page, page.getLeft() == viewPager.getScrollX());
        }
        if (bottomSheet != null) {
            bottomSheet.requestLayout();
        }
    }

    private static void setNestedScrollingEnabled(View view, boolean enabled) {
        ViewCompat.setNestedScrollingEnabled(view, enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setNestedScrollingEnabled(group.getChildAt(i), enabled);
            }
        }
    }
}
