/*
 * Keeps one process-wide instance that decides when the rating dialog appears, records what the
 * user did there and passes ratings to a listener. showGuideRateWindow and showRateDialogNow store
 * the channel flag, version code and feedback Runnable in shared fields. RateDialogActivity later
 * reads these through getMarketPackageName, feedback and onRatingChanged, so one of those two
 * calls must come first. Persistent state lives in SPUtil keys: "rate_show" turns the guide dialog
 * off, "rate_clicked" and "rate_time_last" give a two-day pause after a market click, the
 * "rate_feedback_*" keys give a per-version back-off after feedback, and "rate_timestamp" lets
 * onRateBack judge a return from the market.
 */
package com.mibezo.ratelib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mibezo.ratelib.utils.SPUtil;

public class RateHelper {

    /**
     * The holder class creates the instance when getInstance first touches it, and JVM class
     * initialisation makes that happen once.
     */
    private static class SingletonClassInstance {
        private static final RateHelper instance = new RateHelper();
    }

    public static RateHelper getInstance() {
        return SingletonClassInstance.instance;
    }

    private RateHelper() {
    }

    public interface OnRatingChangedListener {
        void onRatingChanged(int versionCode, boolean isGp, float star);
    }

    private int mVersionCode;
    private boolean mIsGP;

    private OnRatingChangedListener onRatingChangedListener;
    private Runnable mFeedbackAction;

    public void setOnRatingChangedListener(OnRatingChangedListener onRatingChangedListener) {
        this.onRatingChangedListener = onRatingChangedListener;
    }

    /**
     * whether the user has rated this app or not
     *
     * @param context context
     * @return have user rate app or not
     */
    public boolean isRateHappened(Context context) {
        if (context == null) return false;
        // True when the guide dialog has been turned off, or the in-app window has ever been shown
        // (a non-zero stored time).
        return !(boolean) SPUtil.get(context.getApplicationContext(), "rate_show", true) ||
                (long) SPUtil.get(context.getApplicationContext(), "ls_in_app_shown_time", 0L) != 0;
    }

    public boolean isGuideRateHappened(Context context) {
        if (context == null) return false;
        return !(boolean) SPUtil.get(context.getApplicationContext(), "rate_show", true);
    }

    private boolean needShowRate(Context context) {
        if (!(boolean) SPUtil.get(context.getApplicationContext(), "rate_show", true))
            return false;
        // Don't show if :
        // - feedback was given for this version within the last week (after the first) or month (after more)
        // - rate has been clicked in last 2 days
        long now = System.currentTimeMillis();
        int lastVersionCode = (int) SPUtil.get(context, "rate_feedback_version", 0);
        // The back-off applies only while the stored feedback version equals the current one, so a
        // new version code skips it. Example: count 1 with feedback 3 days ago gives 3 days < 7
        // days, so the method returns false.
        if (mVersionCode == lastVersionCode) {
            // same version, check duration
            int count = (int) SPUtil.get(context, "rate_feedback_count", 0);
            long duration = 0;
            switch (count) {
                case 0:
                    duration = 0;
                    break;
                case 1:
                    duration = 3600_000L * 24 * 7; // one week
                    break;
                default:
                    duration = 2592_000_000L; // 30 days
            }
            long rateTimeLast = (long) SPUtil.get(context, "rate_feedback_time", 0L);
            if (now - rateTimeLast < duration) return false;
        }
        // rate status
        if ((boolean) SPUtil.get(context, "rate_clicked", false)) {
            long rateTimeLast = (long) SPUtil.get(context, "rate_time_last", 0L);
            // 1000 * 3600 * 24 * 2 is 172,800,000 ms, which still fits in an int.
            if (now - rateTimeLast < (1000 * 3600 * 24 * 2)) return false;
        }
        // Reaching this line clears the click flag, so the next click in rate() stamps
        // "rate_time_last" afresh.
        SPUtil.put(context, "rate_clicked", false);
        return true;
    }

    public boolean showInAppRateWindowIfNeed(Activity activity, RateRunner runner) {
        // Any non-zero stored time means the window was already shown, so it is shown at most
        // once.
        long shownTime = (long) SPUtil.get(activity.getApplicationContext(), "ls_in_app_shown_time", 0L);
        if (shownTime != 0) {
            return false;
        }
        if (runner == null || !runner.isAvailable()) {
            return false;
        }
        if (runner.showRateWindow(activity)) {
            SPUtil.put(activity.getApplicationContext(), "ls_in_app_shown_time", System.currentTimeMillis());
            return true;
        }
        return false;
    }

    /**
     * show rate dialog if needed
     *
     * @param context     context
     * @param isGP        channel type
     * @param runnable    feedback runnable
     * @param versionCode version code
     * @return is rate dialog shown
     */
    public boolean showGuideRateWindow(Activity context, boolean isGP, Runnable runnable, int versionCode) {
        mIsGP = isGP;
        mVersionCode = versionCode;
        mFeedbackAction = runnable;
        // Clearing "rate_timestamp" makes onRateBack return false until rate() stamps a new time.
        SPUtil.put(context.getApplicationContext(), "rate_timestamp", 0L);
        if (needShowRate(context.getApplicationContext())) {
            context.startActivity(new Intent(context, RateDialogActivity.class));
            return true;
        }
        return false;
    }

    public void showRateDialogNow(Activity activity, boolean isGP, Runnable runnable, int versionCode) {
        mIsGP = isGP;
        mVersionCode = versionCode;
        mFeedbackAction = runnable;
        activity.startActivity(new Intent(activity, RateDialogActivity.class));
        // With the count reset, the next feedback call sets it to 1, giving the one-week back-off.
        SPUtil.put(activity.getApplicationContext(), "rate_feedback_count", 0);
    }

    public boolean onRateBack(Context context) {
        long value = (long) SPUtil.get(context.getApplicationContext(), "rate_timestamp", 0L);
        if (value == 0L) return false;
        long now = System.currentTimeMillis();
        // Only a return more than 20 seconds after the market launch, with the click flag still
        // set, counts as a rating. For example, a stamp at t checked at t + 25,000 ms counts as
        // rated. Setting "rate_show" false then stops needShowRate and makes isRateHappened true.
        if (now - value > 20000L) {
            if ((boolean) SPUtil.get(context.getApplicationContext(), "rate_clicked", false)) {
                // assume the user has rated the app
                SPUtil.put(context.getApplicationContext(), "rate_show", false);
                return true;
            }
        }
        return false;
    }

    String getMarketPackageName() {
        // A null package leaves the choice of market to Rom.startMarketDetailPage.
        return mIsGP ? "com.android.vending" : null;
    }

    int getToRateMin() {
        return mIsGP ? 4 : 3;
    }

    void feedback(Context context) {
        Context appContext = context.getApplicationContext();
        // save feedback status
        SPUtil.put(appContext, "rate_feedback_version", mVersionCode);
        SPUtil.put(appContext, "rate_feedback_time", System.currentTimeMillis());
        int count = (int) SPUtil.get(appContext, "rate_feedback_count", 0);
        // The incremented count raises the next back-off in needShowRate: a count of 1 waits one
        // week, and 2 or more waits 30 days.
        SPUtil.put(appContext, "rate_feedback_count", count + 1);
        if (mFeedbackAction != null) {
            mFeedbackAction.run();
        }
    }

    /**
     * The listener also receives the version code and channel flag stored by the most recent show
     * call.
     */
    void onRatingChanged(float star) {
        if (onRatingChangedListener != null) {
            onRatingChangedListener.onRatingChanged(mVersionCode, mIsGP, star);
        }
    }
}
