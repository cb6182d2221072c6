// Stand-in for CameraX's ImageAnalysisNonBlockingAnalyzer: keeps the latest frame while one is being analyzed.
package core;

public class NonBlockingAnalyzer {
    public final Object lock = new Object();
    public CachedImage postedImage;
    public CachedImage cachedImage;

    // Posts the frame for analysis.
    public void analyze(CachedImage image) {
        // The frame is only stored: no analyzer runs, and nothing is cached while busy.
        postedImage = image;
    }
}
