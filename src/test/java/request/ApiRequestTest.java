/*
 * Tests how ApiRequest turns replies into callbacks by subclassing it against hosts chosen per
 * call. answer starts a loopback server with a fixed status and body, send builds a request with
 * that host, list flag and response class and waits on a Recorder, and Records and One are the
 * list and single response classes. Only one server is held in http, so tests call tearDown
 * between answers as well as after each test.
 */
package request;

import com.sun.net.httpserver.HttpServer;

import net.ApiCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;

import crypto.PasswordEncoder;
import model.FlowerRecord;
import protocol.ApiRequestBody;
import protocol.ApiResponse;
import testing.Recorder;
import testing.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {
    private HttpServer http;

    public static class Records extends ApiResponse {
        public ArrayList<FlowerRecord> data;
    }

    public static class One extends ApiResponse {
        public String token;
    }

    /** Answers every request with the given status and text, on a loopback port. */
    private String answer(int status, String text) throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the host.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            // The length is taken from the UTF-8 bytes, not the string, so replies with Chinese
            // text are sent whole.
            byte[] bytes = text.getBytes("UTF-8");
            exchange.sendResponseHeaders(status, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        });
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    @After
    public void tearDown() {
        if (http != null) {
            http.stop(0);
        }
    }

    /**
     * An anonymous subclass overrides host, list flag and response class, and its go method calls
     * send from inside the subclass with an empty body.
     */
    private static <T> Recorder<T> send(String host, boolean list, Class<? extends ApiResponse> type) {
        Recorder<T> recorder = new Recorder<T>();
        new ApiRequest(ApiAction.LOGO) {
            @Override
            protected String getHost() {
                return host;
            }

            @Override
            public boolean isListResponse() {
                return list;
            }

            @Override
            public Class<? extends ApiResponse> getResponseClass() {
                return type;
            }

            void go() {
                send(new ApiRequestBody() {
                }, recorder);
            }
        }.go();
        assertTrue(Wait.until(recorder::done, 20000));
        return recorder;
    }

    @Test
    public void failuresReachTheCallersFailureCallback() throws Exception {
        // Port 1 on loopback has no listener, so the connection fails with code -1; an HTTP 503
        // gives 503, a non-JSON 200 gives -1, and a JSON code other than 0 gives that code and msg
        // with no result.
        Recorder<One> down = send("http://127.0.0.1:1", false, One.class);
        assertEquals(-1, (int) down.failureCode);
        tearDown();
        assertEquals(503, (int) send(answer(503, "busy"), false, One.class).failureCode);
        tearDown();
        assertEquals(-1, (int) send(answer(200, "<html>not json"), false, One.class).failureCode);
        tearDown();
        Recorder<One> refused = send(answer(200, "{\"code\":4,\"msg\":\"密码错误\"}"), false, One.class);
        assertEquals(4, (int) refused.failureCode);
        assertEquals("密码错误", refused.failureMsg);
        assertNull(refused.result);
    }

    @Test
    public void listAndSingleRepliesParseIntoTheResponseClasses() throws Exception {
        // With the list flag the returnData array fills data, and createTime stays a string; a
        // single reply maps returnData's fields such as token onto the class while msg comes from
        // the top level.
        Recorder<Records> list = send(answer(200,
                "{\"code\":0,\"msg\":\"ok\",\"returnData\":[{\"id\":\"7\",\"name\":\"月季\",\"createTime\":\"1436198400\"}]}"),
                true, Records.class);
        assertEquals("月季", list.result.data.get(0).name);
        assertEquals("1436198400", list.result.data.get(0).createTime);
        tearDown();
        Recorder<One> one = send(answer(200, "{\"code\":0,\"msg\":\"ok\",\"returnData\":{\"token\":\"t1\"}}"), false, One.class);
        assertEquals("t1", one.result.token);
        assertEquals("ok", one.result.msg);
    }

    @Test
    public void passwordsAreSentAsTheirMd5Hex() {
        // "123456" must hash to its MD5 digest written as lower-case hex.
        assertEquals("e14fcd72fc01736928c70c08a0328de5", PasswordEncoder.encode("123456"));
    }
}
