// Stand-in for FocusMeteringControl's scheduled tasks for one focus start: kind 0 the focus timeout (reports the
// focus result so far), kind 1 the auto-cancel (clears the metering regions). A newer start makes them stale.
package scanner;

import app.scanner.CameraSessionController;
import concurrent.Completer;
import core.OperationCanceledException;

public final class FocusTimeoutTask implements Runnable {
    public final CameraSessionController controller;
    public final long timeoutId;
    public final int kind;

    public FocusTimeoutTask(CameraSessionController controller, long timeoutId, int kind) {
        this.controller = controller;
        this.timeoutId = timeoutId;
        this.kind = kind;
    }

    @Override
    public void run() {
        CameraSessionController c = controller;
        if (c.focusTimeoutId != timeoutId) return;
        Completer running = c.runningCompleter;
        c.runningCompleter = null;
        if (kind == 0) {
            if (running != null) running.set(c.focusCompleted);
            return;
        }
        c.afRects = c.aeRects = c.awbRects = CameraSessionController.EMPTY_RECTANGLES;
        c.cameraControl.updateSessionConfig();
        if (running != null) running.setException(new OperationCanceledException("Cancelled by cancelFocusAndMetering()"));
    }
}
