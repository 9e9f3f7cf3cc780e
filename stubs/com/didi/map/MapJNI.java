// Stand-in for the maker's map/navigation SDK class MapJNI (maker SDK, not in the tree).
package com.didi.map;

public class MapJNI {
    public Object destroy() { return null; }
    public byte[] getCityName(long p0, Object p1, Object p2) { return null; }
    public Object initCallback(com.didi.map.core.gl.JniCallbackSet p0, long p1) { return null; }
    public Object native003c38(long p0, String p1) { return null; }
    public byte[] native09c1b3(long p0, float p1, float p2) { return null; }
    public int native0d6c17(long p0) { return 0; }
    public Object native0f8cdc(long p0, String p1, Object p2) { return null; }
    public Object native0f8cdc(long p0, String p1, byte[] p2) { return null; }
    public int native101287(long p0, Object p1) { return 0; }
    public float native103668(long p0, int p1, int p2, int p3, int p4) { return 0; }
    public Object native127521(long p0, int p1) { return null; }
    public double native12a35d(long p0, android.graphics.Rect p1, android.graphics.Rect p2) { return 0; }
    public Object native12efc0(long p0, com.didi.map.base.RouteSectionWithName[] p1, int[] p2, int[] p3, Object p4) { return null; }
    public Object native1b2437(long p0, String p1, String p2, String p3, int p4) { return null; }
    public Object native1b3358(long p0, String p1) { return null; }
    public static Object native1d0938(long p0, int p1, Object p2) { return null; }
    public Object native22b0d6(long p0, int p1) { return null; }
    public Object native276b3c(long p0, double p1, boolean p2) { return null; }
    public Object native340ca5(long p0, boolean p1) { return null; }
    public Object native341bef(long p0) { return null; }
    public Object native3b9cb9(long p0, int p1, int p2) { return null; }
    public Object native3e1987(long p0, float p1, boolean p2) { return null; }
    public Object native3eea9a(long p0, float p1, boolean p2) { return null; }
    public float native40810c(long p0) { return 0; }
    public Object native49c176(long p0, int p1, int p2, int p3, int p4) { return null; }
    public Object native4a23b8(long p0, int p1, int p2) { return null; }
    public Object native4eadfd(long p0, float p1, float p2, float p3, float p4) { return null; }
    public Object native4fa723(long p0, float p1, float p2) { return null; }
    public Object native4fa723(long p0, int p1, int p2) { return null; }
    public float native507f1e(long p0) { return 0; }
    public Object native529b8a(long p0, int p1, boolean p2) { return null; }
    public Object native57d06e(long p0, boolean p1) { return null; }
    public Object native591425(long p0, int[] p1, int p2) { return null; }
    public Object native5f9933(long p0, Object p1, Object p2, com.didi.map.MapJNI.Polygon2D p3) { return null; }
    public boolean native5ffe34(long p0) { return false; }
    public Object native6042ba(long p0, int p1, int p2, int p3, int p4, int p5) { return null; }
    public Object native64c038(long p0, int p1) { return null; }
    public int[] native67580c(long p0) { return null; }
    public int native679ede(long p0) { return 0; }
    public Object native68ff66(long p0) { return null; }
    public Object native76fcdc(long p0, boolean p1) { return null; }
    public Object native8e7beb(long p0) { return null; }
    public static Object native903db4(long p0, int p1, Object p2) { return null; }
    public int native92b8f8(long p0) { return 0; }
    public Object native94c3f2(long p0, byte[] p1, float p2, float p3, double[] p4) { return null; }
    public int native98fe73(long p0, String p1, double p2, double p3, float p4, float p5, float p6, float p7, float p8, float p9, boolean p10, boolean p11, boolean p12, boolean p13, int p14, boolean p15) { return 0; }
    public Object native9ab8b6(long p0, Object p1, Object p2, boolean p3) { return null; }
    public int native9af46a(long p0, byte[] p1, int p2, byte[] p3, int p4) { return 0; }
    public int native9dcf2c(long p0, Object p1, Object p2, int[] p3, int[] p4, Object p5, Object p6, int p7, boolean p8, boolean p9, Object p10, Object p11, Object p12, boolean p13, int p14, boolean p15) { return 0; }
    public Object native9ffdc9(long p0, float p1, float p2, boolean p3) { return null; }
    public Object nativeAddRouteNameSegmentsForMultiRouteBubble(long p0, com.didi.map.base.RouteSectionWithName[] p1, int[] p2, int[] p3, long p4, int p5, int p6, String p7, byte[] p8, int p9, int p10) { return null; }
    public Object nativeAddSpecialBubble(long p0, com.didi.map.base.RouteSectionWithName[] p1, int[] p2, int[] p3, long p4, int p5) { return null; }
    public Object nativeClearRouteNameSegments(long p0) { return null; }
    public com.didi.map.base.TrafficEventRoutePoint[] nativeDGLGetTrafficEventRoutePointInfo(long p0) { return null; }
    public Object nativeDGLGlobalSetApolloCallbacks() { return null; }
    public Object nativeDGLMapDeleteRouteNameSegments(long p0, long p1) { return null; }
    public Object nativeDGLMapSetDisplayFishBoneGrayBubbleOnly(long p0, boolean p1) { return null; }
    public Object nativeDGLMapSetLogCallback(long p0, boolean p1) { return null; }
    public static Object nativeDGLMapSetRouteNameClearPoint(long p0, Object p1, Object p2) { return null; }
    public Object nativeDGLMapSetSupportJsonStyle(Object p0) { return null; }
    public Object nativeDGLRemoveAllLocalTrafficIcon(long p0) { return null; }
    public Object nativeDGLUpdateItemShowState(long p0, long p1, int p2, boolean p3) { return null; }
    public double[] nativeDMapMarkerGetCoordinate(long p0) { return null; }
    public int nativeGetRouteArrowFurthestPoint(long p0, double[] p1) { return -1; }
    /** Tile range the engine should fetch; the stand-in keeps no tiles. */
    public void nativeSetTileRegion(long engine, int level, int minX, int minY, int maxX, int maxY) { }
    /** Tiles the engine wants downloaded; the stand-in renderer needs none. */
    public int nativeGetTileDownloadArray(long engine, int maxSize, byte[] buffer) { return 0; }
    /** Removes a route line; the stand-in draws nothing, so there is nothing to remove. */
    public void nativeDeleteRoute(long engine, int routeHandle, boolean layer) { }
    public Object nativeMapAddLinkBriefs(long p0, com.didi.map.base.RouteSectionWithName[] p1) { return null; }
    public Object nativeRemoveSpecialBubble(long p0, long p1) { return null; }
    public Object nativeSetExtendData(long p0, byte[] p1) { return null; }
    public Object nativeSetResPackPath(long p0, String p1, String p2) { return null; }
    public Object nativeSetRouteNameVisiable(long p0, boolean p1) { return null; }
    public Object nativeSetTrafficEventData(long p0, byte[] p1) { return null; }
    public Object nativeUpdateLocalTrafficIcon(long p0, com.didi.map.base.TrafficEventModel[] p1) { return null; }
    public Object nativeUpdateSpecialBubble(long p0, com.didi.map.base.RouteSectionWithName[] p1, long p2) { return null; }
    public Object nativea27449(long p0, double p1, double p2, float p3, float p4, boolean p5) { return null; }
    public long nativea2d02c(String p0, String p1, String p2, Object p3, int p4, Object p5, int p6, int[] p7, boolean p8, int p9) { return 0; }
    public static Object nativea6fe61(long p0, int p1, boolean p2) { return null; }
    public int nativea98b5c(long p0, com.didi.map.MapJNI.Polygon2D p1) { return 0; }
    public Object nativeaaeabf2DStyle(long p0, boolean p1) { return null; }
    public Object nativead6dfa(long p0, byte[] p1, double p2, double p3, float[] p4) { return null; }
    public Object nativeaf7d0f(long p0, int p1, int p2) { return null; }
    public Object nativeb31cfd(long p0) { return null; }
    public Object nativeb367b0(long p0, Object p1, Object p2) { return null; }
    public Object nativeb59f72(long p0) { return null; }
    public static Object nativeb861b3(long p0, int p1, Object p2, Object p3, Object p4) { return null; }
    public Object nativebe777e(long p0, float p1, float p2, float p3, float p4) { return null; }
    public Object nativec0df32(long p0, float p1, float p2, boolean p3) { return null; }
    public Object nativec38467(long p0) { return null; }
    public Object natived0689c(long p0, int p1) { return null; }
    public Object natived36884(long p0, android.graphics.Rect p1, android.graphics.Rect p2, boolean p3) { return null; }
    public Object natived4d360(long p0) { return null; }
    public boolean natived5977b(long p0) { return false; }
    public Object natived6950a(long p0, int p1, String p2, double p3, double p4, float p5, float p6, float p7, float p8, float p9, float p10, boolean p11, boolean p12, boolean p13, boolean p14, int p15) { return null; }
    public static Object natived7cf4e(long p0, int p1, Object p2, Object p3, Object p4, Object p5, boolean p6) { return null; }
    public int natived96566(long p0, int p1, byte[] p2) { return 0; }
    public static Object natived9f32d(long p0, int p1, Object p2, Object p3, Object p4, Object p5, boolean p6) { return null; }
    public Object nativedc2d98(long p0, double p1) { return null; }
    public Object nativee6da9b(long p0, int p1) { return null; }
    public boolean nativee94a9f(long p0) { return false; }
    public static Object nativeeb27b3(long p0, int p1, Object p2) { return null; }
    public Object nativef3ecc4(long p0) { return null; }
    public Object nativef529f4(long p0, int p1) { return null; }
    public Object nativefc7a7c(long p0, float p1, float p2) { return null; }
    public Object setHeatTileLoadCallback(Object p0) { return null; }
    public Object setMapParamChangeCallback(long p0) { return null; }
    /** A mask over the map: color {r, g, b, 255 - alpha}, size, z-index and layer. */
    public static class MaskLayer {
        public int[] color;
        public int width;
        public int height;
        public float zIndex;
        public int layer;
    }
    public static class Polygon2D {
        public int borldLineId;
        public int polygonId;
    }
    /** What the engine found under a screen point. */
    public static class TappedElement {
        public long id;
        public int itemType;
        public String name;
        public float pixelX;
        public float pixelY;
        public long routeId;
        public int subId;
        public int type;

        /**
         * Reads the engine's tap record: type, itemType, subId (ints), id, routeId (longs), pixelX,
         * pixelY (floats), then the name in UTF-8; null when there is no record.
         */
        public static TappedElement fromBytes(byte[] data) {
            if (data == null || data.length < 36) return null;
            java.nio.ByteBuffer in = java.nio.ByteBuffer.wrap(data);
            TappedElement e = new TappedElement();
            e.type = in.getInt();
            e.itemType = in.getInt();
            e.subId = in.getInt();
            e.id = in.getLong();
            e.routeId = in.getLong();
            e.pixelX = in.getFloat();
            e.pixelY = in.getFloat();
            e.name = new String(data, 36, data.length - 36, java.nio.charset.StandardCharsets.UTF_8);
            return e;
        }
    }
}
