/*
 * Gives each test a fresh app process inside one Robolectric run, then acts as the system around
 * the app. The constructor must run before any activity is built. It ends the previous host's
 * services, resets static state, and creates the four services and registers their binders. After
 * that, tests move app time only through settle or waitFor, which after each 100 ms step also hand
 * any startService intents to the single service instances kept in services. Screen changes go
 * through nextActivity, which records the request code of each activity started for a result, and
 * returnResult, which uses that record to give the child's result to its parent.
 */
package com.brivofen.loreley.host;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivofen.app.loreley.base.ActivityStack;
import com.brivofen.bz.loreley.preferences.AppUtils;
import com.brivofen.bz.loreley.preferences.PreferenceUtils;
import com.brivofen.bz.loreley.service.impl.ApiSrv;
import com.brivofen.bz.loreley.service.impl.DownSrv;
import com.brivofen.bz.loreley.service.impl.ImSrv;
import com.brivofen.bz.loreley.service.impl.MediaPlayerSrv;
import com.brivofen.loreley.db.MessageDbHelper;
import com.brivofen.stubserver.StubApiServer;
import com.brivofen.stubserver.User;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Plays Android's part under Robolectric, and nothing more: it creates the services that the
 * manifest declares and hands their binders to the intents the app binds with, runs the services
 * the app starts, lets time pass on the main thread while the app's own threads work, and opens
 * each activity the app starts.
 */
public final class AndroidHost {
    /**
     * The app's implicit service intents carry actions that begin with this prefix. The part after
     * it is taken as a simple class name in the service.impl package, so an action ending in
     * DownSrv starts DownSrv.
     */
    private static final String ACTION_PREFIX = "com.brivofen.bz.loreley.isrv.iml.";

    /** The host of the test before, whose services belong to a process that has ended. */
    private static AndroidHost last;

    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds one instance per service class, keyed by that class, which makes the unchecked cast in
     * service sound. Insertion order makes newProcess destroy the services in the order they were
     * created.
     */
    private final Map<Class<?>, Service> services = new LinkedHashMap<>();
    /** The request code each activity opened by nextActivity was started with for a result. */
    private final Map<Activity, Integer> requestCodes = new HashMap<>();

    /**
     * newProcess must come first, so the old services are destroyed and the statics reset before
     * the new services exist. Each bind creates its service at once through service, so all four
     * have had onCreate before the app binds. ApiSrv is matched by its explicit component, the
     * others by action.
     */
    public AndroidHost() {
        newProcess();
        bind(new Intent(app, ApiSrv.class), ApiSrv.class);
        bind(new Intent(ACTION_PREFIX + "MediaPlayerSrv"), MediaPlayerSrv.class);
        bind(new Intent(ACTION_PREFIX + "DownSrv"), DownSrv.class);
        bind(new Intent(ACTION_PREFIX + "ImSrv"), ImSrv.class);
    }

    /**
     * Each test is a new app process, but Robolectric keeps the app's static state from the test
     * before: the last click's time (on another clock), butterknife's click guard waiting for a
     * re-enable that never ran, the message store opened on the former app, the activity stack,
     * the file provider's roots in the former app's folders; and the former services' threads
     * still run. Ends them and starts the statics afresh.
     */
    private void newProcess() {
        // This is null only for the first host created while this class is loaded.
        if (last != null) {
            for (Service srv : last.services.values()) {
                srv.onDestroy();
            }
            // the restart that ImSrv's protect broadcast asks for belongs to the ended process
            shadowOf(Looper.getMainLooper()).idle();
            // This runs after the idle on purpose. If it ran first, a start request queued during
            // that idle would remain, and the next settle would deliver it to a service of this
            // process.
            shadowOf(app).clearStartedServices();
        }
        last = this;
        ReflectionHelpers.setStaticField(AppUtils.class, "lastClickTime", -500L);
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        MessageDbHelper.getInstance(app).closeDatabase();
        ActivityStack.getActivities().clear();
        // sCache is FileProvider's static map from authority to path strategy. Clearing it makes
        // the next lookup read the roots again from the current app's folders.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    private void bind(Intent intent, Class<? extends Service> cls) {
        // The binder is looked up by the intent the app binds with, package included. The app's
        // intent must therefore name the same package for this binder to be found.
        intent.setPackage(app.getPackageName());
        Service srv = service(cls);
        // onBind runs once, here, with this host's intent. Every later bind of an equal intent
        // receives the same binder without onBind being called again.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, cls), srv.onBind(intent));
    }

    /** Points the app at the stub server through its "api_base_url" setting. */
    public void useServer(StubApiServer server) {
        // The URL is written straight into the app's preferences, so only code that reads the
        // setting afterwards uses it.
        PreferenceUtils.putString(app, "spNameAppSettings", "api_base_url", server.baseUrl());
    }

    /** Stores a login the way the app's login screens do, with a token the server issued. */
    public void storeLogin(StubApiServer server, User user) {
        // The token comes from server.issueToken, so the routes that need a signed-in user accept
        // the app's calls.
        PreferenceUtils.putString(app, "spNameUser", "access_token", server.issueToken(user));
        PreferenceUtils.putString(app, "spNameUser", "my_uid", user.uid);
        PreferenceUtils.putBoolean(app, "spNameUser", "isLogined", true);
    }

    /** Stores the user's profile as the app keeps it once it has loaded it from the server. */
    public void storeProfile(StubApiServer server, User user) throws Exception {
        // This is the same JSON that the profileget route returns, so the stored copy matches what
        // the app would load.
        PreferenceUtils.putString(app, "spNameUser", "userProfile", server.account.profile(user).toString());
        PreferenceUtils.putString(app, "spNameUser", "nickname", user.nickname);
    }

    /** The one instance of a declared service, created the first time it is needed. */
    @SuppressWarnings("unchecked")
    public <T extends Service> T service(Class<T> cls) {
        Service srv = services.get(cls);
        if (srv == null) {
            // create() runs onCreate. From then on every later call, bind and start of this class
            // reaches this instance.
            srv = Robolectric.buildService(cls).create().get();
            services.put(cls, srv);
        }
        return (T) srv;
    }

    /** Runs the main looper for the given app time, letting the app's threads work meanwhile. */
    public void settle(long millis) {
        // Time advances in steps of 100 ms of app time, and millis is rounded up to a whole step.
        // For example, settle(250) advances 300 ms in three steps, and settle(0) only runs the
        // final idle.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Started services are checked after every step. A service started by a task in that
            // step therefore gets onStartCommand before the next 100 ms pass.
            startRequestedServices();
            try {
                // The 20 ms of real time lets the app's background threads run between steps,
                // because the main looper's clock moves only when the test advances it.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // This keeps the interrupt flag for the caller and skips the final idle.
                Thread.currentThread().interrupt();
                return;
            }
        }
        // Runs whatever became due at the end without advancing the clock any further.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app run until the condition holds, as long as its threads take (at most 20 s). */
    public void waitFor(BooleanSupplier condition) {
        // The 20 s limit is wall-clock time, not app time. Each pass advances 100 ms of app time
        // and sleeps about 20 ms, so the loop allows at most about a thousand passes.
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            settle(100);
        }
        // The condition is checked once more after the loop, so one that turns true on the last
        // pass still passes. A failure is an assertion error, not a timeout exception.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    private void startRequestedServices() {
        Intent intent;
        // The loop asks Robolectric again after each start, so starts added while earlier starts
        // run are drained too.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // An explicit intent names its class directly. An implicit one is mapped from its
            // action, so "com.brivofen.bz.loreley.isrv.iml.ImSrv" becomes
            // com.brivofen.bz.loreley.service.impl.ImSrv.
            String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                    : "com.brivofen.bz.loreley.service.impl." + intent.getAction().substring(ACTION_PREFIX.length());
            try {
                // The start goes through service, so a started service is the same instance the
                // app is bound to. Every command gets flags 0 and start id 1.
                service(Class.forName(name).asSubclass(Service.class)).onStartCommand(intent, 0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("no service for " + intent, e);
            }
        }
    }

    /** Opens the activity that the app started last, or returns null when it started none. */
    public Activity nextActivity() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // An implicit activity intent is taken off Robolectric's list too, but it opens nothing,
        // so the caller sees null as if no activity had been started.
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // This must come before buildActivity; see requestCode.
            Integer requestCode = requestCode(intent);
            // setup runs the activity through create, start, post-create and resume and makes it
            // visible. Its first layout and any work it posts in onCreate are therefore queued
            // before it is returned.
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            if (requestCode != null) {
                requestCodes.put(activity, requestCode);
            }
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity for " + intent, e);
        }
    }

    /**
     * The request code of the latest start of this intent for a result, or null when it was not
     * started for one. Robolectric keeps only the latest start of each intent, so it is read at once.
     */
    private static Integer requestCode(Intent intent) {
        // Robolectric records startActivityForResult calls in the shadow of the main thread's
        // Instrumentation, so the request code is read from there.
        Object instrumentation = Shadow.extract(((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation());
        try {
            // The call throws when the intent has no recorded start for a result, and the catch
            // turns that into null. Any other runtime failure of the call also gives null.
            Object started = ReflectionHelpers.callInstanceMethod(instrumentation, "getTargetAndRequestCodeForIntent",
                    ReflectionHelpers.ClassParameter.from(Intent.class, intent));
            return ReflectionHelpers.getField(started, "requestCode");
        } catch (RuntimeException notForResult) {
            return null;
        }
    }

    /** Hands the finished child's result back to the activity that started it for one, as Android does. */
    public void returnResult(Activity parent, Activity child) {
        // The child must have called finish, because Android only delivers a result then.
        assertTrue(child.isFinishing());
        Integer requestCode = requestCodes.get(child);
        // With a recorded code, the parent gets onActivityResult directly. Otherwise receiveResult
        // looks up the request code Robolectric kept for the child's intent.
        if (requestCode != null) {
            shadowOf(parent).callOnActivityResult(requestCode, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        } else {
            shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        }
        // Gives the parent 1.5 s of app time to act on the result before the caller checks it.
        settle(1500);
    }

    /** A picture in the app's cache, as the album or the camera hands one back. */
    public File picture(String name, int width, int height) throws IOException {
        // Overwrites any file of that name. The image is one solid colour at the given size. The
        // format follows the extension: PNG for ".png" and JPEG at quality 90 for anything else.
        File file = new File(app.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The texts a person sees on the activity's window. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is not visible, or the view is detached.
        // A hidden container therefore drops its whole subtree at once.
        if (!view.isShown()) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their labels and typed text are counted.
        // Hints and empty texts are not.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // The walk is depth-first in child order, so texts come out in view-tree order, not
            // sorted by position on screen.
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void snapshot(Activity activity, File file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // A window that was never laid out has size 0. In that case 480 by 800 is used so the
        // bitmap can still be created, though the views may draw nothing.
        int width = decor.getWidth() > 0 ? decor.getWidth() : 480;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Creates the target folders as needed. Quality 100 has no effect on PNG, which is
        // lossless.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
