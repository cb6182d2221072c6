// Stand-in for the result type CameraX's capture callbacks pass on.
package impl;

public interface SessionResult {
}
