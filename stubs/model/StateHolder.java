// Stand-in for CameraX's LiveDataObservable: holds the LiveData its observers are added to.
package model;

import androidx.lifecycle.MutableLiveData;

public class StateHolder {
    public final MutableLiveData liveState = new MutableLiveData();
}
