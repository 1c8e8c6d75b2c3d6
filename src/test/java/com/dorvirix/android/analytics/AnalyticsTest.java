package com.dorvirix.android.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorvirix.analytics.AnalyticsManager;
import com.dorvirix.android.analytics.annotation.Alias;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import server.stats.StatsServer;

// SpeakerApp starts the library (InitManager). The upload tests need the store's referrer service
// before analytics starts, which no hook gives before SpeakerApp.onCreate: there a plain Application
// hosts the library, started as InitManager starts it.
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();
    private Application app;
    private EventDao dao;

    @Before
    public void setUp() throws Exception {
        StatsServer.start();
        app = RuntimeEnvironment.getApplication();
        dao = AnalyticsDatabase.Companion.create(app).event();
        // The database is a static instance that outlives each test: start empty.
        onWorker(() -> {
            dao.delete(dao.findALL().toArray(new Event[0]));
            return null;
        });
    }

    /** Events wait in the database until the store gives the install referrer, then go up as one request and leave. */
    @Test
    @Config(application = Application.class)
    public void eventsGoToTheStatsServerOnceTheReferrerIsKnown() throws Exception {
        storeGivesReferrer("utm_source=google-play&utm_medium=organic");
        start("https://stat.company.example/log");
        AnalyticsManager.INSTANCE.bindPushToken("token-1");
        Analytics.INSTANCE.logPurchased("pro_yearly");
        waitFor(() -> events().size() == 2);

        shadowOf(Looper.getMainLooper()).idle(); // the store's answer arrives
        waitFor(() -> events().isEmpty());
        List<JsonObject> uploads = StatsServer.uploads("speaker");
        assertEquals(1, uploads.size());
        JsonObject upload = uploads.get(0);
        assertEquals("token-1", upload.get("fire_token").getAsString());
        assertEquals("device-1", upload.get("uuid").getAsString());
        assertEquals("google-play", upload.getAsJsonObject("metrics").get("utm_source").getAsString());
        assertEquals("organic", upload.getAsJsonObject("metrics").get("utm_medium").getAsString());
        Set<String> names = new HashSet<>();
        for (JsonElement event : upload.getAsJsonArray("events")) {
            names.addAll(event.getAsJsonObject().keySet());
        }
        assertEquals(Set.of("page", "purchased_subscription"), names);
    }

    /** An upload the server does not take (here: to a path it does not serve) leaves the events, with their request id, for the next one. */
    @Test
    @Config(application = Application.class)
    public void anUploadNotAnsweredOkKeepsTheEvents() throws Exception {
        start("https://stat.company.example/nolog");
        Analytics.INSTANCE.logPurchased("pro_yearly");
        waitFor(() -> events().size() == 1);
        onWorker(() -> {
            Analytics.INSTANCE.upload();
            return null;
        });
        assertEquals(1, events().size());
        // The batch's request id is stored with its events, so the next upload resends them under it.
        String requestId = events().get(0).getRequestId();
        assertNotNull(requestId);
        Thread.sleep(5);
        onWorker(() -> {
            Analytics.INSTANCE.upload();
            return null;
        });
        assertEquals(requestId, events().get(0).getRequestId());
    }

    /**
     * The pages of @Alias activities and fragments are logged once each time they start, resume, pause or stop.
     * No screen of the app carries @Alias: these two stand for one, under the app's start.
     */
    @Test
    public void aliasPagesAreLoggedOnce() throws Exception {
        Robolectric.buildActivity(HomeActivity.class).setup().pause().stop();
        waitFor(() -> pages().size() >= 4);
        Thread.sleep(500); // a second registration would log each again, on threads of its own
        Set<String> pages = new HashSet<>();
        for (Event event : pages()) {
            pages.add(event.getParams().get("name") + " " + event.getParams().get("status"));
        }
        assertEquals(Set.of("home start", "home stop", "equalizer resume", "equalizer pause"), pages);
        assertEquals(4, pages().size());
    }

    // The app's start logs events of its own (the push token's page event).
    private List<Event> pages() throws Exception {
        List<Event> pages = events();
        pages.removeIf(event -> !event.getParams().containsKey("status"));
        return pages;
    }

    @Alias(name = "home")
    public static class HomeActivity extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getSupportFragmentManager().beginTransaction().add(new EqualizerFragment(), null).commitNow();
        }
    }

    @Alias(name = "equalizer")
    public static class EqualizerFragment extends Fragment {
    }

    private void start(String url) {
        AnalyticsManager.initAnalytics(app);
        AnalyticsManager.INSTANCE.initWelneDorAnalytics(app, url, "speaker", "", 10036L, "3.6", "en", "device-1");
    }

    /** The Play Store's install referrer service, where the referrer client looks for it. */
    private void storeGivesReferrer(String referrer) throws Exception {
        ComponentName service = new ComponentName("com.android.vending",
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        PackageInfo store = new PackageInfo();
        store.packageName = service.getPackageName();
        store.versionCode = 80837300;
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.installPackage(store);
        packages.addServiceIfNotPresent(service);
        packages.addIntentFilterForService(service, new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        shadowOf(app).setComponentNameAndServiceForBindService(service, new IGetInstallReferrerService.Stub() {
            {
                attachInterface(this, IGetInstallReferrerService.class.getName());
            }

            @Override
            public Bundle c(Bundle request) {
                Bundle details = new Bundle();
                details.putString("install_referrer", referrer);
                return details;
            }
        });
    }

    // Room refuses the main thread, which runs the test.
    private List<Event> events() throws Exception {
        return onWorker(dao::findALL);
    }

    private static <T> T onWorker(Callable<T> call) throws Exception {
        return worker.submit(call).get();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }
}
