// Stand-in for CameraX's ProcessCameraProvider singleton (g) with its provider future (b); it is the provider itself.
package androidx.camera.lifecycle;

import concurrent.SurfaceOutput;

public final class d_2 extends ProcessCameraProvider {
    public static final d_2 g = new d_2();
    public SurfaceOutput b;
}
