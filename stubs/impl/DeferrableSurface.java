// Stand-in for CameraX's DeferrableSurface: a surface a capture session is opened with.
package impl;

/**
 * The class is empty here, while CameraX's DeferrableSurface holds a surface, a use count and a
 * closed state.
 */
public class DeferrableSurface {
}
