/*
 * Keeps a RecyclerView scrolling down on its own: each run smooth-scrolls by 30% of the view's
 * height over 2 seconds and reposts itself 5 seconds later, until stop removes the pending run.
 */
package free.video.song.ytbplayer.views;

import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

public class GuideScrollHelper {

    private final Handler mHandler = new Handler();
    private RecyclerView recyclerView;
    private Runnable mRunnable = () -> {
        if (recyclerView == null) {
            return;
        }
        int dy = (int) (recyclerView.getHeight() * 0.3f);
        recyclerView.smoothScrollBy(0, dy, null, 2000);
        mHandler.postDelayed(this.mRunnable, 5000);
    };

    private void init() {
    }

    public void start(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        this.recyclerView = recyclerView;
        // Removing the pending run first keeps repeated start calls from running two chains at
        // once.
        mHandler.removeCallbacks(mRunnable);
        mHandler.post(mRunnable);
    }

    public void stop() {
        mHandler.removeCallbacks(mRunnable);
    }
}
