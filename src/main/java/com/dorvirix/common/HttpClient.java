/*
 * Wraps a single OkHttpClient to send GET and multipart POST requests. Each request is tagged with
 * an int id, and its Call and the caller's HttpCallBack are stored in SparseArrays under that id.
 * OkHttp completes requests on its own threads; results go through AsynchronousHandler, which
 * later calls run on the main thread. run looks up the callback for the id, invokes it and removes
 * both entries. cancel uses the same id to cancel the call and drop its entries, so a result
 * arriving afterwards finds no callback. Reads and writes time out after 60 seconds.
 */
package com.dorvirix.common;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpClient implements AsynchronousHandler.AsynchroCallback {
    /**
     * what codes passed through AsynchronousHandler so run knows whether obj is a response body or
     * an error message.
     */
    private final int WHAT_SUCCESS = 1;
    private final int WHAT_FAIL = 2;
    private final OkHttpClient mOkHttpClient;
    private final SparseArray<Call> mCallMap;
    private final SparseArray<HttpCallBack> mCallBackMap;
    /**
     * Next id to hand out. httpGet and the map-based post reset it to 0 at Integer.MAX_VALUE so
     * the increment does not overflow.
     */
    private int mRequestId;

    private HttpClient() {
        mRequestId = 0;
        mOkHttpClient = new OkHttpClient.Builder().readTimeout(60000L, TimeUnit.MILLISECONDS)
                .writeTimeout(60000L, TimeUnit.MILLISECONDS).build();
        mCallMap = new SparseArray<>();
        mCallBackMap = new SparseArray<>();
    }

    /**
     * Holder idiom: the instance is built when SingletonClassInstance is first loaded, which the
     * JVM does once and thread-safely.
     */
    public static HttpClient getInstance() {
        return SingletonClassInstance.instance;
    }

    public int get(String url, Map<String, String> data, HttpCallBack callBack) {
        return get(url, null, data, null, callBack);
    }

    public int get(String url, Map<String, String> header, Map<String, String> data, HttpCallBack callBack) {
        return get(url, header, data, null, callBack);
    }

    /**
     * Example: data {a=1, b=2} with encType "&x" gives url?a=1&b=2&x. Each pair is prefixed with
     * "&", the first "&" is deleted, and encType is appended as is. Pairs follow the map's
     * iteration order, and keys and values are inserted without URL encoding.
     */
    public int get(String url, Map<String, String> header, Map<String, String> data, String encType, HttpCallBack callBack) {
        if (data != null && !data.isEmpty()) {
            StringBuilder param = new StringBuilder();
            Set<String> keys = data.keySet();
            for (String key : keys) {
                param.append("&").append(key).append("=").append(data.get(key));
            }
            if (TextUtils.isEmpty(encType)) {
                url += "?" + param.deleteCharAt(0).toString();
            } else {
                url += ("?" + param.deleteCharAt(0).toString() + encType);
            }
        }
        return httpGet(url, header, callBack);
    }

    public int httpGet(final String url, Map<String, String> header, HttpCallBack callBack) {
        Log.i("RaHttp", "httpGet url=" + url);
        if (mRequestId == Integer.MAX_VALUE) {
            mRequestId = 0;
        }
        // Post-increment: this request takes the current value and the next one gets one more.
        final int requestId = mRequestId++;
        Request.Builder headerBuilder = new Request.Builder();
        if (header != null && !header.isEmpty()) {
            Set<String> keys = header.keySet();
            for (String key : keys) {
                String value = header.get(key);
                // Null header values are skipped because OkHttp's addHeader does not accept null.
                if (value == null) {
                    continue;
                }
                headerBuilder.addHeader(key, value);
            }
        }
        Request request = headerBuilder.url(url).get().build();

        final Call call = mOkHttpClient.newCall(request);
        // Both maps are filled before enqueue, so the callback is registered before any result can
        // be delivered for this id.
        mCallMap.put(requestId, call);
        mCallBackMap.put(requestId, callBack);
        try {
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    String errMsg = e == null ? null : e.getMessage();
                    notifyFail(requestId, errMsg);
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A cancelled call's body is not read, and cancel has already removed its
                    // entries.
                    if (call.isCanceled()) {
                        return;
                    }
                    // string() reads the whole body into memory and closes it. The result then
                    // travels to the main thread through notifySuccess.
                    String result = response.body().string();
                    notifySuccess(requestId, result);
                    Log.i("RaHttp", "httpGet onResponse url=" + url);
                    Log.i("RaHttp", "httpGet onResponse json=" + result);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestId;
    }

    public int post(String url, TreeMap<String, String> header, HttpCallBack callBack) {
        return post(url, header, null, callBack);
    }

    public int post(String url, Map<String, String> header, Map<String, String> data, HttpCallBack callBack) {
        return post(url, header, data, null, callBack);
    }

    /**
     * Shared sender for the multipart post. The given body is sent unchanged, with null header
     * values skipped as in httpGet.
     */
    public int postWithRequestBody(final String url, Map<String, String> header, RequestBody requestBody, HttpCallBack callBack) {
        final int requestId = mRequestId++;
        Request.Builder headerBuilder = new Request.Builder();
        if (header != null) {
            Set<String> keys = header.keySet();
            for (String key : keys) {
                String value = header.get(key);
                if (value == null) {
                    continue;
                }
                headerBuilder.addHeader(key, value);
            }
        }
        Request request = headerBuilder.url(url).post(requestBody).build();

        final Call call = mOkHttpClient.newCall(request);
        mCallMap.put(requestId, call);
        mCallBackMap.put(requestId, callBack);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                notifyFail(requestId, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (call.isCanceled()) {
                    return;
                }
                String result;
                ResponseBody body = response.body();
                // A missing body is reported as success with "" rather than as a failure.
                if (body == null) {
                    result = "";
                } else {
                    try {
                        result = body.string();
                    } catch (IOException e) {
                        // A read error on the body takes the same failure path as a network error.
                        onFailure(call, e);
                        return;
                    }
                    Log.i("RaHttp", "httpPost onResponse url=" + url);
                    Log.i("RaHttp", "httpPost onResponse json=" + result);
                }
                notifySuccess(requestId, result);
            }
        });
        return requestId;
    }

    public int post(String url, Map<String, String> header, Map<String, String> data, Map<String, ArrayList<File>> filesMap, HttpCallBack callBack) {
        if (mRequestId == Integer.MAX_VALUE) {
            mRequestId = 0;
        }
        // With a null url, onFail runs synchronously on the calling thread with the current id.
        // Nothing is registered and the id is not consumed.
        if (url == null) {
            callBack.onFail(mRequestId, "url == null");
            return mRequestId;
        }
        MultipartBody.Builder requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        if (data != null) {
            Set<String> keys = data.keySet();
            for (String key : keys) {
                String value = data.get(key);
                Log.i("RaHttp", "formData " + key + "=" + value);
                if (value == null) {
                    continue;
                }
                requestBody.addFormDataPart(key, value);
            }
        }
        if (filesMap != null) {
            Set<String> keys = filesMap.keySet();
            for (String key : keys) {
                ArrayList<File> files = filesMap.get(key);
                if (files == null) {
                    continue;
                }
                for (File f : files) {
                    requestBody.addFormDataPart(key, f.getName(), RequestBody
                            .create(f, MediaType.parse("*/*")));
                }
            }
        }
        return postWithRequestBody(url, header, requestBody.build(), callBack);
    }

    /**
     * Ids that are unknown or already finished are ignored, since run has removed their entries.
     */
    public void cancel(final int requestId) {
        Call call = mCallMap.get(requestId);
        if (call != null) {
            call.cancel();
            removeReauest(requestId);
        }
    }

    private void removeReauest(int requestId) {
        mCallMap.remove(requestId);
        mCallBackMap.remove(requestId);
    }

    private void notifyFail(final int id, String msgError) {
        // Called on OkHttp threads. The id goes in arg1 and the message in obj, so run on the main
        // thread can find the callback.
        AsynchronousHandler.doMainThreadAsynchronousJob(this, WHAT_FAIL, id, 0, msgError);
    }

    private void notifySuccess(final int id, String response) {
        AsynchronousHandler.doMainThreadAsynchronousJob(this, WHAT_SUCCESS, id, 0, response);
    }

    @Override
    public void run(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            case WHAT_SUCCESS:
                HttpCallBack sCallBack = mCallBackMap.get(arg1);
                if (sCallBack != null) {
                    sCallBack.onSuccess(arg1, (String) obj);
                }
                removeReauest(arg1);
                break;
            case WHAT_FAIL:
                HttpCallBack fCallBack = mCallBackMap.get(arg1);
                if (fCallBack != null) {
                    fCallBack.onFail(arg1, (String) obj);
                }
                removeReauest(arg1);
                break;
        }
    }

    private static class SingletonClassInstance {
        private static final HttpClient instance = new HttpClient();
    }

    /**
     * run calls these on the main thread, except the url == null failure in post, which runs on
     * the caller's thread.
     */
    public interface HttpCallBack {
        void onSuccess(int id, String res);

        void onFail(int id, String errMsg);
    }

}
