// Stand-in for CameraX's UseCaseAttachState entry: whether a use case is attached and active.
package impl;

public class UseCaseEntry {
    public boolean attached;
    public boolean active;
}
