// Stand-in for the ListenableFuture<ProcessCameraProvider> that CameraX's getInstance returns: its value, unchecked.
package futures;

public interface CameraProviderFuture {
    Object get();
}
