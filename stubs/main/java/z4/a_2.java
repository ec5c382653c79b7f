// Stand-in for Mobile Vision's CameraSource (+ Builder a_3, PictureCallback b_2, ShutterCallback c_3).
// It opens the android.hardware.Camera of the asked facing while started; what that camera sees comes
// from the run: setPicture gives the JPEG that takePicture delivers, pushFrame the faces of one
// preview frame, handed to the detector of the started source.
package z4;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

import a5.c_2;
import common.PreviewSize;
import detection.PosType;
import vision.Base64Util;

public class a_2 implements Base64Util {
    private static byte[] picture;
    private static a_2 running;

    private final c_2 detector;
    private final int facing;
    private final int width;
    private final int height;
    private final float fps;
    private final boolean autoFocus;
    private Camera camera;
    private PreviewSize previewSize;

    private a_2(a_3 builder) {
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
    public static void pushFrame(PosType... faces) {
        a_2 source;
        synchronized (a_2.class) {
            source = running;
        }
        if (source != null) {
            source.detector.receiveFrame(faces);
        }
    }

    /** Host side: the started source, or null. */
    public static synchronized a_2 running() {
        return running;
    }

    /** The open camera, or null when stopped. */
    public synchronized Camera getCamera() {
        return camera;
    }

    @Override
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
        parameters.setPreviewSize(width, height);
        parameters.setPreviewFrameRate((int) fps);
        if (autoFocus) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        opened.setParameters(parameters);
        opened.setPreviewDisplay(holder);
        opened.startPreview();
        camera = opened;
        previewSize = new PreviewSize(width, height);
        synchronized (a_2.class) {
            running = this;
        }
    }

    @Override
    public void stop() {
        e();
    }

    /** stop. */
    public synchronized void e() {
        synchronized (a_2.class) {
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

    /** release: stops and ends the detector's tracking. */
    public void c() {
        e();
        detector.release();
    }

    /** takePicture: the shutter, then the JPEG, if the camera is started. */
    public void f(c_3 shutter, b_2 jpeg) {
        byte[] data;
        synchronized (this) {
            if (camera == null) {
                return;
            }
            synchronized (a_2.class) {
                data = picture;
            }
        }
        if (shutter != null) {
            shutter.a();
        }
        jpeg.a(data);
    }

    @Override
    public PreviewSize getPreviewSize() {
        return previewSize;
    }

    @Override
    public int getCameraFacing() {
        return facing;
    }

    /** PictureCallback. */
    public interface b_2 {
        void a(byte[] jpeg);
    }

    /** ShutterCallback. */
    public interface c_3 {
        void a();
    }

    /** Builder. */
    public static class a_3 {
        private final c_2 detector;
        private int facing;
        private int width = 1024;
        private int height = 768;
        private float fps = 30.0f;
        private boolean autoFocus;

        public a_3(Context context, c_2 detector) {
            this.detector = detector;
        }

        /** facing: 0 back, 1 front. */
        public a_3 c(int facing) {
            this.facing = facing;
            return this;
        }

        /** requested preview size. */
        public a_3 e(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** requested fps. */
        public a_3 d(float fps) {
            this.fps = fps;
            return this;
        }

        /** autofocus. */
        public a_3 b(boolean autoFocus) {
            this.autoFocus = autoFocus;
            return this;
        }

        public a_2 a() {
            return new a_2(this);
        }
    }
}
