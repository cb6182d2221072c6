// Stand-in for CameraX's CameraStateMachine side that holds the camera state LiveData.
package state;

import androidx.lifecycle.MutableLiveData;

public class CameraStateHolder {
    public final MutableLiveData stateData = new MutableLiveData();
}
