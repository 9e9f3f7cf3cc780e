package com.didi.dqr.qrcode.detector;

import com.didi.config.FeatureToggle;
import com.didi.dqr.DecodeHintType;
import com.didi.dqr.NotFoundException;
import com.didi.dqr.ResultPoint;
import com.didi.dqr.common.BinaryBitmap2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * This class attempts to find finder patterns in a QR Code. Finder patterns are the square
 * markers at three corners of a QR Code.
 * </p>
 */
public class FinderPatternFinder implements PatternFinder {

    /**
     * The bitmap is read as image.get(column, row) throughout.
     */
    private final BinaryBitmap2 image;
    private List<FinderPattern> possibleCenters;
    /**
     * Set once two candidates confirmed at least twice are seen. After that, each hit only checks
     * whether three confirmed centers agree in module size.
     */
    private boolean hasSkipped;
    /**
     * Every vertical check shares this array. getCrossCheckStates zeroes it, so each check
     * overwrites the previous counts.
     */
    private final int[] crossCheckStates;
    /**
     * These are set only by the refiner pass in find and stay zero otherwise.
     */
    private int foundX;
    private int foundY;

    public FinderPatternFinder(BinaryBitmap2 image) {
        this.image = image;
        this.possibleCenters = new ArrayList<>();
        this.crossCheckStates = new int[3];
    }

    /**
     * <p>
     * Locates the finder patterns in the image.
     * </p>
     *
     * @param hints optional hints about how the image should be processed
     * @return {@link DetectorResult} encapsulating results of detecting a QR Code
     * @throws NotFoundException if QR Code cannot be found
     */
    @Override
    public final DetectorResult find(Map<DecodeHintType, ?> hints) throws NotFoundException {
        boolean tryHarder = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);
        boolean pureBarcode = hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE);
        int maxI = image.getHeight();
        int maxJ = image.getWidth();

        // The row step scales with height: 760 rows give 3*760/228 = 10. Under 228 rows the
        // quotient is below 3, so it is raised to 3. TRY_HARDER always forces 3.
        int iSkip = (3 * maxI) / 228;
        if (iSkip < 3 || tryHarder) {
            iSkip = 3;
        }

        int[] stateCount = new int[3];
        boolean done = false;
        for (int i = iSkip - 1; i < maxI && !done; i += iSkip) {
            // Get a row of black/white values
            stateCount[0] = 0;
            stateCount[1] = 0;
            stateCount[2] = 0;
            // States 0 and 2 count black runs, and state 1 counts the non-black run between them.
            // Leading non-black pixels fall into state 1 before any black is seen.
            int currentState = 0;
            for (int j = 0; j < maxJ; j++) {
                if (image.get(j, i)) {
                    // Black pixel
                    if ((currentState & 1) == 1) {
                        // Counting white pixels
                        currentState++;
                    }
                    stateCount[currentState]++;
                } else {
                    // White pixel
                    if ((currentState & 1) == 0) {
                        // Counting black pixels
                        if (currentState == 2) {
                            // A winner?
                            if (matchesFinderRatio(stateCount)) {
                                // Yes
                                if (handlePossibleCenter(stateCount, i, j, pureBarcode)) {
                                    // Once two confirmed centers have produced a skip distance, a
                                    // new hit only tests whether the scan can stop.
                                    if (hasSkipped) {
                                        done = haveMultiplyConfirmedCenters();
                                    } else {
                                        int rowSkip = computeSkipDistance();
                                        if (rowSkip > stateCount[2]) {
                                            // This jumps rows toward the estimated third pattern,
                                            // and setting j ends this row. With iSkip then 2, the
                                            // next row is i + rowSkip - stateCount[2]. Example:
                                            // row 100, skip 95, last run 2 gives row 193.
                                            i += rowSkip - stateCount[2] - 2;
                                            j = maxJ - 1;
                                        }
                                    }
                                    // Clear state to start looking again
                                    stateCount[0] = 0;
                                    stateCount[1] = 0;
                                    stateCount[2] = 0;
                                    // After any confirmed hit, every other row is scanned.
                                    iSkip = 2;
                                    currentState = 0;
                                } else {
                                    // No, shift counts back by two
                                    stateCount[0] = stateCount[2];
                                    // The last black run becomes the first, and the current
                                    // non-black pixel starts a new middle run of length 1.
                                    stateCount[1] = 1;
                                    stateCount[2] = 0;
                                    currentState = 1;
                                }
                            } else {
                                // No, shift counts over by one
                                stateCount[0] = stateCount[2];
                                stateCount[1] = 1;
                                stateCount[2] = 0;
                                currentState = 1;
                            }
                        } else {
                            // Moves from state 0 to state 1 on the first non-black pixel.
                            stateCount[++currentState]++;
                        }
                    } else {
                        // Counting white pixels
                        stateCount[currentState]++;
                    }
                }
            }
            // A pattern whose last black run touches the right edge has no closing non-black
            // pixel, so it is checked here with j = maxJ.
            if (matchesFinderRatio(stateCount)) {
                if (handlePossibleCenter(stateCount, i, maxJ, pureBarcode)) {
                    // The row step becomes this row's first black run, which is at least 1 because
                    // a match needs all three counts above zero.
                    iSkip = stateCount[0];
                    if (hasSkipped) {
                        // Found a third one
                        done = haveMultiplyConfirmedCenters();
                    }
                }
            }
        }

        // With fewer than three candidates, an enabled refiner may rebuild the list from the image
        // and supply foundX and foundY.
        if (possibleCenters.size() < 3 && FeatureToggle.isRefineEnabled()) {
            PatternRefiner refiner = new PatternRefiner();
            possibleCenters = refiner.refine(possibleCenters, image);
            foundX = refiner.x;
            foundY = refiner.y;
        }

        // Too few patterns give an incomplete result holding whatever candidates exist, possibly
        // none, instead of throwing.
        if (possibleCenters.size() < 3) {
            FinderPattern[] patternsNotFound = new FinderPattern[possibleCenters.size()];
            return new DetectorResult(possibleCenters.toArray(patternsNotFound), false);
        }

        // DetectorResult reads indices 0, 1 and 2 of this array as topLeft, topRight and
        // bottomLeft.
        FinderPattern[] patterns = FindBestPatternUtil.selectPatterns(possibleCenters, BestPatternMethodEnum.TYPE_SHAPE);
        ResultPoint.orderBestPatterns(patterns);
        return new DetectorResult(patterns);
    }

    /**
     * @param stateCount reading state module counts from horizontal scan
     * @param end        end of possible finder pattern in row
     * @return center of the counted runs, measured back from {@code end}
     */
    private static float centerFromEnd(int[] stateCount, int end) {
        // Example: end 100 with runs 2, 10, 2 gives 100 - 14/2 = 93.
        return end - (stateCount[2] + stateCount[1] + stateCount[0]) / 2.0f;
    }

    /**
     * @param stateCount counts of the three runs just read
     * @return true iff the proportions of the counts is close enough to the 1/5/1 ratios
     * used by finder patterns to be considered a match
     */
    protected static boolean matchesFinderRatio(int[] stateCount) {

        int totalFinderSize = 0;
        for (int i = 0; i < 3; i++) {
            int value = stateCount[i];
            // A zero run means the three-run shape was not seen.
            if (value == 0) {
                return false;
            }
            totalFinderSize += value;
        }

        // Allow less than 50% variance from 1-5-1 proportions
        if (totalFinderSize < 7) return false;
        // Example: runs 2, 10, 2 give module 2 and tolerance 1 (5 for the middle run), which is a
        // match. Runs 3, 9, 2 fail because |2 - 3| is not below 1.
        float moduleSize = totalFinderSize / 7.0f;
        float maxVariance = moduleSize / 2.0f;
        return Math.abs(moduleSize - stateCount[0]) < maxVariance &&
                Math.abs(5.0f * moduleSize - stateCount[1]) < 5.0f * maxVariance &&
                Math.abs(moduleSize - stateCount[2]) < maxVariance;
    }

    private int[] getCrossCheckStates() {
        crossCheckStates[0] = 0;
        crossCheckStates[1] = 0;
        crossCheckStates[2] = 0;
        return crossCheckStates;
    }

    /**
     * After a horizontal scan finds a potential finder pattern, this method
     * cross-checks by scanning vertically through columns on both sides of the possible
     * center and interpolating the vertical centers found there.
     *
     * @param startI        row where a finder pattern was detected
     * @param centerJ       center of the section that appears to cross a finder pattern
     * @param maxCount      maximum reasonable number of modules that should be
     *                      observed in any reading state, based on the results of the horizontal scan
     * @param originalStateCountTotal The original state count total.
     * @return vertical center of finder pattern, or {@link Float#NaN} if not found
     */
    private float crossCheckVertical(int startI, int centerJ, int maxCount,
                                     int originalStateCountTotal) {
        // Width bounds the probes here because they move along columns.
        int maxI = image.getWidth();
        int halfTotal = originalStateCountTotal / 2;
        int startJ = centerJ - halfTotal;
        int endJ = centerJ + halfTotal;

        // Two column bands are probed around centerJ. Example: centerJ 100 with total 14 gives a
        // left band of 95..97 and a right band of 103..105.
        int subStartJ = startJ + (originalStateCountTotal / 7);
        int subEndJ = startJ + (originalStateCountTotal * 2 / 7);
        int subStartJ2 = endJ - (originalStateCountTotal * 2 / 7);
        int subEndJ2 = endJ - (originalStateCountTotal / 7);

        if (subStartJ < 0 || subEndJ2 > maxI) {
            return Float.NaN;
        }

        CenterCandidate[] resultCandidates = new CenterCandidate[]{new CenterCandidate(Float.NaN, Float.NaN),
                new CenterCandidate(Float.NaN, Float.NaN)};
        // The first column in each band that passes the vertical check is kept. If either band has
        // none, the center is rejected.
        for (int jcentDelta = subStartJ; jcentDelta <= subEndJ; ++jcentDelta) {
            float centerI = crossCheckHorizontal(startI, jcentDelta, maxCount, originalStateCountTotal);
            if (!Float.isNaN(centerI)) {
                resultCandidates[0] = new CenterCandidate(centerI, jcentDelta);
                break;
            }
        }

        if (Float.isNaN(resultCandidates[0].estimate)) {
            return Float.NaN;
        }

        for (int jcentDelta = subStartJ2; jcentDelta <= subEndJ2; ++jcentDelta) {
            float centerI = crossCheckHorizontal(startI, jcentDelta, maxCount, originalStateCountTotal);
            if (!Float.isNaN(centerI)) {
                resultCandidates[1] = new CenterCandidate(centerI, jcentDelta);
                break;
            }
        }

        if (Float.isNaN(resultCandidates[1].estimate)) {
            return Float.NaN;
        }

        // This interpolates the two vertical centers linearly at centerJ. Example: positions 97
        // and 105 around 100 give ratio 3/5, so the result is 0.625 of the left estimate plus
        // 0.375 of the right.
        float deltaJ1 = centerJ - resultCandidates[0].position;
        float deltaJ2 = resultCandidates[1].position - centerJ;
        float deltaJRatio = deltaJ1 / deltaJ2;

        return (resultCandidates[0].estimate + deltaJRatio * resultCandidates[1].estimate) / (1.0f + deltaJRatio);
    }

    /**
     * Scans the given column up and down from the given row and checks the runs found there.
     *
     * @param startJ        row to start scanning from
     * @param centerI       column to scan
     * @param maxCount      maximum reasonable number of modules that should be
     *                      observed in any reading state, based on the results of the horizontal scan
     * @param originalStateCountTotal The original state count total.
     * @return vertical center of finder pattern in this column, or {@link Float#NaN} if not found
     */
    private float crossCheckHorizontal(int startJ, int centerI, int maxCount,
                                       int originalStateCountTotal) {
        BinaryBitmap2 image = this.image;
        int maxI = image.getHeight();
        int[] stateCount = getCrossCheckStates();
        int i = startJ;
        // Scans column centerI upward: first the non-black run through startJ into stateCount[1],
        // then the black run above it into stateCount[0].
        while (i >= 0 && !image.get(centerI, i)) {
            stateCount[1]++;
            i--;
        }
        // Reaching the top without any black means there is no upper run.
        if (i < 0) {
            return Float.NaN;
        }
        // Outer runs must stay near half the middle run. Example: with maxCount 10, at most 5
        // pixels above and fewer than 5 below are allowed.
        while (i >= 0 && image.get(centerI, i) && stateCount[0] <= maxCount / 2) {
            stateCount[0]++;
            i--;
        }
        if (stateCount[0] > maxCount / 2) {
            return Float.NaN;
        }

        // Now also count down in center
        i = startJ + 1;
        // Counting starts at startJ + 1 so that startJ is not counted twice in the middle run.
        while (i < maxI && !image.get(centerI, i)) {
            stateCount[1]++;
            i++;
        }
        if (i == maxI) {
            return Float.NaN;
        }
        while (i < maxI && image.get(centerI, i) && stateCount[2] < maxCount / 2) {
            stateCount[2]++;
            i++;
        }
        if (stateCount[2] >= maxCount / 2) {
            return Float.NaN;
        }

        // The vertical total must lie within the configured fraction of the horizontal total.
        if (Math.abs((stateCount[0] + stateCount[1] + stateCount[2]) - originalStateCountTotal) >= FeatureToggle.getCenterTolerance() * originalStateCountTotal) {
            return Float.NaN;
        }

        // i is now one past the lower black run, so centerFromEnd yields the vertical center.
        return matchesFinderRatio(stateCount) ? centerFromEnd(stateCount, i) : Float.NaN;
    }

    /**
     * <p>
     * This is called when a horizontal scan finds a possible finder pattern. It will
     * look for a finder pattern vertically to cross-check the ratio.
     * </p>
     * <p>
     * If confirmed, it is merged into a known candidate of about the same center and module
     * size, or added as a new candidate.
     * </p>
     *
     * @param stateCount current state module counts from horizontal scan
     * @param i          row where finder pattern may be found
     * @param j          end of possible finder pattern in row
     * @param pureBarcode true if in "pure barcode" mode
     * @return true if a finder pattern candidate was found this time
     */
    protected final boolean handlePossibleCenter(int[] stateCount, int i, int j, boolean pureBarcode) {
        int stateCountTotal = stateCount[0] + stateCount[1] + stateCount[2];
        float centerJ = centerFromEnd(stateCount, j);
        // maxCount is the middle run length, and centerJ is truncated to a column index.
        float centerI = crossCheckVertical(i, (int) centerJ, stateCount[1], stateCountTotal);
        if (!Float.isNaN(centerI) && !Float.isNaN(centerJ)) {
            float estimatedModuleSize = stateCountTotal / 7.0f;
            boolean found = false;
            for (int index = 0; index < possibleCenters.size(); index++) {
                FinderPattern center = possibleCenters.get(index);
                // Look for about the same center and module size:
                if (center.aboutEquals(estimatedModuleSize, centerI, centerJ)) {
                    // Only the first matching entry is merged.
                    possibleCenters.set(index, center.combineEstimate(centerI, centerJ, estimatedModuleSize));
                    found = true;
                    break;
                }
            }
            if (!found) {
                FinderPattern point = new FinderPattern(centerJ, centerI, estimatedModuleSize);
                possibleCenters.add(point);
            }
            // Returns true for a merge as well as for a new candidate.
            return true;
        }
        return false;
    }

    /**
     * @return number of rows we could safely skip during scanning, based on the first
     *         two finder patterns that have been located. In some cases their position will
     *         allow us to infer that the third pattern must lie below a certain point farther down
     *         the image, and So there is no need to scan those rows.
     */
    private int computeSkipDistance() {

        // Actually we can't be sure the first two we find are aligned in a straight line,
        // unless it's really a pure barcode. They could be the top and middle, or the top
        // and bottom. But let's have an approximate Answer.
        int skipMayBe = 0;
        FinderPattern firstPattern = null;
        for (FinderPattern pattern : possibleCenters) {
            // Only candidates seen at least twice count, and the first two found decide the
            // distance.
            if (pattern.getCount() >= 2) {
                if (firstPattern == null) {
                    firstPattern = pattern;
                } else {
                    // Is it close enough in j to guess it's in a vertical line?
                    hasSkipped = true;
                    // This is half the difference between the x gap and the y gap. Example: (100,
                    // 50) and (300, 60) give (200 - 10) / 2 = 95. hasSkipped is set even when this
                    // is zero or negative, and then no rows are skipped.
                    skipMayBe = (int) ((Math.abs(firstPattern.getX() - pattern.getX()) -
                            Math.abs(firstPattern.getY() - pattern.getY())) / 2);
                    break;
                }
            }
        }
        // Stays zero when fewer than two confirmed candidates exist.
        return skipMayBe;
    }

    /**
     * @return true if at least 3 centers were confirmed and the module sizes of all
     *         candidates stay close to their average
     */
    private boolean haveMultiplyConfirmedCenters() {
        int confirmedCount = 0;
        float totalModuleSize = 0.0f;
        int sizePoint = possibleCenters.size();
        for (FinderPattern pattern : possibleCenters) {
            if (pattern.getCount() >= 2) {
                confirmedCount++;
                totalModuleSize += pattern.getEstimatedModuleSize();
            }
        }
        if (confirmedCount < 3) {
            return false;
        }
        // The confirmed total is divided by the size of the whole list, and the spread sums over
        // every candidate. Example: three confirmed at 2.0 and nothing else give average 2 and
        // spread 0, within 0.05 * 6 = 0.3.
        float average = totalModuleSize / sizePoint;
        float spread = 0.0f;
        for (FinderPattern point : possibleCenters) {
            spread += Math.abs(point.getEstimatedModuleSize() - average);
        }
        return spread <= 0.05f * totalModuleSize;
    }

    @Override
    public int getX() {
        // Zero unless the refiner ran in find.
        return foundX;
    }

    @Override
    public int getY() {
        return foundY;
    }

    /**
     * Holds a vertical center estimate and the column it was measured in. Both are NaN until a
     * column passes.
     */
    private class CenterCandidate {
        private float estimate;
        private float position;

        public CenterCandidate(float estimate, float position) {
            this.estimate = estimate;
            this.position = position;
        }
    }
}
