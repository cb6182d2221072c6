// Stand-in for CameraX's ImageAnalysisAbstractAnalyzer: the analyzer and the executor it runs on.
package core;

import app.camera.CallbackRunnable;

import java.util.concurrent.Executor;

public final class ImageAnalysisProcessor {
    public final Object processorLock = new Object();
    public CallbackRunnable analyzer;
    public Executor executor;
}
