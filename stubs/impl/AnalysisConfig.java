// Stand-in for CameraX's ImageAnalysisConfig (and its backpressure-strategy option, 0 = keep only latest).
package impl;

public final class AnalysisConfig extends OptionsBundle {
    /**
     * CameraX keys this option as camerax.core.imageAnalysis.backpressureStrategy, with a prefix
     * this id lacks.
     */
    public static final String ANALYSIS_MODE = "imageAnalysis.backpressureStrategy";

    public AnalysisConfig(OptionsBundle options) {
        super(options.options);
    }
}
