// Stand-in for CameraX's ImageOutputConfig (target resolution option, config check).
package impl;

import android.util.Size;

public final class ConfigUtils {
    /**
     * CameraX keys this option as camerax.core.imageOutput.targetResolution, with a prefix this id
     * lacks.
     */
    public static final String TARGET_RESOLUTION = "imageOutput.targetResolution";

    public static void validate(OptionsBundle config) {
        Size resolution = (Size) config.options.get(TARGET_RESOLUTION);
        if (resolution != null && (resolution.getWidth() <= 0 || resolution.getHeight() <= 0)) {
            throw new IllegalArgumentException("Invalid target resolution: " + resolution);
        }
    }
}
