// Stand-in for CameraX's camera identifier.
package app.scanner;

public class CameraId {
    public String id;
}
