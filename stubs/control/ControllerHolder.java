// Stand-in for a CameraX owner of open capture sessions.
package control;

import app.camera.SessionMap;

public class ControllerHolder {
    public SessionMap sessions;
}
