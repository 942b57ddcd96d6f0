/*
 * Tests HttpPostUtils: the request for the logged-in user's uploads and the flower detail URL.
 * Uploads records whichever callback fires, and mineUploads waits for either one. The first test
 * makes uploads through OldScreen's picks and compares the items with their matches; the second
 * points the HTTP proxy port at a loopback server that sends truncated JSON, then puts
 * ReplacementServer back as the proxy.
 */
package com.nd.shihua.httprequest;

import com.nd.shihua.activity.C1Activity;
import com.nd.shihua.activity.OldScreen;
import com.nd.shihua.cbk.GetRecentUploadCbk;
import com.nd.shihua.data.UserData;
import com.nd.shihua.items.RecentUpload;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;

import server.ReplacementServer;

import testing.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HttpPostUtilsTest {

    static class Uploads implements GetRecentUploadCbk {
        volatile List<RecentUpload.UploadItem> items;
        volatile String failure;

        @Override
        public void onSuccess(List<RecentUpload.UploadItem> uploads) {
            items = uploads;
        }

        @Override
        public void onFailure(String msg) {
            failure = msg;
        }
    }

    private static Uploads mineUploads() {
        Uploads uploads = new Uploads();
        HttpPostUtils.getMineUploads(uploads);
        assertTrue(Wait.until(() -> uploads.items != null || uploads.failure != null, 20000));
        return uploads;
    }

    @Test
    public void mineUploadsBecomeItemsWithTheirBestMatch() throws Exception {
        C1Activity activity = OldScreen.start(true);
        // Before any pick the server holds no images, which comes back as the failure "no image
        // list".
        assertEquals("no image list", mineUploads().failure);

        OldScreen.pick(activity, OldScreen.RED);
        OldScreen.pick(activity, OldScreen.BLACK);
        List<RecentUpload.UploadItem> items = mineUploads().items;
        assertEquals(2, items.size());
        // The first item has no recognised flower, so its best match falls back to "未知", score 0
        // and an empty thumb; the red upload takes its first flower's name, score and thumb.
        assertEquals("未知", items.get(0).bestMatchName);
        assertEquals(0, items.get(0).bestMatchScore, 0);
        assertEquals("", items.get(0).bestMatchThumb);
        RecentUpload.UploadItem red = items.get(1);
        assertEquals("月季", red.bestMatchName);
        assertEquals(red.flowers.get(0).score, red.bestMatchScore, 0);
        assertEquals(red.flowers.get(0).thumbUrl, red.bestMatchThumb);
        assertEquals(Long.parseLong(UserData.USER_ID), red.userId);

        UserData.USER_ID = "1"; // an id the server never gave
        // The server answers an unknown user with error -1, reported as this message.
        assertEquals("response error:-1", mineUploads().failure);
    }

    @Test
    public void aReplyThatIsNoJsonIsAFailure() throws Exception {
        ReplacementServer server = ReplacementServer.start();
        HttpServer cut = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The body stops inside the images array, so parsing fails and the failure text starts
        // with " error String:".
        cut.createContext("/", exchange -> ReplacementServer.send(exchange, 200, "application/json", "{\"error\":0,\"data\":{\"images\":["));
        cut.start();
        // Requests go through the proxy, so changing the proxy port sends them to this server; the
        // finally block restores ReplacementServer as proxy for later tests.
        System.setProperty("http.proxyPort", String.valueOf(cut.getAddress().getPort()));
        try {
            assertTrue(mineUploads().failure.startsWith(" error String:"));
        } finally {
            cut.stop(0);
            server.installAsProxy();
        }
    }

    @Test
    public void flowerDetailUrlEncodesTheChineseName() {
        // The name's UTF-8 bytes are percent-encoded in lower-case hex, so "月" becomes %e6%9c%88
        // while the ASCII "a" stays as it is; an empty name gives an empty string, not a URL.
        assertEquals("http://api.example/wiki?name=%e6%9c%88%e5%ad%a3", HttpPostUtils.getFlowerDetailUrl("月季"));
        assertEquals("", HttpPostUtils.getFlowerDetailUrl(""));
        assertEquals("http://api.example/wiki?name=%e6%9c%88a", HttpPostUtils.getFlowerDetailUrl("月a"));
    }
}
