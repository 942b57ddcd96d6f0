/*
 * Checks application start-up twice: on a fresh install with no server, where both context holders
 * point at the app, nobody is logged in, the caches exist and LoadLogoService is started; and
 * after a user registers against ReplacementServer, where running onCreate again fetches that
 * user's details. The detail arrives asynchronously, so it is awaited with Wait.until.
 */
package com.nd.shihua.application;

import android.content.Intent;

import com.nd.base.AppUtils;
import com.nd.shihua.service.LoadLogoService;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import config.CacheConfig;
import testing.Users;
import testing.Wait;
import server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FlowerApplicationTest {

    @Test
    public void startsOnAFreshInstallWithoutAServer() {
        FlowerApplication app = (FlowerApplication) RuntimeEnvironment.getApplication();
        assertSame(app, FlowerApplication.getContext());
        assertSame(app, AppUtils.getAppContext());
        assertFalse(AppContext.getInstance().isLoggedIn());
        assertNotNull(CacheConfig.CACHE_PATH);
        assertNotNull(ImageLoader.getInstance().getMemoryCache());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(LoadLogoService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void startsAgainstTheReplacementServerAndSyncsTheLoggedInUser() throws Exception {
        ReplacementServer server = ReplacementServer.start();
        final String phone = "13900000001";
        Users.register(server, phone, "pw");
        assertTrue(AppContext.getInstance().isLoggedIn());

        FlowerApplication app = (FlowerApplication) RuntimeEnvironment.getApplication();
        // Robolectric created the application before the user existed, so onCreate is run again by
        // hand to reach the logged-in branch; the phone in the fetched detail proves the right
        // user was synced.
        app.onCreate();
        assertTrue(Wait.until(() -> AppContext.getInstance().getUserDetail() != null, 20000));
        assertEquals(phone, AppContext.getInstance().getUserDetail().phone);
    }
}
