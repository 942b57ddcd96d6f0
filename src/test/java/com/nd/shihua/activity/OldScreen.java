package com.nd.shihua.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.nd.shihua.R;
import com.nd.shihua.activity.view.DlgTextView;
import com.nd.shihua.activity.view.LoadingDialog;
import com.nd.shihua.data.UserData;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import server.ReplacementServer;
import testing.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Uses C1Activity as a user does: starts the app, picks solid-colour photos from the album. */
public class OldScreen {
    /** 月季's colour, and a colour near no species. */
    public static final int RED = 0xC8324B, BLACK = 0x000000;

    /** A fresh start (no user id or token in memory yet), with the server reachable or not. */
    public static C1Activity start(boolean online) throws IOException {
        ReplacementServer server = ReplacementServer.start();
        server.installAsProxy();
        if (!online) {
            System.setProperty("http.proxyPort", "1"); // nothing listens there
        }
        UserData.USER_ID = null;
        UserData.UP_TOKEN = null;
        C1Activity activity = Robolectric.buildActivity(C1Activity.class).setup().get();
        if (online) {
            assertTrue(Wait.until(() -> UserData.USER_ID != null && UserData.UP_TOKEN != null, 20000));
        }
        return activity;
    }

    /** Picks a photo of this colour in the album and waits until its identification has ended. */
    public static void pick(Activity activity, int colour) throws IOException {
        activity.findViewById(R.id.btn_local_album).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 30; y++) {
                image.setRGB(x, y, colour);
            }
        }
        File photo = new File(activity.getCacheDir(), "photo" + Integer.toHexString(colour) + ".jpg");
        ImageIO.write(image, "jpg", photo);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(Wait.until(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof LoadingDialog && dialog.isShowing()) {
                    return false;
                }
            }
            return true;
        }, 10000));
    }

    /** The text of the message dialog on screen, or null. */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof DlgTextView && dialog.isShowing()
                ? ((DlgTextView) dialog).getTxtContent().getText().toString() : null;
    }

    /** Taps the message dialog's button. */
    public static void closeDialog() {
        ((DlgTextView) ShadowDialog.getLatestDialog()).getBtnLeft().performClick();
    }
}
