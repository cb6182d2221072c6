/*
 * Defers one of two actions on a surface request: kind 0 invalidates it, and every other kind
 * cancels its future with interruption allowed.
 */
package app.camera;

import core.SurfaceRequest;

public final class SessionRunnable implements Runnable {

	public final int kind;
	public final SurfaceRequest owner;

	public SessionRunnable( final SurfaceRequest owner, final int kind ) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void run() {
		switch ( kind ) {
			case 0 -> owner.invalidate();
			// Cancels the request's future
			default -> owner.future.cancel( true );
		}
	}
}
