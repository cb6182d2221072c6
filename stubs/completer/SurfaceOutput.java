// Stand-in for CameraX's surface-release future (TextureViewImpl's); the same future as concurrent.SurfaceOutput.
package completer;

public class SurfaceOutput extends concurrent.SurfaceOutput {
}
