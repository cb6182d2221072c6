// Stand-in for the frame CameraX's non-blocking analyzer keeps while another is being analyzed.
package core;

public interface CachedImage {
}
