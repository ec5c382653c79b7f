/*
 * Drives face capture end to end: RDMainActivity gets a CAPTURE intent with PID options and starts
 * FaceCaptureActivity, and the test feeds hand-made Face poses through CameraHost until
 * FaceTracker counts the asked gestures and a final straight look. The activity's result is then
 * handed back to RDMainActivity, and its PID block is decrypted and checked. Static state such as
 * FaceTracker.passedChecks and callbackHandler is shared between the activity and the test. Other
 * tests cover option errors, losing the face, flip, torch, timeout, muted sounds, a callback
 * handler, and two private helpers called by reflection.
 */
package com.galmero.faceBio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmero.bio.tmf20.R;
import com.galmero.bio.tmf20.RDMainActivity;
import com.google.android.gms.common.images.Size;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.face.Face;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import app.biometric.RecordProto;
import host.AndroidHost;
import host.CameraHost;
import host.ScannerStandIn;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceCaptureTest {
    /**
     * Asks for one face and no fingers. %s takes extra Opts attributes such as timeout, and one
     * test adds pidVer or rewrites pCount to reach error paths.
     */
    private static final String OPTIONS = "<PidOptions ver=\"1.0\"><Opts fCount=\"0\" fType=\"0\" pCount=\"1\" format=\"1\" env=\"S\" %s/></PidOptions>";
    private ScannerStandIn scanner;
    private RDMainActivity rd;
    /**
     * The FaceCaptureActivity start that RDMainActivity asked for; its intent opens the face
     * screen and later routes the result back.
     */
    private ShadowActivity.IntentForResult started;
    private ActivityController<FaceCaptureActivity> controller;
    private FaceCaptureActivity face;
    /**
     * Prompt texts in the order shown, with consecutive repeats dropped by frame().
     */
    private final List<String> prompts = new ArrayList<>();
    private int players;

    @Before
    public void setUp() {
        scanner = ScannerStandIn.attach(RuntimeEnvironment.getApplication());
        CameraHost.install(RuntimeEnvironment.getApplication());
        // A shadow player needs a MediaInfo for its source, so every source gets an empty one.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players++);
    }

    @After
    public void tearDown() {
        // Tests that only call private helpers never open the activity, so controller can still be
        // null here.
        if (controller != null) {
            controller.destroy();
        }
        FaceCaptureActivity.callbackHandler = null;
        scanner.detach();
    }

    /** RDMainActivity takes a face CAPTURE and starts FaceCaptureActivity, whose preview surface is created. */
    private void request(String opts) {
        requestOptions(String.format(OPTIONS, opts));
    }

    private void requestOptions(String pidOptions) {
        Intent intent = new Intent("in.gov.uidai.dallavan.fp.CAPTURE")
                .setClass(RuntimeEnvironment.getApplication(), RDMainActivity.class)
                .putExtra("PID_OPTIONS", pidOptions);
        rd = Robolectric.buildActivity(RDMainActivity.class, intent).setup().get();
        // Idles the main looper for up to 5 s until RDMainActivity has started an activity for
        // result, and keeps that start in started.
        assertTrue(AndroidHost.idleUntil(() -> (started = shadowOf(rd).getNextStartedActivityForResult()) != null, 5000));
        open(started.intent);
    }

    private void open(Intent intent) {
        controller = Robolectric.buildActivity(FaceCaptureActivity.class, intent).setup();
        face = controller.get();
        CameraHost.createSurfaces(face);
    }

    /** FaceCaptureActivity's result handed back to RDMainActivity; RDMainActivity's own result. */
    private ShadowActivity answer() {
        assertTrue(AndroidHost.idleUntil(face::isFinishing, 5000));
        // Robolectric does not pass results between activities, so face's result code and intent
        // are handed to rd by hand.
        shadowOf(rd).receiveResult(started.intent, shadowOf(face).getResultCode(), shadowOf(face).getResultIntent());
        assertTrue(AndroidHost.idleUntil(rd::isFinishing, 10000));
        return shadowOf(rd);
    }

    private void frame(Face... faces) {
        CameraHost.frame(face, faces);
        String text = ((TextView) face.findViewById(R.id.textView)).getText().toString();
        // Only a changed text is added, so a prompt held over many frames is recorded once; the
        // prompt sequence check relies on this.
        if (prompts.isEmpty() || !prompts.get(prompts.size() - 1).equals(text)) {
            prompts.add(text);
        }
    }

    private static Face pose(float x, float y, float eyes, float smiling) {
        return new Face(x, y, 400, 400, eyes, eyes, smiling);
    }

    /** The face comes into view (eyes open, not wide): three warm-up frames, then the first prompt. */
    private void warmUp() {
        for (int i = 0; i < 4; i++) {
            frame(pose(40, 120, 0.5f, 0.2f));
        }
    }

    private static String label(int gesture) {
        // Gesture 2 may prompt either side, so its label is a regex. The others are plain text,
        // and slot 2 of the array is unused.
        return gesture == 2 ? "Turn Head (Right|Left)" : new String[] {"Blink Slowly", "Please Smile", "", "Move Head Up"}[gesture];
    }

    /** Does the gesture until its check passes: eyes closed, a smile, head 70 px right or up. */
    private void gesture(int gesture) {
        // Index order matches label(): 0 has eyes at 0.1, 1 has a smile at 0.7, 2 moves x from the
        // warm-up 40 to 110, and 3 moves y from 120 to 190.
        Face pose = new Face[] {pose(40, 120, 0.1f, 0.2f), pose(40, 120, 0.5f, 0.7f),
                pose(110, 120, 0.5f, 0.2f), pose(40, 190, 0.5f, 0.2f)}[gesture];
        int before = FaceTracker.passedChecks;
        // Feeds at most two frames and stops as soon as the tracker counts a new check.
        for (int i = 0; i < 2 && FaceTracker.passedChecks == before; i++) {
            frame(pose);
        }
        assertEquals(before + 1, FaceTracker.passedChecks);
    }

    /** The checks the options ask for (format 1: minFaceCount 1), then a straight look, eyes wide, held 1.5 s. */
    private void passChecks() {
        warmUp();
        for (int i = 0; i < FaceCaptureActivity.minFaceCount; i++) {
            // The first gesture uses gestureIndex and any second one uses secondGestureIndex, both
            // read from the activity.
            gesture(i == 0 ? face.gestureIndex : face.secondGestureIndex);
        }
        // Eyes at 0.9 are above the 0.7 that FaceTrackerTest shows the final check needs.
        frame(pose(40, 120, 0.9f, 0.2f));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    private static byte[] jpeg(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private static byte[] redPicture() {
        // One solid colour, so the centre pixel stays red whatever the activity crops or scales.
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        return jpeg(picture);
    }

    @Test
    public void faceCaptureAnswersWithTheEncryptedFaceAfterTheGestures() throws Exception {
        CameraSource.setPicture(redPicture());
        request("timeout=\"20000\"");
        passChecks();
        // The prompts must be exactly the warm-up message, one gesture label and Look Straight, in
        // that order; the joined list is the failure message.
        assertTrue(String.join(",", prompts), String.join(",", prompts).matches("Face not Clear\\.," + label(face.gestureIndex) + ",Look Straight"));
        ShadowActivity result = answer();
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        String pidData = result.getResultIntent().getStringExtra("PID_DATA");
        assertTrue(pidData, pidData.contains("errCode=\"0\""));

        // The regex keeps only the Base64 text inside the P Data element, and (?s) lets .* cross
        // line breaks.
        byte[] data = Base64.decode(pidData.replaceAll("(?s).*<Data type=\"P\">([^<]*)</Data>.*", "$1"), Base64.DEFAULT);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(scanner.lastKey(), "AES"),
                new GCMParameterSpec(128, Arrays.copyOfRange(data, 7, 19)));
        cipher.updateAAD(Arrays.copyOfRange(data, 3, 19));
        // The plaintext is a RecordProto Submission, and the first impression of its batch holds
        // the face record.
        RecordProto.Impression bio = RecordProto.Submission.PARSER.parseFrom(cipher.doFinal(data, 19, data.length - 19))
                .getBatch().getImpression(0);
        assertEquals(RecordProto.ImageFormat.FID, bio.getType());
        assertEquals(RecordProto.FingerPosition.FACE, bio.getPosh());
        byte[] record = bio.getContent().toByteArray();
        ByteBuffer header = ByteBuffer.wrap(record);
        assertEquals(0x46414300, header.getInt(0));
        assertEquals(record.length, header.getInt(8));
        // The JPEG follows the 46-byte header, laid out as in BmpEncoderTest.
        Bitmap picture = BitmapFactory.decodeByteArray(record, 46, record.length - 46);
        // The 640 by 480 picture comes back scaled by three quarters: 640 × 0.75 = 480 and 480 ×
        // 0.75 = 360. The header's width field agrees.
        assertEquals(480, picture.getWidth());
        assertEquals(360, picture.getHeight());
        assertEquals(480, header.getShort(36));
        // The thresholds leave room for JPEG loss at the centre pixel (240, 180).
        int pixel = picture.getPixel(240, 180);
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60);
    }

    @Test
    public void badFaceOptionsGiveItsErrorPidDataAndAnotherFaceCountOrNoOptionsTheEmptyResult() {
        // pidVer 1.0 is rejected with errCode 170, as in DeviceManagerTest, yet the error still
        // comes back as PID_DATA with RESULT_OK.
        request("timeout=\"20000\" pidVer=\"1.0\"");
        ShadowActivity result = answer();
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        assertTrue(result.getResultIntent().getStringExtra("PID_DATA").startsWith("<PidData>\r\n<Resp errCode=\"170\""));
        controller.destroy();

        // Two faces give RESULT_OK with an intent that carries no extras at all.
        requestOptions(String.format(OPTIONS, "timeout=\"20000\"").replace("pCount=\"1\"", "pCount=\"2\""));
        result = answer();
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        assertNull(result.getResultIntent().getExtras());
        controller.destroy();

        // An intent with no options makes the activity finish during setup with RESULT_OK and an
        // empty intent.
        open(new Intent());
        assertTrue(face.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(face).getResultCode());
        assertNull(shadowOf(face).getResultIntent().getExtras());
    }

    @Test
    public void losingTheFaceSaysSoAndStartsTheChecksOver() {
        request("timeout=\"20000\"");
        warmUp();
        gesture(face.gestureIndex);
        // A frame with no face shows "Face Not clear", spelt unlike the warm-up prompt, and resets
        // passedChecks to 0.
        frame();
        assertEquals("Face Not clear", prompts.get(prompts.size() - 1));
        assertEquals(0, FaceTracker.passedChecks);
        // After the face is lost, the warm-up starts over before the first gesture is prompted
        // again.
        warmUp();
        assertTrue(prompts.get(prompts.size() - 1).matches(label(face.gestureIndex)));
        gesture(face.gestureIndex);
    }

    @Test
    public void flipOpensTheOtherCameraAndStoresItsFacing() {
        request("timeout=\"20000\"");
        face.findViewById(R.id.btnFlip).performClick();
        // Flipping stores facing 1 under the "Camera" preference and reopens the camera with id 1.
        assertEquals(1, RDMainActivity.sharedPreferences.getInt("Camera", 0));
        assertEquals(1, CameraSource.running().getCameraFacing());
        assertEquals(1, org.robolectric.shadows.ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void flashTurnsTheTorchOnAndOffWithItsIcon() {
        request("timeout=\"20000\"");
        ImageButton flash = face.findViewById(R.id.btn_flash);
        flash.performClick();
        // Each click toggles the flash mode between torch and off and swaps the icon to match.
        assertEquals("torch", CameraSource.running().getCamera().getParameters().getFlashMode());
        assertEquals(R.drawable.flash_on, shadowOf(flash.getDrawable()).getCreatedFromResId());
        flash.performClick();
        assertEquals("off", CameraSource.running().getCamera().getParameters().getFlashMode());
        assertEquals(R.drawable.flash_off, shadowOf(flash.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theTimeOutClosesTheScreenWithoutAResult() {
        // The 300 ms timeout passes while answer() idles, and RDMainActivity then finishes
        // cancelled with no intent.
        request("timeout=\"300\"");
        ShadowActivity result = answer();
        assertEquals(Activity.RESULT_CANCELED, result.getResultCode());
        assertNull(result.getResultIntent());
    }

    @Test
    public void mutedGesturesPlayNoSoundButShowTheAnimation() {
        // commit() writes synchronously, so the flag is set before the activity is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("galmero-client", 0).edit()
                .putBoolean("GESTURES_MUTED", true).commit();
        request("timeout=\"20000\"");
        ImageView animation = face.findViewById(R.id.face_gif);
        Drawable still = animation.getDrawable();
        warmUp();
        // Reaching the first prompt creates no player, yet the animation's drawable is replaced.
        assertEquals(0, players);
        assertNotSame(still, animation.getDrawable());
    }

    @Test
    public void aCallbackHandlerGetsTheOptionsAndTheFaceRecordAsMessage2() {
        CameraSource.setPicture(redPicture());
        List<Message> messages = new ArrayList<>();
        // A handled Message is recycled after dispatch, so a copy is kept.
        FaceCaptureActivity.callbackHandler = new Handler(Looper.getMainLooper(), message -> messages.add(Message.obtain(message)));
        // The activity is opened here without RDMainActivity, so its static preferences field is
        // filled by hand.
        RDMainActivity.sharedPreferences = RuntimeEnvironment.getApplication().getSharedPreferences("galmero-client", 0);
        String options = String.format(OPTIONS, "timeout=\"20000\"");
        // The options arrive as PID_OPTS_XML rather than RDMainActivity's PID_OPTIONS.
        open(new Intent().putExtra("PID_OPTS_XML", options));
        passChecks();
        AndroidHost.idleUntil(() -> !messages.isEmpty(), 5000);
        // With a handler set, the record goes out as message 2 with obj {options, Base64 record},
        // and the activity's own result stays RESULT_CANCELED.
        assertEquals(2, messages.get(0).what);
        String[] pair = (String[]) messages.get(0).obj;
        assertEquals(options, pair[0]);
        assertEquals(0x46414300, ByteBuffer.wrap(Base64.decode(pair[1], Base64.DEFAULT)).getInt(0));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(face).getResultCode());
    }

    @Test
    public void faceRectIsScaledIntoTheImageAndClampedToIt() {
        FaceCaptureActivity activity = new FaceCaptureActivity();
        Rect image = new Rect(0, 0, 1280, 960);
        // The preview is 640 by 480 inside a 1280 by 960 image, a factor of 2. A face from (160,
        // 120) to (480, 360) lands at (319, 239) to (959, 719).
        assertEquals(new Rect(319, 239, 959, 719), scale(activity, image, new Rect(160, 120, 480, 360)));
        // Edges outside the image are clamped: -100 and -50 go to 0, and 900 and 700 doubled
        // exceed 1280 and 960, so they take those values.
        assertEquals(new Rect(0, 0, 1280, 960), scale(activity, image, new Rect(-100, -50, 900, 700)));
    }

    private static Rect scale(FaceCaptureActivity activity, Rect image, Rect face) {
        return ReflectionHelpers.callInstanceMethod(activity, "scaleFaceRect", ClassParameter.from(Rect.class, image),
                ClassParameter.from(Rect.class, face), ClassParameter.from(Size.class, new Size(640, 480)));
    }

    @Test
    public void exifOrientationIsReadFromTheJpegsTag() {
        byte[] plain = jpeg(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        assertEquals(1, orientation(plain));
        assertEquals(6, orientation(tagged(plain, 6)));
        assertEquals(8, orientation(tagged(plain, 8)));
        // A tag value of 3 also reads as 1, so only some orientation values are passed through.
        assertEquals(1, orientation(tagged(plain, 3)));
    }

    private static int orientation(byte[] jpeg) {
        return ReflectionHelpers.callStaticMethod(FaceCaptureActivity.class, "readExifOrientation",
                ClassParameter.from(InputStream.class, new ByteArrayInputStream(jpeg)));
    }

    /** The JPEG with an APP1 Exif segment whose IFD0 holds only the Orientation tag. */
    private static byte[] tagged(byte[] jpeg, int orientation) {
        // The segment is 36 bytes: the FFE1 marker, a length of 34 that excludes the marker, the
        // Exif header with big-endian MM byte order, TIFF magic 42 and IFD0 at offset 8. Then
        // comes one entry, tag 0x0112 of type SHORT with count 1 and its value padded to four
        // bytes, and finally a zero next-IFD offset.
        ByteBuffer app1 = ByteBuffer.allocate(36).putShort((short) 0xFFE1).putShort((short) 34)
                .put("Exif\0\0MM".getBytes()).putShort((short) 42).putInt(8)
                .putShort((short) 1).putShort((short) 0x0112).putShort((short) 3).putInt(1)
                .putShort((short) orientation).putShort((short) 0).putInt(0);
        // The segment goes right after the two-byte SOI marker, ahead of the rest of the JPEG.
        ByteBuffer out = ByteBuffer.allocate(jpeg.length + 36).put(jpeg, 0, 2).put(app1.array());
        return out.put(jpeg, 2, jpeg.length - 2).array();
    }
}
