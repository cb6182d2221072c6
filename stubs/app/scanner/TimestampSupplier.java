// Stand-in for the resolver CameraX uses to wait until a session update has been applied.
package app.scanner;

import completer.Completer;
import completer.CompleterResolver;

public class TimestampSupplier implements CompleterResolver {
    public final ScannerSession session;
    public final long timestampNanos;

    public TimestampSupplier(ScannerSession session, long timestampNanos) {
        this.session = session;
        this.timestampNanos = timestampNanos;
    }

    // Completes once the session has reached the awaited time.
    @Override
    public Object attachCompleter(Completer completer) {
        if (session.timestampNanos() >= timestampNanos) {
            completer.set(null);
        }
        return "waitForSessionUpdateId:" + timestampNanos;
    }
}
