package free.video.song.ytbplayer.views;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves room below the last item, so the play bar does not cover it.
 */
public class BottomPaddingDecoration extends RecyclerView.ItemDecoration {
    private final int bottom;

    public BottomPaddingDecoration(int bottom) {
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && position == state.getItemCount() - 1) {
            outRect.bottom = bottom;
        }
    }
}
