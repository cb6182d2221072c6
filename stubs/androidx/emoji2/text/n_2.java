// Stand-in for emoji2's FontRequestMetadataLoader (obfuscated n_2; not on Maven Central): loads the emoji font's metadata.
package androidx.emoji2.text;

import android.content.Context;

import app.pairing.LoaderCallback;

import fontrequest.FontRequestConfig;
import fonts.FontResult;

import java.util.concurrent.Executor;

public class n_2 {
    public Context a;
    public FontRequestConfig c;
    public final Object d = new Object();
    public Executor f;
    public LoaderCallback h;

    // Takes the callback the metadata or the failure goes to.
    public void a(LoaderCallback callback) {
        synchronized (d) {
            h = callback;
        }
    }

    // Fetches the font: no font provider answers here, so the result is "not found" (1).
    public FontResult c() {
        FontResult result = new FontResult();
        result.resultCode = 1;
        return result;
    }

    // Cleans up after a load: the callback is dropped.
    public void b() {
        synchronized (d) {
            h = null;
        }
    }
}
