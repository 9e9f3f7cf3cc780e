/*
 * Draws a scanner overlay: a mask around a fixed framing rectangle, a grid bitmap that scrolls
 * down through that rectangle, and corner brackets just outside it. The rectangle is computed once
 * at construction from the inflated layout's qr_code_layout parameters, centred on the screen
 * width. Each onDraw call paints the mask, then the grid in an offscreen layer limited to the
 * frame, then the corners. It then schedules a redraw of the frame region after 10 ms, which keeps
 * the animation looping. FinderOverlay's getWidth and getHeight are met by the inherited View
 * methods.
 */
package com.didichuxing.driver.sdk.qr.zxing.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.didichuxing.driver.sdk.R;
import com.garvidor.didi.util.ScreenUtil;

public final class QrCodeFinderView extends RelativeLayout implements FinderOverlay {

    private Context context;

    //遮罩
    private Paint paint;
    //框
    private Paint strokePaint;
    private int maskColor;
    private int frameColor;
    private int whiteColor;

    ///扫描线，至于扫描框上
    private int laserColor;
    //扫描框四个边角颜色
    private final int rectColor;

    private int strokeWidth;
    private int cornerLength;

    //描述安全区域的矩形与控件顶部，左边，右边的间距
    private Rect framingRect;
    private int stateFlag;
    private int mode;
    private Bitmap gridBitmap;
    /**
     * Top y of the grid bitmap in canvas pixels; it starts at 0 and drawScanLine advances it on
     * every frame.
     */
    private int scanOffset;
    @SuppressWarnings("FieldCanBeLocal")
    private RectF maskRect = new RectF();
    /**
     * DST_IN keeps layer pixels only where the source is opaque, so onDraw uses it to cut the grid
     * down to the frame area.
     */
    PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);


    public QrCodeFinderView(Context context) {
        this(context, null);
    }

    public QrCodeFinderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QrCodeFinderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        paint = new Paint();
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(ScreenUtil.dpToPx(2.0F));
        Resources resources = getResources();

        maskColor = resources.getColor(R.color.driver_qr_finder_mask);
        frameColor = resources.getColor(R.color.driver_qr_finder_frame);
        laserColor = resources.getColor(R.color.driver_qr_finder_laser);
        rectColor = resources.getColor(R.color.driver_qr_finder_rect_color);
        whiteColor = resources.getColor(R.color.driver_qr_white);
        stateFlag = 1;
        // Corner bar thickness and length are raw pixels and are not scaled by density, unlike the
        // 2dp stroke width set above.
        strokeWidth = 8;
        cornerLength = 40;
        mode = 0;
        initView(context);
    }

    private void initView(Context context) {
        // In the layout editor nothing is inflated and framingRect stays null, so onDraw draws
        // nothing there.
        if (isInEditMode()) {
            return;
        }
        // A ViewGroup skips onDraw by default; without this the mask, grid and corners would never
        // be painted.
        setWillNotDraw(false);
        //将扫描面布局加载进来
        RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.driver_sdk_layout_qrscanner, this);
        FrameLayout frameLayout = rl.findViewById(R.id.qr_code_layout);
        framingRect = new Rect();
        LayoutParams params = (LayoutParams) frameLayout.getLayoutParams();
        // The frame is centred on the screen width, not this view's width, so it is centred only
        // when the view spans the screen. params.width and params.height must be fixed sizes for
        // this arithmetic to hold. Example: screen 1080 and width 600 give left 240 and right 840.
        framingRect.left = (ScreenUtil.getScreenWidth() - params.width) / 2;
        framingRect.top = params.topMargin;
        framingRect.right = framingRect.left + params.width;
        framingRect.bottom = framingRect.top + params.height;
        // Only a BitmapDrawable yields gridBitmap; otherwise the field stays null and drawScanLine
        // draws no grid.
        Drawable bitmapDrawable = getResources().getDrawable(R.drawable.driver_sdk_qr_scan_grid);
        if (bitmapDrawable instanceof BitmapDrawable) {
            BitmapDrawable drawable = (BitmapDrawable) bitmapDrawable;
            gridBitmap = drawable.getBitmap();
        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (isInEditMode()) {
            return;
        }
        Rect frame = framingRect;
        if (frame == null) {
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // 扫描框外的内容，上下左右填充遮罩，中间区域（frame）是透明的
        paint.setColor(maskColor);
        // The mask is built from four bands: above the frame, the left strip, the right strip
        // starting at right+1, and everything below bottom+1. Only the frame area stays unpainted.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        // 绘制扫描线, 要想清晰地画出扫描线，就要有个相对的固定区域，所以设置颜色为白色，画笔类型为DST_IN的扫描线，然后绘制一个和中间扫描框一样大小矩形区域，可以看到显示的扫描线效果
        paint.setColor(Color.WHITE);
        // The layer is bounded to the frame. Drawing an opaque white rectangle with DST_IN then
        // keeps only the grid pixels inside it, and restoreToCount composites the result back.
        // This matters because the grid may start above frame.top.
        int layerId = canvas.saveLayer(frame.left, frame.top, frame.right, frame.bottom, paint, Canvas.ALL_SAVE_FLAG);
        drawScanLine(canvas, frame);
        paint.setXfermode(xfermode);
        canvas.drawRect(frame, paint);
        // The xfermode is cleared so the corners, drawn next with the same paint, blend normally.
        paint.setXfermode(null);
        canvas.restoreToCount(layerId);
        //画扫描框的四个角
        drawCorners(canvas, frame);
        // Only the frame region is redrawn, about every 10 ms; each redraw schedules the next one.
        postInvalidateDelayed(10L, frame.left, frame.top, frame.right, frame.bottom);
    }

    //绘制网格
    private void drawScanLine(Canvas canvas, Rect frame) {
        // The scroll step is the density times 2, truncated, then scaled by 2/3. Density 3.0 gives
        // 6*2/3 = 4 px per frame; density 1.0 gives 2*2/3 = 1 px.
        int scanLineSpeed = (int) (getResources().getDisplayMetrics().density * 2) * 2 / 3;
        int scanLineY;
        // Once the grid's top passes frame.bottom, it is moved so its bottom edge sits at
        // frame.top. Example: top 300 and bitmap height 200 give 100, then the step is added.
        if (scanOffset > frame.bottom) {
            scanOffset = frame.top - gridBitmap.getHeight();
        }
        scanOffset += scanLineSpeed;
        scanLineY = scanOffset;

        if (gridBitmap != null) {
            canvas.drawBitmap(gridBitmap, frame.left, scanLineY, paint);
        }
    }

    /**
     * 画扫描框的四个角
     */
    private void drawCorners(Canvas canvas, Rect frame) {
        paint.setColor(this.rectColor);
        paint.setAlpha(255);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(strokeWidth);

        // The corners sit outside the frame by strokeWidth. Each corner is two bars, 40 by 8 px,
        // meeting at the outer point.
        int l = frame.left - strokeWidth;
        int t = frame.top - strokeWidth;
        int r = frame.right + strokeWidth;
        int b = frame.bottom + strokeWidth;

        //左上左右上下
        canvas.drawRect(l, t, l + cornerLength, t + strokeWidth, paint);
        canvas.drawRect(l, t, l + strokeWidth, t + cornerLength, paint);
        //右上左右上下
        canvas.drawRect(r - cornerLength, t, r, t + strokeWidth, paint);
        canvas.drawRect(r - strokeWidth, t, r, t + cornerLength, paint);
        //左下左右上下
        canvas.drawRect(l, b - cornerLength, l + strokeWidth, b, paint);
        canvas.drawRect(l, b - strokeWidth, l + cornerLength, b, paint);
        //右下左右上下
        canvas.drawRect(r - cornerLength, b - strokeWidth, r, b, paint);
        canvas.drawRect(r - strokeWidth, b - cornerLength, r, b, paint);
    }


    /**
     * 获取取景框矩阵
     */
    @Override
    public Rect getFramingRect() {
        // The same Rect instance that onDraw uses is returned, so changes a caller makes to it
        // move the drawn frame.
        return framingRect;
    }

    @Override
    public void reset() {
    }

}
