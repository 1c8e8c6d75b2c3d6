/*
 * Tests RateHelper's rating rules and dialog under Robolectric. The cases are whether
 * showGuideRateWindow opens RateDialogActivity, what the star bar does with touches, the market
 * intent and the 20-second return check, the cool-downs after a market click or feedback, the
 * in-app runner and its fall-back, and Main's cold start. The rules read and write values kept
 * with SPUtil under Key names, so the tests steer them by writing those values directly. Each test
 * gets a fresh resumed host activity, and each dialog is built from the intent the helper started
 * from it.
 */
package com.mibezo.ratelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorvirix.feedbacklib.FeedbackManager;
import com.dorvirix.feedbacklib.activity.FeedbackActivity;
import com.mibezo.ratelib.utils.Key;
import com.mibezo.ratelib.utils.SPUtil;
import com.mibezo.ratelib.view.XRatingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.activity.BootstrapSubActivity;
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.activity.MainActivity;

// SpeakerApp sets up the feedback page (InitManager); the rule tests' host activity calls M as the
// app's helper.RateHelper does (GP channel, feedback page as action).
@RunWith(RobolectricTestRunner.class)
public class RateHelperTest {
    /**
     * Passed as the app's version code; the feedback cool-down compares it with the stored
     * feedback version.
     */
    private static final int VERSION = 10036;
    private static final long DAY = 24 * 3600_000L;

    private Application app;
    private Activity host;
    private final RateHelper rate = RateHelper.getInstance();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the dialog as the app does and returns it, or null when the rules keep it shut. */
    private RateDialogActivity showGuide() {
        // The action given here runs when the user picks feedback in the dialog.
        boolean shown = rate.showGuideRateWindow(host, true,
                () -> FeedbackManager.getInstance().openFeedbackPage(host), VERSION);
        Intent started = shadowOf(host).getNextStartedActivity();
        // The return value must agree with whether an activity was started.
        assertEquals(shown, started != null);
        if (!shown) return null;
        assertEquals(RateDialogActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(RateDialogActivity.class, started).setup().get();
    }

    /** A finger put down and lifted on the bar at the given fraction of its width. */
    private static void touchStars(RateDialogActivity dialog, float fraction) {
        XRatingBar bar = dialog.findViewById(R.id.rating_bar);
        // The bar must be laid out, or x would be 0 whatever the fraction.
        assertTrue(bar.getWidth() > 0 && bar.getHeight() > 0);
        float x = bar.getWidth() * fraction;
        long t = SystemClock.uptimeMillis();
        // DOWN and UP at the same x and at y 1, 50 ms apart; the main looper then runs what the
        // lift posted.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 1, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aDragPastTheBarsStartLeavesNoRating() {
        RateDialogActivity dialog = showGuide();
        XRatingBar bar = dialog.findViewById(R.id.rating_bar);
        float x = bar.getWidth() * 0.3f;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 1, 0));
        // The move and the lift fall at -x, left of the bar's start. The prompt text stays as it
        // was, and the feedback button stays hidden.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, -x, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, -x, 1, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.dialog_rate_text),
                ((TextView) dialog.findViewById(R.id.rate_text)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_feedback).getVisibility());
    }

    /** The screen Main's cold start opens, if any. */
    private static String coldStart() {
        // Builds a new Main on each call and returns the class of the first screen it started, or
        // null.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(main).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    /**
     * Outside the first session, Main's cold start shows the pro page first; once that is within
     * its interval, the rating is offered, once a process.
     */
    @Test
    public void mainScreenOffersTheRatingOnItsColdStart() {
        assertEquals(BootstrapSubActivity.class.getName(), coldStart());
        assertEquals(RateDialogActivity.class.getName(), coldStart());
        assertNull(coldStart());
    }

    @Test
    public void fiveStarsOpenTheMarketPageAndFewStarsTheFeedbackPage() {
        RateDialogActivity dialog = showGuide();
        View feedback = dialog.findViewById(R.id.btn_feedback);
        assertEquals(View.GONE, feedback.getVisibility());

        // 0.99 of the width is the top rating: the dialog closes, and the market intent is started
        // from the application rather than the host.
        touchStars(dialog, 0.99f);
        assertTrue(dialog.isFinishing());
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), market.getDataString());
        assertEquals("com.android.vending", market.getPackage());

        // The rating is taken as done once the user comes back from the market after 20 s.
        assertFalse(rate.onRateBack(host));
        // Dating the market visit 21 s back passes the 20 s check, and the rating then counts as
        // done.
        SPUtil.put(app, Key.RATE_TIMESTAMP, System.currentTimeMillis() - 21_000L);
        assertTrue(rate.onRateBack(host));
        assertTrue(rate.isRateHappened(host));
        // Clears the last-shown time so that only the rated state can keep the dialog shut.
        SPUtil.put(app, Key.RATE_TIME_LAST, 0L);
        assertNull("never shown again once rated", showGuide());

        // showRateDialogNow opens the dialog even after a rating, where showGuide does not.
        rate.showRateDialogNow(host, true, () -> FeedbackManager.getInstance().openFeedbackPage(host), VERSION);
        dialog = Robolectric.buildActivity(RateDialogActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
        // 0.3 of the width gives a low rating: its own text shows, the feedback button appears,
        // and nothing is started yet.
        touchStars(dialog, 0.3f);
        assertEquals(app.getString(R.string.rate_text_1_3),
                ((TextView) dialog.findViewById(R.id.rate_text)).getText().toString());
        feedback = dialog.findViewById(R.id.btn_feedback);
        assertEquals(View.VISIBLE, feedback.getVisibility());
        assertNull(shadowOf(app).getNextStartedActivity());
        // The feedback button closes the dialog and runs the given action, which starts
        // FeedbackActivity from host.
        feedback.performClick();
        assertTrue(dialog.isFinishing());
        assertEquals(FeedbackActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void marketClickAndFeedbackKeepTheDialogShutForTheirCoolDowns() {
        // A market click one day ago keeps the dialog shut; three days ago lets it open.
        SPUtil.put(app, Key.RATE_CLICKED, true);
        SPUtil.put(app, Key.RATE_TIME_LAST, System.currentTimeMillis() - DAY);
        assertNull("within two days of the market click", showGuide());
        SPUtil.put(app, Key.RATE_TIME_LAST, System.currentTimeMillis() - 3 * DAY);
        assertTrue(showGuide() != null);
        assertFalse("opening the dialog forgets the last market visit", rate.onRateBack(host));

        // First feedback on this version: a week; after more: 30 days; a new version: none.
        SPUtil.put(app, new String[]{Key.RATE_FEEDBACK_VERSION, Key.RATE_FEEDBACK_COUNT, Key.RATE_FEEDBACK_TIME},
                new Object[]{VERSION, 1, System.currentTimeMillis() - 6 * DAY});
        assertNull(showGuide());
        SPUtil.put(app, Key.RATE_FEEDBACK_TIME, System.currentTimeMillis() - 8 * DAY);
        assertTrue(showGuide() != null);
        SPUtil.put(app, Key.RATE_FEEDBACK_COUNT, 2);
        assertNull(showGuide());
        SPUtil.put(app, Key.RATE_FEEDBACK_VERSION, VERSION - 1);
        assertTrue(showGuide() != null);
        // None of these steps counts as a rating.
        assertFalse(rate.isRateHappened(host));
    }

    @Test
    public void inAppWindowFallsBackWhenUnavailableAndShowsAtMostOnce() {
        // A plain RateRunner and a null one both fail to show. Neither leaves a rating, and the
        // dialog can still open.
        assertFalse(rate.showInAppRateWindowIfNeed(host, new RateRunner()));
        assertFalse(rate.showInAppRateWindowIfNeed(host, null));
        assertFalse(rate.isRateHappened(host));
        assertTrue("the dialog is the fall-back", showGuide() != null);

        RateRunner shows = new RateRunner() {
            @Override
            public boolean isAvailable() {
                return true;
            }

            @Override
            public boolean showRateWindow(Activity activity) {
                return true;
            }
        };
        // A runner that is available and shows its window counts as a rating, and the helper then
        // does not show it again.
        assertTrue(rate.showInAppRateWindowIfNeed(host, shows));
        assertTrue(rate.isRateHappened(host));
        assertFalse(rate.showInAppRateWindowIfNeed(host, shows));
    }
}
