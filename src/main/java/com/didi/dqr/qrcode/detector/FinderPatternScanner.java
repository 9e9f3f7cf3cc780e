/*
 * Searches a rectangular window of a binary image for a black run flanked by white on both sides,
 * horizontally and vertically, with each run close to an expected module size. find scans rows
 * from the window's middle outward and confirms each row hit with a vertical cross-check. It then
 * compares the hit with earlier ones in possibleCenters, and the first hit matching a stored one
 * is returned as their average. Otherwise the first stored single sighting is returned, or
 * NotFoundException is thrown when none was confirmed; the field stateCount is scratch space for
 * the vertical check only.
 */
package com.didi.dqr.qrcode.detector;

import com.didi.dqr.NotFoundException;
import com.didi.dqr.common.BinaryBitmap2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class FinderPatternScanner {

    private final BinaryBitmap2 image;
    private final List<FinderCandidate> possibleCenters;
    private final int startX;
    private final int startY;
    private final int width;
    private final int height;
    private final float moduleSize;
    private final int[] stateCount;

    FinderPatternScanner(BinaryBitmap2 image, int startX, int startY, int width, int height, float moduleSize) {
        this.image = image;
        this.possibleCenters = new ArrayList<>(5);
        this.startX = startX;
        this.startY = startY;
        this.width = width;
        this.height = height;
        this.moduleSize = moduleSize;
        this.stateCount = new int[3];
    }

    FinderCandidate find() throws NotFoundException {
        int startX = this.startX;
        int height = this.height;
        int maxJ = startX + this.width;
        int midY = this.startY + height / 2;
        // A local array keeps the row counts apart from the field array, which crossCheckVertical
        // resets on every call.
        int[] stateCount = new int[3];

        for (int iSum = 0; iSum < height; ++iSum) {
            // Row order alternates around midY: iSum 0, 1, 2, 3 give midY, midY-1, midY+1, midY-2.
            int realI = midY + ((iSum & 1) == 0 ? (iSum + 1) / 2 : -((iSum + 1) / 2));
            stateCount[0] = 0;
            stateCount[1] = 0;
            stateCount[2] = 0;
            int j = startX;

            // Leading white is skipped so each row's run starts on black.
            while (j < maxJ && !this.image.get(j, realI)) {
                ++j;
            }

            int currentState = 0;

            while (j < maxJ) {
                // 黑色起点
                if (this.image.get(j, realI)) {
                    if (currentState == 1) {
                        ++stateCount[1];
                    } else if (currentState == 2) {
                        // 0白黑
                        if (this.foundPatternCross(stateCount)) {
                            // j is the first pixel after the trailing white, so centerFromEnd
                            // lands on the middle of the black run.
                            FinderCandidate confirmed = handlePossibleCenter(stateCount, realI, j);
                            if (confirmed != null) {
                                return confirmed;
                            }
                        }

                        // The white run just ended becomes the leading white and this black pixel
                        // starts a new middle run, so from here the counts read white, black,
                        // white.
                        stateCount[0] = stateCount[2];
                        stateCount[1] = 1;
                        stateCount[2] = 0;
                        currentState = 1;
                    } else {
                        // Reached only by a row's first black pixel: it moves to state 1 and
                        // counts in index 1, leaving index 0 at 0, so the row's first check fails
                        // for any positive module size.
                        ++currentState;
                        ++stateCount[currentState];
                    }
                } else {
                    //找到一个白色起点
                    if (currentState == 1) {
                        ++currentState;
                    }
                    ++stateCount[currentState];
                }
                ++j;
            }

            // Checks a run whose trailing white reaches the window's right edge, using maxJ as its
            // end.
            if (this.foundPatternCross(stateCount)) {
                FinderCandidate confirmed = this.handlePossibleCenter(stateCount, realI, maxJ);
                if (confirmed != null) {
                    return confirmed;
                }
            }
        }

        // No row gave a second matching sighting, so the first single confirmed sighting is
        // returned instead.
        if (!this.possibleCenters.isEmpty()) {
            return this.possibleCenters.get(0);
        } else {
            throw NotFoundException.getNotFoundInstance();
        }
    }

    private static float centerFromEnd(int[] stateCount, int end) {
        // Example: end 20 with counts white 4, black 4, white 4 gives 20 - 4 - 2 = 14, the middle
        // of a black run spanning coordinates 12 to 16.
        return end - stateCount[2] - stateCount[1] / 2.0F;
    }

    private boolean foundPatternCross(int[] stateCount) {
        float moduleSize = this.moduleSize;
        // Each count must lie strictly within half a module of moduleSize; with moduleSize 4 only
        // counts 3, 4 and 5 pass.
        float maxVariance = moduleSize / 2.0F;

        for (int i = 0; i < 3; ++i) {
            if (Math.abs(moduleSize - stateCount[i]) >= maxVariance) {
                return false;
            }
        }

        return true;
    }

    /**
     * Counts the column at centerJ outward from startI: black both ways into index 1, white above
     * into index 0, white below into index 2. Any run over maxCount, or black reaching the top or
     * bottom edge, returns NaN, which callers treat as not confirmed.
     */
    private float crossCheckVertical(int startI, int centerJ, int maxCount, int originalSum) {
        BinaryBitmap2 image = this.image;
        int maxI = image.getHeight();
        int[] stateCount = this.stateCount;
        stateCount[0] = 0;
        stateCount[1] = 0;
        stateCount[2] = 0;

        int i;
        // 向上扩展到第一个白色点，或到边界
        for (i = startI; i >= 0 && image.get(centerJ, i) && stateCount[1] <= maxCount; --i) {
            ++stateCount[1];
        }

        if (i >= 0 && stateCount[1] <= maxCount) {
            // 继续向上
            while (i >= 0 && !image.get(centerJ, i) && stateCount[0] <= maxCount) {
                ++stateCount[0];
                --i;
            }

            if (stateCount[0] > maxCount) {
                return Float.NaN;
            } else {
                // 向下扩展，到第一个白色点，或到边界
                for (i = startI + 1; i < maxI && image.get(centerJ, i) && stateCount[1] <= maxCount; ++i) {
                    ++stateCount[1];
                }

                if (i != maxI && stateCount[1] <= maxCount) {
                    // 继续向下
                    while (i < maxI && !image.get(centerJ, i) && stateCount[2] <= maxCount) {
                        ++stateCount[2];
                        ++i;
                    }

                    if (stateCount[2] > maxCount) {
                        return Float.NaN;
                    } else {
                        int endSum = stateCount[0] + stateCount[1] + stateCount[2];
                        // 验证点数
                        if (Math.abs(endSum - originalSum) * 5 >= originalSum * 2) {
                            return Float.NaN;
                        } else {
                            // 数据合理，尺寸接近，则验证是否符合分割
                            return this.foundPatternCross(stateCount) ? centerFromEnd(stateCount, i) : Float.NaN;
                        }
                    }
                } else {
                    return Float.NaN;
                }
            }
        } else {
            return Float.NaN;
        }
    }

    private FinderCandidate handlePossibleCenter(int[] stateCount, int startI, int endJ) {
        int totalPoints = stateCount[0] + stateCount[1] + stateCount[2];
        float centerJ = centerFromEnd(stateCount, endJ);
        // maxCount of twice the black width bounds how far each vertical run may extend.
        float centerI = this.crossCheckVertical(startI, (int) centerJ, stateCount[1] * 2, totalPoints);
        if (!Float.isNaN(centerI)) {
            // The module size is the mean of the three runs; counts 4, 5, 3 give 4.
            float estimatedModuleSize = (float) (stateCount[0] + stateCount[1] + stateCount[2]) / 3.0F;
            Iterator iterator = this.possibleCenters.iterator();

            FinderCandidate centerA;
            do {
                if (!iterator.hasNext()) {
                    // A first sighting is stored and null is returned, so the scan continues
                    // looking for a second.
                    FinderCandidate point = new FinderCandidate(centerJ, centerI, estimatedModuleSize);
                    this.possibleCenters.add(point);
                    return null;
                }
                centerA = (FinderCandidate) iterator.next();
            } while (!centerA.matches(estimatedModuleSize, centerI, centerJ));

            // The merged point is returned without being stored; matches and mergeWith take y
            // before x, hence centerI first.
            return centerA.mergeWith(centerI, centerJ, estimatedModuleSize);
        } else {
            return null;
        }
    }
}
