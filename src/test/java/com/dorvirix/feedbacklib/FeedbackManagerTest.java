/*
 * Checks that FeedbackManager's new-message check answers false in two cases: before any feedback
 * is posted, and after postFeedback, when the history request to an unreachable address fails. The
 * first answer is in the list as soon as the call returns. The second may come later, so the test
 * drains the main looper every 20 ms until two answers arrive or ten seconds pass.
 */
package com.dorvirix.feedbacklib;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

// A plain Application hosts the library and keeps SpeakerApp's own start out of the test.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedbackManagerTest {

    @Test
    public void newMessageCheckAnswersNoWithoutPostAndWhenTheHistoryRequestFails() throws Exception {
        FeedbackManager manager = FeedbackManager.getInstance();
        // Nothing listens on port 1 of this machine, so the history request fails.
        manager.setup(RuntimeEnvironment.getApplication(), "http://localhost:1", "speaker", "user",
                Locale.US, null, 1, "1.0");
        List<Boolean> answers = new ArrayList<>();

        manager.requestNewMessageInfo(answers::add);
        assertEquals(Arrays.asList(false), answers);

        manager.postFeedback();
        manager.requestNewMessageInfo(answers::add);
        long end = System.currentTimeMillis() + 10_000;
        while (answers.size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // One more drain after the loop, so that a late extra answer would reach the list and fail
        // the exact comparison.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(false, false), answers);
    }
}
