/*
 * Text-input dialog built on BaseDialog. It presets and selects the text, opens the soft keyboard
 * when shown, and hides it on Done or on dismiss. Input is capped at 50 characters, and getResult
 * returns the field's current text, which BaseDialog hands to the positive action.
 */
package free.video.song.ytbplayer.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.util.Util;

public class EditTextDialog extends BaseDialog<String> {
    private String title;
    private int hint;
    private EditText editText;
    /**
     * Main-thread handler used to defer the keyboard request until attachment has finished.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private String text;

    public EditTextDialog(Activity activity, int title, String text, int hint) {
        super(activity);
        this.title = Util.getString(title);
        this.hint = hint;
        this.text = text;
    }

    @Override
    CharSequence getTitle() {
        return title;
    }

    @Override
    CharSequence getMessage() {
        return null;
    }

    @Override
    View getContentView() {
        View view = inflate(R.layout.dialog_simple_edittext);
        editText = view.findViewById(R.id.et_content);
        editText.setText(text);
        editText.setHint(hint);
        editText.selectAll();
        editText.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

            @Override
            public void onViewAttachedToWindow(View v) {
                // Posting moves the keyboard request to a later main-loop turn, after the view is
                // fully attached.
                mHandler.post(() -> Util.showSoftKeyboard(editText));
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });
        editText.setOnEditorActionListener((v, actionId, event) -> {
            // Done only hides the keyboard and consumes the action; it does not confirm the
            // dialog.
            if (EditorInfo.IME_ACTION_DONE == actionId) {
                Util.hideSoftKeyboard(editText);
                return true;
            }
            return false;
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Pasting 60 characters trims the text to the first 50 and puts the cursor at 50;
                // setText re-enters this callback, which then sees 50 characters and stops.
                if (s.length() > 50) {
                    editText.setText(s.subSequence(0, 50));
                    editText.setSelection(50);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return view;
    }

    @Override
    void onDialogDismiss(DialogInterface dialog) {
        Util.hideSoftKeyboard(editText);
    }

    /**
     * editText is assigned in getContentView, so this is only valid after getDialog has built the
     * view.
     */
    @Override
    public String getResult() {
        return editText.getText().toString();
    }
}
