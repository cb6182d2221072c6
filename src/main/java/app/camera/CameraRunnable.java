/*
 * Runs one of several deferred camera, preview and UI tasks, chosen by kind, on three untyped
 * objects captured at construction, on whichever thread calls run. Some tasks pick between two
 * runnables by a gate flag, hand a surface request to a SurfaceView preview, load emoji font
 * metadata or register capture callbacks. Others start focus-and-metering, set zoom, report scan
 * send results or errors to the activity, bind the camera provider, or swap LiveData observers.
 * Each case casts the fields to the types it expects, so the objects passed in must match the
 * kind.
 */
package app.camera;

import android.graphics.Rect;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.media.ToneGenerator;
import android.util.ArrayMap;
import android.util.Log;
import android.util.Rational;
import android.util.Size;
import android.view.Surface;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import com.kembriq_pocket.MainActivity;

import compat.SessionCallbackWrapper;

import concurrent.Completer;
import concurrent.SafeFuture;

import config.CaptureCallback;
import config.MutableOptions;
import config.OptionPriority;
import config.OptionsBundle;
import config.StateObserver;

import control.EnabledGate;

import core.CameraX;
import core.MeteringAction;
import core.OperationCanceledException;
import core.ProcessorResult;
import core.SurfaceRequest;

import emoji.EmojiConfigLoader;

import executors.DirectExecutor;
import executors.HandlerScheduledExecutor;

import futures.ChainedFuture;
import futures.Futures;

import interop.RequestOptions;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import model.StateHolder;

import monitor.RequestMonitor;

import pairing.EmojiFontConfigs;
import app.pairing.ExecutorProvider;
import pairing.FutureAdapter;
import pairing.LoadCallback;
import app.pairing.Logger;
import pairing.MainExecutors;

import app.ui.ScanPurpose;
import app.ui.ScannerSendResult;

import scanner.Camera2Control;
import app.scanner.CameraControlImpl;
import app.scanner.CameraSessionController;
import app.scanner.CaptureCallbackHolder;
import scanner.EmptyCaptureCallback;
import scanner.FocusResultListener;
import scanner.FocusTimeoutTask;
import app.scanner.ScanSupport;

import state.EntryNotifier;
import state.ZoomSettings;

import kotlin.text.StringsKt;

import view.CallbackSet;
import view.PreviewView;
import view.SurfaceCallback;
import view.SurfaceViewPreview;

/**
 * Holds the captured objects as plain Object references, so each task works on the live instances
 * passed to the constructor.
 */
public final class CameraRunnable implements Runnable {
    // Selects which deferred task runs on the stored objects.
    public final int kind;
    /**
     * The role and type of target, argument and extra depend on kind; a mismatch shows up as a
     * ClassCastException only when run reaches the matching case.
     */
    public final Object target;
    public final Object argument;
    public final Object extra;

    /**
     * Kind comes last, after the three objects, even though it decides how they are read.
     */
    public CameraRunnable(Object target, Object argument, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // Kinds 0 to 12 each have their own case; every other value, including negatives, falls to
        // the default observer swap.
        switch (this.kind) {
            case 0: {
                // Target is a ReadyGate whose ready flag is read once here, so argument runs when
                // it is ready and extra runs otherwise, never both.
                if (((ReadyGate) this.target).ready) {
                    ((Runnable) this.argument).run();
                    return;
                }
                ((Runnable) this.extra).run();
                return;
            }
            // Forwards the source and map entry to the notifier as they are.
            case 1: {
                ((EntryNotifier) this.target).notifyEntry((EntrySource) this.argument, (Map.Entry) this.extra);
                return;
            }
            case 2: {
                // Same two-way choice as kind 0, but keyed on an EnabledGate's enabled flag.
                if (((EnabledGate) this.target).enabled) {
                    ((Runnable) this.argument).run();
                    return;
                }
                ((Runnable) this.extra).run();
                return;
            }
            case 3: {
                final SurfaceCallback callback = ((SurfaceViewPreview) this.target).surfaceCallback;
                callback.resetPending();
                // When the flag is set, this request is not stored: the flag is cleared, the
                // request is invalidated and its completer is completed with null, so whoever
                // waits on it still gets a result.
                if (callback.surfaceProvided) {
                    callback.surfaceProvided = false;
                    final SurfaceRequest surfaceRequest = (SurfaceRequest) this.argument;
                    surfaceRequest.invalidate();
                    surfaceRequest.requestCompleter.set(null);
                } else {
                    // Otherwise the request, its release listener and its resolution become the
                    // callback's current target, and completed is cleared so tryToComplete can
                    // finish it.
                    callback.request = (SurfaceRequest) this.argument;
                    callback.listener = (SurfaceReleaseListener) this.extra;
                    final Size size = callback.request.resolution;
                    callback.targetSize = size;
                    callback.completed = false;
                    // If tryToComplete fails, the holder gets a fixed size equal to the requested
                    // resolution, for example 1920x1080, and the request stays stored until a new
                    // surface is created.
                    if (!callback.tryToComplete()) {
                        Logger.debug("SurfaceViewImpl", "Wait for new Surface creation.");
                        callback.owner.surfaceView.getHolder().setFixedSize(size.getWidth(), size.getHeight());
                        return;
                    }
                }
                return;
            }
            case 4: {
                final EmojiConfigLoader loader = (EmojiConfigLoader) this.target;
                final LoadCallback callback = (LoadCallback) this.argument;
                final ThreadPoolExecutor executor = (ThreadPoolExecutor) this.extra;
                // Everything from building the font config to starting the load sits in one try,
                // so any Throwable reaches onFailed, including the RuntimeException thrown when no
                // config can be created.
                try {
                    final androidx.emoji2.text.FontRequestEmojiCompatConfig fontConfig = EmojiFontConfigs.create(loader.context);
                    if (fontConfig == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    final androidx.emoji2.text.FontRequestMetadataLoader metadataLoader = fontConfig.metadataLoader;
                    // The loader's executor is set under its lock before load is called, so the
                    // load starts only after the pool is in place.
                    synchronized (metadataLoader.lock) {
                        metadataLoader.executor = executor;
                    }
                    fontConfig.metadataLoader.load(new androidx.emoji2.text.BackgroundLoaderCallback(callback, executor));
                }
                catch (final Throwable t) {
                    // On failure the callback is told first and then the pool is shut down;
                    // shutdown lets queued tasks finish but accepts no new ones.
                    callback.onFailed(t);
                    executor.shutdown();
                }
                return;
            }
            case 5: {
                // The callback goes into both the set and the executor map under the same key; a
                // duplicate leaves the set unchanged, but put replaces its earlier executor.
                final CallbackSet callbackSet = ((Camera2Control) this.target).captureCallbacks;
                ((HashSet) callbackSet.callbacks).add((CaptureCallback) this.extra);
                ((ArrayMap) callbackSet.executors).put((CaptureCallback) this.extra, (Executor) this.argument);
                return;
            }
            case 6: {
                final CameraSessionController controller = (CameraSessionController) this.target;
                final Completer completer = (Completer) this.argument;
                final MeteringAction meteringAction = (MeteringAction) this.extra;
                // An inactive camera fails the completer at once, before any region is computed or
                // any earlier request is cancelled.
                if (!controller.active) {
                    completer.setException(new OperationCanceledException("Camera is not active."));
                    return;
                }
                // The current zoom crop region bounds every metering rectangle, and the same
                // region supplies the aspect ratio when the preview gives none.
                final Rect cropRegion = controller.cameraControl.zoomControl.zoomImpl.cropRegion();
                Rational aspectRatio;
                // A preview aspect ratio takes precedence; otherwise the crop region's own shape
                // is used, so a 4000x3000 crop gives a ratio equal to 4/3.
                if (controller.previewAspectRatio != null) {
                    aspectRatio = controller.previewAspectRatio;
                } else {
                    final Rect region = controller.cameraControl.zoomControl.zoomImpl.cropRegion();
                    aspectRatio = new Rational(region.width(), region.height());
                }
                // Each of AF, AE and AWB uses the device's maximum region count, treated as 0 when
                // the characteristic is absent, so a missing key never causes an unboxing
                // NullPointerException.
                final Integer maxAfRegions = (Integer) controller.cameraControl.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
                final List afRectangles = controller.getMeteringRectangles(meteringAction.afPoints, maxAfRegions == null ? 0 : maxAfRegions.intValue(), aspectRatio, cropRegion, 1);
                final Integer maxAeRegions = (Integer) controller.cameraControl.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
                final List aeRectangles = controller.getMeteringRectangles(meteringAction.aePoints, maxAeRegions == null ? 0 : maxAeRegions.intValue(), aspectRatio, cropRegion, 2);
                final Integer maxAwbRegions = (Integer) controller.cameraControl.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB);
                final List awbRectangles = controller.getMeteringRectangles(meteringAction.awbPoints, maxAwbRegions == null ? 0 : maxAwbRegions.intValue(), aspectRatio, cropRegion, 4);
                // The request is rejected only when all three lists come back empty; one usable
                // kind of region is enough to continue.
                if (afRectangles.isEmpty() && aeRectangles.isEmpty() && awbRectangles.isEmpty()) {
                    completer.setException(new IllegalArgumentException("None of the specified AF/AE/AWB MeteringPoints is supported on this camera."));
                    return;
                }
                // A new request replaces the one still running.
                final FocusResultListener oldListener = controller.sessionListener;
                ((HashSet) controller.cameraControl.sessionCallbacks.listeners).remove(oldListener);
                // An earlier completer that is still pending fails with OperationCanceledException
                // and is dropped, so only the newest caller stays waiting.
                final Completer previous = controller.runningCompleter;
                if (previous != null) {
                    previous.setException(new OperationCanceledException("Cancelled by another startFocusAndMetering()"));
                    controller.runningCompleter = null;
                }
                ((HashSet) controller.cameraControl.sessionCallbacks.listeners).remove(null);
                // Any pending auto-cancel is cancelled, with interruption allowed, and cleared
                // before the new completer is stored.
                final Future autoCancel = controller.autoCancelFuture;
                if (autoCancel != null) {
                    autoCancel.cancel(true);
                    controller.autoCancelFuture = null;
                }
                controller.runningCompleter = completer;
                // Passing the shared empty array lets toArray allocate a correctly sized
                // MeteringRectangle array, so the casts hold even when a list is empty.
                final MeteringRectangle[] empty = CameraSessionController.EMPTY_RECTANGLES;
                final MeteringRectangle[] afArray = (MeteringRectangle[]) afRectangles.toArray(empty);
                final MeteringRectangle[] aeArray = (MeteringRectangle[]) aeRectangles.toArray(empty);
                final MeteringRectangle[] awbArray = (MeteringRectangle[]) awbRectangles.toArray(empty);
                final FocusResultListener currentListener = controller.sessionListener;
                final Camera2Control cameraControl = controller.cameraControl;
                ((HashSet) cameraControl.sessionCallbacks.listeners).remove(currentListener);
                final Future pendingAutoCancel = controller.autoCancelFuture;
                if (pendingAutoCancel != null) {
                    pendingAutoCancel.cancel(true);
                    controller.autoCancelFuture = null;
                }
                // The previous timeout is cancelled too, so no timeout from the earlier request
                // stays scheduled.
                final Future timeout = controller.timeoutFuture;
                if (timeout != null) {
                    timeout.cancel(true);
                    controller.timeoutFuture = null;
                }
                controller.afRects = afArray;
                controller.aeRects = aeArray;
                controller.awbRects = awbArray;
                final long sessionUpdateId;
                // With AF regions, AF auto mode is marked active and focus not yet complete, and
                // after the session config update a one-shot capture carrying an AF trigger and a
                // required AE mode is sent; without AF regions, focus counts as done at once.
                if (afArray.length > 0) {
                    controller.afAutoModeActive = true;
                    controller.focusCompleted = false;
                    sessionUpdateId = cameraControl.updateSessionConfig();
                    // The trigger capture is built only while the camera is active, and it reuses
                    // the controller's template and the repeating surface.
                    if (controller.active) {
                        final ProcessorResult captureConfig = new ProcessorResult();
                        captureConfig.template = controller.template;
                        captureConfig.useRepeatingSurface = true;
                        final MutableOptions options = MutableOptions.create();
                        options.insert(RequestOptions.optionFor(CaptureRequest.CONTROL_AF_TRIGGER), 1);
                        options.insertWithPriority(RequestOptions.optionFor(CaptureRequest.CONTROL_AE_MODE), OptionPriority.HIGH_PRIORITY_REQUIRED, Camera2Control.supportedAeMode(controller.cameraControl.characteristics, 1));
                        captureConfig.addOptions(new RequestOptions(OptionsBundle.from(options), 16));
                        captureConfig.addCallback(new EmptyCaptureCallback());
                        controller.cameraControl.submitCaptureRequests(Collections.singletonList(captureConfig.build()));
                    }
                }
                else {
                    controller.afAutoModeActive = false;
                    controller.focusCompleted = true;
                    sessionUpdateId = cameraControl.updateSessionConfig();
                }
                // The result state goes back to 0 before the new listener is attached, so each run
                // starts from the same state.
                controller.resultState = 0;
                final boolean afSupported = cameraControl.supportedAfMode(1) == 1;
                // The new listener is built with the session update id returned above and with
                // whether supportedAfMode(1) returns 1; it is stored so the next request can
                // remove it.
                cameraControl.addCaptureResultListener(controller.sessionListener = new FocusResultListener(controller, afSupported, sessionUpdateId));
                // Each run takes a timeout id one higher than the last, for example 7 after 6, and
                // both scheduled tasks carry that id.
                final long timeoutId = controller.focusTimeoutId + 1L;
                controller.focusTimeoutId = timeoutId;
                final HandlerScheduledExecutor scheduler = controller.scheduler;
                // A timeout task is always scheduled for 5000 ms; an auto-cancel task is added
                // only for a positive duration, so 0 or less means the action never auto-cancels.
                controller.timeoutFuture = scheduler.schedule(new FocusTimeoutTask(controller, timeoutId, 0), 5000L, TimeUnit.MILLISECONDS);
                final long autoCancelDuration = meteringAction.autoCancelDurationMs;
                if (autoCancelDuration > 0L) {
                    controller.autoCancelFuture = scheduler.schedule(new FocusTimeoutTask(controller, timeoutId, 1), autoCancelDuration, TimeUnit.MILLISECONDS);
                    return;
                }
                return;
            }
            case 7: {
                final CameraControlImpl zoomControl = (CameraControlImpl) this.target;
                final Completer completer = (Completer) this.argument;
                final ZoomSettings zoomSettings = (ZoomSettings) this.extra;
                // When inactive, the zoom state is reset and copied inside its lock, the copy is
                // published outside the lock, and the completer fails.
                if (!zoomControl.active) {
                    ZoomSettings snapshot;
                    synchronized (zoomControl.zoomState) {
                        zoomControl.zoomState.reset();
                        snapshot = ZoomSettings.copyOf(zoomControl.zoomState);
                    }
                    zoomControl.publishZoomState(snapshot);
                    completer.setException(new OperationCanceledException("Camera is not active."));
                    return;
                }
                // When active, the ratio and the completer go to the zoom implementation, which is
                // left to finish the completer, and then the session config is updated.
                zoomControl.zoomImpl.setZoomRatio(zoomSettings.zoomRatio, completer);
                zoomControl.cameraControl.updateSessionConfig();
                return;
            }
            // Relays the prepared-surface event to the wrapped callback on the thread that runs
            // this task.
            case 8: {
                ((SessionCallbackWrapper) this.target).callback.onSurfacePrepared((CameraCaptureSession) this.argument, (Surface) this.extra);
                return;
            }
            case 9: {
                final MainActivity activity = (MainActivity) this.target;
                final String code = (String) this.argument;
                final ScannerSendResult result = (ScannerSendResult) this.extra;
                // The trimmed code leaves the active codes first, for every status, including
                // unknown ones.
                activity.sessionState.activeCodes.remove(StringsKt.trim(code).toString());
                final String status = result.status;
                final int hashCode = status.hashCode();
                // The switch matches the status hash and then equals confirms the text; a hash
                // match with different text breaks out to the generic message below.
                switch (hashCode) {
                    // Not found: an alert tone for 260 ms, a failure flash, and the code shown in
                    // the status text.
                    case 1758307270: {
                        if (!status.equals("product_not_found")) {
                            break;
                        }
                        activity.beeper.beep(ToneGenerator.TONE_CDMA_ABBR_ALERT, 260);
                        activity.flashFeedback(false);
                        final TextView statusText = activity.statusText;
                        if (statusText != null) {
                            statusText.setText("No encontrado: " + code);
                            return;
                        }
                        return;
                    }
                    // No target: only the status text changes, with no tone or flash.
                    case 754488783: {
                        if (!status.equals("no_target")) {
                            break;
                        }
                        final TextView statusText = activity.statusText;
                        if (statusText != null) {
                            statusText.setText("Abre Caja en la PC para recibir codigos.");
                            return;
                        }
                        return;
                    }
                    // Handled: a short 80 ms acknowledgement tone, a success flash, and the added
                    // code shown.
                    case 692803388: {
                        if (!status.equals("handled")) {
                            break;
                        }
                        activity.beeper.beep(ToneGenerator.TONE_PROP_ACK, 80);
                        activity.flashFeedback(true);
                        final TextView statusText = activity.statusText;
                        if (statusText != null) {
                            statusText.setText("Agregado: " + code);
                            return;
                        }
                        return;
                    }
                    // Timeout: text only, saying the PC did not confirm the scan.
                    case -1313911455: {
                        if (!status.equals("timeout")) {
                            break;
                        }
                        final TextView statusText = activity.statusText;
                        if (statusText != null) {
                            statusText.setText("La PC no confirmo el escaneo.");
                            return;
                        }
                        return;
                    }
                }
                // Any other status shows the result's message, or a default text when the message
                // is null; a null status view skips every text update in this case.
                final TextView statusText = activity.statusText;
                if (statusText != null) {
                    final String message = result.message;
                    String text = "No se pudo enviar el codigo.";
                    if (message != null) {
                        text = message;
                    }
                    statusText.setText(text);
                    return;
                }
                return;
            }
            case 10: {
                final MainActivity activity = (MainActivity) this.target;
                final String code = (String) this.argument;
                final Throwable error = (Exception) this.extra;
                // The failed code is released and a failure flash is shown even when no status
                // view exists.
                activity.sessionState.activeCodes.remove(StringsKt.trim(code).toString());
                activity.flashFeedback(false);
                final TextView statusText = activity.statusText;
                if (statusText != null) {
                    final String message = error.getMessage();
                    String text = "No se pudo enviar el codigo.";
                    if (message != null) {
                        text = message;
                    }
                    statusText.setText(text);
                }
                // A message containing vincular, in any letter case, marks the activity as not
                // connected; a null message leaves connected unchanged.
                final String message = error.getMessage();
                if (message != null && StringsKt.contains(message, "vincular", true)) {
                    activity.connected = false;
                    return;
                }
                return;
            }
            case 11: {
                final MainActivity activity = (MainActivity) this.target;
                final PreviewView previewView = (PreviewView) this.argument;
                final ScanPurpose scanPurpose = (ScanPurpose) this.extra;
                // The current scanner is released before the new preview view is stored and the
                // camera is set up again.
                activity.releaseScanner();
                activity.previewView = previewView;
                final androidx.camera.lifecycle.ProcessCameraProvider provider = androidx.camera.lifecycle.ProcessCameraProvider.instance;
                SafeFuture providerFuture;
                // Under the provider's lock the initialization future is created only once, so
                // later and concurrent calls reuse it instead of creating another CameraX.
                synchronized (provider.lock) {
                    providerFuture = provider.cameraXInitializeFuture;
                    if (providerFuture == null) {
                        final CameraX cameraX = new CameraX(activity);
                        providerFuture = FutureAdapter.getFuture(new CallbackAdapter(2, provider, cameraX));
                        provider.cameraXInitializeFuture = providerFuture;
                    }
                }
                final androidx.camera.lifecycle.ProviderInitFunction providerSetup = new androidx.camera.lifecycle.ProviderInitFunction(activity, 0);
                final ProviderFunction function = new ProviderFunction(providerSetup, 4);
                final DirectExecutor directExecutor = ExecutorProvider.directExecutor();
                // Once the provider future resolves, the transform runs on the direct executor,
                // and the listener holding the preview view and scan purpose is posted to the
                // activity's main executor.
                final ChainedFuture future = Futures.transform(providerFuture, new ScanSupport(function, 26), directExecutor);
                future.addListener(new CameraTaskRunnable(future, activity, scanPurpose, previewView, 7), MainExecutors.of(activity));
                return;
            }
            case 12: {
                final RequestMonitor requestMonitor = (RequestMonitor) this.target;
                // Logs the finished listener and drops its future from the monitor's request list;
                // a future that is not in the list leaves the list unchanged.
                Log.d("RequestMonitor", "RequestListener " + (CaptureCallbackHolder) this.argument + " done " + requestMonitor);
                ((List) requestMonitor.requests).remove((SafeFuture) this.extra);
                return;
            }
            default: {
                // Moves the LiveData subscription: an earlier observer is removed when it is
                // non-null, then extra observes forever and stays attached until it is removed.
                final LiveData liveData = ((StateHolder) this.target).liveState;
                final StateObserver previous = (StateObserver) this.argument;
                if (previous != null) {
                    liveData.removeObserver(previous);
                }
                liveData.observeForever((StateObserver) this.extra);
                return;
            }
        }
    }
}
