package com.garvidor.didi.launcher;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.garvidor.backend.StandInBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric as a phone would (README, "Start"): the manifest's Application,
 * then the MAIN/LAUNCHER activity (or -Dlaunch.start=component[,key=value...]), following every
 * activity the app starts, saving a PNG of each screen under target/screens and printing the texts
 * on the top screen. -Dlaunch.steps takes steps separated by ';':
 * tap:id/NAME, tap:text/TEXT, type:id/NAME=TEXT, back, wait:MILLIS.
 * A process exit (System.exit) ends that run of the process; the launcher then starts the activity
 * that the app started before exiting, and the stored preferences survive.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    static final class ProcessExit extends SecurityException {
        ProcessExit(int status) {
            super("process exit " + status);
        }
    }

    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    private int screens;

    @Test
    public void launch() throws Exception {
        StandInBackend.startForApp();
        installExitTrap();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[launcher] application: " + app.getClass().getName());
        Intent first = startIntent(app, System.getProperty("launch.start", ""));
        if (first == null) {
            System.out.println("[launcher] nothing resolves the start intent");
            return;
        }
        try {
            run(first);
            steps();
        } finally {
            System.setSecurityManager(null);
        }
    }

    private void steps() throws Exception {
        String steps = System.getProperty("launch.steps", "");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            System.out.println("[launcher] step: " + step);
            try {
                step(step);
            } catch (ProcessExit e) {
                System.out.println("[launcher] " + e.getMessage() + ": the process ends here");
            }
            follow();
            show();
        }
    }

    private static void installExitTrap() {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new ProcessExit(status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
    }

    private static Intent startIntent(Application app, String start) {
        if (start.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
            if (found.isEmpty()) return null;
            return main.setComponent(new ComponentName(app.getPackageName(), found.get(0).activityInfo.name));
        }
        String[] parts = start.split(",");
        Intent intent = new Intent().setComponent(new ComponentName(app.getPackageName(), parts[0].trim()));
        for (int i = 1; i < parts.length; i++) {
            String[] kv = parts[i].split("=", 2);
            intent.putExtra(kv[0].trim(), kv.length > 1 ? kv[1] : "");
        }
        return intent;
    }

    private void run(Intent intent) throws Exception {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("[launcher] start " + cls.getName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            started.add(controller);
            try {
                controller.setup();
            } catch (ProcessExit e) {
                System.out.println("[launcher] " + e.getMessage() + " while starting: the process ends here");
            }
            idle(300);
        } catch (ProcessExit e) {
            System.out.println("[launcher] " + e.getMessage());
        } catch (ClassNotFoundException e) {
            System.out.println("[launcher] not in the build: " + intent.getComponent().getClassName());
            return;
        }
        follow();
        show();
    }

    /** Starts each activity the app asked for, top first, until none is left. */
    private void follow() throws Exception {
        for (int guard = 0; guard < 20; guard++) {
            Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
            for (ActivityController<? extends Activity> c : started) {
                if (next != null) break;
                next = shadowOf(c.get()).getNextStartedActivity();
            }
            if (next == null) return;
            if (next.getComponent() == null) {
                List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                        .queryIntentActivities(next, 0);
                if (found.isEmpty()) {
                    System.out.println("[launcher] no activity for " + next);
                    continue;
                }
                next.setComponent(new ComponentName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name));
            }
            run(next);
        }
    }

    private Activity top() {
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity a = started.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) return a;
        }
        return started.isEmpty() ? null : started.get(started.size() - 1).get();
    }

    /** The dialog shown over the top screen, if any (not one left over from a finished screen). */
    private View dialogRoot() {
        Dialog d = ShadowDialog.getLatestDialog();
        boolean ownedByTop = d != null && (d.getOwnerActivity() == null || d.getOwnerActivity() == top());
        return ownedByTop && d.isShowing() && d.getWindow() != null ? d.getWindow().getDecorView() : null;
    }

    private View root() {
        View dialog = dialogRoot();
        if (dialog != null) return dialog;
        Activity a = top();
        return a == null ? null : a.getWindow().getDecorView();
    }

    private void step(String step) throws Exception {
        View root = root();
        if (step.equals("back")) {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing()) d.onBackPressed();
            else if (top() != null) top().onBackPressed();
        } else if (step.startsWith("wait:")) {
            idle(Long.parseLong(step.substring(5)));
        } else if (step.startsWith("tap:")) {
            View v = find(root, step.substring(4));
            if (v == null) {
                System.out.println("[launcher] not on the screen: " + step);
                return;
            }
            v.performClick();
        } else if (step.startsWith("type:")) {
            String[] kv = step.substring(5).split("=", 2);
            View v = find(root, kv[0]);
            if (!(v instanceof EditText)) {
                System.out.println("[launcher] no field " + kv[0]);
                return;
            }
            ((EditText) v).setText(kv.length > 1 ? kv[1] : "");
        }
        idle(300);
    }

    private static View find(View root, String what) {
        if (root == null) return null;
        if (what.startsWith("id/")) {
            int id = root.getResources().getIdentifier(what.substring(3), "id",
                    root.getContext().getPackageName());
            return id == 0 ? null : root.findViewById(id);
        }
        String text = what.startsWith("text/") ? what.substring(5) : what;
        return findText(root, text);
    }

    private static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findText(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignored) {
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves a picture of the top screen (and a dialog over it) and prints its texts. */
    private void show() {
        Activity a = top();
        if (a == null) return;
        System.out.println("[launcher] top screen: " + a.getClass().getName() + (a.isFinishing() ? " (finishing)" : ""));
        save(a.getWindow().getDecorView(), a.getClass().getSimpleName());
        View dialog = dialogRoot();
        if (dialog != null) save(dialog, a.getClass().getSimpleName() + "-dialog");
        List<String> texts = new ArrayList<>();
        collect(dialog != null ? dialog : a.getWindow().getDecorView(), texts);
        System.out.println("[launcher] texts: " + texts);
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    private void save(View view, String name) {
        try {
            int w = view.getWidth() > 0 ? view.getWidth() : 1080;
            int h = view.getHeight() > 0 ? view.getHeight() : 1920;
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            File file = new File(dir, String.format("%02d-%s.png", ++screens, name));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("[launcher] picture: " + file.getPath());
        } catch (Exception e) {
            System.out.println("[launcher] no picture: " + e);
        }
    }
}
