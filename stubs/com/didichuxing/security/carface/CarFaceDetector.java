// Stand-in for the car-face detection engine: no native detector here; it only defines the frame candidates the
// selectors keep.
package com.didichuxing.security.carface;

import com.didichuxing.alphaonesdk.databean.carface.CarFaceResultBean;

public class CarFaceDetector {

    /** A kept frame: its detection result and the frame bytes. */
    public static class Candidate {
        public final CarFaceResultBean result;
        public final byte[] data;

        public Candidate(CarFaceResultBean result, byte[] data) {
            this.result = result;
            this.data = data;
        }
    }
}
