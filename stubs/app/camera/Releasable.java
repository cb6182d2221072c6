// Stand-in for a CameraX resource that can be released; the same thing as core.Releasable.
package app.camera;

public interface Releasable extends core.Releasable {
}
