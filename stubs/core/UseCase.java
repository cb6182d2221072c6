// Stand-in for CameraX's UseCase.
package core;

import impl.OptionsBundle;

public class UseCase {
    public UseCase(OptionsBundle config) {
    }
}
