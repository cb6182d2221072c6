// Stand-in for CameraX's camera factory state, read for its coordinator's operating mode (2 = concurrent).
package app.scanner;

public final class CameraXState {
    public final Coordinator config = new Coordinator();

    public static final class Coordinator {
        public int concurrentMode;
    }
}
