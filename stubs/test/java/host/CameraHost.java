package host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.galmero.faceBio.GraphicOverlay;
import com.google.android.gms.common.images.Size;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.face.Face;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;


/**
 * The host's part around the camera that Robolectric leaves out: a back (id 0) and a front (id 1)
 * camera with the CAMERA grant, the preview surfaces' creation, and, for each preview frame the
 * camera stand-in shows, a draw of the face overlay as the screen would.
 */
public final class CameraHost {

    private CameraHost() {
    }

    /** Both cameras and the CAMERA grant. */
    public static void install(Application application) {
        for (int facing = 0; facing < 2; facing++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            // Only facing is set here, so orientation stays 0, where a phone's cameras report the
            // angle they are mounted at.
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Creates the surfaces of the activity's SurfaceViews, telling their callbacks. */
    public static void createSurfaces(Activity activity) {
        for (SurfaceView view : views(activity.getWindow().getDecorView(), SurfaceView.class, new ArrayList<>())) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                // Only surfaceCreated is called here; Android follows it with at least one
                // surfaceChanged carrying the surface's format and size.
                callback.surfaceCreated(holder);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One preview frame showing these faces (none: no face), then the overlay drawn at preview size. */
    public static void frame(Activity activity, Face... faces) {
        CameraSource.pushFrame(faces);
        for (GraphicOverlay overlay : views(activity.getWindow().getDecorView(), GraphicOverlay.class,
                new ArrayList<>())) {
            Size size = overlay.getCameraInfo();
            overlay.draw(new Canvas(Bitmap.createBitmap(Math.max(1, size.getWidth()),
                    Math.max(1, size.getHeight()), Bitmap.Config.ARGB_8888)));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T> List<T> views(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }
}
