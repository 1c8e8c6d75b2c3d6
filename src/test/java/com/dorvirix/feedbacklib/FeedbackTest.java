/*
 * Drives the feedback library's screens under Robolectric, with FeedbackServer answering their
 * requests. The tests cover submitting from Main's settings and finding the conversation in the
 * history, adding pictures up to the limit and previewing them, refusing text that is too short,
 * and keeping the form when the server refuses. Robolectric only records the activities a screen
 * starts, so next builds each screen from the intent the one before it started. Server replies are
 * handled on the main looper, so waitFor polls a condition while running that looper, and idle
 * advances it by 100 ms between steps.
 */
package com.dorvirix.feedbacklib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvirix.feedbacklib.activity.ConversationActivity;
import com.dorvirix.feedbacklib.activity.FeedbackActivity;
import com.dorvirix.feedbacklib.activity.MessageActivity;
import com.dorvirix.feedbacklib.activity.PreviewPictureActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import server.feedback.FeedbackServer;
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.activity.MainActivity;

// SpeakerApp sets the library up (InitManager); the job test opens the page from Settings.
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Before
    public void setUp() throws Exception {
        FeedbackServer.start();
    }

    @Test
    public void feedbackIsSentListedInTheHistoryAndItsConversationTakesMessages() {
        // A user who has rated: Main's cold start offers no rating.
        com.mibezo.ratelib.utils.SPUtil.put(RuntimeEnvironment.getApplication(), "rate_show", false);
        // setup() creates, starts and resumes Main. Tab 2 holds the feedback row clicked below,
        // and idle lets the tab switch settle before the click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R.id.main_tab_layout);
        tabs.getTabAt(2).select();
        idle();
        main.findViewById(volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R.id.setting_feedback).performClick();
        FeedbackActivity feedback = next(main, FeedbackActivity.class);
        RadioGroup categories = feedback.findViewById(R.id.rg_category);
        // The second category; the chat opened after sending takes its title, Suggestion.
        categories.getChildAt(1).performClick();
        text(feedback, R.id.et_content).setText("The boost stops at 150%");
        text(feedback, R.id.et_contact).setText("me@mail.example");
        feedback.findViewById(R.id.btn_submit).performClick();
        // The page finishes only after the server has accepted the feedback, and by then it has
        // started the chat.
        waitFor(feedback::isFinishing);
        MessageActivity chat = next(feedback, MessageActivity.class);
        assertEquals("Suggestion", chat.getTitle().toString());

        // The history, from the feedback page's menu, lists the conversation the server stored.
        FeedbackActivity again = openFeedback();
        Toolbar toolbar = again.findViewById(R.id.toolbar);
        // Runs item 0 of the toolbar menu as if it were tapped; that item starts the conversation
        // history.
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
        ConversationActivity history = next(again, ConversationActivity.class);
        RecyclerView conversations = history.findViewById(R.id.recyclerView);
        waitFor(() -> conversations.getChildCount() > 0);
        // The device id is the app's, kept for the whole run: other tests' conversations may be listed too.
        View row = null;
        // Scans the laid-out rows for the Suggestion title. A second match fails the assertNull,
        // and no match leaves row null, so the lines below throw.
        for (int i = 0; i < conversations.getChildCount(); i++) {
            View child = conversations.getChildAt(i);
            if ("Suggestion".equals(text(child, R.id.tv_title).getText().toString())) {
                assertNull("one suggestion", row);
                row = child;
            }
        }
        assertEquals("The boost stops at 150%", text(row, R.id.tv_msg).getText().toString());

        row.performClick();
        MessageActivity conversation = next(history, MessageActivity.class);
        RecyclerView messages = conversation.findViewById(R.id.recyclerView);
        // The conversation first shows the one message sent from the form. The reply makes two,
        // with the reply at index 1, and the input is emptied after sending.
        waitFor(() -> messages.getChildCount() == 1);
        text(conversation, R.id.et_content).setText("It happens with headphones too");
        conversation.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> messages.getChildCount() == 2);
        assertEquals("It happens with headphones too",
                text(messages.getChildAt(1), R.id.tv_msg).getText().toString());
        assertEquals("", text(conversation, R.id.et_content).getText().toString());
    }

    @Test
    public void picturesGoWithTheFeedbackUpToTheLimitAndIntoTheChatAndOpenInThePreview() {
        // The shadow resolver serves three bytes for this Uri, so each picked picture can be read
        // without a media store.
        Uri picked = Uri.parse("content://media/external/images/media/1");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(new byte[]{1, 2, 3}));
        FeedbackActivity feedback = openFeedback();
        ViewGroup pictures = feedback.findViewById(R.id.ll_pictures);
        // The row has one child before any pick and each pick adds one, so counts 2 to 4 mean
        // three pictures. count is copied to children because the lambda needs an effectively
        // final value.
        for (int count = 2; count <= 4; count++) {
            pick(feedback, picked);
            int children = count;
            waitFor(() -> pictures.getChildCount() == children);
        }
        // A fourth tap on add is refused: the toast names the limit of 3, and no chooser is
        // started.
        feedback.findViewById(R.id.ic_add).performClick();
        assertEquals(feedback.getString(R.string.feedback_picture_limit, 3), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(feedback).getNextStartedActivity());

        text(feedback, R.id.et_content).setText("The boost stops at 150%");
        feedback.findViewById(R.id.btn_submit).performClick();
        waitFor(feedback::isFinishing);
        MessageActivity chat = next(feedback, MessageActivity.class);
        RecyclerView messages = chat.findViewById(R.id.recyclerView);
        // Submitting the text with three pictures leaves four items in the chat. One more pick in
        // the chat makes five, the new one at index 4.
        waitFor(() -> messages.getAdapter().getItemCount() == 4);
        pick(chat, picked);
        waitFor(() -> messages.getAdapter().getItemCount() == 5);
        // 32 | 1: a picture from the user.
        assertEquals(33, messages.getAdapter().getItemViewType(4));
        // Scrolls so that position 4 gets a bound view holder; findViewHolderForAdapterPosition
        // returns null for a position that is not laid out.
        messages.scrollToPosition(4);
        idle();

        messages.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.imageView).performClick();
        PreviewPictureActivity preview = next(chat, PreviewPictureActivity.class);
        RecyclerView pages = preview.findViewById(R.id.recyclerView);
        // The preview holds one page, the tapped picture, and tapping that page closes the
        // preview.
        assertEquals(1, pages.getAdapter().getItemCount());
        pages.getChildAt(0).performClick();
        assertTrue(preview.isFinishing());
    }

    @Test
    public void aTextShorterThanTheMinimumIsRefusedWithTheLimitToast() {
        FeedbackActivity feedback = openFeedback();
        // Four characters, one short of the minimum of 5 named in the toast.
        text(feedback, R.id.et_content).setText("abcd");
        feedback.findViewById(R.id.btn_submit).performClick();

        assertEquals(feedback.getString(R.string.feedback_content_limit, 5), ShadowToast.getTextOfLatestToast());
        // Runs posted work before the checks, so a finish or a start queued by the click would be
        // seen.
        idle();
        assertFalse(feedback.isFinishing());
        assertNull(shadowOf(feedback).getNextStartedActivity());
    }

    @Test
    public void feedbackTheServerRefusesShowsTheRetryToastAndKeepsTheForm() {
        // The server refuses a request that names no user.
        FeedbackManager.getInstance().setup(RuntimeEnvironment.getApplication(), "https://api.company.example/",
                "speaker", null, Locale.US, null, 10036, "3.6");
        FeedbackActivity feedback = openFeedback();
        text(feedback, R.id.et_content).setText("The boost stops at 150%");
        feedback.findViewById(R.id.btn_submit).performClick();
        // Any toast ends the wait; the check below requires it to be the retry text.
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals(feedback.getString(R.string.fail_retry), ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        assertNull(shadowOf(feedback).getNextStartedActivity());
        // The typed text stays in the form for another try.
        assertEquals("The boost stops at 150%", text(feedback, R.id.et_content).getText().toString());
    }

    /**
     * A bare activity stands in for the app's settings page as the caller of openFeedbackPage.
     */
    private static FeedbackActivity openFeedback() {
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        FeedbackManager.getInstance().openFeedbackPage(settings);
        return next(settings, FeedbackActivity.class);
    }

    /**
     * getNextStartedActivity takes the intent off the shadow's queue, so each started screen is
     * consumed once. The activity is built from that intent so that its extras reach it, and it is
     * brought to resumed before idle runs its posted work.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Taps add, takes the chooser intent that tap started, and answers it with RESULT_OK and the
     * Uri as data, as a picker returning one picture would.
     */
    private static void pick(Activity activity, Uri picture) {
        activity.findViewById(R.id.ic_add).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));
    }

    private static TextView text(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static TextView text(View view, int id) {
        return view.findViewById(id);
    }

    /**
     * Advances the main looper's clock by 100 ms and runs everything due by then, delayed posts
     * included.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Runs the main looper until the replies of the server have been handled.
     */
    private static void waitFor(BooleanSupplier condition) {
        // Ten-second deadline. Each round checks it, runs the main looper, then sleeps 20 ms so
        // that other threads can deliver replies.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last run, so that work posted after the condition turned true is handled before the
        // test goes on.
        idle();
    }
}
