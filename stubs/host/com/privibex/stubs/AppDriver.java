package com.privibex.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * Stand-in for the device's part, for running the app under Robolectric: it serves the sample data from
 * stubs/data on 127.0.0.1 and points the app's server setting at it, starts the activities that the app
 * asks for (from the launcher intent on), runs the main looper while the app's background work ends,
 * and takes screenshots (under Robolectric's native graphics mode).
 */
public final class AppDriver {
    private static StatsServer server;

    private AppDriver() {
    }

    /** Starts the data stand-in once and points the app's server setting at it. */
    public static void serveSampleData() {
        if (server == null) {
            try {
                server = StatsServer.start(new File("stubs/data"), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("statszone.server", server.baseUrl());
    }

    /** Starts the app as a launcher does: the activity that answers MAIN/LAUNCHER in the manifest. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        return start(main.setClassName(app, info.activityInfo.name));
    }

    /** Creates, starts and resumes the activity that the intent names. */
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the app starts an activity, then starts it; null if none within ms. */
    public static Activity next(long ms) {
        Application app = RuntimeEnvironment.getApplication();
        if (!idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, ms)) {
            return null;
        }
        return start(shadowOf(app).getNextStartedActivity());
    }

    /** Runs the main looper, letting background threads work, until the condition holds or ms pass. */
    public static boolean idleUntil(BooleanSupplier condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Writes what the activity's window shows to a PNG file. */
    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
