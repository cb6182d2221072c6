// Stand-in for a CameraX piece told about one map entry of an entry source.
package state;

import app.camera.EntrySource;

import java.util.Map;

public interface EntryNotifier {
    void notifyEntry(EntrySource source, Map.Entry entry);
}
