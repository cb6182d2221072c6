// Stand-in for CameraX's DualOpenGlRenderer: the OpenGlRenderer with a front and a back input texture.
package dual;

import app.camera.PreviewSurfaceState;

public class SessionSettings extends PreviewSurfaceState {
    public int frontTextureId;
    public int backTextureId;
}
