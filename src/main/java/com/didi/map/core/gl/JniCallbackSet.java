/*
 * Serves the native map engine's callback requests. callback dispatches on the type code to text
 * rendering and measuring, icon loading, file writes and listener notifications, and returns the
 * requested object or null. Text work reuses one 800×400 alpha-only bitmap, one Paint, one PointF
 * and one TextBitmapInfo across calls, so the next request of the same kind overwrites each
 * result.
 */
package com.didi.map.core.gl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.task.MapTask;
import com.didi.map.base.TextLableOnRoute;
import com.didi.map.core.base.impl.IconImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class JniCallbackSet implements MapJNICallback {

    private IconImageLoader mapHolder;

    private Paint textPaint;
    private Bitmap textBitmap = null;
    private PointF measuredSize = null;
    /**
     * Holds the style fields decoded from the engine's extra bytes for the most recently drawn
     * text.
     */
    public MapJNICallback.TextBitmapInfo textInfo = null;

    private DownloadCallback downloadCallback;
    private MapParamChangeCallback paramCallback;
    private IndoorBuildingChangedCallback indoorCallback;
    /**
     * This listener is not a constructor argument; only setHeatTileLoadCallback sets it.
     */
    private HeatTileLoadCallback heatTileCallback;
    public TextLableOnRouteCallback routeLabelCallback;

    public JniCallbackSet(IconImageLoader mapHolder, DownloadCallback downloadCallback,
                          MapParamChangeCallback paramCallback,
                          IndoorBuildingChangedCallback indoorCallback,
                          TextLableOnRouteCallback callback) {
        this.mapHolder = mapHolder;
        this.downloadCallback = downloadCallback;
        this.paramCallback = paramCallback;
        this.indoorCallback = indoorCallback;

        // ALPHA_8 stores one coverage byte per pixel, which is 320,000 bytes for 800×400.
        textBitmap = Bitmap.createBitmap(MapJNICallback.TEXT_BITMAP_WIDTH,
                MapJNICallback.TEXT_BITMAP_HEIGHT, Bitmap.Config.ALPHA_8);
        measuredSize = new PointF();
        textInfo = new TextBitmapInfo();
        
        this.routeLabelCallback = callback;
    }

    @Override
    public void onDestroy() {
        textBitmap = null;
        measuredSize = null;
        textInfo = null;

        mapHolder = null;
        downloadCallback = null;
        paramCallback = null;
        indoorCallback = null;
        heatTileCallback = null;
    }

    @Override
    public void setHeatTileLoadCallback(HeatTileLoadCallback callback) {
        this.heatTileCallback = callback;
    }

    @Override
    public Object callback(int type, int extra, String str, byte[] data) {
        // Stays null for the types that only notify or start work, and for unknown types.
        Object result = null;
        switch (type) {
            case MapJNICallback.CB_TYPE_DRAW_TEXT:
                result = renderTextBitmap(extra, str, data);
                break;
            case MapJNICallback.CB_TYPE_CAL_TEXT_SIZE:
                result = measureText(str, extra);
                break;
            case MapJNICallback.CB_TYPE_DOWNLOAD:
                requestDownload(str);
                break;
            case MapJNICallback.CB_TYPE_LOAD_RES:
                result = pickIconImage(extra, str);
                break;
            case MapJNICallback.CB_TYPE_WRITE_FILE:
                saveFileAsync(str, data);
                break;
            case MapJNICallback.CB_TYPE_UPDATE_MAP_PARAM:
                if (paramCallback != null) {
                    paramCallback.onMapParamChanged(extra);
                }
                break;
            case MapJNICallback.CB_TYPE_REPORT_ENGINE_CRASH_INFO: {
                com.didi.map.core.base.EngineCrashReporter.getInstance().reportCrashInfo(str);
            }
            break;
            case MapJNICallback.CB_TYPE_INDOOR_BUILDING_CHANGED: {
                if (indoorCallback != null) {
                    indoorCallback.onIndoorBuildingChanged();
                }
            }
            break;
            case MapJNICallback.CB_TYPE_LOAD_HEAT_TILE: {
                if (heatTileCallback != null) {
                    // Returns the listener's bitmap directly. With no listener the case reaches
                    // break and the result is null.
                    return heatTileCallback.onLoadHeatTile(data);
                }
            }
            break;
            case MapJNICallback.CB_TYPE_TEXT_LABLE_ON_ROUTE: {
                // extra is the byte size of one label record. A non-positive size skips the list
                // and avoids a division by zero.
                if (extra <= 0)
                    break;
                // Trailing bytes that do not fill a whole record are ignored: 50 bytes with extra
                // 16 give 3 labels at offsets 0, 16 and 32.
                int count = data.length / extra;
                List<TextLableOnRoute> tempList = new LinkedList<TextLableOnRoute>();
                for (int i = 0, offset = 0 ; i < count; i ++, offset += extra) {
                    TextLableOnRoute lable = TextLableOnRoute.fromBytes(data, offset);
                    lable.index = i;
                    tempList.add(lable);
                }
                
                this.routeLabelCallback.onLableRouteCallback(tempList);
            }
            break;
            default:
                break;
        }

        return result;
    }

    /**
     * The Paint is built once and reused, and only the size changes per call. Other style set
     * later, such as fake bold, carries over to the next use, including measuring.
     */
    private void applyTextSize(int textSize) {
        if (textPaint == null) {
            textPaint = new Paint();
            textPaint.setTypeface(Typeface.DEFAULT);
            textPaint.setAntiAlias(true);
            textPaint.setStyle(Paint.Style.FILL);
            // Center alignment makes the x passed to drawText the horizontal middle of the text.
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setLinearText(true);
        }

        textPaint.setTextSize(textSize);
    }

    private Bitmap renderTextBitmap(int textSize, String text, byte[] extra) {
        if (textBitmap == null) {
            textBitmap = Bitmap.createBitmap(MapJNICallback.TEXT_BITMAP_WIDTH,
                    MapJNICallback.TEXT_BITMAP_HEIGHT, Bitmap.Config.ALPHA_8);
        }
        
        if (textBitmap == null)
            return null;
        // fill reads 17 bytes of style data from extra, so extra must hold at least that many.
        textInfo.fill(extra);
        applyTextSize(textSize);
        // 清空背景，用于ALPHA_8模式
        textBitmap.eraseColor(0);

        Canvas canvas = new Canvas(textBitmap);
        // This baseline centres the glyphs vertically, since ascent is negative. Example: height
        // 400, ascent −30 and descent 8 give 200 − (−22)/2 = 211.
        float y = (textBitmap.getHeight() / 2) - (textPaint.descent() + textPaint.ascent()) / 2;
        // Set on every draw because the Paint is shared, so bold would otherwise carry over from
        // the previous label.
        textPaint.setFakeBoldText(textInfo.bold);
        canvas.drawText(text, textBitmap.getWidth()/2, y, textPaint);

        return textBitmap;
    }

    private PointF measureText(String text, int textSize) {
        applyTextSize(textSize);
        // One extra pixel of width and two of height pad the box, so textSize 20 measures 22 high.
        // The same PointF is returned each time.
        float width = textPaint.measureText(text) + 1;
        int height = textSize + 1 * 2;
        if (measuredSize == null)
            measuredSize = new PointF();
        measuredSize.x = width;
        measuredSize.y = height;
        return measuredSize;
    }

    /**
     * 按 key 加载图标资源
     */
    private IconImageInfo pickIconImage(int ext, String key) {
        // The custom colour line prefix takes precedence over ext. Otherwise IMG_TYPE_SAT selects
        // getIconImageInfo and any other ext selects getMapIcon.
        if (key.startsWith(IconImageLoader.customColorLinePrefix)) {
            return mapHolder.createCustomColorIcon(key);
        } else if (ext == IMG_TYPE_SAT) {
            return mapHolder.getIconImageInfo(key);
        } else {
            return mapHolder.getMapIcon(key);
        }
    }

    private void requestDownload(String url) {
        // The URL is logged even when no download listener is set.
        HWLog.log("navsdk", "MapJNICallback download url:" + url);
        if (downloadCallback != null) {
            downloadCallback.onRequest(url);
        }
    }

    private void saveFileAsync(final String path, final byte[] bytes) {
        // Null data writes nothing and starts no task.
        if (bytes == null) {
            return;
        }

        new MapTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // The bytes go to a .tmp sibling first, so path itself is only replaced after the
                // write completes.
                File file = new File(path + ".tmp");
                boolean saved = false;
                FileOutputStream fileOutputStream = null;

                try {
                    if (!file.exists()) {
                        file.createNewFile();
                    }

                    fileOutputStream = new FileOutputStream(file);
                    fileOutputStream.write(bytes);
                    saved = true;
                } catch (FileNotFoundException e) {
                    saved = false;
                    e.printStackTrace();
                } catch (IOException e) {
                    saved = false;
                    e.printStackTrace();
                } finally {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // The rename happens only after a full write. A failed write leaves any existing
                // file at path untouched.
                if (saved) {
                    File destFile = new File(path);
                    file.renameTo(destFile);
                }

                return null;
            }
        }.execute();
    }
}
