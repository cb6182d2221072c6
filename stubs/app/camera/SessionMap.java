// Stand-in for CameraX's map of open capture sessions.
package app.camera;

import java.util.HashMap;

public class SessionMap extends HashMap<Object, SessionItem> {
}
