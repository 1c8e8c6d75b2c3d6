/*
 * Decides when to show a rate-app dialog, using static flags shared across the process.
 * markRateDialog arms mark on the first recorded pause or first player-next, both persisted
 * through SPUtil, and otherwise sets ignore. onPlayStart or onPlayPaused then consumes mark and
 * shows the dialog. showing stays true until onActivityResume hands control back to RateHelper.
 */
package free.video.song.ytbplayer.manager.helper;

import android.app.Activity;

import com.mibezo.ratelib.RateHelper;
import com.dorvirix.feedbacklib.FeedbackManager;

import free.video.song.ytbplayer.App;
import free.video.song.ytbplayer.util.DevUtil;
import free.video.song.ytbplayer.util.SPUtil;

public class RateUsHelper {
    /**
     * Once set, markRateDialog and requestShowRateDialog do nothing until reset clears it.
     */
    private static boolean ignore;
    private static boolean mark;
    private static boolean showing;
    private static int startTime;

    public static void reset() {
        ignore = false;
    }

    public static boolean isShowing() {
        return showing;
    }

    public static boolean onPlayStart(final Activity activity) {
        // Starting from 0, the first call moves startTime to 1 and returns false; later calls find
        // 1 and may show the dialog.
        if (startTime != 1) {
            startTime++;
            return false;
        }
        if (mark) {
            mark = false;
            return showRateDialog(activity);
        }
        return false;
    }

    public static boolean onPlayPaused(Activity activity) {
        if (mark) {
            mark = false;
            return showRateDialog(activity);
        }
        return false;
    }

    public static void markRateDialog() {
        if (ignore || mark) return;
        SPUtil spUtil = new SPUtil(DevUtil.getContext());
        if (spUtil.isFirstPause()) {
            mark = true;
            spUtil.markPause();
        } else if (spUtil.isFirstPlayerNext()) {
            mark = true;
            spUtil.makePlayerNext();
        } else {
            ignore = true;
        }
    }

    public static boolean requestShowRateDialog(Activity activity) {
        if (ignore) return false;
        SPUtil spUtil = new SPUtil(DevUtil.getContext());
        // Nothing is shown until the first pause has been recorded.
        if (spUtil.isFirstPause()) return false;
        return showRateDialog(activity);
    }

    private static boolean showRateDialog(Activity activity) {
        if (activity == null) return false;
        ignore = true;
        showing = true;
        // The app-wide flag lets RateHelper display only once; the method still returns true,
        // because ignore was just set.
        if (App.getApp().isAllowShowRate()) {
            App.getApp().setAllowShowRate(false);
            RateHelper.getInstance().showRateDialogNow(activity, true, () -> feedback(activity), App.getApp().getVersionCode());
        }
        return ignore;
    }

    public static void onActivityResume(Activity activity) {
        if (showing) {
            showing = false;
            RateHelper.getInstance().onRateBack(activity);
        }
    }

    public static void feedback(Activity activity) {
        FeedbackManager.getInstance().openFeedbackPage(activity);
    }
}
