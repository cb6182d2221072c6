// Stand-in for emoji2's MetadataRepo.
package support;

import android.graphics.Typeface;

import java.nio.ByteBuffer;

public class EmojiMetadataRepo {
    /**
     * Both arguments are ignored, while emoji2's MetadataRepo reads the emoji metadata from the
     * buffer.
     */
    public EmojiMetadataRepo(Typeface typeface, ByteBuffer metadata) {
    }
}
