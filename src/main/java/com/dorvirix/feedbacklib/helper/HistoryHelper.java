package com.dorvirix.feedbacklib.helper;

import com.dorvirix.feedbacklib.FeedbackManager;
import com.dorvirix.feedbacklib.data.Conversation;
import com.dorvirix.feedbacklib.helper.http.GetHttpHelper;
import com.dorvirix.feedbacklib.util.DataEncryption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * The user's conversations from the history endpoint (data: a JSON array of conversations). Each
 * answer is reported to the listeners: the count, or -1 when the request failed.
 */
public class HistoryHelper extends GetHttpHelper {
    private final ArrayList<OnDataChangeListener<Integer>> mListeners = new ArrayList<>();
    private ArrayList<Conversation> mConversations = new ArrayList<>();
    private boolean mRequested;

    public void addOnItemChangeListener(OnDataChangeListener<Integer> listener) {
        mListeners.add(listener);
    }

    public void removeOnItemChangeListener(OnDataChangeListener<Integer> listener) {
        mListeners.remove(listener);
    }

    public void request() {
        mRequested = true;
        TreeMap<String, String> params = new TreeMap<>();
        DataEncryption.wrapRequestParams(params);
        request(FeedbackManager.HTTP_PATH_HISTORY, params);
    }

    /**
     * Requests only if this helper has not requested yet.
     */
    public void requestOnce() {
        if (!mRequested) {
            request();
        }
    }

    /**
     * Cancels the pending request and drops the listeners.
     */
    public void release() {
        cancel();
        mListeners.clear();
    }

    public ArrayList<Conversation> getConversations() {
        return mConversations;
    }

    public Conversation getItem(int pos) {
        return pos >= 0 && pos < mConversations.size() ? mConversations.get(pos) : null;
    }

    public int getCount() {
        return mConversations.size();
    }

    @Override
    public void onHttpSuccess(int id, String res) {
        ArrayList<Conversation> conversations = new Gson().fromJson(res,
                new TypeToken<ArrayList<Conversation>>() {
                }.getType());
        mConversations = conversations == null ? new ArrayList<>() : conversations;
        notifyListeners(mConversations.size());
    }

    @Override
    public void onHttpFail(int id, String errMsg) {
        notifyListeners(-1);
    }

    private void notifyListeners(int data) {
        // A copy, since a listener may release this helper while it is told.
        for (OnDataChangeListener<Integer> listener : new ArrayList<>(mListeners)) {
            listener.onDataChanged(data);
        }
    }
}
