// Stand-in for CameraX's OptionsBundle under its second name; the same as impl.OptionsBundle (from is inherited).
package config;

import java.util.Map;

public class OptionsBundle extends impl.OptionsBundle {
    public OptionsBundle(Map<String, Object> options) {
        super(options);
    }
}
