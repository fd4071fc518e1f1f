package com.brivofen.loreley.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivofen.bz.loreley.preferences.PreferenceUtils;
import com.brivofen.bz.loreley.service.impl.ApiSrv;
import com.brivofen.bz.loreley.service.impl.DownSrv;
import com.brivofen.bz.loreley.service.impl.ImSrv;
import com.brivofen.bz.loreley.service.impl.MediaPlayerSrv;
import com.brivofen.stubserver.StubApiServer;
import com.brivofen.stubserver.User;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays Android's part under Robolectric, and nothing more: it creates the services that the
 * manifest declares and hands their binders to the intents the app binds with, runs the services
 * the app starts, lets time pass on the main thread while the app's own threads work, and opens
 * each activity the app starts.
 */
public final class AndroidHost {
    private static final String ACTION_PREFIX = "com.brivofen.bz.loreley.isrv.iml.";

    public final Application app = RuntimeEnvironment.getApplication();
    private final Map<Class<?>, Service> services = new LinkedHashMap<>();

    public AndroidHost() {
        bind(new Intent(app, ApiSrv.class), ApiSrv.class);
        bind(new Intent(ACTION_PREFIX + "MediaPlayerSrv"), MediaPlayerSrv.class);
        bind(new Intent(ACTION_PREFIX + "DownSrv"), DownSrv.class);
        bind(new Intent(ACTION_PREFIX + "ImSrv"), ImSrv.class);
    }

    private void bind(Intent intent, Class<? extends Service> cls) {
        intent.setPackage(app.getPackageName());
        Service srv = service(cls);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, cls), srv.onBind(intent));
    }

    /** Points the app at the stub server through its "api_base_url" setting. */
    public void useServer(StubApiServer server) {
        PreferenceUtils.putString2(app, "spNameAppSettings", "api_base_url", server.baseUrl());
    }

    /** Stores a login the way the app's login screens do, with a token the server issued. */
    public void storeLogin(StubApiServer server, User user) {
        PreferenceUtils.putString2(app, "spNameUser", "access_token", server.issueToken(user));
        PreferenceUtils.putString2(app, "spNameUser", "my_uid", user.uid);
        PreferenceUtils.putBoolean2(app, "spNameUser", "isLogined", true);
    }

    /** The one instance of a declared service, created the first time it is needed. */
    @SuppressWarnings("unchecked")
    public <T extends Service> T service(Class<T> cls) {
        Service srv = services.get(cls);
        if (srv == null) {
            srv = Robolectric.buildService(cls).create().get();
            services.put(cls, srv);
        }
        return (T) srv;
    }

    /** Runs the main looper for the given app time, letting the app's threads work meanwhile. */
    public void settle(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            startRequestedServices();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void startRequestedServices() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                    : "com.brivofen.bz.loreley.service.impl." + intent.getAction().substring(ACTION_PREFIX.length());
            try {
                service(Class.forName(name).asSubclass(Service.class)).onStartCommand(intent, 0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("no service for " + intent, e);
            }
        }
    }

    /** Opens the activity that the app started last, or returns null when it started none. */
    public Activity nextActivity() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity for " + intent, e);
        }
    }

    /** The texts a person sees on the activity's window. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void snapshot(Activity activity, File file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        int width = decor.getWidth() > 0 ? decor.getWidth() : 480;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
