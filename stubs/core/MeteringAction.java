// Stand-in for CameraX's FocusMeteringAction: one point (normalised to the preview, 0..1) for AF, AE and AWB,
// cancelled automatically after 5 s.
package core;

import android.graphics.PointF;

import java.util.Collections;
import java.util.List;

public final class MeteringAction {
    public final List<PointF> afPoints;
    public final List<PointF> aePoints;
    public final List<PointF> awbPoints;
    public final long autoCancelDurationMs = 5000L;

    public MeteringAction(float x, float y) {
        afPoints = aePoints = awbPoints = Collections.singletonList(new PointF(x, y));
    }
}
