package com.nd.shihua.activity;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.nd.shihua.application.AppContext;

import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import javax.imageio.ImageIO;

import api.ApiClient;
import crypto.PasswordEncoder;
import server.ReplacementServer;
import testing.Recorder;
import testing.Wait;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test users: they register, publish photos and log out as the app's screens do. */
class Publishers {

    /** Registers (and so logs in) a new user; gives the user's id. */
    static String register() throws Exception {
        final ReplacementServer server = ReplacementServer.start();
        final String phone = "136" + (10000000 + new Random().nextInt(89999999));
        ApiClient.FlowerApi.sendSmsCode(phone, new Recorder<String>());
        assertTrue(Wait.until(() -> server.store.smsCode(phone) != null, 20000));
        Recorder<Long> user = new Recorder<>();
        ApiClient.FlowerApi.register(phone, server.store.smsCode(phone), PasswordEncoder.encode("pw"), "", user);
        assertTrue(Wait.until(() -> user.result != null, 20000));
        return String.valueOf(user.result);
    }

    /** The logged-in user publishes a photo as a record named name; gives its id. */
    static String upload(String name, String place) throws Exception {
        return upload(name, 30.25, 120.15, place);
    }

    /** The same at that place, as the main screen does: upload, recognise, publish. */
    static String upload(String name, double lat, double lng, String place) throws Exception {
        File photo = File.createTempFile("flower", ".png");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", photo);
        Recorder<ArrayList<String>> urls = new Recorder<>();
        ApiClient.FlowerApi.uploadImages(Collections.singletonList(photo.getPath()), urls);
        assertTrue(Wait.until(() -> urls.result != null, 20000));
        Recorder<ArrayList<model.IdentityRecord>> matches = new Recorder<>();
        ApiClient.FlowerApi.getMatchList(urls.result.get(0), "", 5, 1, matches);
        assertTrue(Wait.until(matches::done, 20000));
        Recorder<String> record = new Recorder<>();
        ApiClient.FlowerApi.uploadRecord(name, 90, lat, lng, "", place, record);
        assertTrue(Wait.until(() -> record.result != null, 20000));
        return record.result;
    }

    /** The location the app found, as it stores it. */
    static void located(String lat, String lng) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("KEY_LOC_LAT", lat).putString("KEY_LOC_LNG", lng).putString("KEY_LOC_CITY", "杭州").commit();
    }

    static void logOut() {
        AppContext.getInstance().setLoggedIn(false);
        AppContext.getInstance().setToken(null);
    }

    static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }
}
