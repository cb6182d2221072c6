// Stand-in for the Consumer a CameraX surface processor reports output-surface events to.
package util;

import core.SurfaceReleaser;

public interface Listener {
    void accept(SurfaceReleaser event);
}
