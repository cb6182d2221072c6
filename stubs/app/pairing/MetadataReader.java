// Stand-in for emoji2's MetadataListReader: the emoji metadata of a mapped font file (kept here as its bytes).
package app.pairing;

import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;

public final class MetadataReader {
    /**
     * This stub parses nothing and gives the font's bytes back, while emoji2's reader builds a
     * metadata list from them.
     */
    public static ByteBuffer read(MappedByteBuffer buffer) {
        return buffer.duplicate();
    }
}
