// Stand-in for CameraX's DirectExecutor: runs each task at once on the calling thread.
package executors;

public final class DirectExecutor implements CameraExecutor {
    public static final DirectExecutor INSTANCE = new DirectExecutor();

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
