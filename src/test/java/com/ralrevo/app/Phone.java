package com.ralrevo.app;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

import com.ralrevo.app.service.AppRequest;

import stub.cloud.CloudServer;

/**
 * The phone's plain stand-in (the start command, run by ./phone): starts the cloud API stand-in,
 * points the app at it, opens the launcher activity under Robolectric and reads commands from
 * standard input as a person would use the screen. Not a test: its name keeps it out of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class Phone {
    static final String HELP = "commands: tap <id name or text> | type <id name> <text> | back | show"
            + " | shot FILE | wait MS | quit";

    /** One started activity, the request code it was started for (-1: none) and its state. */
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final int requestCode;
        boolean resumed = true;
        boolean started = true;

        Entry(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }

        void pause() {
            if (resumed) {
                controller.pause();
                resumed = false;
            }
        }

        void stop() {
            pause();
            if (started) {
                controller.stop();
                started = false;
            }
        }

        void resume() {
            if (!started) {
                controller.restart(); // onRestart and onStart
                started = true;
            }
            if (!resumed) {
                controller.resume();
                resumed = true;
            }
        }

        void close() {
            stop();
            if (!controller.get().isDestroyed()) {
                controller.destroy();
            }
        }
    }

    /** A command the phone cannot carry out as typed. */
    private static final class Mistake extends RuntimeException {
        Mistake(String message) {
            super(message);
        }
    }

    private final List<Entry> stack = new ArrayList<>();
    private final PrintStream out = System.out;
    private int toastsSeen;

    public static void main(String[] args) {
        System.exit(run() ? 0 : 1);
    }

    /** Starts the cloud stand-in and runs the phone on System.in / System.out; false on failure. */
    static boolean run() {
        CloudServer cloud = new CloudServer(0).start();
        String setting = System.getProperty(AppRequest.BASE_URL_PROPERTY);
        System.setProperty(AppRequest.BASE_URL_PROPERTY, cloud.baseUrl());
        System.out.println("cloud API stand-in: " + cloud.baseUrl());
        CloudVerbs.handOver(cloud);
        try {
            Result result = new JUnitCore().run(Phone.class);
            for (Failure failure : result.getFailures()) {
                System.err.println(failure.getException() instanceof ClassNotFoundException
                        ? "phone: " + failure.getMessage() : failure.getTrace());
            }
            return result.wasSuccessful();
        } finally {
            cloud.stop();
            if (setting == null) {
                System.clearProperty(AppRequest.BASE_URL_PROPERTY);
            } else {
                System.setProperty(AppRequest.BASE_URL_PROPERTY, setting);
            }
        }
    }

    @Test
    public void phone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest declares no MAIN/LAUNCHER activity");
        }
        launch.setComponent(new ComponentName(app.getPackageName(), found.get(0).activityInfo.name))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Frames (layout, animations) come as the clock moves: time passes only with commands.
        ShadowChoreographer.setPaused(true);
        if (!open(launch, -1)) {
            throw new ClassNotFoundException(launch.getComponent().getClassName() + " is not in the build");
        }
        settle(true);
        toastsSeen = ShadowToast.shownToastCount();
        out.println(HELP);
        show();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while (!stack.isEmpty() && (line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            String[] words = line.split("\\s+", 3);
            String command = words[0];
            if (command.equals("quit")) {
                break;
            }
            List<Window> before = windows();
            try {
                switch (command) {
                    case "show":
                        show();
                        break;
                    case "tap":
                        tap(line.substring(3).trim());
                        break;
                    case "type":
                        type(words.length > 1 ? words[1] : "", words.length > 2 ? words[2] : "");
                        break;
                    case "back":
                        back();
                        break;
                    case "shot":
                        shot(line.substring(4).trim());
                        break;
                    case "wait":
                        waitFor(words.length > 1 && words[1].matches("\\d+") ? Long.parseLong(words[1]) : -1);
                        break;
                    case "power", "energy", "readings", "honeybee", "battery", "meter", "weather", "alarm", "settings", "gateway", "swarm", "message", "qr", "release":
                        out.println(CloudVerbs.send(line));
                        break;
                    default:
                        throw new Mistake(HELP);
                }
            } catch (Mistake e) {
                out.println("? " + e.getMessage());
            } catch (Throwable e) {
                out.println("error: " + e); // thrown by the app
                e.printStackTrace();
            }
            try {
                settle(true);
            } catch (Throwable e) {
                out.println("error: " + e);
                e.printStackTrace();
            }
            reportToasts();
            if (stack.isEmpty()) {
                out.println("(the app closed)");
            } else if (!windows().equals(before)) {
                show(); // another activity or dialog came to the front
            }
        }
        while (!stack.isEmpty()) {
            stack.remove(stack.size() - 1).close();
        }
    }

    // ---- activities ----

    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /**
     * Builds the intent's activity and brings it to the front, as the system would; false when
     * the activity is not in the build or not the app's.
     */
    private boolean open(Intent intent, int requestCode) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null || info.activityInfo == null) {
                out.println("(started outside the app: " + intent + ")");
                return false;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            out.println("(cannot open " + component.getClassName() + ": not in the build)");
            return false;
        }
        Entry below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) {
            below.pause();
        }
        // A cleared task keeps nothing; clear-top keeps what lies under the activity's own
        // instance, which is made anew.
        int keep = stack.size();
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            keep = 0;
        } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).controller.get().getClass() == type) {
                    keep = i;
                    break;
                }
            }
        }
        while (stack.size() > keep) {
            stack.remove(stack.size() - 1).close();
        }
        stack.add(new Entry(Robolectric.buildActivity(type, intent).setup(), requestCode));
        if (below != null && stack.contains(below)) {
            below.stop();
        }
        return true;
    }

    /**
     * Runs what is due on the main looper, then follows the app: opens the activities it started
     * and takes away those that finished, returning results and resuming the one beneath. frame:
     * let one frame's time pass first, as after a person's action.
     */
    private void settle(boolean frame) {
        if (frame) {
            ShadowLooper.idleMainLooper(ShadowChoreographer.getFrameDelay().toMillis(), TimeUnit.MILLISECONDS);
        }
        for (int round = 0; round < 20; round++) {
            ShadowLooper.idleMainLooper();
            boolean changed = false;
            // Each start is recorded twice, as an intent and with its request code: take both.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                ShadowActivity.IntentForResult request = stack.isEmpty()
                        ? null : shadowOf(top()).getNextStartedActivityForResult();
                open(started, request != null && request.intent == started ? request.requestCode : -1);
                ShadowLooper.idleMainLooper(ShadowChoreographer.getFrameDelay().toMillis(), TimeUnit.MILLISECONDS);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Entry entry = stack.get(i);
                Activity activity = entry.controller.get();
                if (!activity.isFinishing()) {
                    continue;
                }
                boolean wasTop = i == stack.size() - 1;
                stack.remove(i);
                if (wasTop && i > 0) {
                    Entry under = stack.get(i - 1);
                    entry.pause();
                    if (entry.requestCode >= 0) {
                        ShadowActivity result = shadowOf(activity);
                        shadowOf(under.controller.get()).callOnActivityResult(entry.requestCode,
                                result.getResultCode(), result.getResultIntent());
                    }
                    if (!under.controller.get().isFinishing()) {
                        under.resume();
                    }
                }
                entry.close();
                changed = true;
            }
            if (!changed) {
                return;
            }
        }
    }

    // ---- the screen ----

    /** The windows a finger can reach, the front one first: showing dialogs, then the activity's. */
    private List<Window> windows() {
        List<Window> windows = new ArrayList<>();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (dialog.isShowing() && dialog.getWindow() != null) {
                windows.add(dialog.getWindow());
            }
        }
        if (!stack.isEmpty()) {
            windows.add(top().getWindow());
        }
        return windows;
    }

    private void show() {
        Activity activity = top();
        out.println("== " + activity.getClass().getSimpleName() + " (" + activity.getClass().getName() + ")");
        for (Window window : windows()) {
            if (window != activity.getWindow()) {
                out.println("-- dialog");
            }
            List<View> views = new ArrayList<>();
            collect(window.getDecorView(), views, true);
            for (View view : views) {
                String name = idName(view);
                boolean ours = name != null && activity.getPackageName().equals(packageOf(view));
                String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
                // Layouts are named only where a finger can tap them.
                if (!ours && text.isEmpty() || view instanceof ViewGroup && !view.isClickable()) {
                    continue;
                }
                StringBuilder row = new StringBuilder("  ").append(name == null ? "-" : name)
                        .append("  ").append(view.getClass().getSimpleName());
                if (view instanceof TextView) {
                    row.append(" \"").append(text.replace("\n", "\\n")).append('"');
                    CharSequence hint = ((TextView) view).getHint();
                    if (view instanceof EditText && hint != null) {
                        row.append(" hint \"").append(hint).append('"');
                    }
                }
                if (!view.isEnabled()) {
                    row.append(" (disabled)");
                }
                out.println(row);
            }
        }
    }

    /** The shown views under view, in drawing order; onScreen: only those not scrolled or paged away. */
    private static void collect(View view, List<View> views, boolean onScreen) {
        if (view.getVisibility() != View.VISIBLE || onScreen && !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        views.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), views, onScreen);
            }
        }
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID || (view.getId() >>> 24) == 0) { // none, or made at run time
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String packageOf(View view) {
        try {
            return view.getResources().getResourcePackageName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The view of the front window with this id name, else with this text: one on the screen, else
     * one a person would scroll to, which is brought into view.
     */
    private View find(String key) {
        View root = windows().get(0).getDecorView();
        for (boolean onScreen : new boolean[] {true, false}) {
            List<View> views = new ArrayList<>();
            collect(root, views, onScreen);
            View found = match(views, key);
            if (found != null) {
                if (!onScreen) {
                    found.requestRectangleOnScreen(new Rect(0, 0, found.getWidth(), found.getHeight()), true);
                }
                return found;
            }
        }
        throw new Mistake("nothing on the screen is named or reads \"" + key + "\"");
    }

    private static View match(List<View> views, String key) {
        for (View view : views) {
            if (key.equals(idName(view))) {
                return view;
            }
        }
        for (View view : views) {
            if (view instanceof TextView && key.equals(((TextView) view).getText().toString())) {
                return view;
            }
        }
        for (View view : views) {
            if (view instanceof TextView && key.equalsIgnoreCase(((TextView) view).getText().toString().trim())) {
                return view;
            }
        }
        return null;
    }

    private void tap(String key) {
        View view = find(key);
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        if (!target.isClickable()) {
            target = view;
        }
        if (!target.isEnabled()) {
            out.println("(disabled)");
            return;
        }
        target.performClick();
        out.println("ok");
    }

    private void type(String id, String text) {
        View view = find(id);
        if (!(view instanceof EditText)) {
            throw new Mistake(id + " is not a text field");
        }
        view.requestFocus();
        ((EditText) view).setText(text);
        out.println("ok");
    }

    /** Presses the back key on the front window, a dialog's or the activity's. */
    private void back() {
        View front = windows().get(0).getDecorView();
        long now = SystemClock.uptimeMillis();
        front.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        front.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        out.println("ok");
    }

    private void shot(String file) throws Exception {
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        List<Window> windows = windows();
        // windows() lists the front first: draw from the back, dialogs placed by their gravity.
        for (int i = windows.size() - 1; i >= 0; i--) {
            View window = windows.get(i).getDecorView();
            int save = canvas.save();
            if (i < windows.size() - 1) {
                WindowManager.LayoutParams params = windows.get(i).getAttributes();
                if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
                }
                Rect place = new Rect();
                Gravity.apply(params.gravity, window.getWidth(), window.getHeight(),
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), params.x, params.y, place);
                canvas.translate(place.left, place.top);
            }
            window.draw(canvas);
            canvas.restoreToCount(save);
        }
        try (OutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        out.println("saved " + file + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    /** Lets ms pass on the app's clock and in real time, so replies from the network come in. */
    private void waitFor(long ms) throws Exception {
        if (ms < 0) {
            throw new Mistake("wait MS");
        }
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (long left = ms; left > 0; left -= 20) {
            long step = Math.min(20, left);
            Thread.sleep(step);
            main.idleFor(Duration.ofMillis(step));
            settle(false);
        }
        out.println("ok");
    }

    private void reportToasts() {
        int count = ShadowToast.shownToastCount();
        if (count != toastsSeen) {
            toastsSeen = count;
            out.println("toast: \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
    }
}
