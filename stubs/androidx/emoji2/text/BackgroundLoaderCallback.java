// Stand-in for the loader callback emoji2's initializer gives the metadata loader: passes the outcome on to its own
// callback, then stops the loading executor.
package androidx.emoji2.text;

import app.pairing.LoaderCallback;

import java.util.concurrent.ThreadPoolExecutor;

import pairing.LoadCallback;

import support.EmojiMetadataRepo;

public class BackgroundLoaderCallback extends LoaderCallback {
    public final LoadCallback callback;
    public final ThreadPoolExecutor executor;

    public BackgroundLoaderCallback(LoadCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onLoaded(EmojiMetadataRepo repo) {
        // If the callback throws, the executor is not shut down here; emoji2 shuts it down in a
        // finally block.
        callback.onLoaded(repo);
        executor.shutdown();
    }

    @Override
    public void onFailed(Throwable error) {
        callback.onFailed(error);
        executor.shutdown();
    }
}
