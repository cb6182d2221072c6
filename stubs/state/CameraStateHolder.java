// Stand-in for CameraX's CameraStateMachine side that holds the camera state LiveData.
package state;

import androidx.lifecycle.z_2;

public class CameraStateHolder {
    public final z_2 stateData = new z_2();
}
