// Stand-in for CameraX's LiveDataObservable: holds the LiveData its observers are added to.
package model;

import androidx.lifecycle.z_2;

public class StateHolder {
    public final z_2 liveState = new z_2();
}
