// Stand-in for the maker's navigation SDK class ParallelRoadInfo (maker SDK, not in the tree): a
// parallel road beside the car (1 bridge up, 2 bridge down, 3 main road, 4 side road), whether its
// switch is offered and how sure the engine is of the car's road.
package com.didi.navi.core.model;

public class ParallelRoadInfo {
    private final boolean show;
    private final int roadType;
    private final int confidence;

    public ParallelRoadInfo(boolean show, int roadType, int confidence) {
        this.show = show;
        this.roadType = roadType;
        this.confidence = confidence;
    }

    public boolean isShow() { return show; }

    public int getRoadType() { return roadType; }

    public int getConfidence() { return confidence; }

    @Override
    public String toString() {
        return "ParallelRoadInfo{show=" + show + ", type=" + roadType + ", confidence=" + confidence + "}";
    }
}
