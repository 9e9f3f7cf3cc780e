/*
 * Turns Android touch events into plain values for event payloads: a small numeric action code,
 * and maps of positions or movement deltas converted from pixels to dp.
 */
package com.didi.hummer.render.event.guesture.motion;

import android.content.Context;
import android.view.MotionEvent;

import com.didi.hummer.render.utility.PixelUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 触摸点相关工具类
 */
public class MotionEventUtils {

    /**
     * Maps down to 1, move to 2, up to 3 and cancel to 4. A null event or any other action, such
     * as a pointer-down whose value carries a pointer index, yields 0.
     */
    public static int getActionType(MotionEvent event) {
        if (event == null) {
            return 0;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return 1;
            case MotionEvent.ACTION_UP:
                return 3;
            case MotionEvent.ACTION_MOVE:
                return 2;
            case MotionEvent.ACTION_CANCEL:
                return 4;
        }
        return 0;
    }

    public static Map<String, Float> getPositionMap(Context context, MotionEvent event) {
        Map<String, Float> posMap = new HashMap<>();
        // A null event still yields all four keys, each set to 0, so callers can read them without
        // checks.
        if (event == null) {
            posMap.put("x", 0f);
            posMap.put("y", 0f);
            posMap.put("rawX", 0f);
            posMap.put("rawY", 0f);
            return posMap;
        }
        // x and y are relative to the view and rawX and rawY to the screen, each converted to dp.
        posMap.put("x", PixelUtils.px2dp(context, event.getX()));
        posMap.put("y", PixelUtils.px2dp(context, event.getY()));
        posMap.put("rawX", PixelUtils.px2dp(context, event.getRawX()));
        posMap.put("rawY", PixelUtils.px2dp(context, event.getRawY()));
        return posMap;
    }

    /**
     * The deltas are taken as given in pixels and only converted to dp; no sign or range is
     * changed.
     */
    public static HashMap<String, Float> getDeltaMap(Context context, float dx, float dy) {
        HashMap<String, Float> deltaMap = new HashMap<>();
        deltaMap.put("deltaX", PixelUtils.px2dp(context, dx));
        deltaMap.put("deltaY", PixelUtils.px2dp(context, dy));
        return deltaMap;
    }

}
