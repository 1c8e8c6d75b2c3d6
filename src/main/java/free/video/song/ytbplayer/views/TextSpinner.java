/*
 * A text view that acts as a drop-down. setData shows the given text and builds a bottom-sheet
 * dialog holding a RecyclerView with the caller's adapter and layout manager. A click on the text
 * opens that dialog and notifies an optional listener. setPrompt changes the text and closes the
 * dialog if it is open.
 */
package free.video.song.ytbplayer.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import free.video.song.ytbplayer.R;

public class TextSpinner extends AppCompatTextView {
    private BottomSheetDialog popupMenu;
    private DialogShowListener dialogShowListener;

    public TextSpinner(Context context) {
        super(context);
        init(context);
    }

    public TextSpinner(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextSpinner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Clicks do nothing until setData has created the dialog.
        setOnClickListener(v -> {
            if (popupMenu != null) {
                popupMenu.show();
                if (dialogShowListener != null) {
                    dialogShowListener.onDialogSHow();
                }
            }
        });
    }

    public void setData(Activity activity, RecyclerView.Adapter adapter, CharSequence text, RecyclerView.LayoutManager layoutManager) {
        setText(text);
        // Inflated without a parent; the layout's root must be a RecyclerView for this cast to
        // succeed.
        RecyclerView rv = (RecyclerView) LayoutInflater.from(activity).inflate(
                R.layout.layout_recycler_view, null, false);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
        // Each call builds a new dialog, which replaces the one the click handler shows.
        popupMenu = new BottomSheetDialog(activity);
        popupMenu.setContentView(rv);
        // Installs the same click handler again. The handler reads popupMenu only when clicked, so
        // it would already show the new dialog.
        init(activity);
    }

    public void setPrompt(CharSequence charSequence) {
        setText(charSequence);
        // Updating the text also closes the sheet if it is showing.
        if (popupMenu != null && popupMenu.isShowing()) popupMenu.dismiss();
    }

    public void setDialogShowListener(DialogShowListener listener) {
        dialogShowListener = listener;
    }

    public interface DialogShowListener {
        void onDialogSHow();
    }
}
