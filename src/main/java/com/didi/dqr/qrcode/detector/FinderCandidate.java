/*
 * Candidate center that keeps its estimated module size, so repeated sightings can be matched and
 * averaged into one point.
 */
package com.didi.dqr.qrcode.detector;

import com.didi.dqr.ResultPoint;

public final class FinderCandidate extends ResultPoint {

    private final float moduleSize;

    FinderCandidate(float posX, float posY, float moduleSize) {
        super(posX, posY);
        this.moduleSize = moduleSize;
    }

    /**
     * Arguments come y before x. A sighting matches when it lies within its own module size on
     * both axes and its size differs from this one by at most 1 or by at most this size.
     */
    boolean matches(float moduleSize, float otherY, float otherX) {
        float x = this.getX();
        float y = this.getY();
        float size = this.moduleSize;
        return Math.abs(otherY - y) <= moduleSize &&
                Math.abs(otherX - x) <= moduleSize &&
                (Math.abs(moduleSize - size) <= 1.0F || Math.abs(moduleSize - size) <= size);
    }

    FinderCandidate mergeWith(float otherY, float otherX, float otherModuleSize) {
        float x = this.getX();
        float y = this.getY();
        return new FinderCandidate((x + otherX) / 2.0F, (y + otherY) / 2.0F, (this.moduleSize + otherModuleSize) / 2.0F);
    }
}
