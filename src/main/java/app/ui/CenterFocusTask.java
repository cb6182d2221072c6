/*
 * Runnable posted to the preview once the camera is bound, which focuses the camera on the centre
 * of the frame.
 */
package app.ui;

import com.kembriq_pocket.MainActivity;

/** App action posted to the preview once the camera is bound (kind 2): focus the centre. */
public final class CenterFocusTask implements Runnable {
    public final int kind;
    public final Object target;

    public CenterFocusTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * kind is ignored: run always casts target to MainActivity, and tapToFocus does nothing while
     * no camera is bound.
     */
    @Override
    public void run() {
        ((MainActivity) target).tapToFocus();
    }
}
