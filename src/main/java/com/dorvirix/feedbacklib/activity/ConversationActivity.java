/*
 * Lists the user's feedback conversations in a RecyclerView whose adapter reads directly from a
 * HistoryHelper. The activity is the helper's change listener and redraws the whole list on every
 * callback. Tapping a row opens MessageActivity for that conversation. The helper is requested
 * once in initData and again on every onStart, and onDestroy unregisters and releases it.
 */
package com.dorvirix.feedbacklib.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvirix.feedbacklib.R;
import com.dorvirix.feedbacklib.adapter.ConversationAdapter;
import com.dorvirix.feedbacklib.adapter.listener.OnItemActionListener;
import com.dorvirix.feedbacklib.data.Conversation;
import com.dorvirix.feedbacklib.helper.HistoryHelper;
import com.dorvirix.feedbacklib.helper.OnDataChangeListener;

public class ConversationActivity extends BaseActivity implements OnDataChangeListener<Integer> {

    private HistoryHelper mHistoryHelper;
    private RecyclerView mRecyclerView;

    private ConversationAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_list);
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
                ConversationActivity.this.finish();
            }
        });
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recyclerView);
    }

    private void initData() {
        mHistoryHelper = new HistoryHelper();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        // The adapter shares the helper as its data source, so onDataChanged only needs
        // notifyDataSetChanged.
        mRecyclerView.setAdapter(mAdapter = new ConversationAdapter(this, mHistoryHelper));
        mHistoryHelper.addOnItemChangeListener(this);
        // onStart follows onCreate, so the first display issues this request and a second one
        // there.
        mHistoryHelper.request();

        mAdapter.setOnItemActionListener(new OnItemActionListener() {
            @Override
            public void onPositiveAction(int pos, int action) {
                // pos indexes the helper's items, the same list the adapter displays.
                Conversation conversation = mHistoryHelper.getItem(pos);
                MessageActivity.toThere(ConversationActivity.this, conversation);
            }
        });
    }

    @Override
    public void onDataChanged(Integer data) {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshes the list each time the screen returns to the foreground, e.g. after closing a
        // conversation.
        mHistoryHelper.request();
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before release, so the helper no longer points back at this
        // activity.
        mHistoryHelper.removeOnItemChangeListener(this);
        mHistoryHelper.release();
        super.onDestroy();
    }
}
