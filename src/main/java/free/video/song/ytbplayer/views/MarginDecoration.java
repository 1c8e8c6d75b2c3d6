package free.video.song.ytbplayer.views;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts margin on both sides of every item, top above the first row and bottom below the last row.
 * In a grid a row is spanCount items.
 */
public class MarginDecoration extends RecyclerView.ItemDecoration {
    private final int margin;
    private final int top;
    private final int bottom;

    public MarginDecoration(int margin, int top, int bottom) {
        this.margin = margin;
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        outRect.left = margin;
        outRect.right = margin;
        if (position < spanCount) {
            outRect.top = top;
        }
        int count = state.getItemCount();
        if (position >= count - 1 - (count - 1) % spanCount) {
            outRect.bottom = bottom;
        }
    }
}
