/*
 * Manual entry point run as a JUnit test. It builds the splash, lets its delay pass, builds
 * whichever activity the splash started, and prints that screen's name and every visible TextView
 * under its decor view. It uses whatever server saksitps.server names; no backend is set up here.
 */
package com.galbevel.saksitps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app with Robolectric as its host, against the server that saksitps.server names: the
 * splash runs, then the screen that follows is printed. Run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Splashscreen.SPLASH_DELAY));
        Intent intent = shadowOf(splash).getNextStartedActivity();
        // The next screen is taken from the started intent, so this works whether the splash chose
        // login or the map.
        Class<? extends Activity> next = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(next, intent).setup().get();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    /**
     * Depth-first walk in which visible TextViews, including EditText and Button subclasses, print
     * their text and any hint; a ViewGroup's children are visited even when the group itself is
     * hidden.
     */
    static void print(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            TextView text = (TextView) view;
            System.out.println("  [" + text.getClass().getSimpleName() + "] " + text.getText() + (text.getHint() != null ? " (" + text.getHint() + ")" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
