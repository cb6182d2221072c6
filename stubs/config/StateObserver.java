// Stand-in for lifecycle's Observer, as CameraX registers it on a LiveData.
package config;

/**
 * Has no onChanged method, which lifecycle's Observer declares.
 */
public interface StateObserver {
}
