// Stand-in for Play services' OnSuccessListener (com.google.android.gms.tasks), under its renamed name.
package tasks;

public interface SuccessListener {
    void onSuccess(Object result);
}
