// Stand-in for a CameraX future that can be cancelled.
package concurrent;

public interface PendingFuture {
    boolean cancel(boolean mayInterruptIfRunning);
}
