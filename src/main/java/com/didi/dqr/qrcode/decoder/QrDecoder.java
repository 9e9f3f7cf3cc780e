package com.didi.dqr.qrcode.decoder;

import com.didi.dqr.DecodeHintType;
import com.didi.dqr.NotFoundException;
import com.didi.dqr.common.BinaryBitmap2;
import com.didi.dqr.common.DqrResult;
import com.didi.dqr.common.QrCandidate;
import com.didi.dqr.qrcode.detector.DetectorResult;
import com.didi.dqr.qrcode.detector.FinderPattern;
import com.google.zxing.ResultPoint;
import com.google.zxing.qrcode.detector.Detector;

import java.util.Map;

/**
 * Completes a detection that missed finder patterns: zxing's detector looks at the whole image and
 * its three pattern points become the candidate.
 */
public class QrDecoder {
    private final BinaryBitmap2 image;

    public QrDecoder(BinaryBitmap2 image) {
        this.image = image;
    }

    public DqrResult autoCompleteDecode(QrCandidate candidate, Map hints) throws Exception {
        com.google.zxing.common.DetectorResult detected = new Detector(image.getMatrix()).detect(DecodeHintType.toZxing(hints));
        ResultPoint[] points = detected.getPoints();
        if (points == null || points.length < 3) {
            throw NotFoundException.getNotFoundInstance();
        }
        // zxing gives bottom-left, top-left, top-right (then an alignment point)
        float moduleSize = (float) image.getMatrix().getWidth() / Math.max(1, detected.getBits().getWidth());
        float estimated = ResultPoint.distance(points[1], points[2]) / Math.max(1, detected.getBits().getWidth() - 7);
        if (estimated > 0) {
            moduleSize = estimated;
        }
        FinderPattern[] patterns = {
                new FinderPattern(points[1].getX(), points[1].getY(), moduleSize),
                new FinderPattern(points[2].getX(), points[2].getY(), moduleSize),
                new FinderPattern(points[0].getX(), points[0].getY(), moduleSize)};
        QrCandidate completed = new QrCandidate(new DetectorResult(patterns), image);
        completed.setBits(detected.getBits());
        DqrResult result = new DqrResult();
        result.addCandidate(completed);
        result.tryHarder = candidate == null || hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);
        return result;
    }
}
