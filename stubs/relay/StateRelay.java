// Stand-in for a CameraX piece that passes on the camera state of its source.
package relay;

import state.CameraStateHolder;

public class StateRelay {
    public CameraStateHolder source;
}
