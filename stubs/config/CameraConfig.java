// Stand-in for the GL-thread executor CameraX's surface processors run their surface work on.
package config;

import java.util.concurrent.Executor;

public interface CameraConfig extends Executor {
}
