// Stand-in for CameraX's CameraX instance: its executor, its state once initialised and its cameras.
package core;

import android.content.Context;

import app.pairing.ExecutorProvider;
import app.scanner.CameraXState;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class CameraX {
    public final Context context;
    public final Executor executor = ExecutorProvider.get();
    public CameraXState state;
    public final ArrayList<StandInCamera> cameras = new ArrayList<>();

    public CameraX(Context context) {
        this.context = context;
    }
}
