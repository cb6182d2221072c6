// Stand-in for a CameraX capture waiting to be completed.
package capture;

import concurrent.Completer;

public class PendingCapture {
    public Completer completer;
}
