// Stand-in for FocusMeteringControl's capture-result listener for one focus start (the session update it waits for).
package scanner;

import app.scanner.CameraSessionController;

public final class FocusResultListener {
    public final CameraSessionController controller;
    public final boolean afSupported;
    public final long sessionUpdateId;

    public FocusResultListener(CameraSessionController controller, boolean afSupported, long sessionUpdateId) {
        this.controller = controller;
        this.afSupported = afSupported;
        this.sessionUpdateId = sessionUpdateId;
    }
}
