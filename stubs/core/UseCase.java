// Stand-in for CameraX's UseCase: a use case with its config.
package core;

import impl.OptionsBundle;

public class UseCase {
    public final OptionsBundle config;

    public UseCase(OptionsBundle config) {
        this.config = config;
    }
}
