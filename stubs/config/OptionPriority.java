// Stand-in for CameraX's Config.OptionPriority.
package config;

public enum OptionPriority {
    /**
     * CameraX's enum also has ALWAYS_OVERRIDE, REQUIRED and OPTIONAL.
     */
    HIGH_PRIORITY_REQUIRED
}
