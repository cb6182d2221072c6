// Stand-in for CameraX's OptionsBundle: a config's options by id.
package impl;

import java.util.HashMap;
import java.util.Map;

public class OptionsBundle {
    public final HashMap<String, Object> options;

    public OptionsBundle(Map<String, Object> options) {
        this.options = new HashMap<>(options);
    }

    /**
     * This always copies, while CameraX's OptionsBundle.from returns a plain OptionsBundle as it
     * is.
     */
    public static OptionsBundle from(OptionsBundle source) {
        return new OptionsBundle(source.options);
    }
}
