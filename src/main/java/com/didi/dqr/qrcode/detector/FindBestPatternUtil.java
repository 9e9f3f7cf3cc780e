/*
 * Picks three finder pattern candidates from a list of possible centers, or throws
 * NotFoundException when fewer than three exist. selectPatterns chooses between a module-size
 * filter and a shape search. In mixed mode it alternates between them through the static
 * lastMethod, which every caller shares. The module-size path sorts and trims the caller's list in
 * place. The shape path scores every triple by side ratio, angle and module-size spread and keeps
 * the lowest score, while selectBestPattern separately returns the single candidate with the
 * highest count.
 */
package com.didi.dqr.qrcode.detector;

import com.didi.dqr.NotFoundException;
import com.didi.config.FeatureToggle;
import com.didi.config.tracker.EventTracker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FindBestPatternUtil {
    /**
     * 调试时的采样间隔，为0时不采样
     */
    private static final int sampleInterval = FeatureToggle.getDebugSampleInterval();
    /**
     * Method used by the previous selectPatterns call; TYPE_MIX reads it to alternate, and the
     * explicit modes set it too, so a mixed call after a TYPE_SHAPE call uses module size next.
     */
    private static BestPatternMethodEnum lastMethod = null;

    /**
     * Returns the candidate with the largest count; on ties the earliest one stays because the
     * comparison is strict, and an empty list yields null.
     */
    public static FinderPattern selectBestPattern(List<FinderPattern> possiblePatterns) {
        FinderPattern bestPattern = null;

        for (FinderPattern pattern : possiblePatterns) {
            if (bestPattern == null) {
                bestPattern = pattern;
            } else if (pattern.getCount() > bestPattern.getCount()) {
                bestPattern = pattern;
            }
        }

        return bestPattern;
    }

    public static FinderPattern[] selectPatterns(List<FinderPattern> possibleCenters, BestPatternMethodEnum methodEnum) throws NotFoundException {
        switch (methodEnum) {
            case TYPE_MIX:
                //两种方式交替使用
                if (lastMethod == null || lastMethod == BestPatternMethodEnum.TYPE_SHAPE) {
                    lastMethod = BestPatternMethodEnum.TYPE_MOUDLE_SIZE;
                    return selectByModuleSize(possibleCenters);
                } else if (lastMethod == BestPatternMethodEnum.TYPE_MOUDLE_SIZE) {
                    lastMethod = BestPatternMethodEnum.TYPE_SHAPE;
                    return selectByShape(possibleCenters);
                }
                return selectByModuleSize(possibleCenters);
            case TYPE_SHAPE:
                lastMethod = BestPatternMethodEnum.TYPE_SHAPE;
                return selectByShape(possibleCenters);
            case TYPE_MOUDLE_SIZE:
                lastMethod = BestPatternMethodEnum.TYPE_MOUDLE_SIZE;
                return selectByModuleSize(possibleCenters);
            // Any other enum value falls back to module size without touching lastMethod.
            default:
                return selectByModuleSize(possibleCenters);
        }
    }

    /**
     * 根据moduleSize找到size最平均的3个
     */
    private static FinderPattern[] selectByModuleSize(List<FinderPattern> possibleCenters) throws NotFoundException {
        // Works on the caller's list directly: sorting, removal and the final clear all change it,
        // and the three returned entries are its first three elements afterward.
        int startSize = possibleCenters.size();
        if (startSize < 3) {
            EventTracker.trackEvent("dqr_cfinder_pattern_failed");
            throw NotFoundException.getNotFoundInstance();
        }

        // Filter outlier possibilities: calculate the average module size and drop modules whose size deviates
        // from it by more than max(20% of the average, the standard deviation).
        if (startSize > 3) {
            float totalModuleSize = 0.0f;
            float square = 0.0f;
            for (FinderPattern center : possibleCenters) {
                float size = center.getEstimatedModuleSize();
                totalModuleSize += size;
                square += size * size;
            }
            float average = totalModuleSize / (float) startSize;
            // Population standard deviation, taken as the mean of squares minus the squared mean.
            // Example: sizes 4, 4, 5, 10 give average 5.75, mean square 39.25, variance 6.1875 and
            // stdDev about 2.49.
            float stdDev = (float) Math.sqrt(square / startSize - average * average);

            // Putting the candidates farthest from the average first makes the removal loop drop
            // the worst outliers before the count falls to three.
            Collections.sort(possibleCenters, new FurthestFromAverageComparator(average));

            // Continuing the example, limit is max(1.15, 2.49) = 2.49, so only the size-10
            // candidate, 4.25 away, is removed, leaving three.
            float limit = Math.max(0.2f * average, stdDev);

            // The size test in the loop condition stops removals as soon as three remain, even if
            // later entries also exceed the limit; i-- revisits the index that the removal shifted
            // down.
            for (int i = 0; i < possibleCenters.size() && possibleCenters.size() > 3; i++) {
                FinderPattern pattern = possibleCenters.get(i);
                if (Math.abs(pattern.getEstimatedModuleSize() - average) > limit) {
                    possibleCenters.remove(i);
                    i--;
                }
            }
        }

        if (possibleCenters.size() > 3) {
            // 取count最大、尺寸最接近平均值的3个
            float totalModuleSize = 0.0f;
            for (FinderPattern possibleCenter : possibleCenters) {
                totalModuleSize += possibleCenter.getEstimatedModuleSize();
            }
            // The average is recomputed over the survivors, since the filter changed the set.
            float average = totalModuleSize / (float) possibleCenters.size();
            // Equal counts are ordered only by distance from this average; entries equal in both
            // keep their prior order because Collections.sort is stable.
            Collections.sort(possibleCenters, new CenterComparator(average));

            // Clearing the sublist view removes the tail from the underlying list.
            possibleCenters.subList(3, possibleCenters.size()).clear();
        }
        return new FinderPattern[]{
                possibleCenters.get(0), possibleCenters.get(1), possibleCenters.get(2)
        };
    }

    /**
     * 根据形状找好的3个点，较慢
     */
    private static FinderPattern[] selectByShape(List<FinderPattern> possibleCenters) throws NotFoundException {
        // Fewer than three candidates cannot form a triple, so this fails like the module-size
        // path and records the same tracking event.
        if (possibleCenters.size() < 3) {
            EventTracker.trackEvent("dqr_cfinder_pattern_failed");
            throw NotFoundException.getNotFoundInstance();
        }

        boolean debug = FeatureToggle.isDebug();
        // With exactly three candidates there is nothing to choose, so they are returned unscored;
        // in debug they are still scored so the sampling block below can inspect them.
        if (possibleCenters.size() == 3 && !debug) {
            return possibleCenters.toArray(new FinderPattern[possibleCenters.size()]);
        }
        //候选点超过30个时，改用moudleSize方式
        if (possibleCenters.size() > 30) {
            // The triple search grows cubically: 30 candidates already give 4060 triples. This
            // fallback also sorts and trims the caller's list.
            return selectByModuleSize(possibleCenters);
        }
        PointMatchData resultData = null;
        // Visits each unordered triple once by keeping outIndex < midIndex < innerIndex; each
        // triple gets a fresh list because evaluateTriple stores it in the result.
        for (int outIndex = 0; outIndex < possibleCenters.size(); outIndex++) {
            for (int midIndex = outIndex + 1; midIndex < possibleCenters.size(); midIndex++) {
                for (int innerIndex = midIndex + 1; innerIndex < possibleCenters.size(); innerIndex++) {
                    List<FinderPattern> matchList = new ArrayList<>();
                    matchList.add(possibleCenters.get(outIndex));
                    matchList.add(possibleCenters.get(midIndex));
                    matchList.add(possibleCenters.get(innerIndex));
                    PointMatchData data = evaluateTriple(matchList);

                    if (resultData == null) {
                        //作为候选
                        resultData = data;
                    } else {
                        // isBetterThan is a strict lower-score test, so among equal scores the
                        // first triple found is kept.
                        if (data.isBetterThan(resultData)) {
                            resultData = data;
                        }
                    }
                }
            }
        }

        // dropOutlier runs only in debug, when sampling is on, when QrDetector.sampleInterval is a
        // multiple of sampleInterval, and when the best triple is not acceptable. It removes one
        // point from a copy of that triple, so the returned triple stays whole.
        if (debug) {
            //模式识别算法的代码，只在debug下，且采样下执行
            if (sampleInterval == 0 || QrDetector.sampleInterval % sampleInterval != 0 || resultData.isAcceptable()) {

            } else {
                System.out.println("pointMatchDatas.get(0) = " + resultData.score());
                dropOutlier(new ArrayList<>(resultData.patterns));
            }
        }

        // resultData is non-null here because at least three candidates always yield one triple.
        return resultData.patterns.toArray(new FinderPattern[resultData.patterns.size()]);
    }

    /**
     * Sorts the given list by estimated module size ascending, then removes whichever end lies
     * farther from its neighbour, the largest on equal gaps. Example: sizes 3, 4, 8 give gaps 1
     * and 4, so the 8 is removed.
     */
    private static void dropOutlier(List<FinderPattern> patterns) {
        Collections.sort(patterns, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareCenter((FinderPattern) o1, (FinderPattern) o2);
            }

            public int compareCenter(FinderPattern center1, FinderPattern center2) {
                if (center1.getEstimatedModuleSize() > center2.getEstimatedModuleSize()) {
                    return 1;
                }
                if (center1.getEstimatedModuleSize() < center2.getEstimatedModuleSize()) {
                    return -1;
                }
                return 0;
            }
        });

        float len01 = Math.abs(patterns.get(0).getEstimatedModuleSize() - patterns.get(1).getEstimatedModuleSize());
        float len12 = Math.abs(patterns.get(patterns.size() - 1).getEstimatedModuleSize() -
                patterns.get(patterns.size() - 2).getEstimatedModuleSize());
        if (len01 > len12) {
            patterns.remove(0);
        } else {
            patterns.remove(patterns.size() - 1);
        }
    }

    /**
     * Shape measurements of one triple; a lower score means the three points are closer to a right
     * isosceles triangle with equal module sizes.
     */
    public static class PointMatchData {
        float ratio;
        float angle;
        float sizeDeviation;
        List<FinderPattern> patterns;

        float score() {
            // ratio is at least 1 because it divides the middle side by the shortest, and the
            // angle term is 0 at a right angle. Example: (0,0), (10,0), (0,10) gives sides 10, 10,
            // 14.14, angle pi/2 and a score of 1 plus sizeDeviation.
            return ratio + (float) Math.abs((angle - Math.PI / 2) / (Math.PI / 2)) + sizeDeviation;
        }

        boolean isBetterThan(PointMatchData y) {
            // A null rival counts as worse, so any data beats none.
            if (y == null) {
                return true;
            }
            return score() < y.score();
        }

        public boolean isAcceptable() {
            // The threshold is read from FeatureToggle on every call.
            return score() < FeatureToggle.getAcceptableScore();
        }
    }

    /**
     * 根据三点的边长比、夹角和模块尺寸偏差评估一组候选点
     */
    public static PointMatchData evaluateTriple(List<FinderPattern> patterns) {
        float len01 = distance(patterns.get(0), patterns.get(1));
        float len12 = distance(patterns.get(1), patterns.get(2));
        float len20 = distance(patterns.get(2), patterns.get(0));


        List<Float> sides = new ArrayList<>();
        sides.add(len01);
        sides.add(len12);
        sides.add(len20);
        // Sorting makes indices 0 and 1 the two shorter sides, so the angle below lies between
        // them, opposite the longest side.
        Collections.sort(sides);

        // Law of cosines, cos = (a² + b² - c²) / (2ab), for the angle between the two shorter
        // sides.
        float cosA = (sides.get(0) * sides.get(0) + sides.get(1) * sides.get(1)
                - sides.get(2) * sides.get(2)) / 2 / sides.get(0) / sides.get(1);
        // Float rounding can push the value just past ±1, where Math.acos would return NaN.
        if (cosA > 1) cosA = 1;
        else if (cosA < -1) cosA = -1;

        PointMatchData matchData = new PointMatchData();
        matchData.angle = (float) Math.acos(cosA);
        matchData.ratio = sides.get(1) / sides.get(0);
        // The list is stored as given, not copied.
        matchData.patterns = patterns;
        matchData.sizeDeviation = moduleSizeDeviation(patterns);
        return matchData;
    }

    private static float distance(FinderPattern from, FinderPattern to) {
        return (float) Math.sqrt(Math.pow(from.getX() - to.getX(), 2) + Math.pow(from.getY() - to.getY(), 2));
    }

    /**
     * Spread of the triple's module sizes; equal sizes give 0.
     */
    private static float moduleSizeDeviation(List<FinderPattern> patterns) {
        float[] moduleSizes = new float[patterns.size()];
        for (int i = 0; i < moduleSizes.length; i++) {
            moduleSizes[i] = patterns.get(i).getEstimatedModuleSize();
        }
        return standardDeviation(moduleSizes);
    }

    /**
     * Population standard deviation, dividing by the count rather than count minus one. Example:
     * 3, 4, 5 have mean 4, variance 2/3 and a result of about 0.82.
     */
    private static float standardDeviation(float[] x) {
        //计算数组的长度
        int m = x.length;
        //声明一个变量总和
        double sum = 0;
        //使用增强的 for 循环语句,相当于for(int i = 0; i < x.length; i++) sum += x[i];
        for (float a : x) {
            sum += a;
        }
        //根据总和求出平均值
        double dAve = sum / m;
        //声明一个变量 方差
        double dVar = 0;
        //定义一个for循环求出方差
        for (int i = 0; i < m; i++) {
            dVar += (x[i] - dAve) * (x[i] - dAve);
        }
        //计算方差的平方根之后返回方差的平方根

        return (float) Math.sqrt(dVar / m);
    }

    /**
     * Orders candidates by count, highest first, then by distance from average, nearest first.
     */
    private static final class CenterComparator implements Serializable, Comparator {

        private final float average;

        @Override
        public int compare(Object o1, Object o2) {
            return compareCenter((FinderPattern) o1, (FinderPattern) o2);
        }

        private CenterComparator(float average) {
            this.average = average;
        }

        public int compareCenter(FinderPattern center1, FinderPattern center2) {
            if (center2.getCount() == center1.getCount()) {
                float dA = Math.abs(center2.getEstimatedModuleSize() - average);
                float dB = Math.abs(center1.getEstimatedModuleSize() - average);
                if (dA < dB) {
                    return 1;
                } else if (dA > dB) {
                    return -1;
                } else {
                    return 0;
                }
            } else {
                // center2 minus center1 puts the higher count first.
                return center2.getCount() - center1.getCount();
            }
        }
    }

    /**
     * Orders candidates by distance from average, farthest first, so the outlier filter meets the
     * worst entries before the rest.
     */
    private static final class FurthestFromAverageComparator implements Serializable, Comparator {

        private final float average;

        @Override
        public int compare(Object o1, Object o2) {
            return compareDistance((FinderPattern) o1, (FinderPattern) o2);
        }

        private FurthestFromAverageComparator(float average) {
            this.average = average;
        }

        public int compareDistance(FinderPattern center1, FinderPattern center2) {
            float dA = Math.abs(center2.getEstimatedModuleSize() - average);
            float dB = Math.abs(center1.getEstimatedModuleSize() - average);
            if (dA < dB) {
                return -1;
            } else if (dA > dB) {
                return 1;
            } else {
                return 0;
            }
        }
    }
}
