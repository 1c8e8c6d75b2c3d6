/*
 * Builds a single-choice AlertDialog from an Ioption, with one radio button per item. Each
 * button's id equals its item index, so the checked id is also the item index. While the dialog is
 * open, the current choice lives in mLastIndex. It is written back to the option only when the
 * positive button is pressed, so cancelling leaves the option unchanged. Listeners may be attached
 * after construction, because the click handlers read the listener fields at click time.
 */
package free.video.song.ytbplayer.dialog.optiondialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import free.video.song.ytbplayer.R;

public class OptionDialog {
    /**
     * Index currently selected in the dialog; starts at the option's checked item and follows
     * every radio change.
     */
    private int mLastIndex;
    private final AlertDialog mDialog;
    private OnCheckedChangeListener onCheckedChangeListener;
    private OnPositiveClickListener onPositiveClickListener;

    public OptionDialog(@NonNull Activity act, @NonNull final Ioption option) {
        this(act, option, null, null, R.string.dialog_confirm);
    }

    public OptionDialog(@NonNull Activity act, @NonNull final Ioption option, View customTitle) {
        this(act, option, customTitle, null, R.string.dialog_confirm);
    }

    @SuppressLint("InflateParams")
    public OptionDialog(@NonNull Activity act, @NonNull final Ioption option, View customTitle, View contentView, int postiveButtonStringResId) {
        mLastIndex = option.getCheckItem();
        LayoutInflater inflator = LayoutInflater.from(act);
        View titleLayoutView = inflator.inflate(R.layout.dialog_option_group, null);
        RadioGroup options = titleLayoutView.findViewById(R.id.radioGroup);
        CharSequence[] items = option.getItems();
        int i = 0;
        for (CharSequence item : items) {
            RadioButton button = (RadioButton) inflator
                    .inflate(R.layout.dialog_option_item, options, false);
            // Ids run 0, 1, 2 and so on, so for items {A, B, C} button B gets id 1, and checking
            // it reports item 1.
            button.setId(i++);
            button.setText(item.toString().trim());
            options.addView(button);
        }
        options.check(mLastIndex);
        options.setOnCheckedChangeListener((group, checkedId) -> {
            mLastIndex = checkedId;
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(OptionDialog.this, checkedId);
            }
        });
        if (contentView != null) {
            // The extra content view is added as the last child of the ll_group container inside
            // the inflated layout.
            LinearLayout content = (LinearLayout) titleLayoutView.findViewById(R.id.ll_group);
            content.addView(contentView);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(act, R.style.AlertDialogCustom)
                .setTitle(option.getTitle())
                .setView(titleLayoutView)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(postiveButtonStringResId, (dialog, which) -> {
                    // The selection is committed before the listener is notified, so the listener
                    // sees the updated check item.
                    option.setCheckItem(mLastIndex);
                    if (onPositiveClickListener != null) {
                        onPositiveClickListener.onPositiveClicked(option);
                    }
                });

        // When a custom title view is given, it is set after setTitle and takes over the dialog's
        // title area.
        if(customTitle != null) {
            builder.setCustomTitle(customTitle);
        }
        mDialog = builder.create();

    }

    /**
     * Returns this so that the setters can be chained before calling show().
     */
    public OptionDialog setOnPositiveClickListener(
            final OnPositiveClickListener onPositiveClickListener) {
        this.onPositiveClickListener = onPositiveClickListener;
        return this;
    }

    public OptionDialog setOnCheckedChangeListener(
            final OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
        return this;
    }

    public AlertDialog getDialog() {
        return mDialog;
    }

    public void show() {
        // The call is skipped when the dialog is already visible, so repeated show() calls do not
        // stack.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }
}
