package com.dorvirix.feedbacklib.helper;

import com.dorvirix.feedbacklib.FeedbackManager;
import com.dorvirix.feedbacklib.data.Message;
import com.dorvirix.feedbacklib.helper.http.GetHttpHelper;
import com.dorvirix.feedbacklib.helper.http.PostHttpHelper;
import com.dorvirix.feedbacklib.util.DataEncryption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.TreeMap;

/**
 * The messages of one conversation: loaded from the detail endpoint (data: a JSON array of
 * messages), and sent to the append endpoint (data: the message stored). The listener gets the
 * position of a sent message, the count after a load, or -1 when a request failed.
 */
public class MessageHelper {
    private final String mConversationId;
    private ArrayList<Message> mMessages = new ArrayList<>();
    private OnDataChangeListener<Integer> mListener;

    private final DetailHelper mDetailHelper = new DetailHelper();
    private final AppendHelper mAppendHelper = new AppendHelper();

    public MessageHelper(String conversationId) {
        mConversationId = conversationId;
    }

    public void setOnDataChangeListener(OnDataChangeListener<Integer> listener) {
        mListener = listener;
    }

    public void request() {
        TreeMap<String, String> params = newParams();
        DataEncryption.wrapRequestParams(params);
        mDetailHelper.load(params);
    }

    public void sendText(String content) {
        TreeMap<String, String> params = newParams();
        params.put("content", content);
        params.put("contentType", "16");
        DataEncryption.wrapRequestParams(params);
        mAppendHelper.send(params, null);
    }

    public void sendPicture(File picture) {
        TreeMap<String, String> params = newParams();
        params.put("contentType", "32");
        DataEncryption.wrapRequestParams(params);
        ArrayList<File> pictures = new ArrayList<>();
        pictures.add(picture);
        TreeMap<String, ArrayList<File>> files = new TreeMap<>();
        files.put("picture", pictures);
        mAppendHelper.send(params, files);
    }

    public Message getItem(int position) {
        return position >= 0 && position < mMessages.size() ? mMessages.get(position) : null;
    }

    public int getCount() {
        return mMessages.size();
    }

    /**
     * Cancels the pending requests; nothing is reported afterwards.
     */
    public void release() {
        mListener = null;
        mDetailHelper.cancel();
        mAppendHelper.cancel();
    }

    private TreeMap<String, String> newParams() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("id", mConversationId);
        return params;
    }

    private void setRead(Message message) {
        UnreadMsgHelper.getInstance().setRead(mConversationId, message.getTime());
    }

    private void notifyListener(int event) {
        if (mListener != null) {
            mListener.onDataChanged(event);
        }
    }

    private class DetailHelper extends GetHttpHelper {
        void load(TreeMap<String, String> params) {
            request(FeedbackManager.HTTP_PATH_DETAIL, params);
        }

        @Override
        public void onHttpSuccess(int id, String res) {
            ArrayList<Message> messages = new Gson().fromJson(res,
                    new TypeToken<ArrayList<Message>>() {
                    }.getType());
            mMessages = messages == null ? new ArrayList<>() : messages;
            if (!mMessages.isEmpty()) {
                setRead(mMessages.get(mMessages.size() - 1));
            }
            notifyListener(mMessages.size());
        }

        @Override
        public void onHttpFail(int id, String errMsg) {
            notifyListener(-1);
        }
    }

    private class AppendHelper extends PostHttpHelper {
        void send(TreeMap<String, String> params, TreeMap<String, ArrayList<File>> files) {
            request(FeedbackManager.HTTP_PATH_APPEND, params, files);
        }

        @Override
        public void onHttpSuccess(int id, String res) {
            Message message = new Gson().fromJson(res, Message.class);
            mMessages.add(message);
            setRead(message);
            notifyListener(mMessages.size() - 1);
        }

        @Override
        public void onHttpFail(int id, String errMsg) {
            notifyListener(-1);
        }
    }
}
