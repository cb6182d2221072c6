// Stand-in for Play services' OnSuccessListener (com.google.android.gms.tasks).
package tasks;

public interface SuccessListener {
    void onSuccess(Object result);
}
