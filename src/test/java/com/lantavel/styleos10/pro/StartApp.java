/*
 * Resolves the app's launcher activity from the package manager, builds and resumes it with the
 * launch intent, and draws its window into a PNG. It then creates the keyboard service's input
 * view, sizes it to the screen width at its own natural height, and draws that too.
 */
package com.lantavel.styleos10.pro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as a phone's launcher does and writes what it shows to target/setup-screen.png,
 * then opens the keyboard's input view and writes target/keyboard.png. Run by the README's start
 * command only: `mvn test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class named by the launch component must be an Activity, or asSubclass throws.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        write(activity.getWindow().getDecorView(), "target/setup-screen.png");

        View keyboard = Robolectric.setupService(KeyboardService.class).onCreateInputView();
        // With 360dp at xhdpi's 2.0 scale, the width is 720 pixels.
        int width = activity.getWindow().getDecorView().getWidth();
        keyboard.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Without layout the view stays 0 by 0, and createBitmap would reject it.
        keyboard.layout(0, 0, width, keyboard.getMeasuredHeight());
        write(keyboard, "target/keyboard.png");
    }

    private static void write(View view, String path) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The target directory must already exist, or opening the stream fails.
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + path);
    }
}
