/*
 * Default frame selection policy with no ranking: isBetter always reports false and select returns
 * the candidate array unchanged. TopTwoSelector overrides both methods.
 */
package com.didichuxing.security.carface.selector;

import com.didichuxing.alphaonesdk.databean.carface.CarFaceResultBean;
import com.didichuxing.security.carface.CarFaceDetector;

public class FrameSelector {

    protected CarFaceDetector detector;

    public FrameSelector(CarFaceDetector detector) {
        this.detector = detector;
    }

    public boolean isBetter(CarFaceResultBean left, CarFaceResultBean right) {
        return false;
    }

    public CarFaceDetector.Candidate[] select(CarFaceDetector.Candidate[] candidates, CarFaceResultBean resultBean, byte[] data) {
        return candidates;
    }
}
