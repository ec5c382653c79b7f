/*
 * Hosts a SurfaceView that shows a CameraSource preview, and starts the camera only once a start
 * has been requested and the surface exists. setCameraSource or start arms startRequested, and the
 * surface callback sets surfaceReady. setCameraSource, surfaceCreated and onLayout all funnel into
 * startIfReady, which starts the source, gives the optional GraphicOverlay the preview size and
 * clears the request. onLayout scales the preview to cover the view, swapping width and height by
 * orientation.
 */
package com.galmero.faceBio;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.images.Size;
import com.google.android.gms.vision.CameraSource;

/**
 * CameraPreview onto which camera preview is set (SurfaceView).
 */
public class CameraSourcePreview extends ViewGroup {
    private static final String TAG = "CameraSourcePreview";

    private Context context;
    private SurfaceView surfaceView;
    /**
     * startRequested and surfaceReady are the two conditions startIfReady waits for, and either
     * may become true first.
     */
    private boolean startRequested;
    private boolean surfaceReady;
    private CameraSource cameraSource;
    private GraphicOverlay overlay;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        startRequested = false;
        surfaceReady = false;
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceCallback());
        addView(surfaceView);
    }

    /**
     * Reads the current configuration on each call, so a rotation is picked up on the next layout;
     * orientations other than portrait count as landscape.
     */
    private boolean isPortraitMode() {
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        }
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return true;
        }
        Log.d(TAG, "isPortraitMode returning false by default");
        return false;
    }

    /**
     * A null source stops the current one and is stored, leaving nothing armed; a non-null one is
     * stored and started at once if the surface already exists, otherwise on surfaceCreated or the
     * next layout.
     */
    public void setCameraSource(CameraSource cameraSource) throws IOException {
        if (cameraSource == null) {
            stop();
        }
        this.cameraSource = cameraSource;
        if (cameraSource != null) {
            startRequested = true;
            startIfReady();
        }
    }

    public void start(CameraSource cameraSource, GraphicOverlay overlay) throws IOException {
            // The overlay has to be set before setCameraSource, because startIfReady reads it
            // while starting.
            this.overlay = overlay;
        setCameraSource(cameraSource);
    }

    /**
     * Only stops the source; exceptions are printed and swallowed, and the source reference stays
     * in place.
     */
    public void stop() {
        if (cameraSource != null) {
            try {
                cameraSource.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * startRequested is cleared even when the camera permission is missing, so later surface or
     * layout events do not retry; only another setCameraSource call arms it again.
     */
    private void startIfReady() throws IOException {
        if (startRequested && surfaceReady) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                cameraSource.start(surfaceView.getHolder());

                if (overlay != null) {
                    Size size = cameraSource.getPreviewSize();
                    // The overlay gets the shorter side as width in portrait and as height
                    // otherwise, so a 640x480 preview is reported as 480x640 in portrait.
                    int min = Math.min(size.getWidth(), size.getHeight());
                    int max = Math.max(size.getWidth(), size.getHeight());
                    if (isPortraitMode()) {
                        overlay.setCameraInfo(min, max, cameraSource.getCameraFacing());
                    } else {
                        overlay.setCameraInfo(max, min, cameraSource.getCameraFacing());
                    }
                    overlay.clear();
                }
            }
            startRequested = false;
        }
    }

    private class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder surface) {
            surfaceReady = true;
            try {
                startIfReady();
            } catch (IOException e) {
                Log.e(TAG, "Could not start camera source.", e);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surface) {
            // Clearing the flag only blocks future starts; the running camera is not stopped here.
            surfaceReady = false;
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // do nothing
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // 640x480 is used until a source with a known preview size is present.
        int width = 640;
        int height = 480;
        if (cameraSource != null) {
            Size size = cameraSource.getPreviewSize();
            if (size != null) {
                width = size.getWidth();
                height = size.getHeight();
            }
        }

        if (!isPortraitMode()) {
            int a = width;
            width = height;
            height = a;
        }

        int layoutWidth = right - left;
        int layoutHeight = bottom - top;

        // Scales the preview to fill the layout and centers it, cropping the overflowing side.
        float widthRatio = (float) layoutWidth / height;
        float heightRatio = (float) layoutHeight / width;
        int childWidth = layoutWidth;
        int childHeight = layoutHeight;
        int childXOffset = 0;
        int childYOffset = 0;
        // In portrait, with a 640x480 preview and a 1080x1920 view, widthRatio is 1080/480 = 2.25
        // and heightRatio is 1920/640 = 3.0, so the else branch sets childWidth to 480*3.0 = 1440
        // and childXOffset to (1440-1080)/2 = 180.
        if (widthRatio > heightRatio) {
            childHeight = (int) (width * widthRatio);
            childYOffset = (childHeight - layoutHeight) / 2;
        } else {
            childWidth = (int) (height * heightRatio);
            childXOffset = (childWidth - layoutWidth) / 2;
        }

        for (int i = 0; i < getChildCount(); ++i) {
            // Negative offsets place the child partly outside the view, so the overflow is cropped
            // evenly on both sides, for example from -180 to 1260.
            getChildAt(i).layout(-childXOffset, -childYOffset, childWidth - childXOffset, childHeight - childYOffset);
        }

        try {
            // Layout is a third trigger for a pending start, after setCameraSource and
            // surfaceCreated.
            startIfReady();
        } catch (IOException e) {
            Log.e(TAG, "Could not start camera source.", e);
        }
    }
}
