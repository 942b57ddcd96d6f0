// The start harness of ./run.sh (stand-in for a device): see the class comment.
package harness;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Checkable;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.ReplacementServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's part of ./run.sh: starts the replacement server, launches the launcher (or the
 * activity named first) under Robolectric, applies the steps, and after each prints the visible
 * screen and its shown dialog as text, the toasts and the started activities, and writes a PNG
 * under target/screens/. Screens go through their lifecycle as on a device; services that the app
 * starts are created and started. The steps are listed in the README. Run by run.sh, not by the
 * test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<ActivityController<? extends Activity>>();
    private ReplacementServer server;
    /** The last intent the top screen sent outside the app for a result (a gallery's ACTION_PICK). */
    private Intent outside;
    private int shot;
    private int toastsSeen;

    @Test
    public void run() throws Exception {
        server = ReplacementServer.start();
        List<String> args = Files.readAllLines(new File(System.getProperty("run.argsFile", "target/run-args.txt")).toPath(),
                StandardCharsets.UTF_8);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        int i = 0;
        if (!args.isEmpty() && args.get(0).contains(".") && !args.get(0).contains(":")) {
            intent = new Intent().setClassName(app, args.get(i++));
        }
        for (; i < args.size() && args.get(i).startsWith("extra:"); i++) {
            String[] kv = args.get(i).substring(6).split("=", 2);
            intent.putExtra(kv[0], kv.length > 1 ? kv[1] : "");
        }
        startServices();
        launch(intent);
        report("start " + intent.getComponent().getClassName());
        for (; i < args.size(); i++) {
            if (args.get(i).trim().isEmpty()) {
                continue;
            }
            try {
                step(args.get(i));
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                System.out.println(e.getMessage());
            }
            report(args.get(i));
        }
    }

    /** Opens the screen over the current one, which is paused and then stopped as on a device. */
    private void launch(Intent intent) throws ClassNotFoundException, InterruptedException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> below = stack.peek();
        if (below != null) {
            below.pause();
        }
        // Each launch builds a new activity instance on top of the stack, whatever the intent's
        // flags or the manifest's launch mode; on a device singleTop, singleTask or
        // FLAG_ACTIVITY_CLEAR_TOP can reuse an existing instance instead.
        stack.push(Robolectric.buildActivity(type, intent).setup());
        if (below != null) {
            below.stop();
        }
        settle();
    }

    private void step(String step) throws Exception {
        Activity top = stack.isEmpty() ? null : stack.peek().get();
        if (top == null) {
            System.out.println("no screen is open: " + step);
            return;
        }
        String name = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        String[] kv = arg.split("=", 2);
        String value = kv.length > 1 ? kv[1] : "";
        if (name.equals("click")) {
            find(top, arg).performClick();
        } else if (name.equals("type")) {
            ((TextView) find(top, kv[0])).setText(value);
        } else if (name.equals("sms")) {
            ((TextView) find(top, kv[0])).setText(server.store.smsCode(value));
        } else if (name.equals("text")) {
            View view = withText(top, arg);
            while (!view.isClickable() && !view.hasOnClickListeners() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            view.performClick();
        } else if (name.equals("tap")) {
            ((ViewGroup) top.findViewById(android.R.id.content)).getChildAt(0).performClick();
        } else if (name.equals("item")) {
            clickItem(kv.length > 1 ? find(top, kv[0]) : null, Integer.parseInt(kv.length > 1 ? value : arg), top);
        } else if (name.equals("page")) {
            ((ViewPager) find(top, kv[0])).setCurrentItem(Integer.parseInt(value));
        } else if (name.equals("pull")) {
            pullDown(find(top, arg));
        } else if (name.equals("marker")) {
            BaiduMap map = map(top);
            map.performMarkerClick(map.getMarkers().get(Integer.parseInt(arg)));
        } else if (name.equals("infowindow")) {
            map(top).getInfoWindow().performClick();
        } else if (name.equals("photo")) {
            File source = new File(arg);
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            Files.copy(source.toPath(), new File(dir, source.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } else if (name.equals("pick")) {
            if (outside == null) {
                throw new IllegalArgumentException("no picture was asked for");
            }
            // The result is handed straight to the top screen with RESULT_OK and a file: Uri of
            // the given path; on a device the picking app would choose the result code and the Uri
            // it returns.
            shadowOf(top).receiveResult(outside, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(arg).getAbsoluteFile())));
            outside = null;
        } else if (name.equals("start")) {
            String[] parts = arg.split("\\|");
            Intent intent = new Intent().setClassName(top, parts[0]);
            for (int p = 1; p < parts.length; p++) {
                String[] extra = parts[p].split("=", 2);
                intent.putExtra(extra[0], extra.length > 1 ? extra[1] : "");
            }
            launch(intent);
        } else if (name.equals("back")) {
            Dialog dialog = shownDialog(top);
            for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
                if (dialog != null) {
                    dialog.dispatchKeyEvent(key);
                } else {
                    top.dispatchKeyEvent(key);
                }
            }
        } else if (name.equals("wait")) {
            ShadowLooper.idleMainLooper(Long.parseLong(arg), TimeUnit.SECONDS);
        } else if (!name.equals("idle")) {
            System.out.println("unknown step: " + step);
        }
        settle();
    }

    /** The shown view with that id in the shown dialog, else on the screen; an on-screen one first. */
    private View find(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        List<View> found = new ArrayList<View>();
        for (View root : roots(activity)) {
            collect(root, v -> v.getId() == id && id != 0, found);
        }
        if (found.isEmpty()) {
            throw new IllegalArgumentException("no view " + idName + " on " + activity.getClass().getName());
        }
        for (View view : found) {
            if (view.getGlobalVisibleRect(new Rect())) {
                return view;
            }
        }
        return found.get(0);
    }

    private View withText(Activity activity, String label) {
        List<View> found = new ArrayList<View>();
        for (View root : roots(activity)) {
            collect(root, v -> v instanceof TextView && v.isShown() && label.equals(((TextView) v).getText().toString()), found);
        }
        if (found.isEmpty()) {
            throw new IllegalArgumentException("no text " + label + " on " + activity.getClass().getName());
        }
        return found.get(0);
    }

    private interface Match {
        boolean test(View view);
    }

    private static void collect(View view, Match match, List<View> found) {
        if (match.test(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int c = 0; c < ((ViewGroup) view).getChildCount(); c++) {
                collect(((ViewGroup) view).getChildAt(c), match, found);
            }
        }
    }

    /** The shown dialog's window (first) and the screen's. */
    private List<View> roots(Activity activity) {
        List<View> roots = new ArrayList<View>();
        Dialog dialog = shownDialog(activity);
        if (dialog != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        roots.add(activity.getWindow().getDecorView());
        return roots;
    }

    /** The last shown dialog of this screen that is still showing, or null. */
    private static Dialog shownDialog(Activity activity) {
        Dialog shown = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            android.content.Context context = dialog.getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (dialog.isShowing() && context == activity) {
                shown = dialog;
            }
        }
        return shown;
    }

    /** Taps row n of the list or grid: the row's own click listener when it has one, else the list's item click. */
    private void clickItem(View within, int n, Activity activity) {
        List<View> lists = new ArrayList<View>();
        for (View root : within != null ? java.util.Collections.singletonList(within) : roots(activity)) {
            collect(root, v -> v instanceof AbsListView && v.isShown(), lists);
        }
        if (lists.isEmpty()) {
            throw new IllegalArgumentException("no list or grid shown");
        }
        AbsListView list = (AbsListView) lists.get(0);
        View row = list.getChildAt(n - list.getFirstVisiblePosition());
        if (row == null) {
            list.setSelection(n);
            shadowOf(Looper.getMainLooper()).idle();
            row = list.getChildAt(n - list.getFirstVisiblePosition());
        }
        if (row == null) {
            throw new IllegalArgumentException("no row " + n);
        }
        if (row.hasOnClickListeners()) {
            row.performClick();
        } else {
            list.performItemClick(row, n, list.getItemIdAtPosition(n));
        }
    }

    /** A finger drawn down the view from its top. */
    private static void pullDown(View view) {
        float x = view.getWidth() / 2f;
        float distance = 300 * view.getResources().getDisplayMetrics().density;
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, x, 1 + distance, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, x, 1 + distance, 0));
    }

    private BaiduMap map(Activity activity) {
        List<View> maps = new ArrayList<View>();
        collect(activity.getWindow().getDecorView(), v -> v instanceof MapView, maps);
        if (maps.isEmpty()) {
            throw new IllegalArgumentException("no map on " + activity.getClass().getName());
        }
        return ((MapView) maps.get(0)).getMap();
    }

    /** Lets the main thread and the network threads finish what they started, for up to 3 s. */
    private void settle() throws InterruptedException {
        for (int n = 0; n < 30; n++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
        startServices();
        followStartedActivities();
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            ActivityController<? extends Activity> done = stack.pop();
            System.out.println("finished: " + done.get().getClass().getName());
            done.pause();
            if (!stack.isEmpty()) {
                Activity below = stack.peek().get();
                try {
                    shadowOf(below).receiveResult(done.get().getIntent(), shadowOf(done.get()).getResultCode(),
                            shadowOf(done.get()).getResultIntent());
                } catch (RuntimeException notForResult) {
                    // started without a request code: no result to deliver
                }
                stack.peek().restart().resume();
            }
            done.stop().destroy();
            settle();
        }
    }

    /** Services that the app started are created and started, as a device would. */
    private static void startServices() {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
            System.out.println("service: " + intent.getComponent().getClassName());
            try {
                // Every start intent builds and creates a fresh service and passes start id 1; on
                // a device a service that is already running gets onStartCommand again on the same
                // instance, with a start id that grows with each start.
                Robolectric.buildService(Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent)
                        .create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                System.out.println("not in the build: " + intent.getComponent().getClassName());
            }
        }
    }

    private void followStartedActivities() throws InterruptedException {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            System.out.println("started: " + next);
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                try {
                    launch(next);
                } catch (ClassNotFoundException | ClassCastException e) {
                    System.out.println("not in the build: " + next.getComponent().getClassName());
                }
            } else {
                // Intents for other packages are only recorded, so that a later "pick" step can
                // answer them; no other app opens, unlike on a device.
                outside = next;
            }
        }
    }

    private void report(String step) throws Exception {
        System.out.println("== " + step);
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            System.out.println("toast: " + ReflectionHelpers.getField(shadowOf(toasts.get(toastsSeen)), "text"));
        }
        Activity top = stack.isEmpty() ? null : stack.peek().get();
        if (top == null) {
            System.out.println("(no screen open)");
            return;
        }
        System.out.println("screen: " + top.getClass().getName());
        View root = top.getWindow().getDecorView();
        print(root, 0);
        Dialog dialog = shownDialog(top);
        if (dialog != null) {
            System.out.println("dialog: " + dialog.getClass().getName());
            print(dialog.getWindow().getDecorView(), 1);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, String.format("%02d-%s.png", shot++, top.getClass().getSimpleName()));
        int w = Math.max(root.getWidth(), 1);
        int h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            // The dialog window is drawn centred on the screen bitmap, without the dimmed
            // background a device draws behind a dialog and without regard to the window's own
            // gravity or offsets.
            canvas.translate((w - window.getWidth()) / 2f, (h - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("png: " + png.getPath());
    }

    private void print(View view, int depth) {
        String id = "-";
        if (view.getId() != View.NO_ID) {
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException unnamed) {
                id = String.valueOf(view.getId());
            }
        }
        String state = (view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " [gone]" : " [invisible]")
                + (view.isSelected() ? " [selected]" : "") + (view instanceof Checkable && ((Checkable) view).isChecked() ? " [checked]" : "");
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\""
                : view instanceof WebView ? " url=" + shadowOf((WebView) view).getLastLoadedUrl()
                : view instanceof ViewPager ? " page=" + ((ViewPager) view).getCurrentItem() : "";
        StringBuilder pad = new StringBuilder();
        for (int d = 0; d < depth; d++) {
            pad.append("  ");
        }
        if (!id.equals("-") || !text.isEmpty() || !state.isEmpty()) {
            System.out.println(pad + id + " " + view.getClass().getSimpleName() + text + state);
        }
        if (view instanceof MapView) {
            BaiduMap map = ((MapView) view).getMap();
            List<Marker> markers = map.getMarkers();
            for (int m = 0; m < markers.size(); m++) {
                System.out.println(pad + "  marker " + m + " " + markers.get(m).getExtraInfo());
            }
            if (map.getInfoWindow() != null) {
                System.out.println(pad + "  infowindow");
                View window = map.getInfoWindow().getBitmapDescriptor().getView();
                if (window != null) {
                    print(window, depth + 2);
                }
            }
        }
        if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int c = 0; c < group.getChildCount(); c++) {
                print(group.getChildAt(c), depth + 1);
            }
        }
    }
}
