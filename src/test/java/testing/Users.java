package testing;

import api.ApiClient;
import crypto.PasswordEncoder;
import server.ReplacementServer;

import static org.junit.Assert.assertTrue;

/** Registers and logs in a user through the app's own facade, as the register screen does. */
public class Users {

    public static long register(ReplacementServer server, final String phone, String password) {
        ApiClient.FlowerApi.sendSmsCode(phone, new Recorder<String>());
        assertTrue(Wait.until(() -> server.store.smsCode(phone) != null, 20000));
        Recorder<Long> registered = new Recorder<Long>();
        ApiClient.FlowerApi.register(phone, server.store.smsCode(phone), PasswordEncoder.encode(password), "", registered);
        assertTrue(Wait.until(registered::done, 20000));
        return registered.result;
    }
}
