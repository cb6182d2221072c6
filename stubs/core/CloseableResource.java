// Stand-in for CameraX's ImageProxy: one camera frame in NV21 (width*height luminance bytes, then interleaved V,U).
package core;

public final class CloseableResource implements CameraResource {
    public final int width;
    public final int height;
    public final byte[] data;
    public boolean closed;

    public CloseableResource(int width, int height, byte[] data) {
        this.width = width;
        this.height = height;
        this.data = data;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Frees nothing, unlike ImageProxy: it only flags the frame and wakes the threads waiting on
     * it.
     */
    @Override
    public synchronized void close() {
        closed = true;
        notifyAll();
    }
}
