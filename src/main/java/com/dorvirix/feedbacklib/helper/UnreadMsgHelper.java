package com.dorvirix.feedbacklib.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvirix.feedbacklib.FeedbackManager;
import com.dorvirix.feedbacklib.data.Conversation;

import java.util.List;

/**
 * A conversation is unread while its update_time is later than the last message time its messages
 * were seen at (kept per conversation id in the "feedback_read" preferences).
 */
public class UnreadMsgHelper {
    private static volatile UnreadMsgHelper instance;

    private final SharedPreferences mReadTimes;
    /**
     * The result of the last check over a list; a read conversation clears it.
     */
    private boolean mHasNewMessage;

    public static UnreadMsgHelper getInstance() {
        if (instance == null) {
            synchronized (UnreadMsgHelper.class) {
                if (instance == null) {
                    instance = new UnreadMsgHelper();
                }
            }
        }
        return instance;
    }

    private UnreadMsgHelper() {
        mReadTimes = FeedbackManager.getInstance().getContext()
                .getSharedPreferences("feedback_read", Context.MODE_PRIVATE);
    }

    public boolean hasNewMessage() {
        return mHasNewMessage;
    }

    public boolean hasNewMessage(List<Conversation> conversations) {
        mHasNewMessage = false;
        for (Conversation conversation : conversations) {
            if (hasNewMessage(conversation)) {
                mHasNewMessage = true;
                break;
            }
        }
        return mHasNewMessage;
    }

    public boolean hasNewMessage(Conversation conversation) {
        return conversation.getUpdate_time() > mReadTimes.getLong(conversation.getId(), 0);
    }

    /**
     * The messages of a conversation up to time have been shown.
     */
    void setRead(String conversationId, long time) {
        if (time > mReadTimes.getLong(conversationId, 0)) {
            mReadTimes.edit().putLong(conversationId, time).apply();
        }
        mHasNewMessage = false;
    }
}
