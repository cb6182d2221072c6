// Stand-in for CameraX's MutableOptionsBundle: options that can be inserted, with an optional priority.
package config;

import java.util.HashMap;

public final class MutableOptions extends impl.OptionsBundle {

    public MutableOptions() {
        super(new HashMap<>());
    }

    public static MutableOptions create() {
        return new MutableOptions();
    }

    public void insert(String option, Object value) {
        options.put(option, value);
    }

    /**
     * The priority is ignored and a later value always replaces the earlier one, unlike CameraX's
     * bundle.
     */
    public void insertWithPriority(String option, OptionPriority priority, Object value) {
        options.put(option, value);
    }
}
