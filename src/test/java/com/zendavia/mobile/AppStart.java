/*
 * Runs the whole app in one Robolectric test against ApiServer on port 8080 and OldServer on port
 * 80, stopping both in finally. A polling loop idles the main looper, grants each new permission
 * request, captures each new activity or dialog window, and launches activities the app starts.
 * Any such event resets a counter of quiet passes.
 */
package com.zendavia.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendavia.stubs.oldserver.OldServer;
import com.zendavia.stubs.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start (README): runs the app as its host does. Robolectric launches the manifest's launcher
 * activity with both backend stand-ins running, grants what the app asks for, follows the screens
 * it opens, saves a PNG of each window shown under target/start/ and prints its visible texts,
 * and ends when nothing new shows. Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private final Application app = RuntimeEnvironment.getApplication();
    private final File out = new File("target/start");
    /**
     * Windows already captured, compared with equals. Their count also numbers the PNG files.
     */
    private final List<Object> shown = new ArrayList<>();

    @Test
    public void start() throws Exception {
        ApiServer.start(8080);
        OldServer old = OldServer.start(80);
        try {
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity current = launch(launch);
            Object lastRequest = null;
            // quiet counts passes with no new event and is reset to 0 by each event. The run
            // therefore ends once 20 passes in a row, each sleeping 100 ms, bring nothing new.
            for (int quiet = 0; quiet < 20 && current != null; quiet++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
                // The shadow holds the last request. Comparing it by identity with the one already
                // handled grants each request only once.
                ShadowActivity.PermissionsRequest request = shadowOf(current).getLastRequestedPermission();
                if (request != null && request != lastRequest) {
                    lastRequest = request;
                    shadowOf(app).grantPermissions(request.requestedPermissions);
                    int[] granted = new int[request.requestedPermissions.length];
                    Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                    System.out.println("granted " + Arrays.toString(request.requestedPermissions));
                    // The activity is called directly with every permission granted, because
                    // granting in the shadow alone does not deliver this callback.
                    current.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
                    quiet = 0;
                }
                if (show(current, current.getWindow().getDecorView())) {
                    quiet = 0;
                }
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog.isShowing() && show(dialog, dialog.getWindow().getDecorView())) {
                        quiet = 0;
                    }
                }
                // getNextStartedActivity removes the intent from the shadow's queue, so each start
                // is launched once. Intents without a component are skipped.
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    current = launch(next);
                    quiet = 0;
                }
            }
        } finally {
            // The servers stop even when the run throws, which frees their ports for later runs.
            old.stop();
            ApiServer.stop();
        }
    }

    private Activity launch(Intent intent) throws ClassNotFoundException {
        // The class is loaded from the intent's component name. setup takes the activity through
        // create, start and resume with that intent.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("== start " + type.getName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Saves and prints a window the first time it is seen; true when it was new. */
    private boolean show(Object window, View decor) throws Exception {
        // A window with zero width or height is not laid out yet. It is left unrecorded so that a
        // later pass captures it once it has a size.
        if (shown.contains(window) || decor.getWidth() == 0 || decor.getHeight() == 0) {
            return false;
        }
        shown.add(window);
        // Names count up in the order windows are seen and end with the window's class; for
        // example, a Dialog seen third gives 03-Dialog.
        String name = String.format("%02d-%s", shown.size(), window.getClass().getSimpleName());
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        out.mkdirs();
        try (FileOutputStream png = new FileOutputStream(new File(out, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("== window " + name + " (target/start/" + name + ".png)");
        printTexts(decor);
        return true;
    }

    /**
     * Walks the view tree depth first and skips any branch that is not shown. It prints each
     * non-empty TextView text indented three spaces, which includes Buttons and EditTexts as
     * TextView subclasses.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
