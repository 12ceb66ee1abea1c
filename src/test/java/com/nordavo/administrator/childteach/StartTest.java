/*
 * Launches the app's launcher activity, with the base class's replacement server running, and
 * saves what its window draws as a PNG. The launcher is read from the package manager and loaded
 * by name, and the window's root view is measured, laid out and drawn into a 1080x1920 bitmap.
 */
package com.nordavo.administrator.childteach;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertTrue;

/**
 * The start: the replacement server, then the launcher activity that the manifest names, whose screen is
 * saved as target/start.png (README: mvn -B test -Dtest=StartTest).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends StubTest {
    @Test
    public void startsTheLauncherAndSavesItsScreen() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ComponentName launcher = launch.getComponent();
        // setup() takes the activity through create, start and resume to visible, so its window
        // has content to draw.
        Activity a = Robolectric.buildActivity(Class.forName(launcher.getClassName()).asSubclass(Activity.class), launch).setup().get();
        View root = a.getWindow().getDecorView();
        // The view is measured and laid out at exactly the bitmap's size; without this it would
        // have zero size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The start screen (" + launcher.getShortClassName() + ") is saved in " + png.getAbsolutePath());
        // Only proves the file is not empty.
        assertTrue(png.length() > 0);
    }
}
