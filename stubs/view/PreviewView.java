// Stand-in for CameraX's PreviewView: the view the preview goes to; its surface provider hands each surface request
// to the view's implementation. (It draws nothing.)
package view;

import android.content.Context;
import android.view.View;

import core.PreviewBinder;

public final class PreviewView extends View {
    public final TextureViewImpl implementation = new TextureViewImpl();

    public PreviewView(Context context) {
        super(context);
    }

    public PreviewBinder getSurfaceProvider() {
        // Only stores it; CameraX also prepares a surface.
        return request -> implementation.request = request;
    }
}
