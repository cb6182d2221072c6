// Stand-in for the source whose map entry a state.EntryNotifier is told about (CameraRunnable 1); a cast target only.
package app.camera;

public interface EntrySource {
}
