// Stand-in for CameraX's use-case builders (kind 6 Preview.Builder, kind 4 ImageAnalysis.Builder): their options.
package config;

public final class ConfigBuilder {
    public final MutableOptions mutableConfig = MutableOptions.create();

    /**
     * The kind is ignored, so the options start empty, unlike CameraX's builders.
     */
    public ConfigBuilder(int kind) {
    }
}
