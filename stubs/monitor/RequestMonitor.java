// Stand-in for CameraX's RequestMonitor: the capture requests still in flight.
package monitor;

import java.util.ArrayList;

public class RequestMonitor {
    public final ArrayList<Object> requests = new ArrayList<>();
}
