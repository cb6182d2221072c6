/*
 * A single callback object that plays many roles in the camera and scanning code, with caseId
 * choosing which body runs and primary and secondary holding the two captured values that body
 * needs. Frame scanning works in two steps: analyze (case 8) claims the activity's scanBusy flag
 * and hands a frame to the ML Kit scanner, then registers a case 9 instance whose onComplete
 * clears that flag and closes the frame. Other bodies do different jobs. They adjust the preview
 * output format, check or reopen capture sessions, forward capture results, and start work that
 * later settles a Completer. applyCaptureConfig and onComplete ignore caseId and always treat
 * primary and secondary as the same fixed types.
 */
package app.camera;

import app.pairing.ExecutorProvider;
import app.pairing.Logger;
import app.scanner.CameraControlImpl;
import app.scanner.CameraSessionController;
import app.scanner.CaptureSession;
import app.scanner.ScanSupport;
import app.scanner.SyncCaptureSession;
import app.ui.BarcodeAnalyzer;
import app.ui.ScanMode;
import app.ui.ScanPurpose;
import com.google.mlkit.vision.common.InputImage;
import com.kembriq_pocket.MainActivity;
import callbacks.CameraCallbackAdapter;
import kotlin.jvm.internal.Intrinsics;
import gl.GlUtils;
import gl.OutputFormat;
import completer.Completer;
import completer.CompleterResolver;
import tasks.CompletionEvent;
import tasks.CompletionListener;
import async.ListenableFuture;
import core.CameraResource;
import core.CameraX;
import core.CameraXInitializer;
import core.CaptureConfigListener;
import core.CaptureInfo;
import core.CloseableResource;
import core.MeteringAction;
import core.ProcessorResult;
import core.Releasable;
import core.SurfaceRequest;
import impl.DeferrableSurface;
import impl.ResultCallback;
import impl.SessionResult;
import impl.SurfaceClosedException;
import executors.CameraExecutor;
import futures.FutureFunction;
import futures.FutureListener;
import futures.FutureResult;
import futures.FutureWrapper;
import futures.Futures;
import view.TextureViewImpl;
import zoom.ZoomSettings;

import android.content.Context;
import android.os.SystemClock;
import android.view.Surface;

import androidx.camera.lifecycle.ProcessCameraProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class CallbackAdapter implements CaptureConfigListener, CompleterResolver, FutureFunction, CompletionListener, ResultCallback {
    // Selects which callback body runs for the shared interfaces.
    public final int caseId;
    /**
     * First captured value; its type depends on caseId, for example the MainActivity for cases 8
     * and 9 and an AtomicReference for case 12.
     */
    public final Object primary;
    /**
     * Second captured value, for example the ScanPurpose for case 8, the frame for case 9 and the
     * SurfaceRequest for case 12.
     */
    public final Object secondary;

    public CallbackAdapter(int caseId, Object primary, Object secondary) {
        this.caseId = caseId;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override // core.CaptureConfigListener
    public void applyCaptureConfig(CaptureInfo captureInfo) {
        // primary is the PreviewSurfaceRecord and secondary the SurfaceRequest, whatever caseId
        // holds.
        PreviewSurfaceRecord previewSurfaceRecord = (PreviewSurfaceRecord) this.primary;
        previewSurfaceRecord.getClass();
        // YUV is picked only when both conditions hold; a camera that supports YUV but a capture
        // marked not transformed still gets DEFAULT.
        OutputFormat outputFormat = ((SurfaceRequest) this.secondary).camera.supportsYuv() && captureInfo.transformed ? OutputFormat.YUV : OutputFormat.DEFAULT;
        PreviewSurfaceState previewSurfaceState = previewSurfaceRecord.state;
        // The GL checks run before any preview state is changed.
        GlUtils.checkInitialized(previewSurfaceState.textureId, true);
        GlUtils.checkThread(previewSurfaceState.matrix);
        // The program is reapplied only when the format actually changes, so repeated calls with
        // the same format do no GL work.
        if (previewSurfaceState.outputFormat != outputFormat) {
            previewSurfaceState.outputFormat = outputFormat;
            previewSurfaceState.applyProgram(previewSurfaceState.program);
        }
    }

    @Override // futures.FutureFunction
    public ListenableFuture apply(Object obj) {
        switch (this.caseId) {
            // The Void input is ignored; the old session is closed and secondary released before
            // open() is called, and the returned future is the reopened session's.
            case 3:
                Void unused = (Void) obj;
                CaptureSession captureSession = (CaptureSession) this.primary;
                captureSession.close();
                ((Releasable) this.secondary).release();
                return captureSession.open();
            default:
                // Default case: obj is the list of resolved surfaces, and secondary is the list of
                // DeferrableSurfaces in the same order.
                List list = (List) obj;
                SyncCaptureSession syncCaptureSession = (SyncCaptureSession) this.primary;
                syncCaptureSession.getClass();
                Logger.debug("SyncCaptureSessionBase", "[" + syncCaptureSession + "] getSurface done with results: " + list);
                // An empty list fails with IllegalArgumentException. A null entry marks a closed
                // surface, and its index picks the matching DeferrableSurface; for example,
                // results [s0, null] report secondary.get(1). Otherwise the list is returned as a
                // successful future.
                return list.isEmpty() ? new FutureResult(new IllegalArgumentException("Unable to open capture session without surfaces"), 1) : list.contains(null) ? new FutureResult(new SurfaceClosedException("Surface closed", (DeferrableSurface) ((ArrayList) this.secondary).get(list.indexOf(null))), 1) : Futures.successful(list);
        }
    }

    @Override // impl.ResultCallback
    public void onCaptureResult(SessionResult sessionResult) {
        // Each case passes the captured primary object to the ResultCallback in secondary, not the
        // sessionResult it received.
        switch (this.caseId) {
            case 11:
                ProcessorResult processorResult = (ProcessorResult) this.primary;
                processorResult.getClass();
                ((ResultCallback) this.secondary).onCaptureResult(processorResult);
                return;
            default:
                ScanSupport scanSupport = (ScanSupport) this.primary;
                scanSupport.getClass();
                ((ResultCallback) this.secondary).onCaptureResult(scanSupport);
                return;
        }
    }

    @Override // tasks.CompletionListener
    public void onComplete(CompletionEvent completionEvent) {
        // Registered by analyze as case 9 with the activity and the frame; this completion
        // listener runs after the scan succeeds or fails, so the flag is released either way.
        MainActivity mainActivity = (MainActivity) this.primary;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        CameraResource cameraResource = (CloseableResource) this.secondary;
        Intrinsics.checkNotNullParameter(completionEvent, "it");
        // Clearing scanBusy lets analyze accept the next frame; closing the frame gives its buffer
        // back.
        mainActivity.scanBusy.set(false);
        cameraResource.close();
    }

    /**
     * The camera analyzer (caseId 8: primary is the MainActivity, secondary the ScanPurpose). One
     * frame at a time goes to the ML Kit scanner and its result to BarcodeAnalyzer; onComplete
     * above then clears scanBusy and closes the frame.
     */
    public void analyze(CloseableResource frame) {
        MainActivity activity = (MainActivity) this.primary;
        ScanPurpose purpose = (ScanPurpose) this.secondary;
        // Skipped while another frame is being read, or in TRIGGER mode while the trigger is not held.
        if ((purpose == ScanPurpose.BARCODE && activity.triggerMode == ScanMode.TRIGGER && !activity.reading)
                || !activity.scanBusy.compareAndSet(false, true)) {
            // Every rejected frame is closed here, because no completion listener will close it.
            frame.close();
            return;
        }
        // The start time is taken before processing and handed to BarcodeAnalyzer together with
        // the image and purpose.
        long startNanos = System.nanoTime();
        // The frame bytes are read as NV21 with rotation 0, using the frame's own width and
        // height.
        InputImage image = InputImage.fromByteArray(frame.getData(), frame.getWidth(), frame.getHeight(), 0, InputImage.IMAGE_FORMAT_NV21);
        activity.scanner.process(image)
                .addOnSuccessListener(result -> new BarcodeAnalyzer(activity, startNanos, image, purpose).invoke(result))
                .addOnCompleteListener(new CallbackAdapter(9, activity, frame));
    }

    @Override // completer.CompleterResolver
    public Object attachCompleter(Completer completer) {
        // Each case starts work that will later settle the completer, then returns a label string
        // naming that work.
        switch (this.caseId) {
            // The surface is given to the preview's request; when the request is done with it,
            // CompleterRunnable case 2 runs on the camera executor with the completer.
            case 1:
                TextureViewImpl textureViewImpl = (TextureViewImpl) this.primary;
                textureViewImpl.getClass();
                Logger.debug("TextureViewImpl", "Surface set on Preview.");
                SurfaceRequest surfaceRequest = textureViewImpl.request;
                CameraExecutor cameraExecutor = ExecutorProvider.get();
                CompleterRunnable completerRunnable = new CompleterRunnable(completer, 2);
                Surface surface = (Surface) this.secondary;
                surfaceRequest.provideSurface(surface, cameraExecutor, completerRunnable);
                return "provideSurface[request=" + textureViewImpl.request + " surface=" + surface + "]";
            case 2:
                ProcessCameraProvider cameraProvider = (ProcessCameraProvider) this.primary;
                CameraX cameraX = (CameraX) this.secondary;
                Intrinsics.checkNotNullParameter(cameraProvider, "this$0");
                // The init chain is built under the provider's lock. It starts from an already
                // completed empty future and transforms it through the CameraX init function. A
                // CameraCallbackAdapter case 15 listener then settles the completer.
                synchronized (cameraProvider.lock) {
                    FutureWrapper transform = Futures.transform(FutureWrapper.completed(FutureResult.EMPTY), new CallbackRunnable(new androidx.camera.lifecycle.ProviderInitFunction(cameraX, 1), 3), ExecutorProvider.get());
                    transform.addListener(new FutureListener(0, transform, new CameraCallbackAdapter(15, completer, cameraX)), ExecutorProvider.get());
                }
                return "ProcessCameraProvider-initializeCameraX";
            case 4:
                CameraSessionController cameraSessionController = (CameraSessionController) this.primary;
                cameraSessionController.getClass();
                // The focus and metering action runs on the controller's executor, and
                // CameraRunnable case 6 settles the completer.
                cameraSessionController.executor.execute(new CameraRunnable(cameraSessionController, completer, (MeteringAction) this.secondary, 6));
                return "startFocusAndMetering";
            case 6:
                CameraControlImpl cameraControlImpl = (CameraControlImpl) this.primary;
                cameraControlImpl.getClass();
                // The zoom change runs on the control's executor, and CameraRunnable case 7
                // settles the completer.
                cameraControlImpl.executor.execute(new CameraRunnable(cameraControlImpl, completer, (ZoomSettings) this.secondary, 7));
                return "setLinearZoom";
            case 10:
                CameraX cameraX2 = (CameraX) this.primary;
                cameraX2.getClass();
                // The timestamp is taken before the initializer is queued and is passed to it
                // along with the same executor.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                Context context = (Context) this.secondary;
                Executor executor = cameraX2.executor;
                executor.execute(new CameraXInitializer(cameraX2, context, executor, 1, completer, elapsedRealtime));
                return "CameraX initInternal";
            default:
                // Default case, reached through the second constructor with caseId 12.
                SurfaceRequest surfaceRequest2 = (SurfaceRequest) this.secondary;
                surfaceRequest2.getClass();
                ((AtomicReference) this.primary).set(completer);
                return "SurfaceRequest-surface-recreation(" + surfaceRequest2.hashCode() + ")";
        }
    }

    /**
     * Builds a case 12 instance; the arguments are swapped, so the reference goes to primary and
     * the request to secondary.
     */
    public CallbackAdapter(SurfaceRequest surfaceRequest, AtomicReference atomicReference) {
        this.caseId = 12;
        this.secondary = surfaceRequest;
        this.primary = atomicReference;
    }
}
