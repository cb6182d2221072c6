// Stand-in for emoji2's MetadataRepoLoaderCallback: told the loaded emoji metadata or the failure.
package app.pairing;

import support.EmojiMetadataRepo;

public abstract class LoaderCallback {
    public abstract void onLoaded(EmojiMetadataRepo repo);

    public abstract void onFailed(Throwable error);
}
