// Stand-in for androidx.core's TypefaceCompatUtil.mmap: maps a font file named by a content Uri into memory.
package app.pairing;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public final class FileLoader {
    // Null when the file can't be opened.
    public static MappedByteBuffer mapFile(Context context, Uri uri) {
        if (uri == null) return null;
        // TypefaceCompatUtil.mmap passes a CancellationSignal to this open, so it can be
        // cancelled; this stub passes null.
        try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r", null)) {
            if (pfd == null) return null;
            try (FileInputStream in = new FileInputStream(pfd.getFileDescriptor())) {
                FileChannel channel = in.getChannel();
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
            }
        } catch (IOException e) {
            return null;
        }
    }
}
