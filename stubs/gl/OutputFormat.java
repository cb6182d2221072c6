// Stand-in for CameraX's GLUtils.InputFormat: how the renderer samples its input.
package gl;

/**
 * There is no UNKNOWN constant here, unlike CameraX's InputFormat.
 */
public enum OutputFormat {
    DEFAULT,
    YUV
}
