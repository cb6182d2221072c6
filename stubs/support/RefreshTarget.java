// Stand-in for a CameraX/androidx piece told to refresh itself.
package support;

public interface RefreshTarget {
    void refresh();
}
