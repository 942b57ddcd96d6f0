/*
 * Checks that creating LoadLogoService fetches the logo from ReplacementServer, posts
 * SUCCESS_LOAD_LOGO and caches the result. The test subscribes itself on the default EventBus
 * through onEvent, waits for the first event, then reads the LogoResult stored under "KEY_LOGO"
 * and requires its local file to be non-empty.
 */
package com.nd.shihua.service;

import com.nd.shihua.application.FlowerEvent;
import com.nd.toy.api.msg.user.FlowerLogo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import common.CacheUtils;
import de.greenrobot.event.EventBus;
import server.ReplacementServer;
import testing.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoadLogoServiceTest {
    private final List<FlowerEvent> events = new ArrayList<FlowerEvent>();

    public void onEvent(FlowerEvent event) {
        events.add(event);
    }

    @Test
    public void fetchesTheLogoAtStartStoresItAndTellsTheScreens() throws Exception {
        ReplacementServer.start();
        EventBus.getDefault().register(this);
        try {
            Robolectric.buildService(LoadLogoService.class).create();
            assertTrue(Wait.until(() -> !events.isEmpty(), 20000));
            assertEquals(FlowerEvent.EventType.SUCCESS_LOAD_LOGO, events.get(0).type);
            FlowerLogo.LogoResult logo = (FlowerLogo.LogoResult) CacheUtils.get(RuntimeEnvironment.getApplication(), "KEY_LOGO", null);
            assertTrue(new File(logo.localPath).length() > 0);
        } finally {
            // Unregistering in finally stops this test instance from receiving events posted by
            // later tests.
            EventBus.getDefault().unregister(this);
        }
    }
}
