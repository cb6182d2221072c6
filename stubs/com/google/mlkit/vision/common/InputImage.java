// Stand-in for ML Kit's InputImage (com.google.mlkit.vision.common): a camera frame handed to a detector.
package com.google.mlkit.vision.common;

public class InputImage {
    public static final int IMAGE_FORMAT_NV21 = 17;

    public final byte[] data;
    public final int width;
    public final int height;

    private InputImage(byte[] data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
    }

    /**
     * This stub drops rotationDegrees and format, which ML Kit's InputImage keeps and checks.
     */
    public static InputImage fromByteArray(byte[] data, int width, int height, int rotationDegrees, int format) {
        return new InputImage(data, width, height);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
