// Stand-in for the resources CameraX's TextureViewImpl frees once its preview surface is released.
package app.camera;

public interface PreviewResources {
    void close();
}
