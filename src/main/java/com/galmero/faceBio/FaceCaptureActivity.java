/*
 * Runs a face liveness capture and returns either an error PidData XML or a Base64 face image.
 * onCreate parses the PID options from the launching intent and returns an options error as a
 * result at once. Otherwise startNewSession picks two random gestures, builds a face detector that
 * feeds a FaceTracker given this activity as both listeners, and starts a timeout. onFaceUpdate
 * prompts the first gesture, then the second, then a final look-straight as
 * FaceTracker.passedChecks grows, and onCaptureReady then presses the shutter, whose callback
 * rotates, scales and encodes the photo. Gesture progress lives in static FaceTracker fields
 * shared with the tracker, so resetGestureState runs whenever a session restarts or the face is
 * lost.
 */
package com.galmero.faceBio;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.SparseIntArray;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.images.Size;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.face.FaceDetector;
import com.google.android.gms.vision.face.LargestFaceFocusingProcessor;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.galmero.bio.tmf20.R;
import com.galmero.bio.tmf20.RDMainActivity;

import app.fingerprint.CaptureEngine;

import callback.CaptureListener;
import callback.FaceListener;

import device.info.DeviceManager;
import device.info.EncryptedBlock;
import device.info.ErrorCodes;
import device.info.PidDataBuffer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import com.drew.imaging.ImageMetadataReader;
import com.drew.metadata.Directory;
import com.drew.metadata.Tag;

/**
 * Acts as both the capture listener (shutter) and the face listener (per-frame updates) for the
 * FaceTracker created in createFaceDetector.
 */
@SuppressWarnings("deprecation")
public class FaceCaptureActivity extends Activity implements CaptureListener, FaceListener {
	/**
	 * Created in onCreate and released in onDestroy; DeviceManager is built on it, so a failed
	 * creation leaves both working on a null engine.
	 */
	private CaptureEngine engine = null;
	/**
	 * Both are replaced on every buildPidResponse call, so after onCreate they are never null;
	 * pidRequest.payload is copied into every error PidData.
	 */
	private PidDataBuffer pidResponse = null;
	private EncryptedBlock pidRequest = null;
	private ImageButton flashButton = null;
	private ImageButton pictureButton = null;
	private ImageButton flipButton = null;
	private ImageButton cameraButton = null;
	private ImageView gestureImage = null;
	private TextView instructionText = null;
	private String currentInstruction = "";
	private MediaPlayer mediaPlayer;
	ToneGenerator toneGenerator = null;
	private boolean shutterEnabled = false, faceFound = false;
	private GraphicOverlay graphicOverlay;
	private CameraSourcePreview cameraPreview;
	private Size previewSize = null;
	/**
	 * cameraFacing follows the vision CameraSource constants, 0 for back and 1 for front. The four
	 * face edges hold preview coordinates from onFaceUpdate until the picture callback overwrites
	 * them with image coordinates.
	 */
	private int cameraFacing = 0, faceLeft, faceRight, faceTop, faceBottom;
	/**
	 * Indexes into gestureLabels, each in 0..3; startNewSession keeps them distinct and never the
	 * pair 2 and 3.
	 */
	int gestureIndex, secondGestureIndex;
	/**
	 * shutterHeldUntil is on the SystemClock.uptimeMillis clock, the same base Handler.postAtTime
	 * uses in onCaptureReady; 0 means no hold.
	 */
	private long startTime, shutterHeldUntil;
	private CameraSource cameraSource = null;
	private static final SparseIntArray rotationByOrientation = new SparseIntArray();
	private DeviceManager pidProcessor;
	private Timer timer = null;
	private String pidOptionsXml = "";
	/**
	 * Static, so a timeout parsed from one launch's options carries over to later launches whose
	 * options are not parsed; read only when scheduleTimeout runs.
	 */
	private static int timeoutMillis = 20000;
	/**
	 * Number of passed gesture checks needed before the look-straight prompt; static and
	 * overwritten by the parsed options' format value.
	 */
	public static int minFaceCount = 2;
	private long startMillis = 0;
	private Calendar calendar = null;
	/**
	 * When set by another component, the picture goes to it as message what 2 instead of as an
	 * activity result.
	 */
	public static Handler callbackHandler;
	private TimerTask timeoutTask;
	/**
	 * Indexes 0 to 3 are the gestures FaceTracker checks; index 4 is only the final prompt.
	 * playGesture may replace label 2 on screen with a left turn.
	 */
	private String[] gestureLabels = { "Blink Slowly", "Please Smile",
			"Turn Head Right", "Move Head Up", "Look Straight" };
	
	/**
	 * Each prompt in onFaceUpdate fires once per sequence; resetGestureState clears them so a lost
	 * face restarts the prompts.
	 */
	private boolean gesture1Done = false, gesture2Done = false,
			straightDone = false;

	private Rect scaleFaceRect(Rect boundingBox, Rect faceRect,
			Size previewSize) {
		// Maps a rect in preview coordinates into boundingBox by ratio: x edges divide by
		// the preview's width, y edges by its height, and every edge is clamped into boundingBox.
		// Example: left 160 over 640 gives 0.25; in a box 1280 wide starting at 0 that is
		// (int)(0.25 * 1279) = 319.
		double xLeftRatio = (faceRect.left / (double) previewSize.getWidth());
		double yTopRatio = (faceRect.top / (double) previewSize.getHeight());
		double xRightRatio = (faceRect.right / (double) previewSize.getWidth());
		double yBottomRatio = (faceRect.bottom / (double) previewSize.getHeight());
		// Scaling by width minus one puts a ratio of 1.0 on the last pixel: right 640 of 640 in a
		// box 1280 wide from 0 gives 1279.
		int left = Math.max(
				(int) (boundingBox.left + xLeftRatio
						* (boundingBox.width() - 1)), boundingBox.left);
		int right = Math.max((int) (boundingBox.left + xRightRatio
				* (boundingBox.width() - 1)), boundingBox.left);
		int top = Math.max((int) (boundingBox.top + yTopRatio
				* (boundingBox.height() - 1)), boundingBox.top);
		int bottom = Math.max((int) (boundingBox.top + yBottomRatio
				* (boundingBox.height() - 1)), boundingBox.top);
		// These caps catch preview edges beyond the preview size, where the ratio exceeds 1.
		left = Math.min(left, boundingBox.right);
		right = Math.min(right, boundingBox.right);
		top = Math.min(top, boundingBox.bottom);
		bottom = Math.min(bottom, boundingBox.bottom);
		return new Rect(left, top, right, bottom);
	}

	static {
		rotationByOrientation.append(0, 90);
		rotationByOrientation.append(1, 0);
		rotationByOrientation.append(2, 270);
		rotationByOrientation.append(3, 180);
	}

	/**
	 * Order matters: tracker statics are reset, all checks are turned off, the gestures are
	 * chosen, and only then is the detector built, so the tracker never sees stale progress.
	 */
	private void startNewSession() {
		resetGestureState();
		boolean[] enabledChecks = FaceTracker.enabledChecks;
		enabledChecks[0] = false;
		enabledChecks[1] = false;
		enabledChecks[2] = false;
		enabledChecks[3] = false;
		
		// two different gestures, never both head movements (2 and 3)
		while (true) {
			Random random = new Random();
			// With four values there are 12 ordered distinct pairs, of which 10 pass; for example
			// 1 and 3 sum to 4 and are accepted.
			gestureIndex = random.nextInt(4);
			secondGestureIndex = random.nextInt(4);
			if (gestureIndex != secondGestureIndex && 5 != gestureIndex
					+ secondGestureIndex) {
				currentInstruction = gestureLabels[gestureIndex];
				break;
			}
		}
		// Only the first gesture is checkable at start; onFaceUpdate enables the second once one
		// check has passed.
		FaceTracker.enabledChecks[gestureIndex] = true;
		Context applicationContext = getApplicationContext();
		FaceDetector build = createFaceDetector(applicationContext);
		CameraSource.Builder builder = new CameraSource.Builder(
				applicationContext, build);
		builder = builder.setFacing(cameraFacing);
		// The camera picks a supported size near 640x480; the size actually used reaches
		// onFaceUpdate as previewSize.
		builder = builder.setRequestedPreviewSize(640, 480);
		builder = builder.setRequestedFps(60.0F);
		builder = builder.setAutoFocusEnabled(true);
		cameraSource = builder.build();
		startTime = 0;
		// Restarted on every new session, so flipping the camera gives the user a fresh full
		// timeout.
		scheduleTimeout();
	}

	/**
	 * Front camera (1) tracks only the most prominent face and needs a larger face; back camera
	 * accepts faces down to 15 percent of the image width.
	 */
	private FaceDetector createFaceDetector(Context context) {
		boolean front = cameraFacing == 1;
		FaceDetector.Builder detrBuilder = new FaceDetector.Builder(
				context);
		// These are the vision library values for all landmarks, all classifications (smile and
		// eye-open), tracking on and fast mode.
		detrBuilder = detrBuilder.setLandmarkType(1).setClassificationType(1).setTrackingEnabled(true).setMode(0);
		detrBuilder = detrBuilder.setProminentFaceOnly(front);
		float minP;
		if (front) {
			minP = 0.35F;
		} else {
			minP = 0.15F;
		}
		detrBuilder = detrBuilder.setMinFaceSize(minP);
		FaceDetector detector = detrBuilder.build();
		FaceTracker tracker = new FaceTracker(this, this,
				graphicOverlay);
		// Only the largest face is passed to the tracker, which keeps following that face until it
		// is lost.
		LargestFaceFocusingProcessor.Builder procBuilder = new LargestFaceFocusingProcessor.Builder(detector, tracker);
		detector.setProcessor(procBuilder.build());
		if (!detector.isOperational()) {
			Toast.makeText(this, "Face detector dependencies are not yet available.",
					Toast.LENGTH_LONG).show();
			IntentFilter lowStorageFilter = new IntentFilter(
					"android.intent.action.DEVICE_STORAGE_LOW");
			// Registering a null receiver only returns the current sticky broadcast, so a non-null
			// result means storage was low when the detector could not load.
			if (registerReceiver((BroadcastReceiver) null, lowStorageFilter) != null) {
				Toast.makeText(this, "Low storage", Toast.LENGTH_LONG)
						.show();
			}
		}
		return detector;
	}

	public void showToast(String message) {
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
		toast.show();
	}

	@Override
	public void onBackPressed() {
		// Stops and releases the camera before finishing so it is freed before onDestroy.
		if (cameraSource != null) {
			cameraSource.stop();
			cameraSource.release();
		}
		finish();
	}

	public void scheduleTimeout() {
		try {
			// Any earlier timer is cancelled first so only one timeout is ever pending.
			if (timer != null) {
				timer.purge();
				timer.cancel();
				timer = null;
			}
			timer = new Timer();
			timeoutTask = new TimerTask() {
				@Override
				public void run() {
					// Runs on the timer's own thread: stops the camera, drops the timer, beeps and
					// finishes the activity with no result set.
					try {
						if (cameraSource != null)
							cameraSource.stop();
						if (timer != null) {
							timer.cancel();
							timer = null;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					ToneGenerator toneG = new ToneGenerator(
							AudioManager.STREAM_SYSTEM, 1000);
					toneG.startTone(ToneGenerator.TONE_DTMF_S, 300);

					finish();
					// the tone plays out on this thread before its generator is released
					SystemClock.sleep(300);
					toneG.release();
				}
			};
			// One-shot: timeoutMillis milliseconds after scheduling, 20000 unless the options
			// changed it.
			timer.schedule(timeoutTask, timeoutMillis);
		} catch (Exception e) {
			e.getMessage();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cam_capture);
		// Engine creation errors are only logged, so the activity carries on without it.
		try {
			if (engine == null)
				engine = new CaptureEngine(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		pidProcessor = new DeviceManager(engine);
		calendar = GregorianCalendar.getInstance();
		startMillis = calendar.getTimeInMillis();
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// Dims what lies behind the window to 30 percent.
		params.dimAmount = 0.30F;
		params.x = 0;
		params.y = 0;
		params.setTitle("");
		window.setAttributes(params);
		gestureImage = findViewById(R.id.face_gif);
		Glide.with(FaceCaptureActivity.this).load(R.raw.gestures)
				.into(gestureImage);
		Intent _intent = getIntent();
		// Restores the last camera chosen with the flip button; 0 (back) when none was saved.
		cameraFacing = RDMainActivity.sharedPreferences.getInt("Camera",
				0);
		// May be null when the caller sends no options; buildPidResponse then skips parsing and
		// the picture is not delivered.
		pidOptionsXml = _intent.getStringExtra("PID_OPTS_XML");
		cameraPreview = findViewById(R.id.camera_src_preview);
		graphicOverlay = findViewById(R.id.dwgOverlay);
		pictureButton = findViewById(R.id.btnPicture);
		flashButton = findViewById(R.id.btn_flash);
		flipButton = findViewById(R.id.btnFlip);
		instructionText = findViewById(R.id.textView);
		instructionText.setText("Face not Clear.");
		pictureButton.setEnabled(false);
		pictureButton.setImageResource(R.drawable.camera_shutter1);
		String pid_data = buildPidResponse(pidOptionsXml);
		// A non-null string here is a finished error PidData, returned as PID_DATA.
		if (null != pid_data) {
			Intent intent = new Intent();
			intent.putExtra("PID_DATA", pid_data);
			setResult(RESULT_OK, intent);
			finish();
		} else if (null != pidResponse) {
			// Only one face per request is served; any other face count finishes with an empty
			// result.
			if (1 != pidResponse.faceCount) {
				setResult(RESULT_OK, new Intent());
				finish();
				return;
			}

			Intent intent = new Intent();

			// No finger count and an empty face count text are answered with error code 100 in the
			// same PidData layout buildPidResponse uses.
			if (0 >= pidResponse.fingerCount
					&& (null == pidResponse.faceCountText || new String(
							pidResponse.faceCountText).trim().isEmpty())) {
				String errCode = "100";
				String psData = "\r\n<Skey ></Skey>\r\n<Hmac></Hmac>\r\n<Data ></Data>\r\n</PidData>";
				String resp = "errCode=\"" + errCode + "\" errInfo=\""
						+ ErrorCodes.getDescription(String.valueOf(errCode))
						+ "\" fCount=\"" + pidResponse.fingerCount
						+ "\" fType=\"\" nmPoints=\"\" qScore=\"\"";
				pid_data = "<PidData>\r\n<Resp " + resp + "/>\r\n"
						+ new String(pidRequest.payload).trim() + psData;
				intent.putExtra("PID_DATA", pid_data);
				setResult(RESULT_OK, intent);
				finish();
				return;
			}

		}
		startNewSession();
		pictureButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// The picture callback runs after the shutter fires; every step inside it is
					// guarded so a failure only logs.
					cameraSource.takePicture(null,
							new CameraSource.PictureCallback() {
								@Override
								public void onPictureTaken(byte[] data) {
									Bitmap bitmap = null;
									try {
										// readExifOrientation returns only normal, 90 or 270, so
										// of the cases below only those three are reached in
										// practice.
										int orientation = readExifOrientation(new ByteArrayInputStream(
												data));
										bitmap = BitmapFactory
												.decodeByteArray(data, 0,
														data.length);
										Matrix matrix = new Matrix();
										switch (orientation) {
										case ExifInterface.ORIENTATION_NORMAL:
											break;
										case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
											matrix.setScale(-1, 1);
											break;
										case ExifInterface.ORIENTATION_ROTATE_180:
											matrix.setRotate(180);
											break;
										case ExifInterface.ORIENTATION_FLIP_VERTICAL:
											matrix.setRotate(180);
											matrix.postScale(-1, 1);
											break;
										case ExifInterface.ORIENTATION_TRANSPOSE:
											matrix.setRotate(90);
											matrix.postScale(-1, 1);
											break;
										case ExifInterface.ORIENTATION_ROTATE_90:
											matrix.setRotate(90);
											break;
										case ExifInterface.ORIENTATION_TRANSVERSE:
											matrix.setRotate(-90);
											matrix.postScale(-1, 1);
											break;
										case ExifInterface.ORIENTATION_ROTATE_270:
											matrix.setRotate(-90);
											break;
										default:
											break;
										}

										Rect faceRect = new Rect();
										faceRect.left = faceLeft;
										faceRect.right = faceRight;
										faceRect.top = faceTop;
										faceRect.bottom = faceBottom;
										// The face rect is mapped from preview size into the
										// unrotated bitmap's size, so it stays in the sensor's
										// orientation.
										Rect imageRect = new Rect(0, 0,
												bitmap.getWidth(),
												bitmap.getHeight());
										Rect translatedRect = scaleFaceRect(
												imageRect, faceRect,
												previewSize);
										faceBottom = translatedRect.bottom;
										faceLeft = translatedRect.left;
										faceRight = translatedRect.right;
										faceTop = translatedRect.top;
										Bitmap bitmapRotated = Bitmap
												.createBitmap(bitmap, 0, 0,
														bitmap.getWidth(),
														bitmap.getHeight());

										// Applies the EXIF rotation with filtering; a normal
										// orientation leaves an identity matrix.
										bitmapRotated = Bitmap
												.createBitmap(
														bitmapRotated,
														0,
														0,
														bitmapRotated
																.getWidth(),
														bitmapRotated
																.getHeight(),
														matrix, true);
										SharedPreferences prefs = PreferenceManager
												.getDefaultSharedPreferences(getApplicationContext());
										int quality = prefs.getInt(
												"Quality", 30);
										int size = prefs.getInt(
												"Size", 6);
										Matrix m = new Matrix();
										// Target width is Size*60+120 pixels with height scaled to
										// match; the default Size 6 gives 480, so a 1280x720 photo
										// scales by 0.375 to 480x270.
										float sX = (float) (size * 60 + 120);
										float scale = sX
												/ bitmapRotated.getWidth();
										m.postScale(scale, scale);
										bitmapRotated = Bitmap
												.createBitmap(
														bitmapRotated,
														0,
														0,
														bitmapRotated
																.getWidth(),
														bitmapRotated
																.getHeight(),
														m, true);
										// Quality is a JPEG quality from the Quality preference,
										// 30 unless changed; the JPEG bytes are then passed
										// through BmpEncoder.
										ByteArrayOutputStream blob = new ByteArrayOutputStream();
										bitmapRotated
												.compress(
														Bitmap.CompressFormat.JPEG,
														quality, blob);
										byte[] bitmapBytes = blob
												.toByteArray();
										byte[] bmpBytes = new BmpEncoder()
												.encode(bitmapBytes);

										// response holds the trimmed options and the Base64 of the
										// encoded image; Base64.DEFAULT inserts
										// line breaks.
										if (null != pidOptionsXml) {
											Message msg = new Message();
											String[] response = {
													pidOptionsXml.trim(),
													Base64
															.encodeToString(
																	bmpBytes,
																	Base64.DEFAULT) };
											if (callbackHandler != null) {
												msg.what = 2;
												msg.obj = response;
												callbackHandler
														.sendMessage(msg);
											} else {
												try {
													Intent intent = new Intent();

													intent.putExtra(
															"FaceImageValue",
															response);
													Activity activity;
													// When embedded in a parent activity the result is
													// set on the parent so its caller receives it.
													if (getParent() != null) {
														activity = getParent();
													} else {
														activity = FaceCaptureActivity.this;
													}
													activity.setResult(
															RESULT_OK, intent);
													finish();
												} catch (Exception exception) {
													exception
															.printStackTrace();
													showToast(exception
															.getMessage());
												}

											}
										}
										// Finishes after delivery and also when no options were
										// given, in which case nothing is sent.
										finish();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		flipButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					resetGestureState();
					if (cameraFacing == 0) {
						cameraFacing = 1;
					} else {
						cameraFacing = 0;
					}
					// A new camera starts with the torch off, so the flag and icon are reset to
					// match.
					flashOn = false;
					flashButton.setImageResource(R.drawable.flash_off);
					RDMainActivity.sharedPrefEd = RDMainActivity.sharedPreferences.edit();
					RDMainActivity.sharedPrefEd.putInt("Camera", cameraFacing);
					RDMainActivity.sharedPrefEd.commit();
					if (null != cameraSource) {
						cameraSource.release();
						cameraSource = null;
					}
					startNewSession();
					startCameraSource();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		flashButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleFlash();
			}
		});
	}

	boolean flashOn = false;
	private Camera camera = null;

	/**
	 * Toggles torch mode on the camera found by reflection; nothing happens if no camera is open
	 * yet.
	 */
	private void toggleFlash() {
		camera = findCamera(cameraSource);
		if (camera != null) {
			try {
				Camera.Parameters parameters = camera.getParameters();
				parameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH);
				camera.setParameters(parameters);
				// The flag flips only after setParameters succeeds, so a failure leaves flag and
				// icon unchanged.
				flashOn = !flashOn;
				String flash = "Flash Switched ";
				if (flashOn) {
					flash = flash + "ON";
					flashButton.setImageResource(R.drawable.flash_on);
				} else {
					flash = flash + "Off";
					flashButton.setImageResource(R.drawable.flash_off);
				}
				showToast(flash);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	// the camera source keeps its Camera private, so it is read by reflection
	private static Camera findCamera(CameraSource cameraSource) {
		// Reads the first Camera-typed field of CameraSource; only that field is tried, and null
		// is returned if it holds no camera or cannot be read.
		Field[] declaredFields = CameraSource.class.getDeclaredFields();

		for (Field field : declaredFields) {
			if (field.getType() == Camera.class) {
				field.setAccessible(true);
				try {
					Camera camera = (Camera) field.get(cameraSource);
					if (camera != null) {
						return camera;
					}
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				break;
			}
		}

		return null;
	}

	/**
	 * Scans every metadata directory for an Orientation tag and matches its text description; a
	 * later match overrides an earlier one, and unreadable data leaves the normal orientation.
	 */
	private static int readExifOrientation(InputStream inputStream) {
		int orientation = ExifInterface.ORIENTATION_NORMAL;
		try {
			Iterator<Directory> dirs = ImageMetadataReader.readMetadata(inputStream).getDirectories().iterator();
			while (dirs.hasNext()) {
				for (Tag entry : dirs.next().getTags()) {
					if (entry.getTagName().equals("Orientation")
							&& entry.getDescription().contains("Right side, top")) {
						orientation = ExifInterface.ORIENTATION_ROTATE_90;
					} else if (entry.getTagName().equals("Orientation")
							&& entry.getDescription().contains("Left side, bottom")) {
						orientation = ExifInterface.ORIENTATION_ROTATE_270;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return orientation;
	}

	/**
	 * Parses the options into the buffer and request block; errors become a PidData string,
	 * success updates the static timeout and face count.
	 */
	private String buildPidResponse(String _pidOptions) {
		pidResponse = new PidDataBuffer();
		pidRequest = new EncryptedBlock();
		String psData = "\r\n<Skey ></Skey>\r\n<Hmac></Hmac>\r\n<Data ></Data>\r\n</PidData>";
		// No options, or input without a closing PidOptions tag, is not parsed; defaults stay and
		// null is returned, as on success. A non-null return is always a finished error PidData.
		if (null != _pidOptions && _pidOptions.contains("</PidOptions>")) {
			StringBuilder pidOpts = new StringBuilder();
			// Keeps lines from the first one containing the PidOptions open tag to the end, joined
			// without line breaks.
			String de[] = _pidOptions.split("\\n");
			for (int i = 0; i < de.length; i++) {
				if (de[i].contains("<PidOptions")) {
					for (; i < de.length; i++)
						pidOpts.append(de[i]);

					break;
				}
			}

			int errCode = pidProcessor.formulatePidOptions(
					pidOpts.toString(), pidResponse, pidRequest);
			String ft = new String(pidResponse.recordType).trim();
			// fType is 0 for an empty or FMR record type and 1 for anything else.
			ft = (ft.isEmpty() || ft.equals("FMR")) ? "0" : "1";
			if (0 != errCode) {
				String resp = "errCode=\"" + errCode + "\" errInfo=\""
						+ ErrorCodes.getDescription(String.valueOf(errCode))
						+ "\" fCount=\"" + pidResponse.fingerCount + "\" fType=\""
						+ ft + "\" nmPoints=\"\" qScore=\"\"";
				String pidData = "<PidData>\r\n<Resp " + resp + "/>\r\n"
						+ new String(pidRequest.payload).trim() + psData;
				return pidData;
			}
			// Only a successful parse changes these; defaults or earlier values stay otherwise.
			timeoutMillis = pidResponse.timeout;
			minFaceCount = pidResponse.format;
		}

		return null;
	}

	/**
	 * Clears the tracker's progress counters, ranges and done flags plus this activity's prompt
	 * flags; enabledChecks is left as it is.
	 */
	private void resetGestureState() {
		FaceTracker.passedChecks = 0;
		FaceTracker.minY = 0.0F;
		FaceTracker.maxY = 0.0F;
		FaceTracker.maxX = 0.0F;
		FaceTracker.minX = 0.0F;
		FaceTracker.minSmile = 0.0F;
		FaceTracker.maxSmile = 0.0F;
		FaceTracker.eyesDone = false;
		FaceTracker.smileDone = false;
		FaceTracker.yRangeDone = false;
		FaceTracker.xRangeDone = false;
		gesture1Done = gesture2Done = straightDone = false;
	}

	@Override
	public void onCaptureReady() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (SystemClock.uptimeMillis() < shutterHeldUntil) {
					new Handler(getMainLooper()).postAtTime(this, shutterHeldUntil);
					return;
				}
				shutterEnabled = true;
				pictureButton.setImageResource(R.drawable.shutter_close);
				// Clicking the shutter programmatically runs the same capture path as a user tap.
				pictureButton.callOnClick();
			}
		});
	}

	@Override
	public void onFaceUpdate(final boolean success, Rect boundingBox, Size previewSize) {
		this.previewSize = previewSize;
		faceFound = success;
		if (success) {
			faceLeft = boundingBox.left;
			faceTop = boundingBox.top;
			faceRight = boundingBox.right;
			faceBottom = boundingBox.bottom;
		} else {
			// A lost face zeroes the tracker's progress and prompt flags, so the sequence restarts
			// from the first gesture when the face returns.
			resetGestureState();
			faceLeft = faceTop = faceRight = faceBottom = 0;
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!success) {
					shutterEnabled = false;
					instructionText.setText("Face Not clear");
					return;
				}
				// With the default minFaceCount of 2: 0 passed checks shows the first gesture, 1
				// the second, 2 or more the look-straight prompt, each once per sequence.
				if (FaceTracker.passedChecks >= minFaceCount) {
					if (straightDone) {

					} else {
						instructionText.setText(gestureLabels[4]);
						playGesture(4);
						straightDone = true;
						if (toneGenerator != null)
							toneGenerator.release();
						toneGenerator = new ToneGenerator(
								AudioManager.STREAM_SYSTEM, 1000);
						toneGenerator.startTone(ToneGenerator.TONE_DTMF_S, 150);
						// The shutter waits 1.5 s after this prompt (onCaptureReady), without
						// holding up the UI thread.
						shutterHeldUntil = SystemClock.uptimeMillis() + 1500;
					}
				} else {
					if (FaceTracker.passedChecks == 0 && !gesture1Done) {
						gesture1Done = true;
						instructionText.setText(gestureLabels[gestureIndex]);
						playGesture(gestureIndex);
						// While the first gesture is pending the second check is off, so only the
						// first gesture can count as the first pass, even after a restart.
						FaceTracker.enabledChecks[secondGestureIndex] = false;
					}
					if (1 == FaceTracker.passedChecks && !gesture2Done) {
						instructionText.setText(gestureLabels[secondGestureIndex]);
						FaceTracker.enabledChecks[secondGestureIndex] = true;
						playGesture(secondGestureIndex);
						if (toneGenerator != null)
							toneGenerator.release();
						toneGenerator = new ToneGenerator(AudioManager.STREAM_SYSTEM, 1000);
						toneGenerator.startTone(ToneGenerator.TONE_DTMF_S, 150);
						gesture2Done = true;
					}
				}
			}
		});
	}

	private void startCameraSource() {
		// A Play Services problem (any code but 0) shows the library's error dialog, but starting
		// the preview is still tried.
		int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
				getApplicationContext());
		if (code != 0) {
			GoogleApiAvailability.getInstance()
					.getErrorDialog(FaceCaptureActivity.this, code, 9001).show();
		}
		if (null != cameraSource) {
			try {
				// On failure the camera is released and cleared, so later starts do nothing until
				// a new session builds one.
				cameraPreview.start(cameraSource, graphicOverlay);
				return;
			} catch (IOException iOException) {
				showToast("Unable to start camera source.");
				cameraSource.release();
				cameraSource = null;
				return;
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Tracker statics are reset so the next launch starts clean; player, timer and camera are
		// freed on the UI thread.
		super.onDestroy();
		resetGestureState();
		if (null != engine) {
			engine.release();
			engine = null;
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (toneGenerator != null) {
					toneGenerator.release();
				}
				if (mediaPlayer != null) {
					mediaPlayer.release();
				}
				if (timer != null) {
					timer.purge();
					timer.cancel();
				}
				if (cameraSource != null) {
					try {
						cameraSource.stop();
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						cameraSource.release();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				cameraPreview.stop();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				startCameraSource();
			}
		});
	}

	/**
	 * Shows the gesture animation and, unless GESTURES_MUTED is set, plays its spoken prompt from
	 * the assets.
	 */
	private void playGesture(int gesture) {
		try {
			// Each prompt stops and releases the one before it; onDestroy releases the last.
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
			RequestBuilder<Drawable> gesturePlayer;
			switch (gesture) {
			case 0:
				if (!RDMainActivity.sharedPreferences.getBoolean(
						"GESTURES_MUTED", false)) {
					mediaPlayer = new MediaPlayer();
					AssetFileDescriptor descriptor = getAssets().openFd(
							"Blink.mp3");
					mediaPlayer.setDataSource(descriptor.getFileDescriptor(),
							descriptor.getStartOffset(), descriptor.getLength());
					descriptor.close();
					mediaPlayer.prepare();
					mediaPlayer.start();
				}
				gesturePlayer = Glide.with(FaceCaptureActivity.this)
						.load(R.raw.blink);
				break;
			case 1:
				if (!RDMainActivity.sharedPreferences.getBoolean(
						"GESTURES_MUTED", false)) {
					mediaPlayer = new MediaPlayer();
					AssetFileDescriptor descriptor = getAssets().openFd(
							"Smile.mp3");
					mediaPlayer.setDataSource(descriptor.getFileDescriptor(),
							descriptor.getStartOffset(), descriptor.getLength());
					descriptor.close();
					mediaPlayer.prepare();
					mediaPlayer.start();
				}
				gesturePlayer = Glide.with(FaceCaptureActivity.this)
						.load(R.raw.smile);
				break;
			case 2: {
				Random random = new Random();
				// Head turns pick right or left at random and overwrite the on-screen instruction
				// to match.
				int i = random.nextInt(2);
				AssetFileDescriptor descriptor = null;
				if (i == 0) {
					instructionText.setText("Turn Head Right");
					descriptor = getAssets().openFd("TurnHeadRight.mp3");
				} else {
					instructionText.setText("Turn Head Left");
					descriptor = getAssets().openFd("TurnHeadLeft.mp3");
				}

				if (descriptor != null && !RDMainActivity.sharedPreferences.getBoolean(
						"GESTURES_MUTED", false)) {
					mediaPlayer = new MediaPlayer();
					mediaPlayer.setDataSource(descriptor.getFileDescriptor(),
							descriptor.getStartOffset(), descriptor.getLength());
					mediaPlayer.prepare();
					mediaPlayer.start();
				}
				// The descriptor is opened even when muted, so it is closed here in every case.
				descriptor.close();
				gesturePlayer = Glide.with(FaceCaptureActivity.this)
						.load(R.raw.horizontal);
				break;
			}
			case 3:
				if (!RDMainActivity.sharedPreferences.getBoolean(
						"GESTURES_MUTED", false)) {
					mediaPlayer = new MediaPlayer();
					AssetFileDescriptor descriptor = getAssets().openFd(
							"MoveHeadUp.mp3");
					mediaPlayer.setDataSource(descriptor.getFileDescriptor(),
							descriptor.getStartOffset(), descriptor.getLength());
					descriptor.close();
					mediaPlayer.prepare();
					mediaPlayer.start();
				}
				gesturePlayer = Glide.with(FaceCaptureActivity.this)
						.load(R.raw.vertical);
				break;
			case 4:
				if (!RDMainActivity.sharedPreferences.getBoolean(
						"GESTURES_MUTED", false)) {
					mediaPlayer = new MediaPlayer();
					AssetFileDescriptor descriptor = getAssets().openFd(
							"LookStraight.mp3");
					mediaPlayer.setDataSource(descriptor.getFileDescriptor(),
							descriptor.getStartOffset(), descriptor.getLength());
					descriptor.close();
					mediaPlayer.prepare();
					mediaPlayer.start();
				}
				gesturePlayer = Glide.with(FaceCaptureActivity.this)
						.load(R.raw.look_straight);
				break;
			// Any other index shows the general gestures animation with no sound.
			default:
				gesturePlayer = Glide.with(FaceCaptureActivity.this)
						.load(R.raw.gestures);
				break;
			}
			gesturePlayer.into(gestureImage);
		} catch (Exception e) {
			// gesture prompts are optional; failures are ignored
		}
	}

}
