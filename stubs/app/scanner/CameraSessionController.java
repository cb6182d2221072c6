// Stand-in for CameraX's FocusMeteringControl: focus and metering state of the stand-in camera.
package app.scanner;

import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Rational;

import concurrent.Completer;
import executors.HandlerScheduledExecutor;
import scanner.Camera2Control;
import scanner.FocusResultListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public final class CameraSessionController {
    public static final MeteringRectangle[] EMPTY_RECTANGLES = new MeteringRectangle[0];
    // A metering region's side, as a share of the crop region's.
    static final float POINT_SIZE = 0.15f;
    public final Camera2Control cameraControl;
    public final Executor executor;
    public final HandlerScheduledExecutor scheduler;
    public volatile boolean active;
    public Rational previewAspectRatio;
    public FocusResultListener sessionListener;
    public Completer runningCompleter;
    public Future autoCancelFuture;
    public Future timeoutFuture;
    public MeteringRectangle[] afRects = EMPTY_RECTANGLES;
    public MeteringRectangle[] aeRects = EMPTY_RECTANGLES;
    public MeteringRectangle[] awbRects = EMPTY_RECTANGLES;
    public boolean afAutoModeActive;
    public boolean focusCompleted;
    public int template = 1;
    public int resultState;
    public long focusTimeoutId;

    public CameraSessionController(Camera2Control cameraControl, Executor executor, HandlerScheduledExecutor scheduler) {
        this.cameraControl = cameraControl;
        this.executor = executor;
        this.scheduler = scheduler;
    }

    // Sensor rectangles for up to maxRegions points; the preview shows the middle of the crop region at its own
    // aspect ratio, and points outside 0..1 are dropped.
    public List getMeteringRectangles(List points, int maxRegions, Rational previewRatio, Rect crop, int mode) {
        ArrayList<MeteringRectangle> rectangles = new ArrayList<>();
        float left = crop.left, top = crop.top, width = crop.width(), height = crop.height();
        float ratio = previewRatio.floatValue();
        // This always uses the preview ratio, while CameraX uses a point's own surface aspect
        // ratio when it has one.
        if (ratio > width / height) {
            top += (height - width / ratio) / 2;
            height = width / ratio;
        } else if (ratio < width / height) {
            left += (width - height * ratio) / 2;
            width = height * ratio;
        }
        // Every point gets the same 0.15 share here, while CameraX takes each MeteringPoint's own
        // size, which only defaults to 0.15.
        int halfWidth = (int) (crop.width() * POINT_SIZE / 2);
        int halfHeight = (int) (crop.height() * POINT_SIZE / 2);
        for (Object item : points) {
            if (rectangles.size() >= maxRegions) break;
            PointF point = (PointF) item;
            if (point.x < 0 || point.x > 1 || point.y < 0 || point.y > 1) continue;
            int x = (int) (left + point.x * width);
            int y = (int) (top + point.y * height);
            Rect region = new Rect(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight);
            region.intersect(crop);
            rectangles.add(new MeteringRectangle(region, MeteringRectangle.METERING_WEIGHT_MAX));
        }
        return rectangles;
    }
}
