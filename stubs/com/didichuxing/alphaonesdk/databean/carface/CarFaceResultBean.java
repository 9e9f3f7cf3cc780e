// Stand-in for the AlphaOne car-face SDK: one frame's detection result (screen score, plate box score).
package com.didichuxing.alphaonesdk.databean.carface;

import java.io.Serializable;

public class CarFaceResultBean implements Serializable {

    public ScreenResult screen_result = new ScreenResult();
    public DetectResult detect_result = new DetectResult();

    public static class ScreenResult implements Serializable {
        public float car_screen_score = -1f;
    }

    public static class DetectResult implements Serializable {
        public Box platebox = new Box();
    }

    public static class Box implements Serializable {
        public float score;
    }
}
