/*
 * Starts LoginActivity under Robolectric with native graphics and lets the main looper run for 200
 * ms. It then prints the texts of the visible screen and renders the window's decor view into a
 * 720x1280 PNG. printTexts walks the view tree depth-first and prints only what a user would see.
 * The inherited layOutScreen is called before drawing, so the bitmap is painted from the laid-out
 * view tree.
 */
package com.hc.nativeapp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hc.nativeapp.app.hcpda.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * The start command (see README): starts the stand-in servers, points the app's server settings
 * at them, starts the Application and LoginActivity under Robolectric, prints the texts the screen
 * shows and writes target/login-screen.png. Not part of the test run (run it by name).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestSupport {

    @Test
    public void start() throws IOException {
        System.out.println("stand-in servers at " + server.baseUrl());
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Idling 200 ms lets delayed main-looper work posted during setup run, so the printed
        // texts and the picture show the settled screen.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        View root = activity.getWindow().getDecorView();
        System.out.println("screen: " + activity.getClass().getName());
        printTexts(root);
        layOutScreen(activity);
        // The bitmap has a fixed 720x1280 size in ARGB_8888, and the whole decor view is drawn
        // onto it through a Canvas.
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/login-screen.png");
        // The target directory must already exist; if it does not, FileOutputStream throws
        // FileNotFoundException and the test fails.
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A view that is INVISIBLE or GONE hides its whole subtree, so returning here also skips
        // all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().toString();
            // An empty field falls back to its hint in parentheses; for example, an empty username
            // box with hint "user" prints "(user)".
            if (shown.isEmpty() && text.getHint() != null) {
                shown = "(" + text.getHint() + ")";
            }
            // A view with neither text nor hint prints nothing, which keeps blank lines out of the
            // listing.
            if (!shown.isEmpty()) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
