// Stand-in for CameraX's PreviewConfig.
package impl;

public final class PreviewConfig extends OptionsBundle {
    public PreviewConfig(OptionsBundle options) {
        super(options.options);
    }
}
