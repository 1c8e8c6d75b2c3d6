/*
 * Base class for POST requests, built the same way as the GET helper. It sets "user_id", joins
 * base URL, path and app code, sends the parameter and file maps through HttpClient.post, and
 * keeps the returned id in requestId.
 */
package com.dorvirix.feedbacklib.helper.http;

import com.dorvirix.common.BaseHttpHelper;
import com.dorvirix.common.HttpClient;
import com.dorvirix.feedbacklib.FeedbackManager;

import java.io.File;
import java.util.ArrayList;
import java.util.TreeMap;

public abstract class PostHttpHelper extends BaseHttpHelper {
    protected void request(String url, TreeMap<String, String> params,
                           TreeMap<String, ArrayList<File>> files) {
        if (params == null) {
            params = new TreeMap<>();
        }
        FeedbackManager manager = FeedbackManager.getInstance();
        // This overwrites any "user_id" the caller supplied. The files map is passed on exactly as
        // given, including when it is null.
        params.put("user_id", manager.getUserId());
        requestId = HttpClient.getInstance().post(
                manager.getBasicUrl() + url + manager.getAppCode(),
                null, params, files, this);
    }
}
