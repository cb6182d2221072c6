package app.ui;

import android.view.View;

import com.kembriq_pocket.MainActivity;

public final class FadeAnimator implements Runnable {
    /**
     * 0 fades the view up to 0.9, 1 fades it down to 0.2. Each one starts the
     * other when it ends, so the view keeps pulsing.
     */
    public final int mode;
    public final View view;
    public final MainActivity activity;

    /**
     * Argument order picks the mode: (view, activity) builds the fade-up and (activity, view) the
     * fade-down. Swapping them reverses the step.
     */
    public FadeAnimator(View view, MainActivity activity) {
        this.mode = 0;
        this.view = view;
        this.activity = activity;
    }

    public FadeAnimator(MainActivity activity, View view) {
        this.mode = 1;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        MainActivity activity = this.activity;
        View view = this.view;
        switch (mode) {
            case 0 -> {
                // Each step lasts 700 ms, so a full pulse takes 1.4 s. The chain never ends on its
                // own.
                view.animate().alpha(0.9f).setDuration(700L).withEndAction(new FadeAnimator(activity, view)).start();
            }
            default -> {
                view.animate().alpha(0.2f).setDuration(700L).withEndAction(new FadeAnimator(view, activity)).start();
            }
        }
    }
}
