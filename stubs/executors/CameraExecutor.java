// Stand-in for the executor type CameraX's CameraXExecutors hands out.
package executors;

import java.util.concurrent.Executor;

public interface CameraExecutor extends Executor {
}
