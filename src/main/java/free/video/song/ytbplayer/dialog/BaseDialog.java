/*
 * Builds and caches one AlertDialog from hooks a subclass supplies: title, message, content view,
 * button text ids and a cancelable flag. getDialog creates the dialog on its first call only, so
 * each hook is asked once per instance and later changes to its value are ignored. A positive
 * click passes getResult() to the OnActionListener, a negative click reports a cancel, and a
 * neutral click is forwarded to the subclass's listener. On dismiss the subclass hook runs before
 * the registered dismiss listeners.
 */
package free.video.song.ytbplayer.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.util.Util;

import java.util.ArrayList;

public abstract class BaseDialog<T> {
    private OnActionListener<T> mActionListener;
    private AlertDialog mDialog;
    /**
     * Created lazily for the first non-null listener and read at dismiss time, so listeners added
     * after the dialog is built are still called.
     */
    private ArrayList<DialogInterface.OnDismissListener> mOnDismissListeners;
    Activity mActivity;

    BaseDialog(Activity activity) {
        mActivity = activity;
    }

    public BaseDialog<T> addOnDismissListeners(DialogInterface.OnDismissListener listener) {
        if (listener != null) {
            if (mOnDismissListeners == null) {
                mOnDismissListeners = new ArrayList<>();
            }
            mOnDismissListeners.add(listener);
        }
        return this;
    }

    public void removeOnDismissListeners(DialogInterface.OnDismissListener listener) {
        if (mOnDismissListeners == null) {
            return;
        }
        mOnDismissListeners.remove(listener);
    }

    View inflate(int layoutRes) {
        return inflate(layoutRes, null);
    }

    View inflate(int layoutRes, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        return inflater.inflate(layoutRes, viewGroup, false);
    }

    abstract CharSequence getTitle();

    abstract CharSequence getMessage();

    abstract View getContentView();

    int getNegativeButtonTextId() {
        return R.string.dialog_cancel;
    }

    int getPositiveButtonTextId() {
        return R.string.dialog_confirm;
    }

    int getNeutralButtonTextId() {
        // -1 means no neutral button; a subclass overrides both this and getNeutralButtonListener
        // to add one.
        return -1;
    }

    DialogInterface.OnClickListener getNeutralButtonListener() {
        return null;
    }

    abstract void onDialogDismiss(DialogInterface dialog);

    public BaseDialog<T> setOnActionListener(OnActionListener<T> onActionListener) {
        mActionListener = onActionListener;
        return this;
    }

    public abstract T getResult();

    public AlertDialog getDialog() {
        if (mDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            CharSequence title = getTitle();
            if (title != null) {
                builder.setTitle(title);
            }
            CharSequence message = getMessage();
            if (message != null) {
                builder.setMessage(message);
            }
            View view = getContentView();
            if (view != null) {
                builder.setView(view);
            }
            builder.setCancelable(cancelable());
            // Either -1 or 0 suppresses the negative button, while the positive button is
            // suppressed only by -1.
            if (getNegativeButtonTextId() != -1 && getNegativeButtonTextId() != 0) {
                builder.setNegativeButton(Util.getString(getNegativeButtonTextId()), (dialog, which) -> onNegativeButtonClicked());
            }
            if (getPositiveButtonTextId() != -1) {
                builder.setPositiveButton(Util.getString(getPositiveButtonTextId()), (dialog, which) -> onPositiveButtonClicked());
            }
            if (getNeutralButtonTextId() != -1) {
                builder.setNeutralButton(Util.getString(getNeutralButtonTextId()), this::onNeutralButtonClicked);
            }
            // Runs onDialogDismiss first, then each registered listener in insertion order,
            // skipping null entries.
            builder.setOnDismissListener(dialog -> {
                onDialogDismiss(mDialog);
                if (mOnDismissListeners != null) {
                    for (int i = 0; i < mOnDismissListeners.size(); i++) {
                        DialogInterface.OnDismissListener l = mOnDismissListeners.get(i);
                        if (l != null) {
                            l.onDismiss(dialog);
                        }
                    }
                }
            });
            mDialog = builder.create();
        }
        return mDialog;
    }

    /**
     * getResult is read at click time, so it reflects what the user entered; with no action
     * listener set, the click does nothing beyond the dialog's own dismissal.
     */
    void onPositiveButtonClicked() {
        if (mActionListener != null) {
            mActionListener.onPositiveAction(getResult());
        }
    }

    void onNegativeButtonClicked() {
        if (mActionListener != null) {
            mActionListener.onNegativeAction();
        }
    }

    void onNeutralButtonClicked(DialogInterface dialog, int which) {
        DialogInterface.OnClickListener l = getNeutralButtonListener();
        if (l != null) {
            l.onClick(dialog, which);
        }
    }

    /**
     * getDialog builds the dialog if needed; calling show while it is already showing does
     * nothing.
     */
    public void show() {
        getDialog();
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * Does nothing if the dialog was never built or is not showing.
     */
    void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    boolean cancelable() {
        return true;
    }

}
