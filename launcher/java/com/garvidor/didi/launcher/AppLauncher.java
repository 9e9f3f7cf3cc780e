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
 * activity the app starts (and running the services it starts; alarms go off when the clock passes them), saving a PNG of each screen under target/screens and printing the texts
 * on the top screen. -Dlaunch.steps takes steps separated by ';':
 * tap:id/NAME[#N], tap:text/TEXT[#N], type:id/NAME=TEXT, back, wait:MILLIS, start:CLASS[,key=value...],
 * js:Class.method(a,b) (a call by JS name from the top screen's Hummer page),
 * web:NAME(JSON) / web:Module.method(JSONARRAY) (a call the top screen's web page makes through its JS bridge),
 * toggle:NAME[,key=value...] (the config server turns an Apollo toggle on, with its parameters),
 * gallery:TEXT (the gallery's next picture holds the QR code of TEXT),
 * order:OID,FROM,TO[,CARPOOL[,CALLER[,PASSENGER]]] (the stand-in dispatch server offers an order, carpool kind 1/2, called
 * for the passenger by the phone CALLER, the passenger's nickname PASSENGER (Ms Chan if not given), and pushes it in), notice:TITLE,TEXT (the message server pushes a notice),
 * slide:id/NAME (drags the slide-to-confirm bar in NAME to its end), stars:id/NAME=COUNT (touches the star bar
 * NAME at its COUNT-th star, 0 its left edge), location:LAT,LNG (a GPS fix),
 * drag:LAT,LNG[,ZOOM] (drags the top screen's map until LAT,LNG rests at its centre),
 * appeal:TOKEN,SESSION,BIZCODE (the safety one-SDK opens a face session and hands in a face appeal),
 * pos:ORDER (the customer pays the order at the POS terminal).
 * A process exit (System.exit) ends that run of the process; the launcher then starts the activity
 * that the app started before exiting, and the stored preferences survive.
 * -Dlaunch.log=REGEX prints the app's log lines that match as [log] lines.
 * -Dlaunch.session=uid,phone,token starts with a driver already signed in (stored as sign-in stores it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(shadows = {KeywordEngineStandIn.class, MediaRecorderStandIn.class})
public class AppLauncher {

    static final class ProcessExit extends SecurityException {
        ProcessExit(int status) {
            super("process exit " + status);
        }
    }

    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    private final java.util.Map<String, org.robolectric.android.controller.ServiceController<? extends android.app.Service>> services = new java.util.HashMap<>();
    private int startId;
    private int logsShown;
    /** Each screen started over another: the screen, the one below it and the intent that started it. */
    private final List<Object[]> forResult = new ArrayList<>();
    /** Screens stopped under another one. */
    private final java.util.Set<ActivityController<? extends Activity>> stopped = new java.util.HashSet<>();
    /** Screens destroyed (a screen's own isDestroyed may say so of a finishing one already). */
    private final java.util.Set<ActivityController<? extends Activity>> destroyed = new java.util.HashSet<>();
    private int screens;
    private android.widget.Toast lastToast;
    /** The text whose QR code the gallery's next picture holds (null: a plain picture). */
    private String galleryText;
    private int picked;
    /** Screens the app asked for and not started yet, oldest first. */
    private final java.util.ArrayDeque<Intent> queued = new java.util.ArrayDeque<>();
    /** The last answer a js: step's callback got (JSON), which later js: steps read as $.PATH. */
    private com.google.gson.JsonElement lastAnswer;

    @Test
    public void launch() throws Exception {
        StandInBackend.startForApp();
        // alarms go off when the clock passes them, as on a phone
        org.robolectric.shadows.ShadowAlarmManager.setAutoSchedule(true);
        installExitTrap();
        Application app = RuntimeEnvironment.getApplication();
        installGallery(app);
        System.out.println("[launcher] application: " + app.getClass().getName());
        storeSession(app, System.getProperty("launch.session", ""));
        sounds(app);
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
                closeWindows();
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

    /** A signed-in driver, as the login SDK (token) and the app's sign-in (ticket, driver id, phone) store one. */
    private static void storeSession(Application app, String session) {
        if (session.isEmpty()) return;
        String[] s = session.split(",");
        // the sign-in server issued this session earlier
        com.garvidor.backend.LoginEndpoints.addSession(s[2], s[1], s[0]);
        com.didi.one.login.store.LoginStore.getInstance().putString(app, "uid", s[0]);
        com.didi.one.login.store.LoginStore.checkCacheDirName(s[1]);
        com.didi.one.login.store.LoginStore.getInstance().putString(app, "Token", s[2]);
        com.garvidor.didi.login.LoginRequestManager.login(s[0], s[1], s[2], 260);
        com.garvidor.didi.config.ImConfig.getInstance().setDriverTicket(s[2]);
        System.out.println("[launcher] signed in: driver " + s[0] + ", logged in "
                + com.garvidor.didi.login.LoginRequestManager.getInstance().isLoggedIn());
    }

    /** The phone's media player plays the app's own sounds (its res/raw WAV files) for as long as each lasts. */
    private static void sounds(Application app) throws Exception {
        for (java.lang.reflect.Field f : Class.forName(app.getPackageName() + ".R$raw").getFields()) {
            int id = f.getInt(null), rate = 0, length = 0;
            byte[] wav;
            try (java.io.InputStream in = app.getResources().openRawResource(id)) {
                wav = in.readAllBytes();
            }
            // the WAV chunks after the RIFF header: the format's byte rate, the data's length
            java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(wav).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            for (int at = 12; at + 8 <= wav.length; at += 8 + b.getInt(at + 4)) {
                String chunk = new String(wav, at, 4, java.nio.charset.StandardCharsets.US_ASCII);
                if (chunk.equals("fmt ")) rate = b.getInt(at + 16);
                if (chunk.equals("data")) length = b.getInt(at + 4);
            }
            if (rate > 0) org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
                    org.robolectric.shadows.util.DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + id),
                    new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo((int) (length * 1000L / rate), 0));
        }
    }

    /** A process that ends takes its windows with it: the dialogs it showed are gone. */
    private static void closeWindows() {
        for (Dialog d : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (d.isShowing()) d.dismiss();
        }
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
            Activity below = top();
            ActivityController<? extends Activity> belowController = controllerOf(below);
            if (belowController != null && below.getClass() == cls && (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                // as on a phone: a single-top start of the screen already on top reaches it as a new intent
                System.out.println("[launcher] new intent to " + cls.getName());
                belowController.newIntent(intent);
                idle(300);
                follow();
                show();
                return;
            }
            ActivityController<? extends Activity> open = singleTaskOpen(intent, cls);
            if (open != null) {
                // as on a phone: a single-task screen already open comes back, the screens over it close, it gets the intent
                System.out.println("[launcher] new intent to " + cls.getName() + " (single task)");
                for (int i = started.indexOf(open) + 1; i < started.size(); i++) started.get(i).get().finish();
                open.newIntent(intent);
                if (stopped.remove(open)) open.restart().resume();
                idle(300);
                follow();
                show();
                return;
            }
            started.add(controller);
            if (below != null) forResult.add(new Object[] {controller.get(), below, intent});
            try {
                // a screen that finishes in onCreate goes straight to onDestroy, as on a phone
                // as on a phone: the screen below pauses, the new one starts, then the covered one stops
                boolean cover = belowController != null && !below.isFinishing() && !stopped.contains(belowController);
                if (cover) belowController.pause();
                if (controller.create().get().isFinishing()) {
                    destroyed.add(controller.destroy());
                    if (cover) belowController.resume();
                } else {
                    controller.start().postCreate(null).resume().visible();
                    if (cover) {
                        belowController.stop();
                        stopped.add(belowController);
                    }
                }
            } catch (ProcessExit e) {
                System.out.println("[launcher] " + e.getMessage() + " while starting: the process ends here");
                closeWindows();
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

    /** Starts each activity the app asked for, in the order asked, until none is left. */
    private void follow() throws Exception {
        for (int guard = 0; guard < 20; guard++) {
            runServices();
            // as on a phone, the screens asked for go on in the order they were asked for (the shadow hands out the newest first)
            List<Intent> asked = new ArrayList<>();
            for (Intent i; (i = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) asked.add(0, i);
            queued.addAll(asked);
            Intent next = queued.poll();
            Activity from = null;
            for (ActivityController<? extends Activity> c : started) {
                if (next != null) break;
                next = shadowOf(c.get()).getNextStartedActivity();
                from = c.get();
            }
            if (next == null) {
                if (deliverResults()) continue;
                endFinished();
                return;
            }
            if (pickPicture(next, from)) continue;
            if (next.getComponent() == null) {
                List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                        .queryIntentActivities(next, 0);
                if (found.isEmpty()) {
                    if (!allowPermissions(next, from) && !takePicture(next, from)) System.out.println("[launcher] no activity for " + next);
                    continue;
                }
                next.setComponent(new ComponentName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name));
            }
            run(next);
        }
    }

    /** Each service the app started runs as on a phone: created once, then each start command; a stopped one is destroyed. */
    private void runServices() {
        org.robolectric.shadows.ShadowApplication app = shadowOf((Application) RuntimeEnvironment.getApplication());
        for (Intent i; (i = app.getNextStartedService()) != null; ) {
            String name = serviceName(i);
            if (name == null) continue;
            try {
                org.robolectric.android.controller.ServiceController<? extends android.app.Service> c = services.get(name);
                if (c == null) {
                    c = Robolectric.buildService(Class.forName(name).asSubclass(android.app.Service.class), i).create();
                    services.put(name, c);
                }
                c.withIntent(i).startCommand(0, ++startId);
                System.out.println("[launcher] service " + name + " started: " + i + (i.getExtras() != null ? " " + i.getExtras() : ""));
                android.app.Notification n = shadowOf(c.get()).getLastForegroundNotification();
                if (n != null) System.out.println("[launcher] service " + name + " notification: " + n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
                if (shadowOf(c.get()).isStoppedBySelf()) {
                    services.remove(name).destroy();
                    System.out.println("[launcher] service " + name + " stopped itself");
                }
            } catch (Exception | LinkageError e) {
                System.out.println("[launcher] service " + name + " failed: " + e);
            }
            idle(100);
        }
        for (Intent i; (i = app.getNextStoppedService()) != null; ) {
            org.robolectric.android.controller.ServiceController<? extends android.app.Service> c = services.remove(serviceName(i));
            if (c != null) c.destroy();
            System.out.println("[launcher] service " + serviceName(i) + " stopped");
        }
    }

    private static String serviceName(Intent i) {
        if (i.getComponent() != null) return i.getComponent().getClassName();
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(i, 0);
        return found.isEmpty() ? null : found.get(0).serviceInfo.name;
    }

    /** A finished screen that was started for a result hands it to the screen that asked, as the system does. */
    private boolean deliverResults() {
        boolean delivered = false;
        for (Object[] r : new ArrayList<>(forResult)) {
            Activity done = (Activity) r[0];
            if (!done.isFinishing()) continue;
            forResult.remove(r);
            Activity caller = (Activity) r[1];
            // as on a phone, a screen that finished (destroyed or not yet) gets no result: it never resumes to take it
            if (caller.isFinishing()) continue;
            String before = pageAnswer(caller);
            try {
                // as on a phone, only a start for a result (request code 0 or more) brings one back: the shadow records
                // a plain start too (request code -1) and throws for a start it didn't see (the launcher's own)
                Object asked = org.robolectric.util.ReflectionHelpers.callInstanceMethod(shadowOf(((android.app.ActivityThread) RuntimeEnvironment.getActivityThread())
                        .getInstrumentation()), "getTargetAndRequestCodeForIntent", org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, r[2]));
                if (org.robolectric.util.ReflectionHelpers.<Integer>getField(asked, "requestCode") < 0) continue;
                shadowOf(caller).receiveResult((Intent) r[2], shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            } catch (RuntimeException notForResult) {
                continue;
            }
            System.out.println("[launcher] result " + shadowOf(done).getResultCode() + " from "
                    + done.getClass().getSimpleName() + " to " + caller.getClass().getSimpleName());
            idle(100);
            String answer = pageAnswer(caller);
            if (answer != null && !answer.equals(before)) System.out.println("[launcher] web page of " + caller.getClass().getSimpleName() + " got " + answer);
            delivered = true;
        }
        return delivered;
    }

    /** The system's permission request: the driver allows them all, and the asking screen gets the answer. */
    private boolean allowPermissions(Intent request, Activity from) {
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // the answer goes to the screen that asked (not always the top one)
        Activity asking = from != null ? from : top();
        if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(request.getAction()) || names == null || asking == null) {
            return false;
        }
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(names);
        int[] results = new int[names.length];
        int code = shadowOf(asking).getLastRequestedPermission().requestCode;
        System.out.println("[launcher] permissions allowed for " + asking.getClass().getSimpleName() + ": " + String.join(", ", names));
        asking.onRequestPermissionsResult(code, names, results);
        idle(100);
        return true;
    }

    /** The phone's camera app: a picture request (ACTION_IMAGE_CAPTURE) gets a plain grey photo back as its thumbnail. */
    private boolean takePicture(Intent request, Activity from) {
        Activity asking = from != null ? from : top();
        if (!android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction()) || asking == null) return false;
        android.graphics.Bitmap photo = android.graphics.Bitmap.createBitmap(160, 120, android.graphics.Bitmap.Config.ARGB_8888);
        photo.eraseColor(android.graphics.Color.GRAY);
        System.out.println("[launcher] camera: a photo for " + asking.getClass().getSimpleName());
        shadowOf(asking).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        idle(100);
        return true;
    }

    /** The phone's gallery app: it can hand out a picture (ACTION_GET_CONTENT of image/*). */
    private static void installGallery(Application app) {
        ComponentName gallery = new ComponentName("com.android.gallery", "com.android.gallery.Pick");
        android.content.IntentFilter pick = new android.content.IntentFilter(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_DEFAULT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            pick.addDataType("image/*");
        } catch (android.content.IntentFilter.MalformedMimeTypeException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(gallery);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(gallery, pick);
    }

    /**
     * The gallery answers a picture request with the picture the driver picks: one holding the QR code of the
     * text of the last gallery: step, else a plain grey one.
     */
    private boolean pickPicture(Intent request, Activity from) throws Exception {
        Activity asking = from != null ? from : top();
        if (!Intent.ACTION_GET_CONTENT.equals(request.getAction()) || request.getType() == null
                || !request.getType().startsWith("image/") || asking == null) return false;
        Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(android.graphics.Color.GRAY);
        if (galleryText != null) {
            com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode(galleryText, com.google.zxing.BarcodeFormat.QR_CODE, 300, 300);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) picture.setPixel(x, y, m.get(x, y) ? android.graphics.Color.BLACK : android.graphics.Color.WHITE);
            }
        }
        File file = new File(asking.getCacheDir(), "gallery-" + (++picked) + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[launcher] gallery: " + (galleryText != null ? "a picture with the QR code of \"" + galleryText + "\"" : "a plain picture")
                + " for " + asking.getClass().getSimpleName());
        shadowOf(asking).receiveResult(request, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
        idle(100);
        return true;
    }

    /** What the app last handed the screen's web page: the script it ran there, else the last URL it loaded. */
    private static String pageAnswer(Activity a) {
        android.webkit.WebView web = a == null ? null : firstOf(a.getWindow().getDecorView(), android.webkit.WebView.class);
        return web == null ? null : answerOf(web);
    }

    private static String answerOf(android.webkit.WebView web) {
        String answer = shadowOf(web).getLastEvaluatedJavascript();
        return answer != null ? answer : shadowOf(web).getLastLoadedUrl();
    }

    /** The screen a dialog was made on (its window belongs to that screen). */
    private static Activity activityOf(android.content.Context c) {
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) c = ((android.content.ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    private ActivityController<? extends Activity> controllerOf(Activity a) {
        for (ActivityController<? extends Activity> c : started) if (c.get() == a) return c;
        return null;
    }

    /** A screen uncovered by the one over it finishing starts and resumes again, as on a phone. */
    private void uncover() {
        ActivityController<? extends Activity> c = controllerOf(top());
        if (c == null || !stopped.remove(c) || c.get().isFinishing()) return;
        c.restart().resume();
        idle(100);
    }

    /**
     * A screen that finished (also after its onCreate) pauses, the one it uncovers starts and resumes again,
     * then the finished one stops and is destroyed, as on a phone.
     */
    private void endFinished() {
        List<ActivityController<? extends Activity>> running = new ArrayList<>(), covered = new ArrayList<>();
        for (ActivityController<? extends Activity> c : started) {
            if (!c.get().isFinishing() || destroyed.contains(c)) continue;
            // a covered screen is already paused and stopped
            if (stopped.remove(c)) covered.add(c);
            else running.add(c.pause());
        }
        uncover();
        for (ActivityController<? extends Activity> c : running) c.stop();
        running.addAll(covered);
        for (ActivityController<? extends Activity> c : running) {
            destroyed.add(c.destroy());
            System.out.println("[launcher] destroyed " + c.get().getClass().getSimpleName());
        }
        if (!running.isEmpty()) idle(100);
    }

    /** The open screen of this class when the manifest launches it single-task, else null. */
    private ActivityController<? extends Activity> singleTaskOpen(Intent intent, Class<?> cls) throws Exception {
        if (RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode
                != android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK) return null;
        for (ActivityController<? extends Activity> c : started) {
            if (c.get().getClass() == cls && !c.get().isFinishing() && !c.get().isDestroyed()) return c;
        }
        return null;
    }

    private Activity top() {
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity a = started.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) return a;
        }
        // a finished screen is out of the stack: with none open the phone shows its home screen
        return null;
    }

    /** The dialog shown over the top screen, if any (not one left over from a finished screen). */
    private View dialogRoot() {
        // the newest dialog still showing: one closed over it (a loading spinner) uncovers it again
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (ownedByTop(d) && d.isShowing() && d.getWindow() != null) return d.getWindow().getDecorView();
        }
        return null;
    }

    /** Whether the dialog belongs to the top screen (or to no screen). */
    private boolean ownedByTop(Dialog d) {
        Activity owner = d.getOwnerActivity() != null ? d.getOwnerActivity() : activityOf(d.getContext());
        return owner == null || owner == top();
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
            // the Back key reaches a dialog of the top screen, not one left showing on a covered screen
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing() && ownedByTop(d)) d.onBackPressed();
            // the Back key reaches the focused view first (a Hummer page takes it there), then the screen: its
            // onKeyDown, and Back when the key is let go
            else if (top() != null) {
                Activity a = top();
                a.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
                if (!a.isFinishing()) a.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
            }
        } else if (step.startsWith("start:")) {
            // like -Dlaunch.start (am start -n) in the running process, over the screens already open
            run(startIntent(RuntimeEnvironment.getApplication(), step.substring(6)));
            return;
        } else if (step.startsWith("js:")) {
            jsCall(step.substring(3));
        } else if (step.startsWith("web:")) {
            webCall(step.substring(4));
        } else if (step.startsWith("toggle:")) {
            // the config server (Apollo) turns a toggle on for this driver, with its experiment's parameters
            // (NAME,key=value,...; {backend} in a value is the stand-in backend's address)
            String[] t = step.substring(7).split(",");
            java.util.Map<String, String> params = new java.util.HashMap<>();
            for (int i = 1; i < t.length; i++) {
                String[] kv = t[i].split("=", 2);
                params.put(kv[0].trim(), kv.length > 1 ? kv[1].replace("{backend}", System.getProperty(StandInBackend.SETTING, "")) : "");
            }
            com.didichuxing.apollo.sdk.ApolloClient.setToggle(t[0].trim(), true, params);
        } else if (step.startsWith("gallery:")) {
            // the picture the driver picks in the phone's gallery next: the QR code of TEXT (empty: a plain picture)
            galleryText = step.length() > 8 ? step.substring(8) : null;
        } else if (step.startsWith("pos:")) {
            // the customer pays the order ORDER at the POS terminal (the order number the pay screen shows)
            String order = step.substring(4).trim(), paid = com.garvidor.backend.PayEndpoints.payAtTerminal(order);
            System.out.println("[launcher] terminal: " + (paid == null ? "no payment waiting for order " + order : "paid " + paid + " for order " + order));
        } else if (step.startsWith("wait:")) {
            idle(Long.parseLong(step.substring(5)));
        } else if (step.startsWith("location:")) {
            // a GPS fix (LAT,LNG) reaches the phone's locator
            String[] l = step.substring(9).split(",");
            com.didichuxing.bigdata.dp.locsdk.DIDILocationManager.getInstance(RuntimeEnvironment.getApplication()).deliverLocation(
                    new com.didichuxing.bigdata.dp.locsdk.DIDILocation(Double.parseDouble(l[0].trim()), Double.parseDouble(l[1].trim()),
                            0, 10f, 0f, 0f, System.currentTimeMillis(), "gps", 0));
        } else if (step.startsWith("order:")) {
            // the dispatch server offers an order (OID,FROM,TO[,CARPOOL kind 1 or 2]) and pushes it to this phone
            String[] o = step.substring(6).split(",");
            int carpool = o.length > 3 ? Integer.parseInt(o[3].trim()) : 0;
            com.garvidor.backend.DriverEndpoints.offerOrder(o[0], "tk-" + o[0], o[1], o[2], carpool, o.length > 4 ? o[4].trim() : "",
                    o.length > 5 ? o[5].trim() : "Ms Chan");
            byte[] order = new com.didichuxing.driver.sdk.push.protobuf.DriverNewOrderComingReq.Builder()
                    .oid(o[0]).token("tk-" + o[0]).is_carpoll(carpool).build().toByteArray();
            byte[] push = new com.didi.sdk.protobuf.PushMsg.Builder()
                    .type(com.didichuxing.driver.sdk.push.protobuf.PushMessageType.kPushMessageTypeDriverNewOrderComingReq.getValue())
                    .payload(okio.ByteString.of(order)).build().toByteArray();
            com.didi.sdk.push.PushClient.getClient().deliver(
                    com.didi.sdk.protobuf.MsgType.kMsgTypeAppPushMessageReq.getValue(), push);
            System.out.println("[launcher] order " + o[0] + " offered and pushed");
            idle(1000);
        } else if (step.startsWith("notice:")) {
            // the message server pushes the driver a notice (TITLE,TEXT)
            String[] n = step.substring(7).split(",", 2);
            com.garvidor.backend.AppEndpoints.pushNotice(n[0].trim(), n.length > 1 ? n[1].trim() : "");
            System.out.println("[launcher] notice " + n[0].trim() + " pushed");
            idle(1000);
        } else if (step.startsWith("appeal:")) {
            // the safety one-SDK, its own face check failed, opens a face session (TOKEN,SESSION,BIZCODE) and hands in the appeal
            String[] a = step.substring(7).split(",");
            com.didi.safety.onesdk.OneSdkParam p = new com.didi.safety.onesdk.OneSdkParam();
            p.token = a[0].trim();
            p.oneId = a[1].trim();
            p.bizCode = Integer.parseInt(a[2].trim());
            com.didi.safety.onesdk.util.OneSdkHelper.init(RuntimeEnvironment.getApplication());
            com.didi.safety.onesdk.util.OneSdkHelper.setCurrentSession(new com.didi.security.diface.bioassay.FaceSession(p,
                    (code, data) -> System.out.println("[launcher] face session result " + code + " " + data)));
            com.didi.security.diface.appeal.AppealParam appeal = new com.didi.security.diface.appeal.AppealParam();
            appeal.token = p.token;
            appeal.sessionId = p.oneId;
            appeal.bizCode = p.bizCode;
            com.didi.security.diface.appeal.activity.PhotoSubmitAct.start(RuntimeEnvironment.getApplication(), appeal);
        } else if (step.startsWith("drag:")) {
            // a finger drags the top screen's map until LAT,LNG rests at its centre (ZOOM if given)
            com.didi.common.map.MapView mv = mapView(root);
            if (mv == null || mv.getMap() == null) {
                System.out.println("[launcher] no map: " + step);
                return;
            }
            String[] l = step.substring(5).split(",");
            com.didi.common.map.model.LatLng to = new com.didi.common.map.model.LatLng(Double.parseDouble(l[0].trim()), Double.parseDouble(l[1].trim()));
            mv.getMap().dispatchScroll(mv.getWidth() / 2f, mv.getHeight() / 2f);
            mv.getMap().moveCamera(l.length > 2 ? com.didi.common.map.model.CameraUpdateFactory.newLatLngZoom(to, Float.parseFloat(l[2].trim()))
                    : com.didi.common.map.model.CameraUpdateFactory.newLatLng(to));
        } else if (step.startsWith("stars:")) {
            // a finger touches the star bar NAME at its COUNT-th star (0: its left edge)
            String[] kv = step.substring(6).split("=", 2);
            View v = find(root, kv[0]);
            if (!(v instanceof android.widget.RatingBar)) {
                System.out.println("[launcher] no star bar: " + step);
                return;
            }
            android.widget.RatingBar bar = (android.widget.RatingBar) v;
            int n = Integer.parseInt(kv[1].trim());
            float x = n == 0 ? 0 : bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * (n - 0.2f) / bar.getNumStars();
            float y = bar.getHeight() / 2f;
            long t = android.os.SystemClock.uptimeMillis();
            bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, x, y, 0));
        } else if (step.startsWith("slide:")) {
            // a finger drags the slide-to-confirm bar in the view from its start to its end
            android.widget.SeekBar bar = seekBar(find(root, step.substring(6)));
            if (bar == null) {
                System.out.println("[launcher] no slide bar: " + step);
                return;
            }
            float y = bar.getHeight() / 2f, end = bar.getWidth() - 1;
            long t = android.os.SystemClock.uptimeMillis();
            bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, y, 0));
            bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_MOVE, end, y, 0));
            bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, end, y, 0));
        } else if (step.startsWith("tap:")) {
            View v = find(root, step.substring(4));
            if (v == null) {
                System.out.println("[launcher] not on the screen: " + step);
                return;
            }
            tap(v);
        } else if (step.startsWith("type:")) {
            String[] kv = step.substring(5).split("=", 2);
            View v = find(root, kv[0]);
            String text = received(kv.length > 1 ? kv[1] : "");
            if (v instanceof ViewGroup && !(v instanceof EditText) && !hasCells(v)) {
                // A field the app fills from its own number pad (no cells to type into): tap the keys.
                for (char c : text.toCharArray()) {
                    View key = findKey(root, String.valueOf(c));
                    if (key == null) break;
                    tap(key);
                    idle(50);
                }
            } else if (v instanceof ViewGroup && !(v instanceof EditText)) {
                // A code field made of one-digit cells: the keyboard fills the first empty cell, key by key.
                for (char c : text.toCharArray()) {
                    EditText cell = emptyCell(v);
                    if (cell == null) break;
                    cell.append(String.valueOf(c));
                    idle(50);
                }
            } else if (!(v instanceof EditText)) {
                System.out.println("[launcher] no field " + kv[0]);
                return;
            } else {
                ((EditText) v).setText(text);
            }
        }
        idle(300);
    }

    /**
     * js:Class.method(a,b): the call the script of the top screen's Hummer page makes by JS name (on a new Class,
     * or the static method of one JS may not make; a function the app registered when no class has the name).
     */
    private void jsCall(String call) {
        com.didi.hummer.render.style.HummerLayout layout = top() == null ? null : firstOf(top().getWindow().getDecorView(), com.didi.hummer.render.style.HummerLayout.class);
        if (layout == null || layout.getHummerContext() == null) {
            System.out.println("[launcher] no Hummer page on the screen");
            return;
        }
        com.didi.hummer.context.HummerContext page = layout.getHummerContext();
        int dot = call.indexOf('.'), open = call.indexOf('(');
        String cls = call.substring(0, dot), args = call.substring(open + 1, call.lastIndexOf(')')).trim();
        // a name no class holds is a function the app registered on the page (UPPayMethods.call)
        boolean function = page.getInvoker(cls) == null;
        Object[] values = args.isEmpty() ? new Object[0] : args.split(",");
        if (args.startsWith("{") || args.startsWith("\"")) {
            // JSON values as the script passes them (an object: its JSON text to a class, a map to a function),
            // then the script's two callbacks, whose answers are printed; $.PATH is that value of the last answer
            java.util.regex.Matcher ref = java.util.regex.Pattern.compile("\\$((\\.\\w+)+)").matcher(args);
            StringBuffer resolved = new StringBuffer();
            while (ref.find()) {
                com.google.gson.JsonElement v = lastAnswer;
                for (String key : ref.group(1).substring(1).split("\\.")) {
                    v = v != null && v.isJsonObject() ? v.getAsJsonObject().get(key) : null;
                }
                ref.appendReplacement(resolved, java.util.regex.Matcher.quoteReplacement(String.valueOf(v)));
            }
            ref.appendTail(resolved);
            List<Object> json = new ArrayList<>();
            for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString("[" + resolved + "]").getAsJsonArray()) {
                json.add(e.isJsonObject() && !function ? e.toString() : new com.google.gson.Gson().fromJson(e, Object.class));
            }
            for (int i = 1; i <= 2; i++) {
                final int n = i;
                json.add((com.didi.hummer.core.engine.JSCallback) answer -> {
                    System.out.println("[launcher] js " + cls + " callback " + n + ": " + java.util.Arrays.toString(answer));
                    if (answer.length > 0 && String.valueOf(answer[0]).startsWith("{")) lastAnswer = com.google.gson.JsonParser.parseString(String.valueOf(answer[0]));
                    return null;
                });
            }
            values = json.toArray();
        }
        long object = 0;
        try {
            if (!function) object = page.newInstance(cls);
        } catch (RuntimeException staticOnly) {
            // a class JS may not instantiate (UPNetwork): Class.method is its static method
        }
        Object result = function ? page.callFunction(call.substring(0, open), values)
                : page.invoke(cls, object, call.substring(dot + 1, open), values);
        System.out.println("[launcher] js " + call + " = " + result);
    }

    /**
     * web:NAME(JSON) or web:Module.method(JSONARRAY): the call the top screen's web page makes through
     * its JS bridge (the app's web view: a handler by name; the hybrid container: a module's method).
     */
    private void webCall(String call) throws Exception {
        android.webkit.WebView web = top() == null ? null : firstOf(top().getWindow().getDecorView(), android.webkit.WebView.class);
        if (web == null) {
            System.out.println("[launcher] no web page on the screen");
            return;
        }
        int open = call.indexOf('(');
        String name = call.substring(0, open), args = call.substring(open + 1, call.lastIndexOf(')'));
        String before = answerOf(web);
        if (web instanceof com.didi.onehybrid.container.FusionWebView) {
            ((com.didi.onehybrid.container.FusionWebView) web).getJavascriptBridge().invokeNative(
                    name.substring(0, name.indexOf('.')), name.substring(name.indexOf('.') + 1), args.isEmpty() ? "[]" : args, "launcher");
        } else if (web instanceof com.garvidor.didi.webview.CommonWebViewEx) {
            com.garvidor.didi.webview.ext.JsHandler handler = ((com.garvidor.didi.webview.CommonWebViewEx) web).getJSBridge().getHandlers().get(name);
            if (handler == null) {
                System.out.println("[launcher] the page's bridge has no " + name);
                return;
            }
            // as the page's DidiJSBridge.callHandler(NAME, JSON, function) does: its function is the callback
            com.garvidor.didi.gsui.WebViewActivity.callHandler(web, name, new org.json.JSONObject(args.isEmpty() ? "{}" : args),
                    new com.garvidor.didi.webview.ext.JsCallback(web, "DidiJSBridge", 0));
        } else if (web instanceof com.didi.didipay.web.hybird.DidipayWebView) {
            ((com.didi.didipay.web.hybird.config.DidipayBridgeModule) ((com.didi.didipay.web.hybird.DidipayWebView) web)
                    .getExportModuleInstance(com.didi.didipay.web.hybird.config.DidipayBridgeModule.class)).invoke(name, args, "launcher");
        }
        idle(500);
        String answer = answerOf(web);
        System.out.println("[launcher] web " + call + " -> " + (answer != null && !answer.equals(before) ? answer : "(no answer yet)"));
    }

    /** The first view of the type in the tree under v (v itself first). */
    private static <T extends View> T firstOf(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = firstOf(((ViewGroup) v).getChildAt(i), type);
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * What the driver reads on the phone: {sms:PHONE} is the code of the last SMS the stand-in
     * backend sent to PHONE, {picture:PHONE} the code the last picture for PHONE showed.
     */
    private static String received(String text) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\{(sms|picture):([^}]*)\\}").matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String code = m.group(1).equals("sms") ? com.garvidor.backend.LoginEndpoints.sentCode(m.group(2))
                    : com.garvidor.backend.LoginEndpoints.captchaShown(m.group(2));
            // an SMS from the pay servers (a wallet's payment code)
            if (code == null && m.group(1).equals("sms")) code = com.garvidor.backend.PayEndpoints.sentSms(m.group(2));
            System.out.println("[launcher] read " + m.group(0) + " = " + code);
            m.appendReplacement(out, code == null ? "" : code);
        }
        m.appendTail(out);
        return out.toString();
    }

    /** The clickable on-screen key whose text is exactly this character. */
    private static View findKey(View v, String key) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && v.isClickable() && key.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findKey(g.getChildAt(i), key);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static boolean hasCells(View v) {
        if (v instanceof EditText) return true;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (hasCells(g.getChildAt(i))) return true;
            }
        }
        return false;
    }

    private static EditText emptyCell(View v) {
        if (v instanceof EditText) return ((EditText) v).length() == 0 ? (EditText) v : null;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText e = emptyCell(g.getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /** A finger on v: the first clickable view from v up takes the tap; else a row of a list or grid is tapped as its item. */
    private static void tap(View v) {
        for (View at = v; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at.isClickable()) {
                // as on a phone, a disabled control takes no tap
                if (at.isEnabled()) at.performClick();
                else System.out.println("[launcher] disabled, the tap does nothing");
                return;
            }
            if (at.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) at.getParent();
                int position = list.getPositionForView(at);
                list.performItemClick(at, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        v.performClick();
    }

    private static com.didi.common.map.MapView mapView(View v) {
        if (v instanceof com.didi.common.map.MapView) return (com.didi.common.map.MapView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            com.didi.common.map.MapView m = mapView(((ViewGroup) v).getChildAt(i));
            if (m != null) return m;
        }
        return null;
    }

    private static android.widget.SeekBar seekBar(View v) {
        if (v instanceof android.widget.SeekBar) return (android.widget.SeekBar) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            android.widget.SeekBar s = seekBar(((ViewGroup) v).getChildAt(i));
            if (s != null) return s;
        }
        return null;
    }

    private static View find(View root, String what) {
        if (root == null) return null;
        if (what.startsWith("id/")) {
            // id/NAME#N: the N-th view with that id (a row repeated in a list or grid)
            String[] n = what.substring(3).split("#", 2);
            int id = root.getResources().getIdentifier(n[0], "id",
                    root.getContext().getPackageName());
            if (id == 0 || n.length == 1) return id == 0 ? null : root.findViewById(id);
            List<View> all = new ArrayList<>();
            withId(root, id, all);
            int i = Integer.parseInt(n[1]) - 1;
            return i < all.size() ? all.get(i) : null;
        }
        String text = what.startsWith("text/") ? what.substring(5) : what;
        java.util.regex.Matcher nth = java.util.regex.Pattern.compile("(.*)#(\\d+)").matcher(text);
        if (!nth.matches()) return findText(root, text);
        // text/TEXT#N: the N-th view showing that text (a dialog's title and its button alike)
        List<View> all = new ArrayList<>();
        withText(root, nth.group(1), all);
        int i = Integer.parseInt(nth.group(2)) - 1;
        return i < all.size() ? all.get(i) : null;
    }

    private static void withId(View v, int id, List<View> out) {
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) withId(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    private static void withText(View v, String text, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) withText(((ViewGroup) v).getChildAt(i), text, out);
        }
    }

    private static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        // an icon button is found by what it says to a screen reader
        if (!(v instanceof TextView) && text.equals(String.valueOf(v.getContentDescription()))) return v;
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

    /** Prints the app's new log lines (logcat) whose tag or text matches -Dlaunch.log, as [log] lines. */
    private void printLogs() {
        String regex = System.getProperty("launch.log", "");
        if (regex.isEmpty()) return;
        java.util.regex.Pattern match = java.util.regex.Pattern.compile(regex);
        List<org.robolectric.shadows.ShadowLog.LogItem> logs = org.robolectric.shadows.ShadowLog.getLogs();
        for (; logsShown < logs.size(); logsShown++) {
            String line = logs.get(logsShown).tag + ": " + logs.get(logsShown).msg;
            if (match.matcher(line).find()) System.out.println("[log] " + line);
        }
    }

    /** Saves a picture of the top screen (and a dialog over it) and prints its texts. */
    private void show() {
        printLogs();
        Activity a = top();
        if (a == null) {
            System.out.println("[launcher] top screen: none (the phone's home screen)");
            return;
        }
        System.out.println("[launcher] top screen: " + a.getClass().getName());
        save(a.getWindow().getDecorView(), a.getClass().getSimpleName());
        View dialog = dialogRoot();
        if (dialog != null) save(dialog, a.getClass().getSimpleName() + "-dialog");
        List<String> texts = new ArrayList<>();
        collect(dialog != null ? dialog : a.getWindow().getDecorView(), texts);
        System.out.println("[launcher] texts: " + texts);
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            lastToast = toast;
            String text = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
            if (text == null && toast.getView() != null) {
                // a toast with its own view (icon and text): its texts
                List<String> inView = new ArrayList<>();
                collect(toast.getView(), inView);
                text = String.join(" ", inView);
            }
            System.out.println("[launcher] toast: " + text);
        }
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        // a star bar shows its stars
        if (v instanceof android.widget.RatingBar) out.add("stars " + ((android.widget.RatingBar) v).getRating() + "/" + ((android.widget.RatingBar) v).getNumStars());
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
