// Stand-in for lifecycle's MutableLiveData.
package androidx.lifecycle;

public class MutableLiveData extends LiveData {
}
