package com.didi.dqr.qrcode.detector;

import com.didi.dqr.DecodeHintType;
import com.didi.dqr.NotFoundException;
import com.didi.dqr.common.BinaryBitmap2;
import com.didi.dqr.common.DqrResult;
import com.didi.dqr.common.QrCandidate;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.GridSampler;
import com.google.zxing.common.PerspectiveTransform;

import java.util.Map;

/**
 * Finds the finder patterns of a code in the image, and samples the code's modules from three
 * patterns (top-left, top-right, bottom-left; the fourth corner is taken as the parallelogram's).
 */
public class QrDetector {
    /**
     * Counts the detections, so debug sampling can pick every n-th one.
     */
    public static int sampleInterval;

    private final BinaryBitmap2 image;

    public QrDetector(BinaryBitmap2 image) {
        this.image = image;
    }

    public DqrResult detect(Map hints) throws NotFoundException {
        @SuppressWarnings("unchecked")
        Map<DecodeHintType, ?> typed = (Map<DecodeHintType, ?>) hints;
        sampleInterval++;
        DetectorResult patterns = new FinderPatternFinder(image).find(typed);
        DqrResult result = new DqrResult();
        result.tryHarder = typed != null && typed.containsKey(DecodeHintType.TRY_HARDER);
        result.addCandidate(new QrCandidate(patterns, image));
        result.complete = patterns.complete;
        return result;
    }

    public QrCandidate detect(DetectorResult pattern, BinaryBitmap2 context) throws NotFoundException {
        if (pattern == null || !pattern.complete) {
            throw NotFoundException.getNotFoundInstance();
        }
        BinaryBitmap2 source = context != null ? context : image;
        FinderPattern topLeft = pattern.getTopLeft();
        FinderPattern topRight = pattern.getTopRight();
        FinderPattern bottomLeft = pattern.getBottomLeft();
        float moduleSize = (topLeft.getEstimatedModuleSize() + topRight.getEstimatedModuleSize()
                + bottomLeft.getEstimatedModuleSize()) / 3f;
        if (moduleSize < 1f) {
            throw NotFoundException.getNotFoundInstance();
        }
        int dimension = dimension(topLeft, topRight, bottomLeft, moduleSize);
        float dimMinusThree = dimension - 3.5f;
        float bottomRightX = topRight.getX() - topLeft.getX() + bottomLeft.getX();
        float bottomRightY = topRight.getY() - topLeft.getY() + bottomLeft.getY();
        PerspectiveTransform transform = PerspectiveTransform.quadrilateralToQuadrilateral(
                3.5f, 3.5f, dimMinusThree, 3.5f, dimMinusThree, dimMinusThree, 3.5f, dimMinusThree,
                topLeft.getX(), topLeft.getY(), topRight.getX(), topRight.getY(),
                bottomRightX, bottomRightY, bottomLeft.getX(), bottomLeft.getY());
        BitMatrix bits;
        try {
            bits = GridSampler.getInstance().sampleGrid(source.getMatrix(), dimension, dimension, transform);
        } catch (com.google.zxing.NotFoundException e) {
            throw NotFoundException.getNotFoundInstance();
        }
        QrCandidate candidate = new QrCandidate(pattern, source);
        candidate.setBits(bits);
        return candidate;
    }

    /**
     * Modules per side from the distances between the pattern centres: 17 + 4k.
     */
    private static int dimension(FinderPattern topLeft, FinderPattern topRight, FinderPattern bottomLeft,
                                 float moduleSize) throws NotFoundException {
        int tltr = Math.round(com.google.zxing.ResultPoint.distance(topLeft, topRight) / moduleSize);
        int tlbl = Math.round(com.google.zxing.ResultPoint.distance(topLeft, bottomLeft) / moduleSize);
        int dimension = ((tltr + tlbl) / 2) + 7;
        switch (dimension & 0x03) {
            case 0:
                dimension++;
                break;
            case 2:
                dimension--;
                break;
            case 3:
                throw NotFoundException.getNotFoundInstance();
            default:
                break;
        }
        if (dimension < 21) {
            throw NotFoundException.getNotFoundInstance();
        }
        return dimension;
    }
}
