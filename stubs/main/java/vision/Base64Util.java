// Stand-in for Mobile Vision's CameraSource as the preview sees it; z4.a_2 is the camera source.
package vision;

import android.view.SurfaceHolder;

import java.io.IOException;

import common.PreviewSize;

public interface Base64Util {
    void start(SurfaceHolder holder) throws IOException;

    void stop();

    /** Null until started. */
    PreviewSize getPreviewSize();

    /** 0 back, 1 front. */
    int getCameraFacing();
}
