/*
 * Checks that Configuration's private parse maps each placement by its position_code and keeps
 * only the ads it can build. Of the three ads in the sample, the one with platform 104, type
 * splash and a unit_id param becomes the single adapter, an AdmobSplash with unit u1. The banner
 * without params and the ad on platform 999 are left out.
 */
package com.dorvirix.mediation.sdk.distribution;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

// A plain Application keeps SpeakerApp's own start out of the test.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigurationTest {
    @Test
    public void parseKeepsOnlyTheAdaptersItCanCreateFromParams() throws Exception {
        String json = "[{\"id\":1,\"name\":\"splash\",\"position_code\":\"speaker_splash\",\"ads\":["
                + "{\"platform\":104,\"type\":\"splash\",\"params\":{\"unit_id\":\"u1\"}},"
                + "{\"platform\":104,\"type\":\"banner\"},"
                + "{\"platform\":999,\"type\":\"splash\",\"params\":{\"unit_id\":\"u2\"}}]}]";
        // parse is private, so it is found with getDeclaredMethod and opened with setAccessible
        // before invoke.
        Method parse = Configuration.class.getDeclaredMethod("parse", String.class);
        parse.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, Placement> placements = (Map<String, Placement>) parse.invoke(new Configuration(), json);

        List<MediationAdapter> adapters = placements.get("speaker_splash").getAdapters();
        assertEquals(1, adapters.size());
        assertEquals("AdmobSplash", adapters.get(0).getClass().getSimpleName());
        assertEquals("u1", adapters.get(0).getUnitId());
    }
}
