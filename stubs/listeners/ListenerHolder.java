// Stand-in for a CameraX value handed to a result callback.
package listeners;

public interface ListenerHolder {
}
