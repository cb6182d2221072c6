// Stand-in for emoji2's EmojiCompat.MetadataRepoLoaderCallback as the initializer's loader takes it; the same
// callback as app.pairing.LoaderCallback.
package pairing;

import app.pairing.LoaderCallback;

public abstract class LoadCallback extends LoaderCallback {
}
