/*
 * Runs one of many deferred camera and UI actions, chosen by kind. Each branch casts target and
 * argument to the types it needs. The branches create or bind GL-backed input and output surfaces
 * for surface requests, keep callback and use-case bookkeeping on the camera controller and
 * scanner session, complete completers, release resources, schedule the profile task, and drive
 * the main screen's status text and send flow. A branch changes only its target, its argument and
 * the objects they reference. The second constructor fixes kind 2 for handing a surface releaser
 * to a listener.
 */
package app.camera;

import app.pairing.ExecutorProvider;
import app.pairing.FutureAdapter;
import app.pairing.Logger;
import app.pairing.PairingEvent;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;
import android.util.Size;
import android.view.Surface;
import android.widget.TextView;

import androidx.profileinstaller.ProfileInstallerInitializer;

import com.kembriq_pocket.MainActivity;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import app.scanner.CameraController;
import app.scanner.CameraId;
import app.scanner.CaptureCallbackHolder;
import app.scanner.CaptureMatcher;
import app.scanner.ScannerSession;
import app.scanner.TimestampSupplier;

import app.ui.StoredPairing;
import app.ui.Accept;

import callbacks.SurfaceCallback;

import concurrent.Completer;

import config.CameraConfig;

import core.PreviewBinder;
import core.PreviewUseCase;
import core.ProcessorResult;
import core.SurfaceRequest;
import core.SurfaceReleaser;

import dual.SessionConfigurator;
import dual.SessionSettings;
import dual.TextureReleaser;

import futures.FutureChains;

import gl.GlUtils;

import impl.CameraEvent;
import impl.CaptureRequestKey;
import impl.CaptureSnapshot;
import impl.EventListener;
import impl.ResultCallback;
import impl.SnapshotHolder;
import impl.StateObserver;
import impl.TrackedSurface;
import impl.UseCaseEntry;

import listeners.ListenerHolder;

import profile.Handlers;
import profile.ProfileTask;

import state.CameraStateHolder;

import support.PreviewHolder;

import text.FontCallback;

import util.Listener;

import view.CallbackRegistry;
import view.PreviewPanel;
import view.TextureViewImpl;

public final class CameraTaskDispatcher implements Runnable {

	public final int kind;
	public final Object target;
	/**
	 * Second input for the branch; its type depends on kind, and kind 20 checks it for null.
	 */
	public final Object argument;

	public CameraTaskDispatcher( final int kind, final Object target, final Object argument ) {
		this.kind = kind;
		this.target = target;
		this.argument = argument;
	}

	@Override
	public final void run() {
		switch ( kind ) {
			// Binds a new output surface and remembers it
			case 0 -> {
				PreviewSurfaceRecord record = ( PreviewSurfaceRecord ) target;
				CameraConfig config = record.config;
				SurfaceTarget surfaceTarget = ( SurfaceTarget ) argument;
				Surface result = surfaceTarget.bind( config, new SurfaceCallback( 1, record, surfaceTarget ) );
				// The bound surface is attached to the shared state and kept in surfaces under the
				// target that produced it.
				record.state.attachSurface( result );
				record.surfaces.put( surfaceTarget, result );
			}
			// Creates the input texture and surface for a surface request
			case 1 -> {
				PreviewSurfaceRecord node = ( PreviewSurfaceRecord ) target;
				node.frameCount++;
				PreviewSurfaceState ctx = node.state;
				// Both checks run before any texture or surface is created, so if either throws
				// there is nothing to release yet.
				GlUtils.activate( ctx.initialized, true );
				GlUtils.check( ctx.glThread );
				int extOes = ctx.textureId;
				SurfaceTexture surfaceTexture = new SurfaceTexture( extOes );
				SurfaceRequest sr = ( SurfaceRequest ) argument;
				Size size = sr.size;
				// The buffer size follows the request; for example, a 1280x720 request gives a
				// 1280x720 default buffer.
				surfaceTexture.setDefaultBufferSize( size.getWidth(), size.getHeight() );
				Surface surface = new Surface( surfaceTexture );
				CallbackAdapter callback = new CallbackAdapter( 0, node, sr );
				CameraConfig config = node.config;
				sr.applyConfig( config, callback );
				// The releaser is built from the node, the request, the texture and the surface;
				// the frame listener is registered only after the surface has been provided.
				sr.provide( surface, config, new SurfaceTextureReleaser( node, sr, surfaceTexture, surface ) );
				// node becomes the frame-available listener, and the second argument is the
				// Handler that Android delivers those callbacks on.
				surfaceTexture.setOnFrameAvailableListener( node, node.frameListener );
			}
			// Hands a releaser for the surface target to the stored listener
			case 2 -> {
				AtomicReference listeners = ( AtomicReference ) target;
				SurfaceTarget surfaceTarget = ( SurfaceTarget ) argument;
				// getClass throws NullPointerException on a null target before the stored listener
				// receives a releaser.
				surfaceTarget.getClass();
				( ( Listener ) listeners.get() ).accept( new SurfaceReleaser( surfaceTarget ) );
			}
			// Creates the front or back input texture for a surface request
			case 3 -> {
				SessionConfigurator node = ( SessionConfigurator ) target;
				node.frameCount++;
				SurfaceRequest sr = ( SurfaceRequest ) argument;
				SessionSettings ctx = node.settings;
				GlUtils.activate( ctx.initialized, true );
				GlUtils.check( ctx.glThread );
				boolean isFront = sr.isFront;
				// The request's facing picks the texture id; a front request uses frontTextureId,
				// and any other request uses backTextureId.
				int extOes = isFront ? ctx.frontTextureId : ctx.backTextureId;
				SurfaceTexture surfaceTexture = new SurfaceTexture( extOes );
				Size size = sr.size;
				surfaceTexture.setDefaultBufferSize( size.getWidth(), size.getHeight() );
				Surface surface = new Surface( surfaceTexture );
				TextureReleaser releaser = new TextureReleaser( node, surfaceTexture, surface );
				sr.provide( surface, node.config, releaser );
				// Only the back texture gets a frame-available listener; the front texture is only
				// stored on the node.
				if ( isFront ) {
					node.frontTexture = surfaceTexture;
				} else {
					node.backTexture = surfaceTexture;
					surfaceTexture.setOnFrameAvailableListener( node, node.frameListener );
				}
			}
			// Binds a new output surface and remembers it
			case 4 -> {
				SessionConfigurator owner = ( SessionConfigurator ) target;
				CameraConfig config = owner.config;
				SurfaceTarget candidate = ( SurfaceTarget ) argument;
				// Same steps as kind 0, except this uses SurfaceCallback kind 2 and attaches the
				// surface to settings instead of a preview state.
				Surface result = candidate.bind( config, new SurfaceCallback( 2, owner, candidate ) );
				owner.settings.attachSurface( result );
				owner.surfaces.put( candidate, result );
			}
			// Passes the surface request on to the preview
			case 5 -> {
				PreviewPanel output = ( PreviewPanel ) ( ( PreviewHolder ) target ).view;
				SurfaceRequest sr = ( SurfaceRequest ) argument;
				output.surfaceRequestSink.submit( sr );
			}
			// Forgets the finished request and releases pending resources
			case 6 -> {
				TextureViewImpl owner = ( TextureViewImpl ) target;
				SurfaceRequest current = owner.request;
				// Compares by identity: request and surface are cleared only when argument is the
				// exact request held, while a pending releasable is released either way.
				if ( current != null && current == ( SurfaceRequest ) argument ) {
					owner.request = null;
					owner.surface = null;
				}
				Releasable pending = owner.pending;
				if ( pending != null ) {
					pending.release();
					owner.pending = null;
				}
			}
			case 7 -> ( ( FontCallback ) target ).onFontLoaded( ( Typeface ) argument );
			case 8 -> {
				var activity = ( MainActivity ) target;
				var dispatcher = ( androidx.activity.OnBackPressedDispatcher ) argument;
				var observer = new androidx.activity.BackInvokerObserver( dispatcher, activity );
				activity.lifecycleRegistry.addObserver( observer );
			}
			// Completes the completer with the session's timestamp
			case 9 -> {
				final ScannerSession session = ( ScannerSession ) target;
				// The timestamp is read once, when this runs, and that value goes into the
				// supplier that completes the completer.
				final long value = session.timestampNanos();
				FutureChains.propagate( true, FutureAdapter.create( new TimestampSupplier( session, value ) ), ( Completer ) argument, ExecutorProvider.direct() );
			}
			// Removes the key from the session's callback registry
			case 10 -> {
				CallbackRegistry registry = ( ( ScannerSession ) target ).registry;
				HashSet callbacks = ( HashSet ) registry.callbacks;
				final CaptureRequestKey key = ( CaptureRequestKey ) argument;
				// The key is removed from both the callback set and the executor map, so the two
				// stay in step.
				callbacks.remove( key );
				( ( ArrayMap ) registry.executors ).remove( key );
			}
			// Drops every pending matcher that accepts the capture result
			case 11 -> {
				final CaptureCallbackHolder holder = ( CaptureCallbackHolder ) target;
				holder.getClass();
				HashSet<CaptureMatcher> matched = new HashSet<CaptureMatcher>();
				HashSet<CaptureMatcher> captures = ( HashSet<CaptureMatcher> ) ( ( HashSet ) holder.pending );
				// Matches are collected first and removed after the loop, because removing from a
				// HashSet while iterating over it throws ConcurrentModificationException.
				for ( final CaptureMatcher matcher : captures ) {
					boolean match = matcher.matches( ( TotalCaptureResult ) argument );
					if ( match ) {
						matched.add( matcher );
					}
				}
				if ( !matched.isEmpty() ) {
					captures.removeAll( matched );
				}
			}
			case 12 -> {
				Surface input = ( Surface ) target;
				// Releases the surface first, then the texture.
				input.release();
				SurfaceTexture subject = ( SurfaceTexture ) argument;
				subject.release();
			}
			// Reports whether the current camera id is attached
			case 13 -> {
				final CameraController owner = ( CameraController ) target;
				final CameraId cameraId = owner.cameraId;
				final Completer completer = ( Completer ) argument;
				// Without a camera id the result is false, and the config is not consulted.
				if ( cameraId == null ) {
					completer.set( Boolean.FALSE );
				} else {
					String cameraOf = CameraController.idOf( cameraId );
					completer.set( owner.config.isAttached( cameraOf ) );
				}
			}
			// Marks the use case inactive and drops it once it is detached too
			case 14 -> {
				final CameraController owner = ( CameraController ) target;
				owner.getClass();
				final String key = ( String ) argument;
				String message = "Use case " + key + " INACTIVE";
				owner.debugLog( message, null );
				LinkedHashMap ctx = ( LinkedHashMap ) owner.config.attachInfo;
				// An entry is dropped only when it is neither active nor attached; an attached
				// entry stays with active false. refreshSession runs even when the key is unknown.
				if ( ctx.containsKey( key ) ) {
					UseCaseEntry useCase = ( UseCaseEntry ) ctx.get( key );
					useCase.active = false;
					if ( !useCase.attached ) {
						ctx.remove( key );
					}
				}
				owner.refreshSession();
			}
			case 15 -> {
				final CameraEvent event = ( CameraEvent ) argument;
				( ( EventListener ) target ).onEvent( event );
			}
			// Schedules the profile task on the main thread after a random delay
			case 16 -> {
				( ( ProfileInstallerInitializer ) target ).getClass();
				Handler mainThreadHandler;
				// API 28 and later use an asynchronous main-thread handler; older versions use a
				// plain Handler on the main looper.
				if ( Build.VERSION.SDK_INT >= 28 ) {
					mainThreadHandler = Handlers.createAsync( Looper.getMainLooper() );
				} else {
					Looper mainLooper = Looper.getMainLooper();
					mainThreadHandler = new Handler( mainLooper );
				}
				// Math.max(1000, 1) is 1000, so rand lies in 0 to 999 and the delay in 5000 to
				// 5999 ms; for example, rand 250 gives 5250 ms.
				int rand = new Random().nextInt( Math.max( 1000, 1 ) );
				Context context = ( Context ) argument;
				mainThreadHandler.postDelayed( new ProfileTask( context, 0 ), rand + 5000 );
			}
			// Sends the accepted value in the background once the POS is connected and the PC responds
			case 17 -> {
				final MainActivity owner = ( MainActivity ) target;
				final Accept result = ( Accept ) ( ( PairingEvent ) argument );
				StoredPairing paired = owner.pairing;
				// There are three outcomes: with no stored pairing the user is asked to connect
				// the POS first; with a pairing but no connection the PC is reported as not
				// responding; otherwise the value is sent.
				if ( paired == null ) {
					TextView status = owner.statusText;
					if ( status != null ) status.setText( "Primero conecta el POS." );
				} else if ( !owner.connected ) {
					TextView status = owner.statusText;
					if ( status != null ) status.setText( "PC sin respuesta. Revisa conexion." );
				} else {
					// Each send gets a fresh random UUID as its request id, and the network work
					// runs on networkExecutor rather than in this run.
					UUID uuid = UUID.randomUUID();
					String requestId = uuid.toString();
					TextView status = owner.statusText;
					String value = result.value;
					if ( status != null ) status.setText( "Enviando " + value + "..." );
					CameraTaskRunnable action = new CameraTaskRunnable( owner, paired, value, requestId, 6 );
					owner.networkExecutor.execute( action );
				}
			}
			// Shows the status unless a send result is currently displayed
			case 18 -> {
				final MainActivity owner = ( MainActivity ) target;
				String status = ( String ) argument;
				TextView statusView = owner.statusText;
				String current = null;
				if ( statusView != null ) {
					CharSequence charText = statusView.getText();
					current = charText != null ? charText.toString() : null;
				}
				// A null view or null text counts as empty, which lets the new status through.
				String safe = current == null ? "" : current;
				boolean idle = ( ( !safe.startsWith( "Enviando" ) ) && ( !safe.startsWith( "Agregado" ) ) );
				// The status is replaced only when the current text starts with none of Enviando,
				// Agregado or No encontrado; for example, a current "Enviando 42..." keeps its
				// text and the new status is dropped.
				if ( idle && !safe.startsWith( "No encontrado" ) ) {
					TextView statusViews = owner.statusText;
					if ( statusViews != null ) statusViews.setText( status );
				}
			}
			case 19 -> {
				final ListenerHolder holder = ( ListenerHolder ) target;
				final ResultCallback consumer = ( ResultCallback ) argument;
				consumer.onResult( holder );
			}
			case 20 -> {
				( ( ProcessorResult ) target ).close();
				ProcessorResult threadPool = ( ProcessorResult ) argument;
				// The first result is always closed; the second is optional and closed only when
				// present.
				if ( threadPool != null ) {
					threadPool.close();
				}
			}
			case 21 -> {
				final PreviewUseCase owner = ( PreviewUseCase ) target;
				final ResultCallback callback = ( ResultCallback ) argument;
				callback.onResult( owner );
			}
			case 22 -> {
				( ( PreviewBinder ) target ).provideSurface( ( SurfaceRequest ) argument );
			}
			// Waits for the surface to terminate; an unexpected failure is logged and rethrown
			case 23 -> {
				final TrackedSurface owner = ( TrackedSurface ) target;
				final String stackTrace = ( String ) argument;
				owner.getClass();
				try {
					// get blocks until the termination future finishes; on success the active
					// count drops by one and is logged with the total count.
					owner.terminationFuture.get();
					owner.logCounts( TrackedSurface.activeCount.decrementAndGet(), TrackedSurface.totalCount.get(), "Surface terminated" );
				} catch ( Exception e ) {
					// Any failure is logged with the stack trace passed in as argument, then
					// rethrown as IllegalArgumentException that wraps the cause. closed and
					// useCount are read under owner.lock for the message.
					Logger.error( "DeferrableSurface", "Unexpected surface termination for " + owner + "\nStack Trace:\n" + stackTrace );
					synchronized ( owner.lock ) {
						throw new IllegalArgumentException( String.format( "DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", owner, owner.closed, owner.useCount ), e );
					}
				}
			}
			case 24 -> {
				( ( CameraStateHolder ) target ).stateData.removeObserver( ( StateObserver ) argument );
			}
			// Delivers the snapshot while the observer is active
			default -> {
				StateObserver observer = ( StateObserver ) target;
				// Snapshots are dropped while active is false; getClass makes a null holder throw
				// NullPointerException.
				if ( observer.active.get() ) {
					SnapshotHolder holder = ( SnapshotHolder ) argument;
					holder.getClass();
					CaptureSnapshot snapshot = holder.snapshot;
					observer.delegate.deliver( snapshot );
				}
			}
		}
	}

	/**
	 * Takes the surface target first and the listener reference second, and builds the same task
	 * as kind 2 with listeners as target.
	 */
	public CameraTaskDispatcher( final SurfaceTarget surfaceTarget, final AtomicReference listeners ) {
		this.kind = 2;
		this.argument = surfaceTarget;
		this.target = listeners;
	}
}
