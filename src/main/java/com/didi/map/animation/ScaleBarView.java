/*
 * Shows a distance scale, a text label over a drawn line, inside a parent ViewGroup, placed by
 * anchor and margins. setScreenSize computes pixel margins for innerLayout, which holds the label
 * and line, and for outerLayout, which has no children. Each side comes from a ratio or a fixed
 * pixel override, and every recomputation ends by reattaching with fresh FrameLayout params.
 * setMapStatus or setZoom picks a meter value from scaleSteps by zoom level and sets the label
 * text and lineWidth; ScaleLineView then measures and draws from those shared fields. Nothing
 * shows until attachTo receives a parent.
 */
package com.didi.map.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 
 * The Class ScaleBarView renders a dynamic scale bar on map
 * 
 */
public class ScaleBarView implements OverlayAttachable {

  /**
   * Where the two layouts sit in the parent; createOuterParams and createInnerParams turn these
   * anchors into gravity plus margins.
   */
  private OverlayAttachable.Anchor outerAlign = OverlayAttachable.Anchor.LEFT_BOTTOM;
  private OverlayAttachable.Anchor innerAlign = OverlayAttachable.Anchor.LEFT_BOTTOM;

  // 相对偏移比例
  private float[] outerRatios = { -1f, -1f, -1f, -1f };

  // 绝对偏移值，优先级更高
  private int[] outerFixedMargins = { -1, -1, -1, -1 };
  /**
   * Fixed pixel margins per side for innerLayout. A value of -1 leaves the side to its ratio, and
   * a fixed value is used only while it leaves room for the measured innerLayout.
   */
  private int[] innerFixedMargins = { -1, -1, -1, -1 };

  // 外层View在父布局的外边距
  private int[] outerMargins = new int[Direction.values().length];
  private int[] innerMargins = new int[Direction.values().length];

  /**
   * Default ratio sets, picked by screen width: below 720 uses defaultRatios, 720 to 1079 uses
   * mediumRatios, and 1080 and up uses largeRatios.
   */
  private float[] defaultRatios = { 0.02f, 0.02f, 0.022f, 0.022f };
  private float[] mediumRatios = { 0.022f, 0.022f, 0.0225f, 0.0225f };
  private float[] largeRatios = { 0.0185f, 0.0185f, 0.0204f, 0.0204f };

  private ViewGroup parent;

  private int screenWidth = 0;
  private int screenHeight = 0;

  /**
   * tickCount and tickPixels only feed reservedHeight. reservedWidth caps the measured line width
   * and bounds the fixed left and right margins.
   */
  private int tickCount = 0;
  private int tickPixels = 0;
  private int reservedWidth = 0;
  private int reservedHeight = 0;

  /**
   * Meters per scale step, indexed by zoom level minus zoomBase and clamped at both ends, so
   * higher levels show shorter distances.
   */
  private final int[] scaleSteps = { 2000000, 1000000, 500000, 200000, 100000, 50000, 20000, 10000,
          5000, 2000, 1000, 500, 200, 100, 50, 20, 10, 5 };

  private String scaleText = "50m";
  private int scaleLevel;
  private final int zoomBase;
  private final int zoomMax;

  /**
   * Line length before it is multiplied by density, kept within the lineMin and lineMax passed to
   * updateScaleText.
   */
  private int lineWidth = 109;
  private int lineHeight = 11;
  private float density = 1;

  private boolean visible = true;
  private boolean ready = false;

  private LinearLayout innerLayout;
  private LinearLayout outerLayout;
  private TextView label;
  private ScaleLineView lineView;
  private Paint linePaint;
  private Paint maskPaint;

  /**
   * Divisor that turns a step's meters into lineWidth; a value of 0 selects lineMin instead.
   */
  private double latitude;

  private Context context;

  /**
   * Builds the label-over-line stack in innerLayout but attaches nothing, and outerLayout gets no
   * children. attachTo must follow before anything shows.
   */
  public ScaleBarView(Context context, int baseLevel, int maxLevel) {
    this.context = context;
    this.zoomBase = baseLevel;
    this.zoomMax = maxLevel;

    lineView = new ScaleLineView(context);

    label = new TextView(context);
    label.setText(scaleText);
    label.setTextSize(12);
    label.setTextColor(Color.BLACK);
    label.setGravity(Gravity.CENTER_HORIZONTAL);

    // A non-positive density falls back to 1, so stroke and measured sizes never collapse to 0.
    density = context.getResources().getDisplayMetrics().density;
    if (density <= 0) {
      density = 1;
    }
    linePaint = new Paint();
    linePaint.setAntiAlias(true);
    linePaint.setColor(Color.BLACK);
    linePaint.setStrokeWidth(1 * density);
    linePaint.setStyle(Paint.Style.STROKE);
    maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    maskPaint.setStyle(Paint.Style.FILL);
    // Fully transparent, so under the default blending drawPaint in drawScale leaves the view's
    // background unchanged.
    maskPaint.setColor(Color.TRANSPARENT);

    outerLayout = new LinearLayout(context);
    outerLayout.setOrientation(LinearLayout.VERTICAL);
    outerLayout.setGravity(Gravity.CENTER_VERTICAL);

    innerLayout = new LinearLayout(context);
    innerLayout.setOrientation(LinearLayout.VERTICAL);
    innerLayout.setGravity(Gravity.CENTER_VERTICAL);

    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    params1.gravity = Gravity.CENTER_HORIZONTAL;
    innerLayout.addView(label, params1);

    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    params2.gravity = Gravity.CENTER_HORIZONTAL;
    innerLayout.addView(lineView, params2);

  }

  /**
   * Attach to a map to display.
   * 
   * @param parent The parent container of scale bar.
   * @return Return false if parent is null
   */
  @Override
  public boolean attachTo(ViewGroup parent) {
    // Repeat calls re-apply fresh params to views already in the parent instead of adding them
    // twice; reattach relies on this to relayout.
    if (parent == null) {
      return false;
    }
    this.parent = parent;

    FrameLayout.LayoutParams outerLayoutParams = createOuterParams();
    if (parent.indexOfChild(outerLayout) < 0) {
      parent.addView(outerLayout, outerLayoutParams);
    } else {
      parent.updateViewLayout(outerLayout, outerLayoutParams);
    }

    FrameLayout.LayoutParams innerLayoutParams = createInnerParams();
    if (parent.indexOfChild(innerLayout) < 0) {
      parent.addView(innerLayout, innerLayoutParams);
    } else {
      parent.updateViewLayout(innerLayout, innerLayoutParams);
    }
    innerLayout.setVisibility(visible ? View.VISIBLE : View.GONE);

    parent.requestLayout();

    return true;
  }

  private void reattach() {
    // Until attachTo has received a parent, this passes null and returns false, so recomputed
    // margins wait for the first real attach.
    attachTo(parent);
  }

  /**
   * Sets the screen size
   * 
   * @param width the screen width
   * @param height the screen height
   */
  @Override
  public void setScreenSize(int width, int height) {
    // Both margin computations return early while either size is 0, so margins stay 0 until real
    // sizes arrive.
    screenWidth = width;
    screenHeight = height;
    computeOuterMargins(); // 计算相对值
    computeInnerMargins();
  }

  public void setOuterAlign(OverlayAttachable.Anchor align) {
    if (outerAlign != align) {
      reattach();
    }
    outerAlign = align;
  }

  public void setInnerAlign(OverlayAttachable.Anchor align) {
    if (innerAlign != align) {
      reattach();
    }
    innerAlign = align;
  }

  private FrameLayout.LayoutParams createOuterParams() {
    // Only the margins on the sides the anchor touches are set; centred anchors get no horizontal
    // margin.
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    switch (outerAlign) {
      case LEFT_BOTTOM:
        params.gravity = Gravity.BOTTOM | Gravity.LEFT;
        params.bottomMargin = outerMargins[OverlayAttachable.Direction.BOTTOM.direction];
        params.leftMargin = outerMargins[OverlayAttachable.Direction.LEFT.direction];
        break;
      case CENTER_BOTTOM:
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.bottomMargin = outerMargins[OverlayAttachable.Direction.BOTTOM.direction];
        break;
      case RIGHT_BOTTOM:
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        params.bottomMargin = outerMargins[OverlayAttachable.Direction.BOTTOM.direction];
        params.rightMargin = outerMargins[OverlayAttachable.Direction.RIGHT.direction];
        break;
      case LEFT_TOP:
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.topMargin = outerMargins[OverlayAttachable.Direction.TOP.direction];
        params.leftMargin = outerMargins[OverlayAttachable.Direction.LEFT.direction];
        break;
      case CENTER_TOP:
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        params.topMargin = outerMargins[OverlayAttachable.Direction.TOP.direction];
        break;
      case RIGHT_TOP:
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        params.topMargin = outerMargins[OverlayAttachable.Direction.TOP.direction];
        params.rightMargin = outerMargins[OverlayAttachable.Direction.RIGHT.direction];
        break;
    }
    return params;
  }

  private FrameLayout.LayoutParams createInnerParams() {
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    switch (innerAlign) {
      case LEFT_BOTTOM:
        params.gravity = Gravity.BOTTOM | Gravity.LEFT;
        params.bottomMargin = innerMargins[OverlayAttachable.Direction.BOTTOM.direction];
        params.leftMargin = innerMargins[OverlayAttachable.Direction.LEFT.direction];
        break;
      case CENTER_BOTTOM:
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.bottomMargin = innerMargins[OverlayAttachable.Direction.BOTTOM.direction];
        break;
      case RIGHT_BOTTOM:
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        params.bottomMargin = innerMargins[OverlayAttachable.Direction.BOTTOM.direction];
        params.rightMargin = innerMargins[OverlayAttachable.Direction.RIGHT.direction];
        break;
      case LEFT_TOP:
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.topMargin = innerMargins[OverlayAttachable.Direction.TOP.direction];
        params.leftMargin = innerMargins[OverlayAttachable.Direction.LEFT.direction];
        break;
      case CENTER_TOP:
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        params.topMargin = innerMargins[OverlayAttachable.Direction.TOP.direction];
        break;
      case RIGHT_TOP:
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        params.topMargin = innerMargins[OverlayAttachable.Direction.TOP.direction];
        params.rightMargin = innerMargins[OverlayAttachable.Direction.RIGHT.direction];
        break;
    }
    return params;
  }

  /**
   * 设置到边的比例
   * 
   * @param d direction
   * @param ratio 相对比例， from 0 to 1
   */
  public void setMarginRatio(OverlayAttachable.Direction d, float ratio) {
    // Negative input clamps to 0, so once a side is set this method cannot return it to the
    // default ratio.
    if (ratio < 0) {
      ratio = 0;
    }
    if (ratio > 1) {
      ratio = 1;
    }
    outerRatios[d.direction] = ratio;
    // Only the outer margins are recomputed, although computeInnerMargins reads outerRatios too.
    // The inner margins refresh on updateInnerMargins or setScreenSize.
    computeOuterMargins();
  }

  /**
   * Gets the margin ratio.
   * 
   * @param d Direction
   * @return 相对比例， from 0 to 1
   */
  public float getMarginRatio(OverlayAttachable.Direction d) {
    return outerRatios[d.direction];
  }

  /**
   * 设置单个绝对偏移值
   * 
   * @param d Direction
   * @param margin margin pixels
   */
  public void setOuterFixedMargin(OverlayAttachable.Direction d, int margin) {
    // Stored only; it takes effect on the next updateOuterMargins or setScreenSize.
    outerFixedMargins[d.direction] = margin;
  }

  public void setInnerFixedMargin(OverlayAttachable.Direction d, int margin) {
    // Stored only; it is applied on the next updateInnerMargins or setScreenSize.
    innerFixedMargins[d.direction] = margin;
  }

  public void updateOuterMargins() {
    computeOuterMargins();
  }

  public void updateInnerMargins() {
    computeInnerMargins();
  }

  /**
   * For each side, the margin is the screen width (left, right) or height (bottom, top) times
   * outerRatios, or times the size-based default while the ratio is -1. A fixed margin wins when
   * it is non-negative and smaller than the space left by the reserved size. Example: width 1080
   * picks largeRatios and reservedWidth 320, so a fixed left margin of 700 is used but 760 falls
   * back to the ratio.
   */
  private void computeOuterMargins() {
    if (this.screenWidth == 0 || screenHeight == 0) {
      return;
    }
    float[] ratios = defaultRatios;
    if (this.screenWidth >= 1080) {
      ratios = largeRatios;
    } else if (this.screenWidth >= 720) {
      ratios = mediumRatios;
    }

    float r;
    int d;

    // 计算左坐标
    float defaultR = ratios[OverlayAttachable.Direction.LEFT.direction];
    d = OverlayAttachable.Direction.LEFT.direction;
    r = outerRatios[d];
    r = r >= 0 ? r : defaultR;
    outerMargins[d] = (int) (screenWidth * r);

    // 计算高宽坐标
    reservedWidth = (int) (screenWidth / 3.375f);
    // While tickCount and tickPixels stay 0, the float division gives Infinity, or NaN when
    // reservedWidth is 0. The product is then NaN, and the int cast makes reservedHeight 0.
    reservedHeight = (int) ((reservedWidth / (float) tickCount) * tickPixels);
    if (!ready) {
      ready = true;
    }

    // 计算绝对值和窗口不冲突关系
    if (outerFixedMargins[d] >= 0 && outerFixedMargins[d] < screenWidth - reservedWidth) {
      outerMargins[d] = outerFixedMargins[d];
    }

    // 计算右坐标
    defaultR = ratios[OverlayAttachable.Direction.RIGHT.direction];
    d = OverlayAttachable.Direction.RIGHT.direction;
    r = outerRatios[d];
    r = r >= 0 ? r : defaultR;
    outerMargins[d] = (int) (screenWidth * r);
    if (outerFixedMargins[d] >= 0 && outerFixedMargins[d] < screenWidth - reservedWidth) {
      outerMargins[d] = outerFixedMargins[d];
    }

    // 计算下坐标
    defaultR = ratios[OverlayAttachable.Direction.BOTTOM.direction];
    d = OverlayAttachable.Direction.BOTTOM.direction;
    r = outerRatios[d];
    r = r >= 0 ? r : defaultR;
    outerMargins[d] = (int) (screenHeight * r);
    if (outerFixedMargins[d] >= 0 && outerFixedMargins[d] < screenHeight - reservedHeight) {
      outerMargins[d] = outerFixedMargins[d];
    }

    // 计算上坐标
    defaultR = ratios[OverlayAttachable.Direction.TOP.direction];
    d = OverlayAttachable.Direction.TOP.direction;
    r = outerRatios[d];
    r = r >= 0 ? r : defaultR;
    outerMargins[d] = (int) (screenHeight * r);
    if (outerFixedMargins[d] >= 0 && outerFixedMargins[d] < screenHeight - reservedHeight) {
      outerMargins[d] = outerFixedMargins[d];
    }

    reattach(); // 更新View位置
  }

  /**
   * Uses the same per-side rule as computeOuterMargins, still with outerRatios and the size
   * defaults, but checks fixed margins against innerLayout's own measured size. Example: a screen
   * height of 1920 and an innerLayout 60 tall accept a fixed bottom margin up to 1859.
   */
  private void computeInnerMargins() {
    if (this.screenWidth == 0 || screenHeight == 0) {
      return;
    }
    int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    // Unspecified specs let innerLayout report its natural size, which the fixed-margin checks
    // below need.
    innerLayout.measure(widthSpec, heightSpec);
    int innerHeight = innerLayout.getMeasuredHeight();
    int innerWidth = innerLayout.getMeasuredWidth();
    float[] ratios = defaultRatios;
    if (this.screenWidth >= 1080) {
      ratios = largeRatios;
    } else if (this.screenWidth >= 720) {
      ratios = mediumRatios;
    }

    float r;
    int d;

    // 计算左坐标
    float defaultR = ratios[OverlayAttachable.Direction.LEFT.direction];
    d = OverlayAttachable.Direction.LEFT.direction;
    r = outerRatios[d];
    r = r >= 0 ? r : defaultR;
    innerMargins[d] = (int) (screenWidth * r);
    if (innerFixedMargins[d] >= 0 && innerFixedMargins[d] < screenWidth - innerWidth) {
      innerMargins[d] = innerFixedMargins[d];
    }
    // 计算右坐标
    defaultR = ratios[OverlayAttachable.Direction.RIGHT.direction];
    d = OverlayAttachable.Direction.RIGHT.direction;
    r = outerRatios[d];
    r = r >= 0 ? r : defaultR;
    innerMargins[d] = (int) (screenWidth * r);
    if (innerFixedMargins[d] >= 0 && innerFixedMargins[d] < screenWidth - innerWidth) {
      innerMargins[d] = innerFixedMargins[d];
    }
    // 计算下坐标
    defaultR = ratios[OverlayAttachable.Direction.BOTTOM.direction];
    d = OverlayAttachable.Direction.BOTTOM.direction;
    r = outerRatios[d];
    r = r >= 0 ? r : defaultR;
    innerMargins[d] = (int) (screenHeight * r);
    if (innerFixedMargins[d] >= 0 && innerFixedMargins[d] < screenHeight - innerHeight) {
      innerMargins[d] = innerFixedMargins[d];
    }
    // 计算上坐标
    defaultR = ratios[OverlayAttachable.Direction.TOP.direction];
    d = OverlayAttachable.Direction.TOP.direction;
    r = outerRatios[d];
    r = r >= 0 ? r : defaultR;
    innerMargins[d] = (int) (screenHeight * r);
    if (innerFixedMargins[d] >= 0 && innerFixedMargins[d] < screenHeight - innerHeight) {
      innerMargins[d] = innerFixedMargins[d];
    }
    reattach(); // 更新View位置
  }

  @Override
  public void detach() {
  }

  /**
   * Sets the visible.
   * 
   * @param visible whether the scale bar is shown
   */
  public void setVisible(boolean visible) {
    // Only innerLayout is shown or hidden, since outerLayout has no children; each attachTo
    // reapplies this flag.
    this.visible = visible;

    if (lineView != null) {
      innerLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * Gets the visible.
   * 
   * @return visible
   */
  public boolean isVisible() {
    return this.visible;
  }

  /**
   * Shows or hides the scale bar without storing the visible flag.
   * 
   * @param visible whether the scale bar is shown
   */
  public void setVisibilityNow(boolean visible) {
    // The next attachTo restores the stored flag, and every margin update and every setMapStatus
    // triggers one.
    if (lineView != null) {
      innerLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }

  public void setEnabled(boolean enabled) {
  }

  /**
   * Invalidates the scale line.
   */
  public void invalidateLine() {
    if (lineView != null) {
      // postInvalidate works from any thread but only redraws; a new lineWidth also needs a layout
      // pass before the measured size changes.
      lineView.postInvalidate();
    }
  }

  /**
   * Sets the map status.
   * 
   * @param zoomLevel the zoom level
   * @param latitude the latitude
   */
  public void setMapStatus(int zoomLevel, double latitude) {
    // reattach requests layout, so ScaleLineView is remeasured for the new lineWidth.
    this.scaleLevel = zoomLevel;
    this.latitude = latitude;

    refreshScaleText();
    reattach();
  }

  /**
   * Updates scale text and line width.
   * 
   * @param level the level
   * @param lineMin the line min
   * @param lineMax the line max
   */
  private void updateScaleText(int level, int lineMin, int lineMax) {
    // index = level - zoomBase, clamped to 0..17; e.g. zoomBase 3 and level 5 pick 500000 m.
    int index = level - zoomBase;
    index = index < 0 ? 0 : index;
    int scaleSteps = this.scaleSteps.length;
    index = index >= scaleSteps ? scaleSteps - 1 : index;
    int meter = this.scaleSteps[index];
    double lat = this.latitude, pixel = 0;
    if (lat != 0) {// pixel->Length(m)
      // Example: 500000 m over a latitude of 1000 gives 500.
      pixel = meter / lat;
      pixel = (float) pixel;
    } else {// 当latitude为0时，取最小值
      pixel = lineMin;
    }

    int width = Math.round((float) pixel);
    this.lineWidth = width;

    // Example with lineMin 250 and lineMax 500: a computed 620 becomes 500, and 120 becomes 250.
    if (this.lineWidth > lineMax) {// 限制长度
      this.lineWidth = lineMax;
    } else if (this.lineWidth < lineMin) {
      this.lineWidth = lineMin;
    }

    String unit = "m";
    // Only steps above 2000 switch to km, so 2000 reads "2000m" and 1000000 reads "1000km"; every
    // larger step divides evenly by 1000.
    if (meter > 2000) {
      unit = "km";
      meter = meter / 1000;
    }
    scaleText = meter + unit;
  }

  private void refreshScaleText() {
    // Bounds the line between 250 and 500 units before density is applied.
    updateScaleText(scaleLevel, 250, 500);
    label.setText(scaleText);
  }

  public void setZoom(float zoom) {
    // Truncates, so 12.8 uses level 12; the latitude from the last setMapStatus is reused.
    scaleLevel = (int) zoom;
    updateScaleText(scaleLevel, 250, 500);
    label.setText(scaleText);
  }

  private class ScaleLineView extends View {
    public ScaleLineView(Context context) {
      super(context);
    }

    @Override
    public void draw(Canvas canvas) {
      super.draw(canvas);
      drawScale(canvas, getWidth(), getHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      // Width adds 6 units for the end ticks, is multiplied by density and is capped at
      // reservedWidth. Example: lineWidth 300 at density 2 gives 612, capped to 320 on a 1080-wide
      // screen. Before setScreenSize, reservedWidth is 0, so the view measures 0 wide.
      int measureWidth = Math.round((lineWidth + 6) * density), measureHeight = Math
              .round(lineHeight * density);
      if (measureWidth > reservedWidth) {
        measureWidth = reservedWidth;
      }
      setMeasuredDimension(measureWidth, measureHeight);

    }

  }

  private void drawScale(Canvas canvas, int w, int h) {
    int scaledWidth = Math.round(lineWidth * density);
    // Centres the line in the view. When the line outruns a capped view, x goes negative and both
    // ends are clipped, e.g. (320 - 600) / 2 = -140.
    int x = (w - scaledWidth) / 2;
    int y = h / 2;
    canvas.drawPaint(maskPaint);

    canvas.drawLine(x, y, x + scaledWidth, y, linePaint);
    canvas.drawLine(x, y - 3 * density, x, y + 1, linePaint); // left tick
    canvas.drawLine(x + scaledWidth, y - 3 * density, x + scaledWidth, y + 1, linePaint); // right tick
  }

}
