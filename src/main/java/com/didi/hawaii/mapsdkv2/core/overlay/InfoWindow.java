/*
 * A marker overlay used as an info window, plus a holder that keeps a reference to at most one
 * window. setWindow adds the new window and removes a different previous one, or removes the
 * current one when given null. The other holder methods act on whatever window is held at the
 * time.
 */
package com.didi.hawaii.mapsdkv2.core.overlay;

import com.didi.hawaii.mapsdkv2.core.MapContext;
import com.didi.hawaii.mapsdkv2.core.OverlayAnnotations;

@OverlayAnnotations.OverlayType(value = "InfoWindow")
public final class InfoWindow extends MarkerOverlay {

    public interface InfoWindowListener {
    }

    public InfoWindow(MapContext mapContext, MarkerOptions markerOptions) {
        super(mapContext, markerOptions);

    }

    public static final class InfoWindowHolder {

        private final MapContext map;

        private InfoWindow window;

        private final InfoWindowListener listener;

        public InfoWindowHolder(MapContext map, InfoWindowListener listener) {
            this.map = map;
            this.listener = listener;
        }

        public void setVisible(boolean visible) {
            if (window != null)
                window.setVisible(visible);
        }

        public InfoWindow getWindow() {
            return window;
        }

        /**
         * Runs later on the map's handler and reads window at that time; it removes the window
         * when isDetached() returns false.
         */
        void removeIfDetached() {
            map.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (window != null && !window.isDetached()) {
                        map.removeOverlay(window);
                    }
                }
            });
        }

        public void setWindow(InfoWindow window) {
            if (window != null) {
                // Passing the window already held skips the removal but still calls addOverlay on
                // it.
                if (this.window != null && this.window != window)
                    map.removeOverlay(this.window);

                this.window = window;
                map.addOverlay(this.window);
            } else if(this.window != null) {
                map.removeOverlay(this.window);
                this.window = null;
            }
        }

        public boolean isShowing() {
            return (window != null) ? window.isVisible() : false;
        }
    }
}
