/*
 * Packs many deferred actions into one Runnable: the kind given at construction picks a branch in
 * run, which casts target to the type that branch needs and acts on it. The branches close or
 * release camera surfaces, sessions and devices, complete or cancel futures, move the camera on
 * after an open or close step, send process lifecycle events and load emoji font metadata. Each
 * branch reads and writes only state on its own target, and takes that target's lock where it uses
 * one. If kind and target do not match, run fails with ClassCastException.
 */
package app.camera;

import app.pairing.FileLoader;
import app.pairing.LoaderCallback;
import app.pairing.MetadataReader;
import app.pairing.StateChecks;

import android.content.Context;
import android.graphics.Typeface;
import android.hardware.camera2.CameraDevice;
import android.os.Trace;
import android.view.View;

import androidx.lifecycle.ProcessLifecycleOwner;

import java.nio.MappedByteBuffer;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.concurrent.ScheduledFuture;

import app.scanner.CameraController;
import app.scanner.CameraStates;
import app.scanner.CaptureSession;
import app.scanner.RecoveryTask;
import app.scanner.ReopenTask;
import app.scanner.SessionCloseTask;
import app.scanner.SyncCaptureSession;

import callbacks.SessionHolder;

import capture.PendingCapture;

import compat.AvailabilityWrapper;

import concurrent.Completer;
import concurrent.PendingFuture;

import control.ControllerHolder;

import core.CachedImage;
import core.ImagingController;
import core.NonBlockingAnalyzer;
import core.OrientationUpdate;

import dual.SessionConfigurator;

import fontrequest.FontRequestConfig;

import fonts.FontResult;

import impl.TrackedSurface;

import relay.StateRelay;

import state.CameraStateHolder;

import support.EmojiMetadataRepo;
import support.RefreshTarget;

import text.FontCallback;

import timeout.CaptureTimeout;

import typeface.TypefaceHelper;

public final class CameraCallbackRunnable implements Runnable {

	/**
	 * Branch selector read by run; it is final, so an instance repeats the same action each time
	 * it runs.
	 */
	public final int kind;
	/**
	 * Object the chosen branch acts on; its runtime type must match the cast that branch applies.
	 */
	public final Object target;

	/**
	 * Takes the target first and the kind second, the reverse of CameraTaskDispatcher's main
	 * constructor.
	 */
	public CameraCallbackRunnable( final Object target, final int kind ) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void run() {
		switch ( kind ) {
			case 0 -> ( ( SurfaceTarget ) target ).close();
			case 1 -> {
				PreviewSurfaceRecord record = ( PreviewSurfaceRecord ) target;
				// The closed flag is set before release is called, so the record is already marked
				// closed while it releases.
				record.closed = true;
				record.release();
			}
			case 2 -> ( ( OrientationUpdate ) target ).complete();
			case 3 -> ( ( TrackedSurface ) target ).close();
			// Closes every session held in the map
			case 4 -> {
				SessionHolder holder = ( SessionHolder ) target;
				AbstractMap map = ( SessionMap ) holder.sessions;
				// A holder with no map yet makes this a no-op rather than an error.
				if ( map == null ) return;
				for ( SessionItem session : ( Collection<SessionItem> ) map.values() ) {
					session.close();
				}
			}
			case 5 -> {
				SessionConfigurator runner = ( SessionConfigurator ) target;
				runner.closed = true;
				runner.release();
			}
			// Closes every session held in the map
			case 6 -> {
				ControllerHolder holder = ( ControllerHolder ) target;
				AbstractMap map = ( SessionMap ) holder.sessions;
				if ( map == null ) {
					return;
				}
				for ( SessionItem session : ( Collection<SessionItem> ) map.values() ) {
					session.close();
				}
			}
			case 7 -> ( ( Releasable ) target ).release();
			// Only a null check: getClass throws NullPointerException on a null target and
			// otherwise has no effect.
			case 8 -> ( ( FontCallback ) target ).getClass();
			// Runs the pending runnable once and clears it
			case 9 -> {
				androidx.activity.ReportFullyDrawnExecutor owner = ( androidx.activity.ReportFullyDrawnExecutor ) target;
				// The field is cleared only after the runnable returns, so a second run does
				// nothing; if the runnable throws, the field stays set.
				Runnable runnable = owner.runnable;
				if ( runnable != null ) {
					runnable.run();
					owner.runnable = null;
				}
			}
			// Loads the emoji font and reports the metadata or the failure to the callback
			case 10 -> {
				androidx.emoji2.text.FontRequestMetadataLoader task = ( androidx.emoji2.text.FontRequestMetadataLoader ) target;
				// This first check under the lock skips the font fetch entirely when no callback
				// is registered.
				synchronized ( task.lock ) {
					if ( task.callback == null ) return;
				}
				try {
					// Any throwable from here on, including the exception for a non-OK code,
					// reaches the outer catch and is reported through onFailed.
					FontResult result = task.retrieveFontInfo();
					int code = result.resultCode;
					if ( code == 2 ) {
						synchronized ( task.lock ) {
						}
					}
					// Only result code 0 builds the repository; any other code, such as 1 or 2,
					// reaches the exception below, whose message includes the code.
					if ( code == 0 ) {
						EmojiMetadataRepo repo;
						try {
							Trace.beginSection( "EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface" );
							FontRequestConfig config = task.request;
							Context context = task.context;
							config.getClass();
							FontResult[] params = new FontResult[]{ result };
							Typeface typeface = TypefaceHelper.impl.createFromFonts( context, params, 0 );
							MappedByteBuffer buffer = FileLoader.mapFile( task.context, result.uri );
							// A missing mapped file or a null typeface stops the build, and the
							// failure is reported through the catch.
							if ( buffer == null || typeface == null ) {
								throw new RuntimeException( "Unable to open file." );
							}
							try {
								// The nested trace section is ended in its own finally and the
								// outer one on the normal path or in the catch, so each begin gets
								// one end.
								Trace.beginSection( "EmojiCompat.MetadataRepo.create" );
								repo = new EmojiMetadataRepo( typeface, MetadataReader.read( buffer ) );
							} finally {
								Trace.endSection();
							}
							Trace.endSection();
						} catch ( Throwable error ) {
							Trace.endSection();
							throw error;
						}
						// The callback is read again under the lock instead of reusing the first
						// check; if it is null, the loaded repository is dropped.
						synchronized ( task.lock ) {
							LoaderCallback callback = task.callback;
							if ( callback != null ) {
								callback.onLoaded( repo );
							}
						}
						// cleanUp runs here after success and in the catch after failure.
						task.cleanUp();
						return;
					}
					throw new RuntimeException( "fetchFonts result is not OK. (" + code + ")" );
				} catch ( Throwable th ) {
					synchronized ( task.lock ) {
						LoaderCallback callback = task.callback;
						if ( callback != null ) {
							callback.onFailed( th );
						}
					}
					task.cleanUp();
				}
			}
			// Dispatches ON_PAUSE and ON_STOP when the counters have dropped to zero
			case 11 -> {
				ProcessLifecycleOwner owner = ( ProcessLifecycleOwner ) target;
				// Each event is sent only if its counter is zero when this runs; a counter that
				// has gone back up suppresses it.
				if ( owner.resumedCounter == 0 ) {
					owner.pauseSent = true;
					owner.registry.handleLifecycleEvent( androidx.lifecycle.Lifecycle.Event.ON_PAUSE );
				}
				if ( owner.startedCounter == 0 ) {
					// ON_STOP follows only after ON_PAUSE has been sent, which keeps pause before
					// stop.
					if ( owner.pauseSent ) {
						owner.registry.handleLifecycleEvent( androidx.lifecycle.Lifecycle.Event.ON_STOP );
						owner.stopSent = true;
					}
				}
			}
			// Continues according to the camera state after the open-configure-close cycle
			case 12 -> {
				CameraController owner = ( CameraController ) target;
				// Both flags are reset before the state is read, so every branch below sees the
				// cycle as finished.
				owner.openingForConfig = false;
				owner.closingAfterConfig = false;
				owner.debugLog( "OpenCameraConfigAndClose is done, state: ".concat( CameraStates.nameOf( owner.state ) ), null );
				int state = CameraStates.indexOf( owner.state );
				// State indexes 1 and 4 finish closing and require an empty pendingReleases. Index
				// 6 schedules a reopen when errorCode is nonzero and otherwise tries to open
				// again. Any other index is only logged.
				if ( state == 1 || state == 4 ) {
					StateChecks.check( null, owner.pendingReleases.isEmpty() );
					owner.finishClose();
				} else if ( state != 6 ) {
					owner.debugLog( "OpenCameraConfigAndClose finished while in state: ".concat( CameraStates.nameOf( owner.state ) ), null );
				} else {
					int err = owner.errorCode;
					if ( err != 0 ) {
						owner.debugLog( "OpenCameraConfigAndClose in error: ".concat( CameraController.errorName( err ) ), null );
						owner.stateCallback.scheduleReopen();
					} else {
						owner.tryOpen( false );
					}
				}
			}
			case 13 -> ( ( CameraDevice ) target ).close();
			// Reopens the camera unless cancelled
			case 14 -> {
				SessionCloseTask holder = ( SessionCloseTask ) target;
				// A cancelled task does nothing, whatever the camera state.
				if ( !holder.cancelled ) {
					int state = holder.owner.camera.state;
					// The camera must be in state 7 or 6 here; shouldReopen then chooses between a
					// forced open and a normal open, and both are passed true.
					StateChecks.check( null, state == 7 || state == 6 );
					if ( holder.owner.shouldReopen() ) {
						holder.owner.camera.tryForceOpen( true );
					} else {
						holder.owner.camera.tryOpen( true );
					}
				}
			}
			case 15 -> {
				flushPending();
			}
			case 16 -> {
				@SuppressWarnings( "unchecked" )
				LinkedHashSet<SyncCaptureSession> sessions = ( LinkedHashSet<SyncCaptureSession> ) target;
				// getClass throws NullPointerException on a null entry before onSessionFinished is
				// called with the session itself.
				for ( SyncCaptureSession session : sessions ) {
					session.getClass();
					session.onSessionFinished( session );
				}
			}
			case 17 -> {
				AvailabilityWrapper holder = ( AvailabilityWrapper ) target;
				holder.callback.onCameraAccessPrioritiesChanged();
			}
			case 18 -> {
				var view = ( View ) target;
				view.setVisibility( View.GONE );
			}
			case 19 -> ( ( RefreshTarget ) target ).refresh();
			// Completes the pending completer once
			case 20 -> {
				PendingCapture holder = ( PendingCapture ) target;
				Completer completer = holder.completer;
				if ( completer != null ) {
					completer.set( null );
					holder.completer = null;
				}
			}
			case 21 -> clearPending();
			case 22 -> {
				( ( ImagingController ) target ).confirmImaging();
			}
			case 23 -> ( ( CameraStateHolder ) ( ( StateRelay ) target ).source ).getClass();
			case 24 -> {
				CaptureTimeout owner = ( CaptureTimeout ) target;
				owner.stop();
			}
			case 25 -> {
				ReopenTask holder = ( ReopenTask ) target;
				// Opens only while the camera is in state 4; in any other state the task is a
				// no-op.
				if ( holder.camera.state == 4 ) {
					holder.camera.tryOpen( false );
				}
			}
			case 26 -> {
				RecoveryTask holder = ( RecoveryTask ) target;
				// Reopens only while the camera is in state 9.
				if ( holder.camera.state == 9 ) {
					holder.camera.reopen();
				}
			}
			case 27 -> ( ( PendingFuture ) target ).cancel( true );
			case 28 -> ( ( ScheduledFuture<?> ) target ).cancel( true );
			// Any kind outside 0 to 28 lands here, so target must be a Completer, which is
			// completed with null.
			default -> ( ( Completer ) target ).set( null );
		}
	}

	// Clears the posted image and analyzes the cached one, if any
	private void clearPending() {
		NonBlockingAnalyzer analyzer = ( NonBlockingAnalyzer ) target;
		final Object lock = analyzer.lock;
		// postedImage is cleared and cachedImage is taken under one lock, so each cached image
		// goes to analyze only once; analyze runs while the lock is still held.
		synchronized ( lock ) {
			analyzer.postedImage = null;
			CachedImage pending = analyzer.cachedImage;
			if ( pending != null ) {
				analyzer.cachedImage = null;
				analyzer.analyze( pending );
			}
		}
	}

	// Issues the pending requests and clears them afterwards
	private void flushPending() {
		CaptureSession session = ( CaptureSession ) target;
		final Object lock = session.lock;
		synchronized ( lock ) {
			// The finally clears the list even when issue throws, so the same requests are not
			// issued again on a later flush.
			if ( !session.pending.isEmpty() ) {
				try {
					session.issue( session.pending );
				} finally {
					session.pending.clear();
				}
			}
		}
	}
}
