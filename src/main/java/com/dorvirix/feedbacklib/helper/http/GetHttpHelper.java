/*
 * Base class for GET requests. request adds the manager's user id to the parameters, calls the
 * shared HttpClient with the manager's base URL, then the path, then the app code, and keeps the
 * returned request id in requestId.
 */
package com.dorvirix.feedbacklib.helper.http;

import com.dorvirix.common.BaseHttpHelper;
import com.dorvirix.common.HttpClient;
import com.dorvirix.feedbacklib.FeedbackManager;

import java.util.TreeMap;

public abstract class GetHttpHelper extends BaseHttpHelper {
    protected void request(String url, TreeMap<String, String> params) {
        // A null map is replaced with a new one, so callers may pass null. A caller's own
        // "user_id" entry is overwritten on the next line.
        if (params == null) {
            params = new TreeMap<>();
        }
        FeedbackManager manager = FeedbackManager.getInstance();
        params.put("user_id", manager.getUserId());
        requestId = HttpClient.getInstance().get(manager.getBasicUrl() + url + manager.getAppCode(),
                params, this);
    }
}
