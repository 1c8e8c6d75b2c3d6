/*
 * Collects one feedback submission: a category picked from radio buttons built from
 * CategoryHelper, content text, contact text, picked images and, optionally, the error log file
 * registered with FeedbackManager. Submit checks the content length, shows a non-cancelable
 * progress dialog and passes everything to FeedbackHelper. The helper's onDataChanged callback
 * closes the dialog, then shows a retry toast on null or opens MessageActivity for the returned
 * conversation and finishes. Image picking only completes because onActivityResult is forwarded to
 * GetPictureUtil.
 */
package com.dorvirix.feedbacklib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.dorvirix.feedbacklib.FeedbackManager;
import com.dorvirix.feedbacklib.R;
import com.dorvirix.feedbacklib.data.Category;
import com.dorvirix.feedbacklib.data.Conversation;
import com.dorvirix.feedbacklib.helper.CategoryHelper;
import com.dorvirix.feedbacklib.helper.FeedbackHelper;
import com.dorvirix.feedbacklib.helper.OnDataChangeListener;
import com.dorvirix.feedbacklib.util.GetPictureUtil;
import com.dorvirix.feedbacklib.util.Util;

import java.io.File;
import java.util.ArrayList;

/**
 * 意见反馈界面。
 */

public class FeedbackActivity extends BaseActivity implements View.OnClickListener, OnDataChangeListener<Conversation> {

    private RadioGroup mCategoryGroupView;
    private EditText mContentView;
    private EditText mContactView;
    private LinearLayout mPictureGroupView;
    private AppCompatCheckBox mCheckBox;

    private AlertDialog mDialog;

    /**
     * Picked image paths in the order added; this order also sets the thumbnail order and the
     * preview index.
     */
    private ArrayList<String> mPictures;
    private GetPictureUtil mGetPictureUtil;

    /**
     * Holds the selected category's id, because each radio button's view id is the category id. It
     * stays 0 when there are no categories.
     */
    private int mCategoryId;
    private FeedbackHelper mFeedbackHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        initTitleBar();
        initView();
        initData();
    }

    private void initTitleBar() {
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackActivity.this.finish();
            }
        });
        this.setTitle(R.string.app_name);
    }

    private void initView() {
        mContentView = findViewById(R.id.et_content);
        mContactView = findViewById(R.id.et_contact);
        mPictureGroupView = findViewById(R.id.ll_pictures);
        mCategoryGroupView = findViewById(R.id.rg_category);
        mCheckBox = findViewById(R.id.checkbox);
        findViewById(R.id.ic_add).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    private void initData() {
        mFeedbackHelper = new FeedbackHelper();
        mFeedbackHelper.setOnDataChangeListener(this);
        mPictures = new ArrayList<>();
        initCategory();
    }

    private void initCategory() {
        CategoryHelper helper = new CategoryHelper(this);
        ArrayList<Category> categories = helper.getCategories();
        // With no categories, the layout's own children stay and no selection listener is set.
        if (categories.size() > 0) {
            mCategoryGroupView.removeAllViews();
            for (Category data : categories) {
                RadioButton radioButton = (RadioButton) LayoutInflater.from(FeedbackActivity.this)
                        .inflate(R.layout.layout_category_item, mCategoryGroupView, false);
                radioButton.setText(data.title);
                // Reusing the category id as the view id lets onCheckedChanged store checkedId
                // directly.
                radioButton.setId(data.id);
                mCategoryGroupView.addView(radioButton);
            }
            // Attached before the check call below, so the initial selection also sets
            // mCategoryId.
            mCategoryGroupView.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    mCategoryId = checkedId;
                }
            });
            // Preselects the first category so a submission always carries one when any exist.
            mCategoryGroupView.check(categories.get(0).id);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.history, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item opens the conversation list; the item id is not checked.
        startActivity(new Intent(this, ConversationActivity.class));
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.btn_submit == id) {
            String content = mContentView.getText().toString();
            int minLen = FeedbackManager.getInstance().getMinContentLength();
            // Counts UTF-16 chars: with the default minimum of 5, "good" (4) is rejected and
            // "great" passes.
            if (content.length() < minLen) {
                Toast.makeText(getApplicationContext(), String.format(getString(R.string.feedback_content_limit), minLen), Toast.LENGTH_LONG).show();
                return;
            }
            // Set pictures.
            ArrayList<File> files;
            if (mPictures == null) {
                files = null;
            } else {
                // Paths become File objects without checking that the files still exist.
                files = new ArrayList<>(mPictures.size());
                for (String path : mPictures) {
                    files.add(new File(path));
                }
            }
            // Add log file.
            File errLogFile = null;
            // The log is attached only when the box is ticked, and it is still null if
            // setErrLogFile was never called.
            if (mCheckBox.isChecked()) {
                errLogFile = FeedbackManager.getInstance().getErrLogFile();
            }
            // The dialog is built once and reused for later submissions. It is not cancelable, so
            // it stays up until onDataChanged dismisses it.
            if (mDialog == null) {
                // 30dp padding converted to pixels for the spinner.
                int padding = Util.dp2px(this, 30);
                ProgressBar bar = new ProgressBar(this);
                bar.setPadding(padding, padding, padding, padding);
                mDialog = new AlertDialog.Builder(this)
                        .setView(bar)
                        .setCancelable(false).create();
            }
            mDialog.show();
            // Contact text is sent as typed, including empty.
            mFeedbackHelper.feedback(mCategoryId, content, mContactView.getText().toString(), files, errLogFile);
        } else if (R.id.ic_add == id) {
            int maxCount = FeedbackManager.getInstance().getMaxPictureCount();
            // With the default maximum of 3, the fourth tap shows the limit toast and never opens
            // the picker.
            if (mPictures.size() >= maxCount) {
                Toast.makeText(getApplicationContext(), String.format(getString(R.string.feedback_picture_limit), maxCount), Toast.LENGTH_LONG).show();
                return;
            }
            getPictureFromCamera();
        }
    }

    @Override
    public void onDataChanged(Conversation data) {
        // Skips dismissing when the window is finishing or already gone.
        if (!isFinishing() && !isDestroyed() && mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // A null conversation means the submission failed, and the form stays open for another
        // try.
        if (data == null) {
            Toast.makeText(getApplicationContext(), getString(R.string.fail_retry), Toast.LENGTH_LONG).show();
        } else {
            MessageActivity.toThere(this, data);
            // Finishing means Back from the message screen skips this form.
            finish();
        }
    }

    private final View.OnClickListener mOnPictureClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the path set in addPicture. indexOf returns the first match, so duplicate
            // paths preview from the first copy.
            String path = (String) v.getTag();
            int pos = mPictures.indexOf(path);
            PreviewPictureActivity.toThere(FeedbackActivity.this, mPictures, pos);
        }
    };

    private void getPictureFromCamera() {
        // The helper and its listener are created once; each picked path then goes through
        // addPicture.
        if (mGetPictureUtil == null) {
            mGetPictureUtil = new GetPictureUtil(this);
            mGetPictureUtil.setOnGetPictureListener(new GetPictureUtil.OnGetPictureListener() {
                @Override
                public void onGetPicture(String path) {
                    addPicture(path);
                }
            });
        }
        mGetPictureUtil.getPictureFromLocal();
    }

    private void addPicture(String path) {
        // A null path, such as a pick that returned nothing, adds no thumbnail.
        if (path != null) {
            mPictures.add(path);
            ImageView imageView = (ImageView) LayoutInflater.from(FeedbackActivity.this)
                    .inflate(R.layout.layout_picture_item, mPictureGroupView, false);
            // Glide loads the local path into the thumbnail asynchronously.
            Glide.with(this).load(path).into(imageView);
            imageView.setTag(path);
            mPictureGroupView.addView(imageView);
            imageView.setOnClickListener(mOnPictureClickListener);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result so the picker can deliver its path. The helper is null until the
        // first pick.
        if (mGetPictureUtil != null) {
            mGetPictureUtil.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses a showing dialog before the window goes away.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onDestroy();
        // Tells the manager the page has closed, after the activity's own teardown.
        FeedbackManager.getInstance().exitFeedbackPage();
    }
}
