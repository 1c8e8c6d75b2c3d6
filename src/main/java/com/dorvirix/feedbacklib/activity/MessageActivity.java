/*
 * Shows one feedback conversation as a scrolling list of text and picture messages and lets the
 * user send new text or a picked picture. A Conversation arrives as an intent extra, and initView
 * builds a MessageHelper for its id. That helper both feeds MessageAdapter and calls back
 * onDataChanged when its data changes, so the list refreshes and scrolls to the newest message.
 * Picture picking is delegated to GetPictureUtil, which needs onActivityResult forwarded to it and
 * returns a file path that is sent through the helper; the helper is released in onDestroy.
 */
package com.dorvirix.feedbacklib.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvirix.feedbacklib.R;
import com.dorvirix.feedbacklib.adapter.MessageAdapter;
import com.dorvirix.feedbacklib.adapter.listener.OnItemActionListener;
import com.dorvirix.feedbacklib.data.Conversation;
import com.dorvirix.feedbacklib.data.Message;
import com.dorvirix.feedbacklib.helper.CategoryHelper;
import com.dorvirix.feedbacklib.helper.MessageHelper;
import com.dorvirix.feedbacklib.helper.OnDataChangeListener;
import com.dorvirix.feedbacklib.util.GetPictureUtil;
import com.dorvirix.feedbacklib.util.Util;

import java.io.File;

public class MessageActivity extends BaseActivity implements
        OnDataChangeListener<Integer>,
        View.OnClickListener {
    private MessageHelper mMsgHelper;
    private MessageAdapter mAdapter;
    private RecyclerView mRecyclerView;

    private boolean mFirstLoad = true;

    private EditText mContentView;
    private GetPictureUtil mGetPictureUtil;

    /**
     * Starts the screen with the conversation stored under the "conversation" key, the same key
     * initView reads back.
     */
    public static void toThere(Activity activity, Conversation conversation) {
        Intent intent = new Intent(activity, MessageActivity.class);
        intent.putExtra("conversation", conversation);

        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_message);

        // The toolbar is installed as the action bar before initView calls setTitle, so the
        // category title appears on it.
        initTitleBar();
        initView();
    }

    private void initTitleBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        Conversation conversation = getIntent().getParcelableExtra("conversation");
        // Without a conversation there is nothing to load, so the activity finishes and mMsgHelper
        // stays null, which is why onDestroy checks it.
        if (conversation == null) {
            finish();
            return;
        } else {
            CategoryHelper helper = new CategoryHelper(this);
            setTitle(helper.getTitleById(conversation.getCategory()));
        }

        mMsgHelper = new MessageHelper(conversation.getId());

        LinearLayoutManager manager = new LinearLayoutManager(this);

        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new MessageAdapter(this, mMsgHelper);
        mRecyclerView.setAdapter(mAdapter);
        // The listener is attached before request so that the first data arrival already triggers
        // onDataChanged.
        mMsgHelper.setOnDataChangeListener(this);
        mMsgHelper.request();

        mContentView = findViewById(R.id.et_content);
        findViewById(R.id.ic_add).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);

        // MessageAdapter fires this only when a picture is tapped, so the message content is
        // treated as the picture location and opened in the preview.
        mAdapter.setOnItemActionListener(new OnItemActionListener() {
            @Override
            public void onPositiveAction(int position, int type) {
                Message message = mMsgHelper.getItem(position);
                if (message != null) {
                    PreviewPictureActivity.toThere(MessageActivity.this, message.getContent());
                }
            }
        });
    }

    @Override
    public void onDataChanged(Integer event) {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();

            // The first data set jumps straight to the last item. Later events scroll smoothly,
            // except a null or -1 event, which refreshes the list without moving it.
            if (mFirstLoad) {
                mFirstLoad = false;
                mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
            } else if (event != null && event != -1) {
                mFirstLoad = false;
                mRecyclerView.smoothScrollToPosition(mAdapter.getItemCount() - 1);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMsgHelper != null) {
            mMsgHelper.release();
        }
    }

    private void getPictureFromLocal() {
        // GetPictureUtil is built on the first add tap and reused after that; each picked path is
        // wrapped in a File and sent as a picture in this conversation.
        if (mGetPictureUtil == null) {
            mGetPictureUtil = new GetPictureUtil(this);
            mGetPictureUtil.setOnGetPictureListener(new GetPictureUtil.OnGetPictureListener() {
                @Override
                public void onGetPicture(String path) {
                    mMsgHelper.sendPicture(new File(path));
                }
            });
        }
        mGetPictureUtil.getPictureFromLocal();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.ic_add == id) {
            getPictureFromLocal();

        } else if (R.id.btn_submit == id) {
            String content = mContentView.getText().toString();
            // Empty input is ignored; after a send the field is cleared and the keyboard hidden.
            if (!TextUtils.isEmpty(content)) {
                mMsgHelper.sendText(content);

                mContentView.setText("");
                Util.hideSoftKeyboard(mContentView);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach GetPictureUtil only once a picture pick has created it.
        if (mGetPictureUtil != null) {
            mGetPictureUtil.onActivityResult(requestCode, resultCode, data);
        }
    }
}
