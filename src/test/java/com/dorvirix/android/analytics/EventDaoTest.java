package com.dorvirix.android.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

// A plain Application hosts the test, so that SpeakerApp's own start adds no events to the ones counted.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventDaoTest {

    /** The upload reads the 50 oldest events from the Room database "analytics", then deletes what it sent. */
    @Test
    public void eventsRoundTripOldestFiftyFirst() throws Exception {
        AnalyticsDatabase db = AnalyticsDatabase.Companion.create(RuntimeEnvironment.getApplication());
        EventDao dao = db.event();
        List<List<Event>> batches = Executors.newSingleThreadExecutor().submit(() -> {
            db.clearAllTables(); // the database is the process's: earlier tests' events stay in it
            for (int i = 51; i > 0; i--) {
                dao.insert(new Event(0, "page", Collections.singletonMap("class", "Main" + i), 1000L + i));
            }
            List<Event> first = dao.findALL();
            dao.delete(first.toArray(new Event[0]));
            return Arrays.asList(first, dao.findALL());
        }).get();
        List<Event> first = batches.get(0);
        assertEquals(50, first.size());
        assertEquals(1001L, first.get(0).getTimestamp());
        assertEquals("Main1", first.get(0).getParams().get("class"));
        assertTrue(first.get(0).getId() > 0);
        assertEquals(1, batches.get(1).size());
        assertEquals(1051L, batches.get(1).get(0).getTimestamp());
    }
}
