/*
 * A Runnable whose body is chosen by caseId, using an owner plus up to three captured arguments.
 * Cases 0 and 1 apply a session config and settle a Completer, turning a RuntimeException into a
 * failure. Case 2 releases a preview surface and clears the view's request and future fields only
 * when they still refer to the finished ones. Cases 3 to 5 pass camera2 capture events to a held
 * callback. Case 6 sends a scan to the paired device and posts the outcome to the UI thread. The
 * default case builds the barcode scanner and the preview and analysis use cases, then binds them
 * to the activity's lifecycle.
 */
package app.camera;

import app.pairing.TraceSectionNames;
import app.pairing.Logger;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Trace;
import android.util.Size;
import android.view.Surface;

import androidx.camera.lifecycle.LifecycleCamera;
import androidx.camera.lifecycle.ProcessCameraProvider;

import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.kembriq_pocket.MainActivity;

import app.ui.CenterFocusTask;
import app.ui.ScanPurpose;
import app.ui.StoredPairing;
import app.scanner.CaptureCallbackHolder;
import app.scanner.CameraXState;
import app.scanner.pairing.ScannerRemote;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import core.ImageAnalysisProcessor;
import core.ImageAnalysisUseCase;
import core.PreviewUseCase;
import core.UseCase;
import core.CameraSelector;
import core.CameraX;
import core.SessionConfig;
import core.SurfaceRequest;

import impl.AnalysisConfig;
import impl.ConfigUtils;
import impl.OptionsBundle;
import impl.PreviewConfig;
import impl.UseCaseInternal;

import config.ConfigBuilder;
import view.PreviewView;
import view.TextureViewImpl;
import futures.CameraProviderFuture;
import completer.Completer;
import concurrent.SafeFuture;
import processing.SessionConfigurator;

public final class CameraTaskRunnable implements Runnable {
    // Selects which task body runs.
    public final int caseId;
    public final Object owner;
    public final Object first;
    public final Object second;
    public final Object third;

    public CameraTaskRunnable(Object owner, Object first, Object second, Object third, int caseId) {
        this.caseId = caseId;
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BarcodeScannerOptions options;
        // This stays 0 when the provider has no CameraX, so the concurrent-mode check below
        // passes.
        int cameraMode = 0;
        switch (this.caseId) {
            case 0:
                SessionConfig sessionConfig = (SessionConfig) this.first;
                Map map = (Map) this.second;
                Completer completer = (Completer) this.third;
                PreviewSurfaceRecord previewSurfaceRecord = (PreviewSurfaceRecord) this.owner;
                previewSurfaceRecord.getClass();
                // A RuntimeException from applyConfig fails the completer instead of escaping run,
                // so whoever waits on the completer still gets an outcome.
                try {
                    PreviewSurfaceState previewSurfaceState = previewSurfaceRecord.state;
                    previewSurfaceState.applyConfig(sessionConfig, map);
                    completer.complete(null);
                    return;
                } catch (RuntimeException e) {
                    completer.fail(e);
                    return;
                }
            case 1:
                SessionConfig sessionConfig2 = (SessionConfig) this.first;
                Map map2 = (Map) this.second;
                Completer completer2 = (Completer) this.third;
                SessionConfigurator sessionConfigurator = (SessionConfigurator) this.owner;
                sessionConfigurator.getClass();
                try {
                    sessionConfigurator.delegate.applyConfig(sessionConfig2, map2);
                    completer2.complete(null);
                    return;
                } catch (RuntimeException e) {
                    completer2.fail(e);
                    return;
                }
            // owner is the TextureViewImpl, first the released Surface, second the release future
            // that finished and third the request that used the surface.
            case 2:
                TextureViewImpl textureViewImpl = (TextureViewImpl) this.owner;
                textureViewImpl.getClass();
                Logger.debug("TextureViewImpl", "Safe to release surface.");
                PreviewResources previewResources = textureViewImpl.resources;
                // The view's preview resources are closed and dropped before the surface itself is
                // released.
                if (previewResources != null) {
                    previewResources.close();
                    textureViewImpl.resources = null;
                }
                ((Surface) this.first).release();
                SafeFuture releaseFuture = textureViewImpl.surfaceReleaseFuture;
                SafeFuture finishedFuture = (SafeFuture) this.second;
                // The references are compared by identity, so the fields are cleared only if they
                // still point to this surface's future and request; a newer request set meanwhile
                // is kept.
                if (releaseFuture == finishedFuture) {
                    textureViewImpl.surfaceReleaseFuture = null;
                }
                SurfaceRequest surfaceRequest = textureViewImpl.request;
                SurfaceRequest finishedRequest = (SurfaceRequest) this.third;
                if (surfaceRequest == finishedRequest) {
                    textureViewImpl.request = null;
                    return;
                }
                return;
            case 3:
                ((CameraCaptureSession.CaptureCallback) ((CaptureCallbackHolder) this.owner).callback).onCaptureCompleted((CameraCaptureSession) this.first, (CaptureRequest) this.second, (TotalCaptureResult) this.third);
                return;
            case 4:
                ((CameraCaptureSession.CaptureCallback) ((CaptureCallbackHolder) this.owner).callback).onCaptureProgressed((CameraCaptureSession) this.first, (CaptureRequest) this.second, (CaptureResult) this.third);
                return;
            case 5:
                ((CameraCaptureSession.CaptureCallback) ((CaptureCallbackHolder) this.owner).callback).onCaptureFailed((CameraCaptureSession) this.first, (CaptureRequest) this.second, (CaptureFailure) this.third);
                return;
            case 6:
                MainActivity mainActivity = (MainActivity) this.owner;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                StoredPairing storedPairing = (StoredPairing) this.first;
                Intrinsics.checkNotNullParameter(storedPairing, "$currentPairing");
                String scanValue = (String) this.second;
                String scanExtra = (String) this.third;
                // sendScan runs on the thread running this task. Its result goes to the UI thread
                // through CameraRunnable case 9; any Exception, network errors included, goes
                // through case 10 with the scanned value.
                try {
                    mainActivity.runOnUiThread(new CameraRunnable(mainActivity, scanValue, ScannerRemote.sendScan(storedPairing, scanValue, scanExtra), 9));
                    return;
                } catch (Exception e) {
                    mainActivity.runOnUiThread(new CameraRunnable(mainActivity, scanValue, e, 10));
                    return;
                }
            default:
                // owner is the provider future, first the activity, second the scan purpose and
                // third the PreviewView.
                CameraProviderFuture cameraProviderFuture = (CameraProviderFuture) this.owner;
                MainActivity activity = (MainActivity) this.first;
                ScanPurpose scanPurpose = (ScanPurpose) this.second;
                PreviewView previewView = (PreviewView) this.third;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(scanPurpose, "$purpose");
                // get() waits for the future's result, and the provider is kept on the activity
                // before anything is bound to it.
                ProcessCameraProvider cameraProvider = (ProcessCameraProvider) cameraProviderFuture.get();
                activity.cameraProvider = cameraProvider;
                // Pairing scans look for QR codes only; other purposes use the activity's format
                // list.
                if (scanPurpose == ScanPurpose.PAIRING_QR) {
                    options = new BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE).build();
                } else {
                    BarcodeScannerOptions.Builder builder = new BarcodeScannerOptions.Builder();
                    int[] formats = MainActivity.barcodeFormats;
                    // setBarcodeFormats takes one format plus varargs, so entry 0 is passed alone
                    // and entries 1 to 8 are copied into a separate array. The list needs at least
                    // 9 entries, and entries past index 8 are not used; a 9-entry list yields the
                    // first format plus 8 others.
                    int firstFormat = formats[0];
                    ArrayList arrayList = new ArrayList(8);
                    int index = 1;
                    while (index < 9) {
                        arrayList.add(Integer.valueOf(formats[index]));
                        index++;
                    }
                    int size = arrayList.size();
                    int[] otherFormats = new int[size];
                    Iterator it = arrayList.iterator();
                    int position = 0;
                    while (it.hasNext()) {
                        otherFormats[position] = ((Number) it.next()).intValue();
                        position++;
                    }
                    options = builder.setBarcodeFormats(firstFormat, Arrays.copyOf(otherFormats, size)).build();
                }
                // The scanner is stored on the activity, where analyze reads it.
                activity.scanner = BarcodeScanning.getClient(options);
                ConfigBuilder previewBuilder = new ConfigBuilder(6);
                PreviewConfig previewConfig = new PreviewConfig(OptionsBundle.from(previewBuilder.mutableConfig));
                ConfigUtils.validate(previewConfig);
                PreviewUseCase preview = new PreviewUseCase(previewConfig);
                preview.surfaceProviderExecutor = PreviewUseCase.DEFAULT_EXECUTOR;
                // Preview frames go to the PreviewView's surface provider through the use case's
                // default executor.
                preview.setSurfaceProvider(previewView.getSurfaceProvider());
                ConfigBuilder analysisBuilder = new ConfigBuilder(4);
                // Analysis asks for a 1280x720 target resolution.
                analysisBuilder.mutableConfig.insert(ConfigUtils.TARGET_RESOLUTION, new Size(1280, 720));
                analysisBuilder.mutableConfig.insert(AnalysisConfig.ANALYSIS_MODE, 0);
                AnalysisConfig analysisConfig = new AnalysisConfig(OptionsBundle.from(analysisBuilder.mutableConfig));
                ConfigUtils.validate(analysisConfig);
                ImageAnalysisUseCase imageAnalysis = new ImageAnalysisUseCase(analysisConfig);
                // Analyzer callbacks run on the activity's networkExecutor.
                ExecutorService executorService = activity.networkExecutor;
                CallbackAdapter analyzerCallback = new CallbackAdapter(8, activity, scanPurpose);
                // The use case's lock is taken first and the processor's lock inside it; the
                // analyzer and executor are swapped together under the processor lock.
                synchronized (imageAnalysis.lock) {
                    ImageAnalysisProcessor imageAnalysisProcessor = imageAnalysis.processor;
                    CallbackRunnable callbackRunnable = new CallbackRunnable(analyzerCallback, 12);
                    synchronized (imageAnalysisProcessor.processorLock) {
                        imageAnalysisProcessor.analyzer = callbackRunnable;
                        imageAnalysisProcessor.executor = executorService;
                    }
                    // initProcessor runs only when no adapter was set before, and the adapter is
                    // recorded after that check.
                    if (imageAnalysis.adapter == null) {
                        imageAnalysis.initProcessor();
                    }
                    imageAnalysis.adapter = analyzerCallback;
                }
                // Anything bound earlier is unbound first, so only this preview and analysis pair
                // stays bound.
                cameraProvider.unbindAll();
                CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
                Intrinsics.checkNotNullExpressionValue(cameraSelector, "DEFAULT_BACK_CAMERA");
                UseCase[] useCases = {preview, imageAnalysis};
                // The trace section is ended in the finally block, so it is closed even when
                // binding throws.
                Trace.beginSection(TraceSectionNames.sectionName("CX:bindToLifecycle"));
                LifecycleCamera camera;
                try {
                    CameraX cameraX = cameraProvider.cameraX;
                    if (cameraX != null) {
                        CameraXState cameraXState = cameraX.state;
                        if (cameraXState == null) {
                            throw new IllegalStateException("CameraX not initialized yet.");
                        }
                        cameraMode = cameraXState.config.concurrentMode;
                    }
                    // Concurrent mode 2 is refused for a single-camera bind; a provider without
                    // CameraX skips the state check and keeps mode 0.
                    if (cameraMode == 2) {
                        throw new UnsupportedOperationException("bindToLifecycle for single camera is not supported in concurrent camera mode, call unbindAll() first");
                    }
                    ProcessCameraProvider.setCameraOperatingMode(cameraProvider, 1);
                    // Both use cases are bound to the back camera with the activity as lifecycle
                    // owner.
                    camera = cameraProvider.bindToLifecycle(activity, cameraSelector, Arrays.copyOf(useCases, 2));
                } finally {
                    Trace.endSection();
                }
                activity.camera = camera;
                UseCaseInternal useCaseInternal = camera.useCaseAdapter.useCaseInternal;
                // onAttach is called only when the adapter has an internal use case.
                if (useCaseInternal != null) {
                    useCaseInternal.onAttach();
                }
                activity.updateTorchButton();
                // The centre-focus task is posted to the preview view's queue, so it runs on the
                // UI thread after this task ends.
                previewView.post(new CenterFocusTask(2, activity));
                return;
        }
    }
}
