/*
 * Keeps the two frames with the highest screen score seen so far in a two-slot array, which the
 * caller passes back in on the next frame. A frame is skipped when its data, its result or its
 * screen result is missing, or when its screen score is negative.
 */
package com.didichuxing.security.carface.selector;

import com.didichuxing.alphaonesdk.databean.carface.CarFaceResultBean;
import com.didichuxing.security.carface.CarFaceDetector;

public class TopTwoSelector extends FrameSelector {


    public TopTwoSelector(CarFaceDetector detector) {
        super(detector);
    }


    /**
     * A score above slot 0 moves slot 0 down into slot 1. A lower score fills an empty slot 1 or
     * replaces a lower slot 1. A score equal to slot 0 changes nothing. For example, scores 0.4,
     * 0.7 and 0.5 end as [0.7, 0.5].
     */
    @Override
    public CarFaceDetector.Candidate[] select(CarFaceDetector.Candidate[] candidates, CarFaceResultBean resultBean, byte[] data) {
        if (data == null || resultBean == null) {
            return candidates;
        }
        if (resultBean.screen_result == null) {
            return candidates;
        }
        if (resultBean.screen_result.car_screen_score < 0) {
            return candidates;
        }
        // A null array or one of the wrong size is replaced by a fresh two-slot array, and its old
        // contents are dropped.
        if (candidates == null || candidates.length != 2) {
            candidates = new CarFaceDetector.Candidate[]{null, null};
        }
        // 将屏幕打分最高的照片存在candidates[0], 次高的照片存在candidates[1]
        if (candidates[0] == null) {
            candidates[0] = new CarFaceDetector.Candidate(resultBean, data);
            candidates[1] = null;
        } else if (resultBean.screen_result.car_screen_score > candidates[0].result.screen_result.car_screen_score) {
            candidates[1] = candidates[0];
            candidates[0] = new CarFaceDetector.Candidate(resultBean, data);
        } else if (resultBean.screen_result.car_screen_score < candidates[0].result.screen_result.car_screen_score) {
            if (candidates[1] == null) {
                candidates[1] = new CarFaceDetector.Candidate(resultBean, data);
            } else if (resultBean.screen_result.car_screen_score
                    > candidates[1].result.screen_result.car_screen_score) {
                candidates[1] = new CarFaceDetector.Candidate(resultBean, data);
            }
        }
        return candidates;
    }

    /**
     * Returns true when right's plate box score is higher; a null right is never better. left must
     * carry a detect_result with a platebox.
     */
    @Override
    public boolean isBetter(CarFaceResultBean left, CarFaceResultBean right) {
        if (right == null) {
            return false;
        }
        return left.detect_result.platebox.score < right.detect_result.platebox.score;
    }

}
