/*
 * Robolectric checks of the account screens against a local replacement server. They cover
 * registering with an SMS code, avatar and nickname, logging in, resetting the password, editing
 * the profile and logging out, and paging messages. Each test starts a fresh server and registers
 * itself on the default EventBus to collect FlowerEvents. Screens are driven by typing into fields
 * and clicking views. Results that need a server round trip are awaited with Wait.until and a
 * 20000 ms limit, then checked in the server's store.
 */
package com.nd.shihua.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lling.photopicker.PhotoPickerActivity;
import com.nd.shihua.R;
import com.nd.shihua.application.AppContext;
import com.nd.shihua.application.FlowerEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import server.ReplacementServer;
import testing.Users;
import testing.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * The server started for the current test; tests read SMS codes and users straight from its
     * store.
     */
    private ReplacementServer server;
    private final List<FlowerEvent> events = new ArrayList<FlowerEvent>();

    /**
     * EventBus 2 finds this handler by its name and delivers FlowerEvents on the main thread; the
     * edit test reads the last one.
     */
    public void onEventMainThread(FlowerEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server = ReplacementServer.start();
        // Registering here and unregistering after each test means each test instance receives
        // events only while it runs.
        EventBus.getDefault().register(this);
    }

    @org.junit.After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * True once the latest toast shows the text; used where the toast follows a server answer and
     * so comes later.
     */
    private static boolean toast(String text) {
        return Wait.until(() -> text.equals(ShadowToast.getTextOfLatestToast()), 20000);
    }

    /** Picks one picture of the pictures folder in the photo picker and returns its result. */
    private static Intent pickPicture() throws Exception {
        // Writes a 40 by 40 PNG named avatar.png to the public pictures folder so the picker has a
        // picture to list.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFC8324B);
        FileOutputStream out = new FileOutputStream(new File(dir, "avatar.png"));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // With max_num 1, clicking the first grid cell selects it, and the first Button found in
        // the tree then confirms the choice.
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class,
                new Intent().putExtra("max_num", 1)).setup().get();
        GridView grid = find(picker.findViewById(android.R.id.content), GridView.class);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        find(picker.findViewById(android.R.id.content), Button.class).performClick();
        return shadowOf(picker).getResultIntent();
    }

    @Test
    public void registerWithSmsCodeAvatarAndNickname() throws Exception {
        final String phone = "13800000001";
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.tvRegister).performClick();
        // Each click reports the first empty field, in the order phone, SMS code, password, and no
        // user is created meanwhile.
        assertEquals("手机不能为空！", ShadowToast.getTextOfLatestToast());
        type(register, R.id.etPhone, phone);
        register.findViewById(R.id.tvRegister).performClick();
        assertEquals("验证码不能为空！", ShadowToast.getTextOfLatestToast());
        type(register, R.id.etSms, "000000");
        register.findViewById(R.id.tvRegister).performClick();
        assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
        assertNull(server.store.userByPhone(phone));

        Button sms = register.findViewById(R.id.btnSmsSend);
        String label = sms.getText().toString();
        // Sending the code disables the button until a countdown ends; the code is read back from
        // the server's store.
        sms.performClick();
        assertTrue(Wait.until(() -> server.store.smsCode(phone) != null, 20000));
        assertFalse(sms.isEnabled());
        type(register, R.id.etSms, server.store.smsCode(phone));
        type(register, R.id.etPwd, "secret1");
        type(register, R.id.etNickName, "小花");
        register.findViewById(R.id.ivHead).performClick();
        Intent picker = shadowOf(register).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        // Returning the picked picture must lead, after a server round trip, to uploadedAvatarUrl
        // being set.
        shadowOf(register).receiveResult(picker, Activity.RESULT_OK, pickPicture());
        assertTrue(Wait.until(() -> register.uploadedAvatarUrl != null, 20000));

        register.findViewById(R.id.tvRegister).performClick();
        assertTrue(Wait.until(register::isFinishing, 20000));
        assertTrue(AppContext.getInstance().isLoggedIn());
        // The nickname may reach the server later than the screen closes, so it is awaited; the
        // stored icon must be the uploaded address.
        assertTrue(Wait.until(() -> "小花".equals(server.store.userByPhone(phone).nickName), 20000));
        assertEquals(register.uploadedAvatarUrl, server.store.userByPhone(phone).icon);
        // Running the main looper 61 seconds on ends the countdown: the button is enabled again
        // with its first label.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertTrue(sms.isEnabled());
        assertEquals(label, sms.getText().toString());
    }

    @Test
    public void loginRefusesWrongPasswordAndPrefillsTheSavedAccount() throws Exception {
        final String phone = "13800000002";
        Users.register(server, phone, "secret1");
        // Makes the test start logged out before the login screen opens.
        AppContext.getInstance().setLoggedIn(false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvLogin).performClick();
        assertEquals("用户名不能为空！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.etPhone, phone);
        login.findViewById(R.id.tvLogin).performClick();
        assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.etPwd, "wrong");
        login.findViewById(R.id.tvLogin).performClick();
        // The wrong-password answer comes from the server, so the toast is awaited, and the screen
        // stays open.
        assertTrue(toast("密码错误"));
        assertFalse(login.isFinishing());
        type(login, R.id.etPwd, "secret1");
        login.findViewById(R.id.tvLogin).performClick();
        assertTrue(Wait.until(login::isFinishing, 20000));
        assertTrue(AppContext.getInstance().isLoggedIn());

        // A new login screen is prefilled with the phone last logged in.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(phone, ((EditText) again.findViewById(R.id.etPhone)).getText().toString());
        again.findViewById(R.id.tvForget).performClick();
        // The forget link opens the reset screen, and the register link opens the register screen.
        assertEquals(ResetPwdActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        again.findViewById(R.id.tvRegister).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resetThePasswordBySmsThenLogInWithTheNewOne() throws Exception {
        final String phone = "13800000003";
        Users.register(server, phone, "old-one");
        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        type(reset, R.id.etPhone, phone);
        reset.findViewById(R.id.btnSmsSend).performClick();
        assertTrue(Wait.until(() -> server.store.smsCode(phone) != null, 20000));
        type(reset, R.id.etSms, server.store.smsCode(phone));
        type(reset, R.id.etPwd, "new-one");
        // The SMS code from the server's store confirms the reset; logging in with the new
        // password must then close the login screen.
        reset.findViewById(R.id.tvResetPwd).performClick();
        assertTrue(Wait.until(reset::isFinishing, 20000));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etPhone, phone);
        type(login, R.id.etPwd, "new-one");
        login.findViewById(R.id.tvLogin).performClick();
        assertTrue(Wait.until(login::isFinishing, 20000));
    }

    @Test
    public void editTheProfileAndLogOutAfterConfirming() throws Exception {
        final String phone = "13800000004";
        Users.register(server, phone, "secret1");
        // The test waits until sync has loaded the user detail before opening the edit screen,
        // which then shows the phone.
        AppContext.getInstance().startSync();
        assertTrue(Wait.until(() -> AppContext.getInstance().getUserDetail() != null, 20000));

        EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        assertEquals(phone, ((TextView) edit.findViewById(R.id.tvPhone)).getText().toString());
        type(edit, R.id.etNickName, "");
        edit.findViewById(R.id.tvEdit).performClick();
        assertEquals("昵称不能为空！", ShadowToast.getTextOfLatestToast());
        edit.findViewById(R.id.ivHead).performClick();
        Intent picker = shadowOf(edit).getNextStartedActivity();
        // The nickname is typed before the picture is returned, because returning the picture
        // saves the profile. The screen closes, the server has the new name and an icon, and
        // SUCCESS_EDIT_USERINFO is the last event.
        type(edit, R.id.etNickName, "大花");
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, pickPicture());
        assertTrue(Wait.until(edit::isFinishing, 20000));
        assertEquals("大花", server.store.userByPhone(phone).nickName);
        assertNotNull(server.store.userByPhone(phone).icon);
        assertEquals(FlowerEvent.EventType.SUCCESS_EDIT_USERINFO, events.get(events.size() - 1).type);

        EditUserInfoActivity logout = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        logout.findViewById(R.id.tvExit).performClick();
        // Clicking exit only opens a confirmation dialog; the user stays logged in until its "确定"
        // button is clicked.
        assertTrue(AppContext.getInstance().isLoggedIn());
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), TextView.class, "确定").performClick();
        assertFalse(AppContext.getInstance().isLoggedIn());
        assertTrue(logout.isFinishing());
    }

    @Test
    public void messagesLoadPageByPageAndRefreshFromTheFirst() throws Exception {
        long id = Users.register(server, "13800000005", "secret1");
        // 25 messages fill one page of 20 and a second page of 5.
        for (int i = 0; i < 25; i++) {
            server.store.addMessage(id, "m" + i);
        }
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        assertTrue(Wait.until(() -> messages.messages.size() == 20, 20000));
        assertEquals(View.GONE, messages.emptyText.getVisibility());
        PullToRefreshListView list = messages.findViewById(R.id.lvContent);
        list.simulatePullUp();
        assertTrue(Wait.until(() -> messages.messages.size() == 25, 20000));
        // Pulling down reloads from the first page, so the list drops back to 20 and page is 1.
        list.simulatePullDown();
        assertTrue(Wait.until(() -> messages.messages.size() == 20 && !list.isRefreshing(), 20000));
        assertEquals(1, messages.page);
    }

    static <T extends View> T find(View view, Class<T> type) {
        return find(view, type, null);
    }

    /**
     * Depth-first search in child order that returns the first view of the type, with exactly that
     * text when text is given; a non-null text needs a TextView type. Returns null when nothing
     * matches.
     */
    static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
