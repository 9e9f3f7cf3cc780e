package com.didi.dqr.qrcode.detector;

import com.didi.dqr.NotFoundException;
import com.didi.dqr.common.BinaryBitmap2;

import java.util.ArrayList;
import java.util.List;

/**
 * When too few finder patterns were found, scans the image again (with the module size of the ones
 * found) for another and adds it; x and y are where it was found.
 */
class PatternRefiner {
    int x;
    int y;

    List<FinderPattern> refine(List<FinderPattern> found, BinaryBitmap2 image) {
        List<FinderPattern> result = new ArrayList<>(found);
        if (found.isEmpty()) {
            return result;
        }
        float moduleSize = found.get(0).getEstimatedModuleSize();
        try {
            FinderCandidate candidate = new FinderPatternScanner(image, 0, 0, image.getWidth(), image.getHeight(), moduleSize).find();
            for (FinderPattern known : found) {
                if (candidate.matches(moduleSize, known.getY(), known.getX())) {
                    return result;
                }
            }
            x = (int) candidate.getX();
            y = (int) candidate.getY();
            result.add(new FinderPattern(candidate.getX(), candidate.getY(), moduleSize));
        } catch (NotFoundException e) {
            // nothing more in the image
        }
        return result;
    }
}
