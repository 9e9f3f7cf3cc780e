/*
 * Declares the contract between the native map engine and Java. Numeric type codes select what
 * callback(type, extra, str, data) must do, nested listener interfaces carry results onward, and
 * two holder classes describe text style and icon data. TextBitmapInfo decodes a fixed byte
 * layout, and the size constants fix the canvas that JniCallbackSet draws text into.
 */
package com.didi.map.core.gl;

import android.graphics.Bitmap;

import com.didi.map.base.TextLableOnRoute;
import com.didi.map.common.utils.StringUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 地图 JNI 回调，由 native 层调用
 */
public interface MapJNICallback {

    /**
     * Each code selects one case in JniCallbackSet.callback. Only draw text, text size, load
     * resource and heat tile produce a return value there.
     */
    int CB_TYPE_DRAW_TEXT = 1;
    int CB_TYPE_CAL_TEXT_SIZE = 2;

    int CB_TYPE_DOWNLOAD = 3;
    int CB_TYPE_LOAD_RES = 4;
    int CB_TYPE_WRITE_FILE = 5;

    int CB_TYPE_UPDATE_MAP_PARAM = 6;
    int CB_TYPE_REPORT_ENGINE_CRASH_INFO = 7;
    int CB_TYPE_INDOOR_BUILDING_CHANGED = 8;
    int CB_TYPE_LOAD_HEAT_TILE = 9;
    int CB_TYPE_TEXT_LABLE_ON_ROUTE = 10;

    /**
     * Passed as extra with CB_TYPE_LOAD_RES to select the getIconImageInfo path instead of
     * getMapIcon.
     */
    final static int IMG_TYPE_SAT = 1;

    // 用来创建Texture的Bitmap的宽和高（固定死）
    final static int TEXT_BITMAP_WIDTH = 800;
    final static int TEXT_BITMAP_HEIGHT = 400;

    public static class TextBitmapInfo {
        public float density;
        public int width;
        public int height;
        public int pitch;
        public boolean bold;

        /**
         * One buffer is reused for every field, so two threads must not fill the same instance at
         * once.
         */
        byte[] scratch = new byte[4];

        /**
         * Layout of extra: bytes 0–3 density, 4–7 width, 8–11 height, 12–15 pitch, and byte 16
         * bold. Fewer than 17 bytes throws IndexOutOfBoundsException.
         */
        public void fill(byte[] extra) {
            Arrays.fill(scratch, (byte) 0);
            System.arraycopy(extra, 0, scratch, 0, 4);
            density = StringUtils.bytesToFloat(scratch);
            System.arraycopy(extra, 4, scratch, 0, 4);
            width = StringUtils.bytesToInt(scratch);
            System.arraycopy(extra, 8, scratch, 0, 4);
            height = StringUtils.bytesToInt(scratch);
            System.arraycopy(extra, 12, scratch, 0, 4);
            pitch = StringUtils.bytesToInt(scratch);
            System.arraycopy(extra, 16, scratch, 0, 1);
            bold = StringUtils.bytesToBoolean(scratch);
        }
    }

    public static class IconImageInfo {
        public float anchorPointX1;
        public float anchorPointY1;
        public Bitmap bitmap;
        /**
         * scale: bitmap 压缩程度
         */
        public float scale;
    }

    public interface MapParamChangeCallback {
        /**
         * 收到地图参数变更通知
         */
        void onMapParamChanged(int type);
    }

    public interface IndoorBuildingChangedCallback {
        /**
         * 室内建筑变化时触发
         */
        void onIndoorBuildingChanged();
    }

    /**
     * 热力图瓦回调
     */
    public interface HeatTileLoadCallback {
        Bitmap onLoadHeatTile(byte[] extra);
    }

    /**
     * 传递路线上文字标注的事件
     */
    public static interface TextLableOnRouteCallback{
        void onLableRouteCallback(List<TextLableOnRoute> list);
    }

    public interface DownloadCallback {
        void onRequest(String url);
    }

    /**
     * native 层回调入口，type 为 CB_TYPE_* 之一。
     * 当CB_TYPE_TEXT_LABLE_ON_ROUTE的时候，data 是路线上文字标注的数组，extra 为单个数据的大小
     */
    Object callback(int type, int extra, String str, byte[] data);

    /**
     * 用来释放资源
     */
    void onDestroy();

    /**
     * 设置热力图load callback
     */
    void setHeatTileLoadCallback(HeatTileLoadCallback callback);
}
