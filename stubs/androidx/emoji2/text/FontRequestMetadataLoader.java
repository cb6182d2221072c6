// Stand-in for emoji2's FontRequestMetadataLoader (not on Maven Central): loads the emoji font's metadata.
package androidx.emoji2.text;

import android.content.Context;

import app.pairing.LoaderCallback;

import fontrequest.FontRequestConfig;
import fonts.FontResult;

import java.util.concurrent.Executor;

public class FontRequestMetadataLoader {
    public Context context;
    public FontRequestConfig request;
    public final Object lock = new Object();
    public Executor executor;
    public LoaderCallback callback;

    // Takes the callback the metadata or the failure goes to.
    public void load(LoaderCallback callback) {
        // Only stores the callback; emoji2's loader also starts loading on its executor, so this
        // one never reports back.
        synchronized (lock) {
            this.callback = callback;
        }
    }

    // Fetches the font: no font provider answers here, so the result is "not found" (1).
    public FontResult retrieveFontInfo() {
        FontResult result = new FontResult();
        result.resultCode = 1;
        return result;
    }

    // Cleans up after a load: the callback is dropped.
    public void cleanUp() {
        synchronized (lock) {
            callback = null;
        }
    }
}
