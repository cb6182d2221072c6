// Stand-in for emoji2's MetadataRepo: the emoji font and its metadata.
package support;

import android.graphics.Typeface;

import java.nio.ByteBuffer;

public class EmojiMetadataRepo {
    public final Typeface typeface;
    public final ByteBuffer metadata;

    public EmojiMetadataRepo(Typeface typeface, ByteBuffer metadata) {
        this.typeface = typeface;
        this.metadata = metadata;
    }
}
