package com.dorvirix.feedbacklib.helper;

import com.dorvirix.feedbacklib.FeedbackManager;
import com.dorvirix.feedbacklib.data.Conversation;
import com.dorvirix.feedbacklib.helper.http.PostHttpHelper;
import com.dorvirix.feedbacklib.util.DataEncryption;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Posts a new feedback (multipart: the form fields, "pictures" and "log" files). The listener gets
 * the conversation the server created, or null when the post failed.
 */
public class FeedbackHelper extends PostHttpHelper {
    private OnDataChangeListener<Conversation> mListener;

    public void setOnDataChangeListener(OnDataChangeListener<Conversation> listener) {
        mListener = listener;
    }

    public void feedback(int category, String content, String contact, ArrayList<File> pictures, File logFile) {
        FeedbackManager manager = FeedbackManager.getInstance();
        TreeMap<String, String> params = new TreeMap<>();
        params.put("category", String.valueOf(category));
        params.put("content", content);
        params.put("contact", contact);
        params.put("lang", manager.getLanguage());
        params.put("channel", manager.getChannel());
        params.put("version_code", String.valueOf(manager.getVersionCode()));
        params.put("version_name", manager.getVersionName());
        DataEncryption.wrapRequestParams(params);

        TreeMap<String, ArrayList<File>> files = new TreeMap<>();
        files.put("pictures", pictures);
        if (logFile != null) {
            ArrayList<File> logs = new ArrayList<>();
            logs.add(logFile);
            files.put("log", logs);
        }
        request(FeedbackManager.HTTP_PATH_POST, params, files);
    }

    @Override
    public void onHttpSuccess(int id, String res) {
        // A reply that does not parse ends in onHttpFail through BaseHttpHelper.
        Conversation conversation = new Gson().fromJson(res, Conversation.class);
        if (conversation != null) {
            FeedbackManager.getInstance().postFeedback();
        }
        if (mListener != null) {
            mListener.onDataChanged(conversation);
        }
    }

    @Override
    public void onHttpFail(int id, String errMsg) {
        if (mListener != null) {
            mListener.onDataChanged(null);
        }
    }
}
