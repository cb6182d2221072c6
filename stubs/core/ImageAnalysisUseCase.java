// Stand-in for CameraX's ImageAnalysis use case: its analyzer processor; active once an analyzer is attached.
package core;

import impl.AnalysisConfig;

public final class ImageAnalysisUseCase extends UseCase {
    public final Object lock = new Object();
    public final ImageAnalysisProcessor processor = new ImageAnalysisProcessor();
    public Object adapter;
    public volatile boolean active;

    public ImageAnalysisUseCase(AnalysisConfig config) {
        super(config);
    }

    public void initProcessor() {
        active = true;
    }
}
