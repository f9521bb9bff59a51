/*
 * Resolves the launcher activity from the package manager, builds and sets it up under Robolectric
 * with native rendering, then hands each window to save, which draws its decor view into an
 * off-screen bitmap and writes it as a PNG.
 */
package com.dordeno.soundbooster;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.Window;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app in Robolectric as the launcher would, and saves what it shows as
 * target/screen.png (the activity) and target/popup.png (the popup over it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dordeno.soundbooster");
        // The class comes from the manifest's launcher entry rather than being named here, so the
        // snapshot follows whichever activity the launcher would open; a package without one
        // yields a null intent and fails here.
        Class<? extends Activity> main = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, intent).setup().get();
        save(activity.getWindow(), "target/screen.png");
        // Requires that setup has already shown a dialog, since the latest dialog is read straight
        // after the activity starts.
        save(ShadowDialog.getLatestDialog().getWindow(), "target/popup.png");
    }

    private static void save(Window window, String file) throws IOException {
        View view = window.getDecorView();
        // The size is that of the laid-out decor view, so the window must have been laid out by
        // setup; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
