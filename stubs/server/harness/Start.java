// The start harness of ./run.sh (stand-in for a device): see the class comment.
package harness;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.ReplacementServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's part of ./run.sh: starts the replacement server, launches the launcher (or the
 * activity named first) under Robolectric, applies the steps, and after each prints the visible
 * screen as text, the toasts and the started activities, and writes a PNG under target/screens/.
 * Steps: extra:KEY=VALUE (before the launch), click:viewId, type:viewId=text, back, idle,
 * wait:SECONDS. Run by run.sh, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private final Deque<Activity> stack = new ArrayDeque<Activity>();
    private int shot;
    private int toastsSeen;

    @Test
    public void run() throws Exception {
        ReplacementServer.start();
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
        launch(intent);
        report("start " + intent.getComponent().getClassName());
        for (; i < args.size(); i++) {
            if (args.get(i).trim().isEmpty()) {
                continue;
            }
            try {
                step(args.get(i));
            } catch (IllegalArgumentException e) {
                System.out.println(e.getMessage());
            }
            report(args.get(i));
        }
    }

    private void launch(Intent intent) throws ClassNotFoundException, InterruptedException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.push(Robolectric.buildActivity(type, intent).setup().get());
        settle();
    }

    private void step(String step) throws Exception {
        Activity top = stack.peek();
        if (top == null) {
            System.out.println("no screen is open: " + step);
            return;
        }
        String name = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        if (name.equals("click")) {
            find(top, arg).performClick();
        } else if (name.equals("type")) {
            String[] kv = arg.split("=", 2);
            ((TextView) find(top, kv[0])).setText(kv.length > 1 ? kv[1] : "");
        } else if (name.equals("back")) {
            top.onBackPressed();
        } else if (name.equals("wait")) {
            ShadowLooper.idleMainLooper(Long.parseLong(arg), TimeUnit.SECONDS);
        } else if (!name.equals("idle")) {
            System.out.println("unknown step: " + step);
        }
        settle();
    }

    private View find(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = id == 0 ? null : activity.getWindow().getDecorView().findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + activity.getClass().getName());
        }
        return view;
    }

    /** Lets the main thread and the network threads finish what they started, for up to 3 s. */
    private void settle() throws InterruptedException {
        for (int n = 0; n < 30; n++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
        followStartedActivities();
        while (!stack.isEmpty() && stack.peek().isFinishing()) {
            Activity done = stack.pop();
            System.out.println("finished: " + done.getClass().getName());
            if (!stack.isEmpty()) {
                shadowOf(stack.peek()).resetIsFinishing();
                try {
                    shadowOf(stack.peek()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(),
                            shadowOf(done).getResultIntent());
                } catch (RuntimeException notForResult) {
                    // started without a request code: no result to deliver
                }
            }
        }
    }

    private void followStartedActivities() throws InterruptedException {
        Activity top = stack.peek();
        Intent next = top == null ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                : shadowOf(top).getNextStartedActivity();
        if (next == null) {
            return;
        }
        System.out.println("started: " + next);
        if (next.getComponent() != null && next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            try {
                launch(next);
            } catch (ClassNotFoundException | ClassCastException e) {
                System.out.println("not in the build: " + next.getComponent().getClassName());
            }
        }
    }

    private void report(String step) throws Exception {
        System.out.println("== " + step);
        List<android.widget.Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        Activity top = stack.peek();
        if (top == null) {
            System.out.println("(no screen open)");
            return;
        }
        System.out.println("screen: " + top.getClass().getName());
        View root = top.getWindow().getDecorView();
        print(root, 0);
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, String.format("%02d-%s.png", shot++, top.getClass().getSimpleName()));
        int w = Math.max(root.getWidth(), 1);
        int h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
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
        String visibility = view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " [gone]" : " [invisible]";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\""
                : view instanceof WebView ? " url=" + shadowOf((WebView) view).getLastLoadedUrl() : "";
        if (!id.equals("-") || !text.isEmpty() || view.getVisibility() != View.VISIBLE) {
            StringBuilder pad = new StringBuilder();
            for (int d = 0; d < depth; d++) {
                pad.append("  ");
            }
            System.out.println(pad + id + " " + view.getClass().getSimpleName() + text + visibility);
        }
        if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int c = 0; c < group.getChildCount(); c++) {
                print(group.getChildAt(c), depth + 1);
            }
        }
    }
}
