// Stand-in for Mobile Vision's FaceDetector (+ Builder a_2). There is no recogniser here: the faces of
// a frame are what the run says the camera sees (z4.a_2.pushFrame); this hands them to its processor.
package a5;

import android.content.Context;

import java.util.Arrays;

import detection.PosType;
import vision.Detector;

public class c_2 extends Detector<PosType> {
    private e_2 processor;

    private c_2() { }

    /** setProcessor. */
    public void f(e_2 processor) {
        this.processor = processor;
    }

    /** isOperational. */
    public boolean b() {
        return true;
    }

    /** One frame showing these faces (none: no face in view). */
    public void receiveFrame(PosType... faces) {
        if (processor != null) {
            processor.receiveDetections(new FrameResult<>(Arrays.asList(faces)));
        }
    }

    public void release() {
        if (processor != null) {
            processor.release();
        }
    }

    /** Builder. Landmarks, classification, tracking, mode, prominent face and minimum size shape a
     *  real recogniser's work; the faces here come given, so they change nothing. */
    public static class a_2 {
        public a_2(Context context) { }

        public a_2 c(int landmarkType) {
            return this;
        }

        public a_2 b(int classificationType) {
            return this;
        }

        public a_2 g(boolean tracking) {
            return this;
        }

        public a_2 e(int mode) {
            return this;
        }

        public a_2 f(boolean prominentFaceOnly) {
            return this;
        }

        public a_2 d(float minFaceSize) {
            return this;
        }

        public c_2 a() {
            return new c_2();
        }
    }
}
