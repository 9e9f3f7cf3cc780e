/*
 * Renders a heat map as bitmaps for tiles the native map engine asks for. submitData queues points
 * on a single worker thread, which wipes old tiles and cached files, loads the point source,
 * notifies the listener and reloads the native heat layer. When the engine calls onLoadHeatTile
 * with a packed header, the overlay queries points around that tile, moves them into the tile's
 * 256-pixel space, spreads each through a fade kernel and colors the summed energy. remove
 * detaches the native layer and callback; destroy then stops listeners and the worker and clears
 * tiles and cache.
 */
package com.didi.map.animation;

import android.graphics.Bitmap;

import com.didi.map.alpha.adapt.BaseOverlay;
import com.didi.map.common.utils.StringUtils;
import com.didi.map.core.base.MapAnimationListener;
import com.didi.map.core.base.OnMapMoveListener;
import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.core.gl.MapJNICallback;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.outer.model.HeatDataNode;
import com.didi.map.outer.model.HeatOverlayOptions;
import com.didi.map.outer.model.HeatPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

public class HeatTileOverlay extends BaseOverlay
        implements OnMapScaleChangedListener, OnMapMoveListener, MapAnimationListener,
        MapJNICallback.HeatTileLoadCallback {
    private static final TimeUnit timeUnit = TimeUnit.SECONDS;
    /**
     * Divides the 256-pixel tile edge to give the output bitmap's width and height.
     */
    public static int scaleFactor = 1;
    /**
     * Recycled and emptied, together with pendingTiles, on every data load and on destroy.
     */
    ArrayList<FadingTile> currentTiles = new ArrayList();
    ArrayList<FadingTile> pendingTiles = new ArrayList();
    private MapImpl overlayHost = null;
    private HeatPointSource pointSource;
    private Projection projection;
    /**
     * Kernel of (2*gridSize)^2 weights, read as row * 2 * gridSize + column and added around each
     * point.
     */
    private float[] fadeMatrix;
    private int gridSize;
    /**
     * Optional custom kernel and color algorithm from the options; null means the built-in ones
     * are used.
     */
    private HeatOverlayOptions.HeatAlgorithm matrixProvider;
    private HeatOverlayOptions.ColorScheme colorScheme;
    private ThreadPoolExecutor executor;
    /**
     * Unbounded queue for the single worker, so data tasks run one at a time in submission order.
     */
    private final BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue();
    /**
     * Native heat layer handle; it is -1 until addHeatTileLayer returns.
     */
    private int mapHandle = -1;
    private HeatOverlayOptions.OnLoadListener loadListener;
    private CacheCleaner cacheManager;
    /**
     * Reused by every onLoadHeatTile call and set to null by remove.
     */
    private TileHeader tileHeader;

    /**
     * setup must run before submitData, because the data task needs the executor and point source
     * that setup creates. HeatColorScheme is the fallback color scheme.
     */
    public HeatTileOverlay(MapImpl map, HeatOverlayOptions model) {
        this.matrixProvider = model.getHeatAlgorithm();
        this.loadListener = model.getOnLoadListener();
        this.gridSize = model.getGridSize();
        this.colorScheme = model.getColorScheme();
        if (this.colorScheme == null) {
            this.colorScheme = new HeatColorScheme();
        }

        this.cacheManager = new CacheCleaner(map.getContext());

        this.setup(map);

        this.submitData(model.getData());
        this.tileHeader = new TileHeader();
        map.getMap().setHeatTileLoadCallback((MapJNICallback.HeatTileLoadCallback) this);
        this.mapHandle = map.getMap().addHeatTileLayer();
    }

    private void setup(MapImpl map) {
        this.overlayHost = map;
        this.projection = new Projection(map);
        this.pointSource = new RTreeHeatSource(this);
        // One thread with a 30-second keep-alive. Because the queue is unbounded, extra tasks wait
        // instead of starting new threads.
        this.executor = new ThreadPoolExecutor(1, 1, 30, timeUnit, this.taskQueue);
        if (this.matrixProvider != null) {
            this.fadeMatrix = this.matrixProvider.createFadeMatrix(this.gridSize);
            if (this.fadeMatrix != null) {
                // computeColors would read past the end of a supplied kernel shorter than
                // (2*gridSize)^2, so the default replaces it. For example, gridSize 10 needs 400
                // entries.
                if (this.fadeMatrix.length < 2 * 2 * this.gridSize * this.gridSize) {
                    System.err.println("Invalid fade out matrix, fail to default.");
                    this.fadeMatrix = this.createDefaultMatrix();
                }
            } else {
                System.err.println("Invalid fade out matrix, fail to default.");
                this.fadeMatrix = this.createDefaultMatrix();
            }
        } else {
            this.fadeMatrix = this.createDefaultMatrix();
        }

        map.getMap().addMapMoveListener((OnMapMoveListener) this);
        map.getMap().addScaleChangedListener((OnMapScaleChangedListener) this);
        map.getMap().addMapAnimationListener((MapAnimationListener) this);
    }

    /**
     * Queues a data load. If execute throws, for example after shutdownNow, the data is dropped
     * without notice.
     */
    public void submitData(List<HeatDataNode> data) {
        try {
            this.executor.execute(new TileDataTask(data));
        } catch (Exception e) {
        }
    }

    /**
     * Builds a 2g by 2g kernel centred on (g, g). A cell at distance d gets exp(-d/10) -
     * exp(-g/10), and cells beyond g get 0. With g 10 the centre gets 1 - e^-1, about 0.632, and d
     * 10 gets 0.
     */
    private float[] createDefaultMatrix() {
        float[] fade = new float[2 * 2 * this.gridSize * this.gridSize];
        for (int i = 0; i < 2 * this.gridSize; ++i) {
            for (int j = 0; j < 2 * this.gridSize; ++j) {
                float dist = (float) Math.sqrt(((i - this.gridSize) * (i - this.gridSize) + (j - this.gridSize) * (j - this.gridSize)));
                float ratio = 1.0F - dist / (float) this.gridSize;
                float o = 0.0F;
                if (ratio < 0.0F) {
                    fade[j * 2 * this.gridSize + i] = o;
                } else {
                    o = (float) ((Math.exp(-dist / 10.0) - Math.exp(-this.gridSize / 10.0)) / Math.exp(0.0D));
                    fade[j * 2 * this.gridSize + i] = o;
                }
            }
        }
        return fade;
    }

    /**
     * Unregisters the listeners first. It then drops queued tasks and interrupts the worker before
     * tiles are recycled and the cache directory is deleted.
     */
    @Override
    public void destroy() {
        this.overlayHost.getMap().removeMapMoveListener((OnMapMoveListener) this);
        this.overlayHost.getMap().removeScaleChangedListener((OnMapScaleChangedListener) this);
        this.overlayHost.getMap().removeMapAnimationListener((MapAnimationListener) this);
        // clear task queue and release thread pool
        if (this.taskQueue != null) {
            this.taskQueue.clear();
        }
        if (this.executor != null) {
            this.executor.shutdownNow();
        }
        this.recycleTiles(this.currentTiles);
        this.recycleTiles(this.pendingTiles);
        this.cacheManager.clearCache();
        System.gc();
    }

    private void recycleTiles(ArrayList tileList) {
        if (tileList == null) {
            return;
        }

        Iterator iterator = tileList.iterator();
        while (iterator.hasNext()) {
            FadingTile fadingTile = (FadingTile) iterator.next();
            fadingTile.recycle();
        }
        tileList.clear();
    }

    /**
     * Detaches the native layer and callback before destroy. Once tileHeader is null,
     * onLoadHeatTile must not be called again.
     */
    @Override
    public void remove() {
        this.overlayHost.getMap().removeHeatTileLayer(this.mapHandle);
        this.overlayHost.getMap().setHeatTileLoadCallback((MapJNICallback.HeatTileLoadCallback) null);
        this.tileHeader = null;
        this.destroy();
    }

    @Override
    public Bitmap onLoadHeatTile(byte[] header) {
        this.tileHeader.readHeader(header);
        // Refreshes the projection state so the world height read below matches the current view.
        this.projection.getMapProjection().updateState();
        // The header's tileY counts rows from the opposite edge, so it is flipped against the
        // number of 256-unit rows. World height 1024 gives 4 rows, and tileY 0 becomes row 3.
        int firstRow = this.projection.getMapProjection().getWorldHeight() / 256;
        firstRow -= this.tileHeader.tileY;
        --firstRow;
        FadingTile tile = new FadingTile(this.tileHeader.tileX, firstRow, this.tileHeader.zoom);
        // Corners are in world units, 256 per tile, divided by the current scale. The position
        // keeps the larger y edge and the anchor keeps the far x edge.
        DoublePoint topLeft = new DoublePoint(tile.getX() * 256, (tile.getY() + 1) * 256);
        DoublePoint scaledTopLeft = this.projection.scalePoint(topLeft);
        DoublePoint bottomRight = new DoublePoint((tile.getX() + 1) * 256, tile.getY() * 256);
        DoublePoint scaledBottomRight = this.projection.scalePoint(bottomRight);
        tile.setPosition(scaledTopLeft);
        tile.setAnchor(scaledBottomRight);
        return this.renderTile(tile);
    }

    private Bitmap renderTile(FadingTile tile) {
        int width = 256 / scaleFactor;
        int height = 256 / scaleFactor;
        DoublePoint topLeft = tile.getPosition();
        DoublePoint bottomRight = tile.getAnchor();
        // scale is 2^(zoom-22). Dividing gridSize by it converts the kernel radius into query
        // units, so the query also returns points just outside the tile whose kernels reach its
        // edge.
        double scale = 1.0 / Math.pow(2.0D, (22 - tile.getZoom()));

        DoublePoint fromPoint = new DoublePoint(topLeft.x - this.gridSize / scale, topLeft.y + this.gridSize / scale);
        DoublePoint toPoint = new DoublePoint(bottomRight.x + this.gridSize / scale, bottomRight.y - this.gridSize / scale);
        List<WeightedPoint> points = this.pointSource.queryHeatPoints(fromPoint, toPoint, scale);
        List<HeatPoint> heatPoints = new ArrayList();
        Iterator pointIterator = points.iterator();
        while (pointIterator.hasNext()) {
            WeightedPoint p = (WeightedPoint) pointIterator.next();
            DoublePoint pos = p.getPosition();
            double intensity = p.getWeight();
            // Offsets are measured from the top-left corner with y flipped so rows grow downward,
            // then multiplied by zoomToScale into tile pixels.
            double x = pos.x - topLeft.x;
            double y = topLeft.y - pos.y;
            double s = this.projection.zoomToScale(tile.getZoom());
            HeatPoint heatPoint = new HeatPoint(x * s, y * s, intensity);
            heatPoints.add(heatPoint);
        }

        int[] colors;
        int[] newColors;
        // A custom result is used only when it has exactly 256 * 256 colors; otherwise the
        // built-in computeColors runs.
        if (this.matrixProvider != null) {
            newColors = this.matrixProvider.computeColors((List) heatPoints, this.fadeMatrix,
                    this.gridSize, 256, this.colorScheme);
            if (newColors != null && newColors.length == 256 * 256) {
                colors = newColors;
            } else {
                colors = this.computeColors((List) heatPoints, this.fadeMatrix,
                        this.gridSize, 256, this.colorScheme);
            }
        } else {
            colors = this.computeColors((List) heatPoints, this.fadeMatrix,
                    this.gridSize, 256, this.colorScheme);
        }

        Bitmap bitmap = null;

        // The bitmap is also stored on the tile. Creation errors, including OutOfMemoryError, are
        // printed and give null.
        try {
            Bitmap bitmap1 = Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888);
            tile.setBitmap(bitmap1);
            return bitmap1;
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (OutOfMemoryError er) {
            er.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Sums each positive-intensity point's kernel into an energy grid, starting gridSize cells up
     * and left of the point and skipping cells outside the size by size square. Only cells with
     * positive energy get a color; the rest stay 0, fully transparent. With gridSize 10, a point
     * at (5, 5) spans cells -5 to 14 on each axis, and cells 0 to 14 are kept.
     */
    private int[] computeColors(List<HeatPoint> points, float[] matrix, float gridSize, int size,
            HeatOverlayOptions.ColorScheme colorScheme) {
        float[] energy = new float[size * size];
        int[] colors = new int[size * size];
        if (points != null && !points.isEmpty()) {
            Iterator it = points.iterator();
            while (it.hasNext()) {
                HeatPoint point = (HeatPoint) it.next();
                double intensity = point.getIntensity();
                double x = point.getX();
                double y = point.getY();
                if (intensity > 0.0D) {
                    for (int dx = 0; (float) dx < 2.0F * gridSize; ++dx) {
                        for (int index = 0; (float) index < 2.0F * gridSize; ++index) {
                            int i = (int) (x - (double) gridSize + (double) dx);
                            int j = (int) (y - (double) gridSize + (double) index);
                            if (j >= 0 && i >= 0 && j < size && i < size) {
                                int cell = j * size + i;
                                energy[cell] = (float) (energy[cell]
                                        + (double) matrix[index * 2 * this.gridSize + dx] * intensity);
                            }
                        }
                    }
                }
            }
            for (int i = 0; i < size * size; i++) {
                if (energy[i] > 0.0F) {
                    colors[i] = colorScheme.getColor(energy[i]);
                }
            }
        }
        return colors;
    }

    @Override
    public void onMapMoveStart() {
        this.refresh();
    }

    /**
     * Map moves, scale changes and animation values beyond ±1 all lead here, and it draws nothing.
     * Tiles come only from onLoadHeatTile.
     */
    @Override
    public void refresh() {
    }

    @Override
    public void onScaleChanged(OnMapScaleChangedListener.ScaleChangedType scale) {
        if (scale != OnMapScaleChangedListener.ScaleChangedType.NO_CHANGED) {
            refresh();
        }
    }

    @Override
    public void onMoveAnimation(double alpha) {
        if (alpha > 1.0000000000 || alpha < -1.0000000000) {
            this.refresh();
        }
    }

    /**
     * Never consumes a finger-up; isTouchable likewise reports false.
     */
    @Override
    public boolean onFingerUp(float x, float y) {
        return false;
    }

    @Override
    public boolean isTouchable() {
        return false;
    }

    @Override
    public void draw(GL10 gl) {
    }

    public Projection getProjection() {
        return this.projection;
    }


    /**
     * Reads three 4-byte integers from the start of a native header, in the order tileX, tileY,
     * zoom, through one reused buffer. Input shorter than 12 bytes makes arraycopy throw.
     */
    public static class TileHeader {
        int tileX;
        int tileY;
        int zoom;
        byte[] buffer = new byte[4];

        void readHeader(byte[] data) {
            Arrays.fill(this.buffer, (byte) 0);
            System.arraycopy(data, 0, this.buffer, 0, 4);
            this.tileX = StringUtils.bytesToInt(this.buffer);

            System.arraycopy(data, 4, this.buffer, 0, 4);
            this.tileY = StringUtils.bytesToInt(this.buffer);

            System.arraycopy(data, 8, this.buffer, 0, 4);
            this.zoom = StringUtils.bytesToInt(this.buffer);
        }
    }

    /**
     * Runs on the worker thread. It clears cached files and old tiles before loading the new
     * points, calls onLoaded on this worker thread, then reloads the native layer.
     */
    private class TileDataTask implements Runnable {
        private List<HeatDataNode> markers;

        public TileDataTask(List<HeatDataNode> markers) {
            this.markers = markers;
        }

        @Override
        public void run() {
            cacheManager.clearCache();
            recycleTiles(currentTiles);
            recycleTiles(pendingTiles);
            pointSource.loadData(markers);
            if (loadListener != null) {
                loadListener.onLoaded();
            }
            overlayHost.getMap().reloadHeatTileLayer(mapHandle);
        }

    }
}
