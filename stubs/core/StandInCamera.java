// Stand-in for the phone's camera (CameraX's camera and camera info): a back camera with a flash unit and a
// 4000x3000 sensor. While use cases are bound it hands the images named by the system property camera.frames
// (comma-separated PNG/JPEG paths), in turn, as NV21 frames to the bound analysis use case's analyzer, on its
// executor, the next one only once the previous frame is closed (at most one every 100 ms). No setting: no frames.
package core;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.util.Log;

import app.camera.CallbackRunnable;
import concurrent.Completer;
import scanner.Camera2Control;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

import javax.imageio.ImageIO;

public final class StandInCamera {
    public final HashMap<CameraCharacteristics.Key, Object> characteristics = new HashMap<>();
    public final FlashInfo flashInfo = new FlashInfo();
    public final Camera2Control control;
    public volatile boolean torchOn;
    public float zoomRatio = 1f;
    private ImageAnalysisUseCase analysis;
    private Thread frameThread;

    public StandInCamera(int lensFacing) {
        characteristics.put(CameraCharacteristics.LENS_FACING, lensFacing);
        // Always reports a flash unit, whereas a phone's camera may report none here.
        characteristics.put(CameraCharacteristics.FLASH_INFO_AVAILABLE, Boolean.TRUE);
        characteristics.put(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 4000, 3000));
        characteristics.put(CameraCharacteristics.CONTROL_MAX_REGIONS_AF, 1);
        characteristics.put(CameraCharacteristics.CONTROL_MAX_REGIONS_AE, 1);
        characteristics.put(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB, 1);
        characteristics.put(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES, new int[] {0, 1, 3, 4});
        characteristics.put(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES, new int[] {0, 1, 2, 3});
        control = new Camera2Control(this);
    }

    public final class FlashInfo {
        public boolean isAvailable() {
            return Boolean.TRUE.equals(characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE));
        }
    }

    public boolean supportsYuv() {
        return true;
    }

    // The sensor area in use at the current zoom, centred on the active array.
    public synchronized Rect cropRegion() {
        Rect array = (Rect) characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        int width = (int) (array.width() / zoomRatio);
        int height = (int) (array.height() / zoomRatio);
        int left = array.centerX() - width / 2;
        int top = array.centerY() - height / 2;
        return new Rect(left, top, left + width, top + height);
    }

    /**
     * Any ratio is taken and the completer is set at once; CameraX's setZoomRatio fails its future
     * for a ratio outside the camera's zoom range.
     */
    public void setZoomRatio(float ratio, Completer completer) {
        synchronized (this) {
            zoomRatio = ratio;
        }
        completer.set(null);
    }

    // Opens the camera for the bound use cases; an analysis use case gets frames.
    public synchronized void attach(List<UseCase> useCases) {
        control.setActive(true);
        for (UseCase useCase : useCases) {
            if (useCase instanceof ImageAnalysisUseCase) analysis = (ImageAnalysisUseCase) useCase;
        }
        if (analysis != null && frameThread == null) {
            frameThread = new Thread(this::streamFrames, "stand-in-camera");
            frameThread.setDaemon(true);
            frameThread.start();
        }
    }

    public synchronized void detach() {
        control.setActive(false);
        analysis = null;
        if (frameThread != null) {
            frameThread.interrupt();
            frameThread = null;
        }
    }

    private void streamFrames() {
        List<CloseableResource> images = new ArrayList<>();
        for (String path : System.getProperty("camera.frames", "").split(",")) {
            if (path.isBlank()) continue;
            try {
                BufferedImage image = ImageIO.read(new File(path.trim()));
                if (image == null) throw new IOException("not an image");
                images.add(toNv21(image));
            } catch (IOException e) {
                Log.w("StandInCamera", "Cannot read frame " + path + ": " + e.getMessage());
            }
        }
        int next = 0;
        try {
            while (!images.isEmpty()) {
                CloseableResource image = images.get(next++ % images.size());
                CloseableResource frame = new CloseableResource(image.width, image.height, image.data);
                ImageAnalysisUseCase target;
                synchronized (this) {
                    if (frameThread != Thread.currentThread()) return;
                    target = analysis;
                }
                CallbackRunnable analyzer;
                Executor executor;
                synchronized (target.processor.processorLock) {
                    analyzer = target.processor.analyzer;
                    executor = target.processor.executor;
                }
                if (target.active && analyzer != null && executor != null) {
                    executor.execute(() -> analyzer.analyze(frame));
                    synchronized (frame) {
                        while (!frame.closed) frame.wait();
                    }
                }
                Thread.sleep(100);
            }
        } catch (InterruptedException e) {
            // unbound
        }
    }

    // NV21 from the image, cropped to even width and height.
    static CloseableResource toNv21(BufferedImage image) {
        // The frame is one NV21 array, unlike the YUV_420_888 planes that CameraX's image analysis
        // gives by default.
        int width = image.getWidth() & ~1;
        int height = image.getHeight() & ~1;
        byte[] data = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int rgb = image.getRGB(x, y);
                int r = (rgb >> 16) & 0xff, g = (rgb >> 8) & 0xff, b = rgb & 0xff;
                int luma = (77 * r + 150 * g + 29 * b) >> 8;
                data[y * width + x] = (byte) luma;
                if ((x & 1) == 0 && (y & 1) == 0) {
                    int at = width * height + (y / 2) * width + x;
                    data[at] = (byte) Math.max(0, Math.min(255, 128 + (((r - luma) * 183) >> 8)));
                    data[at + 1] = (byte) Math.max(0, Math.min(255, 128 + (((b - luma) * 144) >> 8)));
                }
            }
        }
        return new CloseableResource(width, height, data);
    }
}
