/*
 * Drives MainActivity under Robolectric through camera start, frame delivery, the torch and
 * tap-to-focus, and checks the use cases and device state the activity leaves behind. Each test
 * starts the camera, either by running a CameraRunnable directly or through showScanner. It then
 * polls with waitFor, which moves the paused main-looper clock and also sleeps in real time,
 * because binding and analysis run on other threads. tearDown clears the frame-source property and
 * releases the scanner, so no camera or frame stream outlives a test.
 */
package app.camera;

import android.Manifest;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.MeteringRectangle;
import android.os.Looper;
import androidx.camera.lifecycle.LifecycleCamera;
import app.ui.ScanMode;
import app.ui.ScanPurpose;
import app.ui.ScannerClickListener;
import app.scanner.CameraSessionController;
import com.kembriq_pocket.MainActivity;
import concurrent.SafeFuture;
import core.*;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CompletionException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import scanner.Camera2Control;
import view.PreviewView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The app's camera jobs through the CameraX stand-ins: start per purpose, frames, torch, focus. */
@RunWith(RobolectricTestRunner.class)
public class CameraJobsTest {
    /**
     * Holds the PNG that the frame test uses as its frame source; the folder is deleted after each
     * test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private MainActivity activity;

    @Before
    public void setUp() {
        // The scanner page's frame pulses forever; paused, frames (and what waits behind them) need the clock to move.
        ShadowChoreographer.setPaused(true);
        // With a 16 ms frame delay, every 20 ms step that waitFor takes on the looper runs at
        // least one frame callback.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // A fresh activity for every test, driven through create, start and resume by setup().
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Cleared so that a later test never points the camera at a file that TemporaryFolder has
        // already deleted.
        System.clearProperty("camera.frames");
        // Runs even after a failed test, so a camera bound during that test does not go on
        // delivering frames.
        activity.releaseScanner();
    }

    private void start(ScanPurpose purpose, PreviewView preview) throws InterruptedException {
        // run() is called on the test thread, but the bind completes later, so waitFor polls until
        // activity.camera is set.
        new CameraRunnable(activity, preview, purpose, 11).run();
        waitFor(() -> activity.camera != null);
    }

    private static ImageAnalysisUseCase analysis(LifecycleCamera camera) {
        // Returns the first ImageAnalysisUseCase among the bound use cases and fails the test if
        // none is bound.
        for (UseCase useCase : camera.useCaseAdapter.useCases) if (useCase instanceof ImageAnalysisUseCase a) return a;
        throw new AssertionError("no analysis use case bound");
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 5000 ms of wall-clock time; each round costs at least 20 ms of sleep, so
        // it runs at most about 250 rounds.
        for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20); // real time: the camera and the network executor run on threads
        }
        // One last check after the loop, so a condition that turns true exactly at the deadline
        // still passes.
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void startBindsTheBackCameraWithTheAnalyzerForEachPurpose() throws Exception {
        LifecycleCamera previous = null;
        // Every purpose reuses the same activity, so each start after the first is a restart, and
        // previous lets the loop check that the restart unbound the earlier camera.
        for (ScanPurpose purpose : ScanPurpose.values()) {
            PreviewView preview = new PreviewView(activity);
            start(purpose, preview);
            LifecycleCamera camera = activity.camera;
            assertNotNull(activity.cameraProvider);
            assertNotNull(purpose.name(), camera);
            assertSame(preview, activity.previewView);
            assertEquals(CameraCharacteristics.LENS_FACING_BACK, camera.useCaseAdapter.cameraInfo.characteristics.get(CameraCharacteristics.LENS_FACING));
            assertTrue(camera.useCaseAdapter.useCases.stream().anyMatch(u -> u instanceof PreviewUseCase p && p.surfaceProvider != null));
            ImageAnalysisUseCase use = analysis(camera);
            assertTrue(use.active);
            // kind and caseId are expected to be the same for every purpose; only secondary,
            // checked below, carries the purpose.
            assertEquals(12, use.processor.analyzer.kind);
            CallbackAdapter analyzer = (CallbackAdapter) use.processor.analyzer.owner;
            assertEquals(8, analyzer.caseId);
            assertSame(activity, analyzer.primary);
            assertSame(purpose, analyzer.secondary);
            // Analysis is expected to run on the activity's networkExecutor, the same instance the
            // activity holds, not on a new executor.
            assertSame(activity.networkExecutor, use.processor.executor);
            if (previous != null) assertTrue("restart unbinds the earlier camera", previous.useCaseAdapter.useCases.isEmpty());
            previous = camera;
        }
    }

    /** The frame a stand-in delivery task carries (captured by the device's lambda). */
    private static CloseableResource frameOf(Runnable delivery) {
        try {
            // A lambda's captured values live in private synthetic fields, so each field is made
            // accessible, and the first value that is a CloseableResource is returned.
            for (Field f : delivery.getClass().getDeclaredFields()) {
                f.setAccessible(true);
                if (f.get(delivery) instanceof CloseableResource frame) return frame;
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no frame in " + delivery);
    }

    private static boolean closed(CloseableResource frame) {
        // Reads the flag under the frame's monitor, because frames are closed on a thread other
        // than the test's.
        synchronized (frame) {
            return frame.closed;
        }
    }

    @Test
    public void framesReachTheAnalyzerAreClosedAndStopOnRelease() throws Exception {
        File png = tmp.newFile("blank.png");
        // A new BufferedImage is all black, so the 64 by 48 frame carries no code to decode.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", png);
        System.setProperty("camera.frames", png.getPath());
        activity.triggerMode = ScanMode.AUTO; // every frame goes through the ML Kit scanner
        start(ScanPurpose.BARCODE, new PreviewView(activity));
        ImageAnalysisProcessor processor = analysis(activity.camera).processor;
        List<CloseableResource> frames = new CopyOnWriteArrayList<>();
        // The executor is replaced while processorLock is held, so the replacement is ordered
        // against other code that holds that lock.
        synchronized (processor.processorLock) {
            Executor appExecutor = processor.executor;
            // Records each task's frame and then forwards the task to the original executor, so
            // analysis still runs and still closes its frame.
            processor.executor = task -> {
                frames.add(frameOf(task));
                appExecutor.execute(task);
            };
        }
        // The device hands the next frame only after the app closed the previous one.
        waitFor(() -> frames.size() >= 3);
        activity.releaseScanner();
        // Waits until every recorded frame is closed and no scan is still in progress, so nothing
        // is in flight when the count is taken.
        waitFor(() -> frames.stream().allMatch(CameraJobsTest::closed) && !activity.scanBusy.get());
        int delivered = frames.size();
        // After 400 ms of real time the count must not have grown, which shows that the device
        // stopped delivering.
        Thread.sleep(400);
        assertEquals("no frames after releaseScanner", delivered, frames.size());
    }

    @Test
    public void torchWaitsForTheCameraThenSwitchesTheDevice() throws Exception {
        // Without the camera permission, showScanner would not reach the bind this test waits for.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.showScanner(ScanPurpose.BARCODE); // the bind runs on the main looper
        ScannerClickListener torch = new ScannerClickListener(0, activity);
        // This click comes before any camera is bound, so only the status text changes and the
        // torch stays off.
        torch.onClick(null);
        assertEquals("Camara iniciando...", activity.statusText.getText().toString());
        assertFalse(activity.torchOn);
        waitFor(() -> activity.camera != null);
        StandInCamera device = activity.camera.useCaseAdapter.cameraInfo;
        torch.onClick(null);
        assertTrue(device.torchOn && activity.torchOn);
        assertEquals("Luz: si", activity.torchButton.getText().toString());
        torch.onClick(null);
        assertFalse(device.torchOn || activity.torchOn);
        assertEquals("Luz", activity.torchButton.getText().toString());
        // Turns the torch back on, so that the release below has a lit torch to switch off.
        torch.onClick(null);
        activity.releaseScanner(); // stopping the camera turns the torch off
        assertFalse(device.torchOn || activity.torchOn);
    }

    private static void assertMetered(CameraSessionController focus, Rect crop, int x, int y) {
        // Autofocus, auto-exposure and white-balance metering must each hold exactly one non-empty
        // rectangle that lies inside the crop and covers the expected point.
        for (MeteringRectangle[] rects : new MeteringRectangle[][] {focus.afRects, focus.aeRects, focus.awbRects}) {
            assertEquals(1, rects.length);
            Rect r = rects[0].getRect();
            assertTrue(r + " in " + crop + " at " + x + "," + y, !r.isEmpty() && crop.contains(r) && r.contains(x, y));
        }
    }

    @Test
    public void focusMetersInsideTheCropAndASecondStartCancelsTheFirst() throws Exception {
        start(ScanPurpose.BARCODE, new PreviewView(activity));
        Camera2Control control = activity.camera.useCaseAdapter.control;
        Rect crop = activity.camera.useCaseAdapter.cameraInfo.cropRegion();
        // Coordinates 1.5 and -0.5 fall outside the normalized range, so the future is already
        // complete, and get wraps the IllegalArgumentException in a CompletionException.
        SafeFuture outside = control.startFocusAndMetering(new MeteringAction(1.5f, -0.5f));
        assertTrue(outside.isDone());
        assertTrue(assertThrows(CompletionException.class, outside::get).getCause() instanceof IllegalArgumentException);
        // Point (0,0) is expected to meter at the crop's top-left corner, and the future stays
        // pending while no further start is made.
        SafeFuture first = control.startFocusAndMetering(new MeteringAction(0f, 0f));
        assertFalse(first.isDone());
        assertMetered(control.focusControl, crop, crop.left, crop.top);
        // tapToFocus starts a second metering at the crop centre; that start settles the first
        // future with OperationCanceledException.
        activity.tapToFocus();
        assertMetered(control.focusControl, crop, crop.centerX(), crop.centerY());
        assertTrue("the first start is settled", first.isDone());
        assertTrue(assertThrows(CompletionException.class, first::get).getCause() instanceof OperationCanceledException);
    }
}
