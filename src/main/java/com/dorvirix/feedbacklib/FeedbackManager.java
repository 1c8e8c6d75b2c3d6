/*
 * Holds the feedback module's process-wide settings in a lazily created singleton that the
 * activities read through getters. setup stores the server base URL, identifiers, locale, channel
 * and version, keeps the application context behind a soft reference, and derives the local files
 * directory. setup also loads the "un_post_feedback" flag from the "feedback" preferences.
 * postFeedback clears that flag for good, and until then requestNewMessageInfo answers false
 * without any lookup. setup has to run before postFeedback, which reads the context reference
 * without a null check.
 */
package com.dorvirix.feedbacklib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorvirix.feedbacklib.activity.FeedbackActivity;
import com.dorvirix.feedbacklib.helper.HistoryHelper;
import com.dorvirix.feedbacklib.helper.OnDataChangeListener;
import com.dorvirix.feedbacklib.helper.UnreadMsgHelper;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Locale;

public class FeedbackManager {

    /**
     * Relative request paths with a leading slash, exposed as public constants.
     */
    public static final String HTTP_PATH_POST = "/v1.0/feedback/create_feed/";
    public static final String HTTP_PATH_APPEND = "/v1.0/feedback/append_feed/";
    public static final String HTTP_PATH_DETAIL = "/v1.0/feedback/detail/";
    public static final String HTTP_PATH_HISTORY = "/v1.0/feedback/history/";

    /**
     * volatile makes double-checked locking work: a thread that sees a non-null instance also sees
     * it fully constructed.
     */
    private volatile static FeedbackManager instance = null;

    /**
     * A soft reference can be cleared under memory pressure, so getContext and postFeedback may
     * get null even after setup.
     */
    private SoftReference<Context> context;
    private String basicUrl;
    private String appCode;
    private String userId;
    private Locale locale;
    private String channel;
    private int versionCode;
    private String versionName;

    private File dirFile;
    private int maxPictureCount = 3; // 最大上传图片数量。
    /**
     * Characters the feedback page requires before it submits (checked against content.length()).
     */
    private int minContentLength = 5;
    /**
     * True until postFeedback runs; while true, requestNewMessageInfo reports no new messages.
     */
    private boolean unPostFeedback;

    private File errLogFile;

    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * that both saw null from each creating one.
     */
    public static FeedbackManager getInstance() {
        if (instance == null) {
            synchronized (FeedbackManager.class) {
                if (instance == null) {
                    instance = new FeedbackManager();
                }
            }
        }
        return instance;
    }

    private FeedbackManager() {
    }

    public void setup(Context context, String basicUrl, String appCode, String userId, Locale locale, String channel,
                      int versionCode, String versionName) {
        // Stores the application context so no Activity passed in here is kept alive.
        this.context = new SoftReference<>(context.getApplicationContext());
        this.basicUrl = basicUrl;
        this.appCode = appCode;
        this.userId = userId;
        this.locale = locale;
        this.channel = channel;
        this.versionCode = versionCode;
        this.versionName = versionName;

        // Only the File object is built here; getFilesDir creates the directory on first use.
        dirFile = new File(context.getFilesDir(), "feedback/");
        // Defaults to true when the key is absent, so a fresh install counts as never having
        // posted.
        unPostFeedback = context.getSharedPreferences("feedback", Context.MODE_PRIVATE).getBoolean("un_post_feedback", true);
    }

    public void setErrLogFile(File errLogFile) {
        this.errLogFile = errLogFile;
    }

    public File getErrLogFile() {
        return errLogFile;
    }

    public void postFeedback() {
        // Only the first call does anything. The in-memory flag is cleared even if the context is
        // gone and the preference write is skipped.
        if (unPostFeedback) {
            unPostFeedback = false;
            Context context = this.context.get();
            if (context != null) {
                context.getSharedPreferences("feedback", Context.MODE_PRIVATE)
                        .edit()
                        .putBoolean("un_post_feedback", false)
                        .apply();
            }
        }
    }

    /**
     * Called by FeedbackActivity.onDestroy as the feedback page closes.
     */
    public void exitFeedbackPage() {
    }

    public void openFeedbackPage(Activity activity) {
        UnreadMsgHelper.getInstance();
        activity.startActivity(new Intent(activity, FeedbackActivity.class));
    }

    /**
     * 请求新回复信息，详见 {@link UnreadMessageCallback#onGetUnreadMessage(boolean)} 回调。
     */
    public void requestNewMessageInfo(final UnreadMessageCallback unreadMessageCallback) {
        // There are three exits, in order: never posted gives false, a known unread message gives
        // true, and otherwise a one-off history fetch decides. Every branch tolerates a null
        // callback.
        if (unPostFeedback) {
            if (unreadMessageCallback != null) {
                unreadMessageCallback.onGetUnreadMessage(false);
            }
            return;
        }
        if (UnreadMsgHelper.getInstance().hasNewMessage()) {
            if (unreadMessageCallback != null) {
                unreadMessageCallback.onGetUnreadMessage(true);
            }
            return;
        }

        // A fresh helper per request; the listener releases it after the first change it reports.
        final HistoryHelper historyHelper = new HistoryHelper();
        historyHelper.addOnItemChangeListener(new OnDataChangeListener<Integer>() {
            @Override
            public void onDataChanged(Integer data) {
                // Checks the conversations just fetched rather than the earlier cached state.
                boolean hasNewMessage = UnreadMsgHelper.getInstance().hasNewMessage(historyHelper.getConversations());
                if (unreadMessageCallback != null) {
                    unreadMessageCallback.onGetUnreadMessage(hasNewMessage);
                }
                historyHelper.release();
            }
        });
        // The result arrives asynchronously through the listener above, not before this method
        // returns.
        historyHelper.requestOnce();
    }

    public interface UnreadMessageCallback {
        /**
         * 是否有新的回复信息。
         */
        void onGetUnreadMessage(boolean hasNewMessage);
    }

    /**
     * 设置图片最大数量
     */
    public void setMaxPictureCount(int maxPictureCount) {
        this.maxPictureCount = maxPictureCount;
    }

    public int getMaxPictureCount() {
        return maxPictureCount;
    }

    public int getMinContentLength() {
        return minContentLength;
    }

    public void setMinContentLength(int minContentLength) {
        this.minContentLength = minContentLength;
    }

    public Context getContext() {
        // Null both before setup and after the soft reference is cleared.
        return context == null ? null : context.get();
    }

    public String getLanguage() {
        // Falls back to "en" when setup was given a null locale, e.g. Locale.CHINA gives "zh".
        return locale == null ? "en" : locale.getLanguage();
    }

    public Locale getLocale() {
        return locale;
    }

    public String getBasicUrl() {
        return basicUrl;
    }

    public String getAppCode() {
        return appCode;
    }

    public String getUserId() {
        return userId;
    }

    public String getChannel() {
        return channel;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public File getFilesDir() {
        // Creates "feedback/" under the app files directory on demand. Returns null if setup was
        // never called.
        if (dirFile != null && !dirFile.exists()) {
            dirFile.mkdirs();
        }
        return dirFile;
    }
}
