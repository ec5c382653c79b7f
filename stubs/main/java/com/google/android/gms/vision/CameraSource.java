// Stand-in for Mobile Vision's CameraSource (with its Builder, PictureCallback and ShutterCallback).
// It opens the android.hardware.Camera of the asked facing while started; what that camera sees comes
// from the run: setPicture gives the JPEG that takePicture delivers, pushFrame the faces of one
// preview frame, handed to the detector of the started source.
package com.google.android.gms.vision;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

import com.google.android.gms.common.images.Size;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;

public class CameraSource {
    private static byte[] picture;
    private static CameraSource running;

    private final FaceDetector detector;
    private final int facing;
    private final int width;
    private final int height;
    private final float fps;
    private final boolean autoFocus;
    private Camera camera;
    private Size previewSize;

    private CameraSource(Builder builder) {
        detector = builder.detector;
        facing = builder.facing;
        width = builder.width;
        height = builder.height;
        fps = builder.fps;
        autoFocus = builder.autoFocus;
    }

    /** Host side: the JPEG the camera takes from now on. */
    public static synchronized void setPicture(byte[] jpeg) {
        picture = jpeg;
    }

    /** Host side: one preview frame showing these faces, for the started source (if any). */
    public static void pushFrame(Face... faces) {
        CameraSource source;
        synchronized (CameraSource.class) {
            source = running;
        }
        if (source != null) {
            source.detector.receiveFrame(faces);
        }
    }

    /** Host side: the started source, or null. */
    public static synchronized CameraSource running() {
        return running;
    }

    /** The open camera, or null when stopped. */
    public synchronized Camera getCamera() {
        return camera;
    }

    public synchronized void start(SurfaceHolder holder) throws IOException {
        if (camera != null) {
            return;
        }
        int id = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras() && id < 0; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                id = i;
            }
        }
        if (id < 0) {
            throw new IOException("Could not find requested camera.");
        }
        Camera opened = Camera.open(id);
        Camera.Parameters parameters = opened.getParameters();
        // The requested size and rate are used as given; Mobile Vision picks the closest supported
        // preview size and fps range.
        parameters.setPreviewSize(width, height);
        parameters.setPreviewFrameRate((int) fps);
        if (autoFocus) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        opened.setParameters(parameters);
        opened.setPreviewDisplay(holder);
        opened.startPreview();
        camera = opened;
        previewSize = new Size(width, height);
        synchronized (CameraSource.class) {
            running = this;
        }
    }

    public synchronized void stop() {
        synchronized (CameraSource.class) {
            if (running == this) {
                running = null;
            }
        }
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Stops and ends the detector's tracking. */
    public void release() {
        stop();
        detector.release();
    }

    /** The shutter, then the JPEG, if the camera is started. */
    public void takePicture(ShutterCallback shutter, PictureCallback jpeg) {
        // Both callbacks run at once on the calling thread, with setPicture's bytes (null if none
        // were set). Mobile Vision goes through Camera.takePicture and calls back later.
        byte[] data;
        synchronized (this) {
            if (camera == null) {
                return;
            }
            synchronized (CameraSource.class) {
                data = picture;
            }
        }
        if (shutter != null) {
            shutter.onShutter();
        }
        jpeg.onPictureTaken(data);
    }

    /** Null until started. */
    public Size getPreviewSize() {
        return previewSize;
    }

    /** 0 back, 1 front. */
    public int getCameraFacing() {
        return facing;
    }

    public interface PictureCallback {
        void onPictureTaken(byte[] jpeg);
    }

    public interface ShutterCallback {
        void onShutter();
    }

    public static class Builder {
        private final FaceDetector detector;
        private int facing;
        private int width = 1024;
        private int height = 768;
        private float fps = 30.0f;
        private boolean autoFocus;

        public Builder(Context context, FaceDetector detector) {
            // There are no null checks here; Mobile Vision's Builder throws
            // IllegalArgumentException for a null context or detector.
            this.detector = detector;
        }

        /** 0 back, 1 front. */
        public Builder setFacing(int facing) {
            // Any value is kept; Mobile Vision throws IllegalArgumentException for facings other
            // than 0 and 1.
            this.facing = facing;
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setRequestedFps(float fps) {
            this.fps = fps;
            return this;
        }

        public Builder setAutoFocusEnabled(boolean autoFocus) {
            this.autoFocus = autoFocus;
            return this;
        }

        public CameraSource build() {
            return new CameraSource(this);
        }
    }
}
