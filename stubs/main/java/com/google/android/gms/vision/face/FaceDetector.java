// Stand-in for Mobile Vision's FaceDetector (with its Builder). There is no recogniser here: the faces of
// a frame are what the run says the camera sees (CameraSource.pushFrame); this hands them to its processor.
package com.google.android.gms.vision.face;

import android.content.Context;

import com.google.android.gms.vision.Detector;

import java.util.Arrays;

public class FaceDetector extends Detector<Face> {
    private LargestFaceFocusingProcessor processor;

    private FaceDetector() { }

    public void setProcessor(LargestFaceFocusingProcessor processor) {
        this.processor = processor;
    }

    public boolean isOperational() {
        // Always true here; Mobile Vision's isOperational is false until its face library has been
        // downloaded to the device.
        return true;
    }

    /** One frame showing these faces (none: no face in view). */
    public void receiveFrame(Face... faces) {
        // No detection runs here, unlike Mobile Vision's receiveFrame, which finds the faces in a
        // Frame's image.
        if (processor != null) {
            processor.receiveDetections(new Detections<>(Arrays.asList(faces)));
        }
    }

    public void release() {
        if (processor != null) {
            processor.release();
        }
    }

    /** Landmarks, classification, tracking, mode, prominent face and minimum size shape a
     *  real recogniser's work; the faces here come given, so they change nothing. */
    public static class Builder {
        public Builder(Context context) { }

        public Builder setLandmarkType(int landmarkType) {
            return this;
        }

        public Builder setClassificationType(int classificationType) {
            return this;
        }

        public Builder setTrackingEnabled(boolean tracking) {
            return this;
        }

        public Builder setMode(int mode) {
            return this;
        }

        public Builder setProminentFaceOnly(boolean prominentFaceOnly) {
            return this;
        }

        public Builder setMinFaceSize(float minFaceSize) {
            return this;
        }

        public FaceDetector build() {
            return new FaceDetector();
        }
    }
}
