/*
 * Finds the app's launcher activity through the package manager and builds it with Robolectric's
 * full lifecycle. It then grants the phone-state permission and hands that grant to the screen's
 * permission callback. Next it keeps replacing the current screen with each in-app activity it
 * starts, until three quiet seconds pass. Finally it walks and draws the last screen's view tree.
 */
package com.welriren.videocond2h;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the app from its launcher entry against the backend
 * stand-in, follows the screens it opens until it waits for the user, then prints that screen's
 * texts and saves its picture as target/launch.png. Run it with
 * mvn -B test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp extends AppTest {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Granting through the shadow does not call the screen back, so the result callback is
        // invoked directly; the request code is passed as it stands.
        screen.onRequestPermissionsResult(101, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        long quietSince = System.currentTimeMillis();
        // Each new screen restarts the three-second window: one opened at 2.9 s extends the wait
        // to about 5.9 s.
        while (System.currentTimeMillis() - quietSince < 3000) {
            waitFor("a moment", () -> true);
            Thread.sleep(50);
            Intent i = shadowOf(screen).getNextStartedActivity();
            // Intents without a component, or aimed at another package, are ignored, so the
            // current screen stays.
            if (i != null && i.getComponent() != null && i.getComponent().getPackageName().equals(app.getPackageName())) {
                screen = Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
                quietSince = System.currentTimeMillis();
            }
        }
        View root = screen.getWindow().getDecorView().getRootView();
        System.out.println("Screen shown: " + screen.getClass().getSimpleName());
        printTexts(root);
        // createBitmap rejects a zero width or height, so an unmeasured window still yields a 1x1
        // picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/launch.png");
        // The relative path resolves against the working directory, and mkdirs lets the write
        // succeed when target does not exist yet.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Picture saved: " + out.getAbsolutePath());
    }

    /**
     * Depth-first walk; isShown is false under any hidden ancestor, so a hidden subtree prints
     * nothing.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView t = (TextView) view;
            // Empty text falls back to the hint in brackets, e.g. "[Password]"; with neither,
            // nothing is printed.
            String text = t.getText().length() > 0 ? t.getText().toString() : t.getHint() == null ? "" : "[" + t.getHint() + "]";
            if (!text.isEmpty()) System.out.println("  " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
