// Stand-in for FocusMeteringControl's capture-result listener for one focus start.
package scanner;

import app.scanner.CameraSessionController;

public final class FocusResultListener {
    /**
     * The arguments are ignored, while FocusMeteringControl's listener watches capture results to
     * end the focus.
     */
    public FocusResultListener(CameraSessionController controller, boolean afSupported, long sessionUpdateId) {
    }
}
