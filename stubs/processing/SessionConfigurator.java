// Stand-in for CameraX's DualSurfaceProcessor as its renderer set-up sees it; delegate is its renderer.
package processing;

import dual.SessionSettings;

public class SessionConfigurator {
    public SessionSettings delegate;
}
