// Stand-in for a CameraX owner of open capture sessions.
package callbacks;

import app.camera.SessionMap;

public class SessionHolder {
    public SessionMap sessions;
}
