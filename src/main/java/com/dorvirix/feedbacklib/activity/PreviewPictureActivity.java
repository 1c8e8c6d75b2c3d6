/*
 * Full-screen pager of pictures, given as a list of paths plus a start index. toThere packs both
 * into intent extras. onCreate builds a horizontal RecyclerView that snaps one page at a time, and
 * initData fills it from those extras; tapping any picture closes the screen.
 */
package com.dorvirix.feedbacklib.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvirix.feedbacklib.R;
import com.dorvirix.feedbacklib.adapter.PicturePreviewAdapter;
import com.dorvirix.feedbacklib.adapter.listener.OnItemActionListener;

import java.util.ArrayList;

public class PreviewPictureActivity extends BaseActivity {
    private static final String EXTRA_IMAGE = "image_path";
    private static final String EXTRA_INDEX = "image_index";

    private RecyclerView mPreview;

    /**
     * Single-picture shortcut that wraps the path in a one-item list starting at index 0.
     */
    static void toThere(Activity activity, String path) {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        toThere(activity, paths, 0);
    }

    static void toThere(Activity activity, ArrayList<String> paths, int index) {
        Intent intent = new Intent(activity, PreviewPictureActivity.class);
        intent.putExtra(EXTRA_IMAGE, paths);
        intent.putExtra(EXTRA_INDEX, index);

        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_preview_picture);
        // initView must run first because initData sets the adapter on mPreview.
        initView();
        initData();
    }

    private void initView() {
        mPreview = findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mPreview.setLayoutManager(manager);

        // Snapping makes each swipe settle on exactly one picture, so the list behaves as a pager.
        new PagerSnapHelper().attachToRecyclerView(mPreview);
    }

    private void initData() {
        ArrayList<String> list = getIntent().getStringArrayListExtra(EXTRA_IMAGE);
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);

        // A missing or empty list leaves nothing to show, so the screen closes at once; a missing
        // index defaults to the first picture.
        if (list == null || list.size() == 0) {
            finish();
            return;
        }

        PicturePreviewAdapter adapter = new PicturePreviewAdapter(list);
        mPreview.setAdapter(adapter);
        mPreview.scrollToPosition(index);

        adapter.setOnItemActionListener(new OnItemActionListener() {
            @Override
            public void onPositiveAction(int position, int type) {
                finish();
            }
        });
    }
}
