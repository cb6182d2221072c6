/*
 * Starts MainActivity under Robolectric with the InitializationProvider already created, then
 * plays the ';'-separated script from the "steps" property. It prints the visible screen after
 * startup and after each step. root prefers a showing dialog over the activity window, and find
 * locates a visible view by its text or by an EditText hint. settle moves the main looper forward
 * in step with the wall clock. print and collect dump the visible texts, putting clickable ones in
 * parentheses and indenting their children.
 */
package com.kembriq_pocket;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import app.startup.InitializationProvider;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app: MainActivity under Robolectric, the Android host here, and prints what each screen
 * shows. Not a test (surefire runs it only when asked): mvn -q test -Dtest=AppStart -Dsteps="..."
 * Steps, separated by ';': a label taps the view showing that text; hint=value types into the field
 * with that hint; press:label and release:label hold and let go of the trigger; allow grants the
 * camera permission that the app asked for; wait:ms lets the camera, the network and the UI run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        // The scan frame pulses forever: frames are drawn only when the clock moves on.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // The platform creates the manifest's providers at app start; Robolectric leaves it to us.
        Robolectric.setupContentProvider(InitializationProvider.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Gives posted startup work 300 ms to run before the first screen is printed.
        settle(300);
        print(activity, "start");
        // With no "steps" property the split yields one empty step, which is skipped.
        for (String step : System.getProperty("steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            View root = root(activity);
            if (step.equals("allow")) {
                shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
                // The request code is taken from the activity's last permission request, so the
                // result matches the request it is still waiting on.
                activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                        new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
            } else if (step.startsWith("wait:")) {
                // "wait:" is five characters, so the rest of the step is the millisecond count.
                // Text that is not a number throws NumberFormatException.
                settle(Long.parseLong(step.substring(5)));
            } else if (step.startsWith("press:") || step.startsWith("release:")) {
                boolean down = step.startsWith("press:");
                View view = find(root, step.substring(step.indexOf(':') + 1));
                long now = SystemClock.uptimeMillis();
                // The event is sent at coordinates (0, 0), with the down time and event time both
                // set to the current uptime.
                view.dispatchTouchEvent(MotionEvent.obtain(now, now, down ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 0, 0, 0));
            } else if (step.contains("=")) {
                EditText field = (EditText) find(root, step.substring(0, step.indexOf('=')));
                field.setText(step.substring(step.indexOf('=') + 1));
            } else {
                // Any other step is a tap. A label that matches no visible view throws
                // NullPointerException and ends the run.
                find(root, step).performClick();
            }
            settle(300);
            print(activity, step);
        }
    }

    static View root(MainActivity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog can remain the latest one, hence the isShowing check before using it.
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    static void settle(long millis) {
        // The app's clock and the real one move on together, for the camera and the network.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt is rethrown unchecked because the test method declares no checked
                // exceptions.
                throw new IllegalStateException(e);
            }
        }
    }

    static View find(View view, String label) {
        // Hidden views and everything under them are never matched or tapped.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // A hint counts only for an EditText, whereas SettingsStoreTest.find accepts any
        // TextView's hint.
        if (view instanceof TextView text && (label.contentEquals(text.getText()) || (view instanceof EditText && label.contentEquals(text.getHint())))) {
            return view;
        }
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), label);
                if (found != null) {
                    // When the matched view is not clickable but its direct parent is, the parent
                    // is returned, so tapping a label inside a clickable row clicks the row. Only
                    // one level is climbed.
                    return found.isClickable() || !(found.getParent() instanceof View parent) || !parent.isClickable() ? found : parent;
                }
            }
        }
        return null;
    }

    static void print(MainActivity activity, String title) {
        StringBuilder out = new StringBuilder("== ").append(title).append('\n');
        // Uses root, so a showing dialog's contents are printed instead of the screen behind it.
        collect(root(activity), out, "");
        System.out.print(out);
    }

    static void collect(View view, StringBuilder out, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText field) {
            // An EditText is printed as [hint: text] even when empty, so blank fields still
            // appear.
            out.append(indent).append('[').append(field.getHint()).append(": ").append(field.getText()).append("]\n");
        } else if (view instanceof TextView text && text.getText().length() > 0) {
            // Empty TextViews are skipped, and clickable ones are wrapped in parentheses.
            out.append(indent).append(view.isClickable() ? "(" + text.getText() + ")" : text.getText()).append('\n');
        }
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                // The children of a clickable view are indented two more spaces, showing they
                // belong to that tap target.
                collect(group.getChildAt(i), out, indent + (view.isClickable() ? "  " : ""));
            }
        }
    }
}
