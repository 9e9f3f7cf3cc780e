/*
 * Computes eased values between start and end from elapsed time, and sorts the runtime's maximum
 * heap into a memory tier once at class load. Each easing method turns end into the span end −
 * start and divides currentTime by timeLength without clamping, so times past timeLength overshoot
 * and a zero timeLength gives an infinite or NaN value.
 */
package com.didi.map.core.gl;

public class EasingUtil {
    public static int memoryTier = 0; // 0:default level 1:low level 2:high level
    
    static{
        long runtimeMaxMemory = Runtime.getRuntime().maxMemory();
        
        // Example: a 32 MiB heap lies between both bounds and stays at tier 0.
        if(runtimeMaxMemory <= 16*1024*1024L){
            memoryTier = 1;
        }else if(runtimeMaxMemory >= 64*1024*1024L){
            memoryTier = 2;
        }else{
            memoryTier = 0;
        }
    }
    
    public static double easeInQuad(double start, double end, long timeLength, long currentTime) {
        double currentValue;
        end = end - start;
        // Example: start 0, end 10 and half of timeLength give t = 0.5 and 10 × 0.25 = 2.5.
        double t = currentTime / (double) timeLength;
        currentValue = end * t * t + start;

        return currentValue;
    }

    public static double easeOutQuad(double start, double end, long timeLength, long currentTime) {
        double currentValue;
        end = end - start;
        // t runs from −1 to 0, which mirrors the curve: the same half time gives 10 × 0.75 = 7.5.
        double t = currentTime / (double) timeLength - 1;
        currentValue = end * (1 - t * t) + start;
        return currentValue;
    }

    // 八次方缓入
    public static double easeInQuart(double start, double end, long timeLength, long currentTime) {
        double currentValue;
        end = end - start;
        double t = currentTime / (double) timeLength;
        double t2 = t * t;
        double t4 = t2 * t2;
        currentValue = end * (t4 * t4) + start;
        return currentValue;
    }

    // 八次方缓出
    public static double easeOutQuart(double start, double end, long timeLength, long currentTime) {
        double currentValue;
        end = end - start;
        double t = currentTime / (double) timeLength - 1;
        double t2 = t * t;
        double t4 = t2 * t2;
        currentValue = end * (1 - t4 * t4) + start;
        return currentValue;
    }
}
