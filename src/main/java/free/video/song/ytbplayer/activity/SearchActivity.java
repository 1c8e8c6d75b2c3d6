/*
 * Hosts a search screen in which an EditText drives a SearchYoutubeFragment created at the end of
 * onCreate. Every text change and the keyboard's search action pass the full text to setSearchKey,
 * and the search action also hides the keyboard. Back and permission results go to the fragment
 * first. The result of floatSetlauncher starts play in the fragment once overlay permission has
 * been granted.
 */
package free.video.song.ytbplayer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.activity.base.BaseActivity;
import free.video.song.ytbplayer.fragment.SearchYoutubeFragment;
import free.video.song.ytbplayer.manager.floatwindows.FloatWindowManager;
import free.video.song.ytbplayer.util.Util;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * registerForActivityResult must be called before the activity starts, which a field
     * initializer ensures. The result code is ignored: only the current overlay permission decides
     * whether goOn runs.
     */
    public ActivityResultLauncher<Intent> floatSetlauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), ret -> {
        if (FloatWindowManager.canDrawOverlays()) {
            goOn();
        }
    });

    public static void toThere(Activity activity) {

        // A null activity is ignored without starting anything.
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, SearchActivity.class));
    }

    private EditText editText;

    private SearchYoutubeFragment searchYoutubeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setTopHeight();

        editText = findViewById(R.id.et_content);

        // The soft keyboard is shown once the field is attached to a window, not straight away in
        // onCreate.
        editText.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                Util.showSoftKeyboard(editText);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });

        // Returns true to consume the search action and false for any other action, leaving it to
        // the default handling. The fragment is set by the end of onCreate, before any editor
        // action can arrive.
        editText.setOnEditorActionListener((view, i, keyEvent) -> {
            if (EditorInfo.IME_ACTION_SEARCH == i) {
                String content = editText.getText().toString();
                searchYoutubeFragment.setSearchKey(content);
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
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = editText.getText().toString();
                // The null check covers text changes made before initSearchFragment has set the
                // field.
                if (searchYoutubeFragment != null)
                    searchYoutubeFragment.setSearchKey(content);
            }
        });

        findViewById(R.id.ic_back).setOnClickListener(this);
        findViewById(R.id.ic_remove).setOnClickListener(this);

        initSearchFragment();
    }


    private void initSearchFragment() {
        searchYoutubeFragment = new SearchYoutubeFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.search_frameLayout, searchYoutubeFragment).commit();
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.ic_remove) {
            // Clearing the text fires afterTextChanged, so the fragment receives an empty search
            // key.
            editText.setText("");
        } else if (id == R.id.ic_back) {
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        // The fragment, when shown, gets first chance, and a true return means it handled back
        // itself.
        if (searchYoutubeFragment != null && searchYoutubeFragment.isShown()) {
            if (searchYoutubeFragment.onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }


    private void goOn() {
        if (searchYoutubeFragment != null) {
            searchYoutubeFragment.play();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The fragment is set in onCreate, so it exists whenever a permission result arrives.
        searchYoutubeFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
