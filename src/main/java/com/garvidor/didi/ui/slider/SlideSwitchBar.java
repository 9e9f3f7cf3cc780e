/*
 * Implements a horizontal step selector of two to five labelled stops, each drawn with a title, a
 * dark marker and a highlight marker, plus a highlight line and a draggable cursor. onLayout
 * measures the container and cursor, derives each stop's center x into positions, then places
 * titles, markers, line and cursor by calling layout() on child views directly. A tap on the
 * container or a drag of the cursor ends in a short translate animation toward the nearest allowed
 * stop. When it ends, onSlideFinished redraws the selection and, once the user has touched the
 * bar, reports the index to the listener. Stops below startIndex are drawn as passed, and taps,
 * drags and setItems cannot select them.
 */
package com.garvidor.didi.ui.slider;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didichuxing.driver.sdk.log.Logger;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.ui.DidiTextView;
import com.garvidor.didi.util.ScreenUtil;

import java.util.ArrayList;

/**
 * Views come from the inflated layout; the geometry fields below are refreshed on each layout pass
 * and then edited by the touch listeners between passes.
 */
public class SlideSwitchBar extends LinearLayout {

    private View container;

    private ArrayList<DidiTextView> titleViews;
    private ArrayList<View> blackIconViews;
    private ArrayList<View> yellowIconViews;
    private LinearLayout yellowLayout, blackLayout;
    /**
     * Largest right edge allowed for the cursor while dragging and largest x accepted for a tap;
     * set in computePositions.
     */
    private int rightBound;

    private ImageButton yellowLine;
    private ImageView cursor;

    private int containerLeft;
    private int containerRight;

    /**
     * Working copy of the cursor bounds during a drag; clampCursor and onSlideFinished keep
     * cursorCenter in step with left and right.
     */
    private int cursorLeft;
    private int cursorRight;
    private int cursorCenter;
    /**
     * Captured only in onLayout, unlike the cursor.getWidth() calls elsewhere.
     */
    private int cursorWidth;

    private Animation slideAnimation;

    private OnSlideListener listener;

    /**
     * Matches the five title, dark and highlight views collected in restoreItemViews.
     */
    private final int maxCount = 5;

    private int itemCount = maxCount;
    /**
     * Starts at 20dp and becomes half the cursor size in applyStyle; getCenteredLeft shifts by
     * half of it.
     */
    private int edgeOffset;
    /**
     * Center x of the first stop and the lower clamp for taps; recomputed in computePositions.
     */
    private int minX;
    private int cursorSize;
    private int circleSize;

    /**
     * Center x of each stop; computePositions rewrites only the first itemCount entries, so the
     * rest keep older values.
     */
    private int[] positions = new int[maxCount];
    /**
     * selectedIndex is the stop currently drawn; committedIndex is the last one reported to the
     * listener.
     */
    private int selectedIndex = 0;
    private int committedIndex = 0; // index of last committed value
    private boolean touching = false; // set once the user has touched the bar
    /**
     * Stops below this index are drawn as passed and cannot be chosen.
     */
    private int startIndex = 0; // start index
    /**
     * Set by setSelectorStart with a positive start and not cleared anywhere in this class; it
     * changes the width math and the last title's alignment.
     */
    private boolean selectorStarted = false;

    public SlideSwitchBar(Context context) {
        super(context);
        minX = edgeOffset = ScreenUtil.dpToPx(20);
        // initViews overwrites cursorSize and circleSize from dimension resources, so these values
        // only hold until it returns.
        cursorSize = 28;
        circleSize = 0;
        initViews();
    }

    public SlideSwitchBar(Context context, AttributeSet set) {
        super(context, set);
        minX = edgeOffset = ScreenUtil.dpToPx(20);
        cursorSize = 28;
        circleSize = 0;
        initViews();
    }

    /**
     * Returns to the first stop without notifying: touching is cleared before onSlideFinished,
     * which then skips the listener. resetLayout runs last so its hidden cursor and line override
     * what updateSelection just showed.
     */
    public void reset() {
        selectedIndex = 0;
        committedIndex = 0;
        touching = false;
        committedIndex = 0;
        onSlideFinished();
        resetLayout();
    }

    /**
     * Draws the no-selection state: grey titles, hidden highlight markers, line and cursor, with
     * the cursor parked centered on the first stop so a later animation starts from there.
     */
    private void resetLayout() {
        hideYellowViews();
        for (int i = 0; i < titleViews.size(); ++i) {
            titleViews.get(i).setTextColor(getContext().getResources().getColor(R.color.color_mode_setting_titlebar_sub_title));
        }
        yellowLine.setVisibility(INVISIBLE);
        cursor.setVisibility(INVISIBLE);
        cursor.layout(positions[0] - cursor.getWidth() / 2, cursor.getTop(), positions[0] + cursor.getWidth()  / 2, cursor.getBottom());
    }

    private void hideYellowViews() {
        for (View v : yellowIconViews) {
            if (v != null) {
                v.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Writes the size back through setLayoutParams so a new layout pass is requested; the view
     * must already have layout params.
     */
    private void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    private void setViewWidth(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
    }

    /**
     * Applies the compact size set: text size 18, circle-height marker rows, end and center
     * backgrounds on the dark markers. If any highlight marker is not a RelativeLayout the method
     * returns at that point, leaving cursor size, line margins, row padding and edgeOffset
     * unchanged.
     */
    public void applyStyle() {
        if (titleViews != null) {
            for (int i = 0; i < titleViews.size(); ++i) {
                // 字号设置为18(可修改)
                titleViews.get(i).setTextSize(18);
            }
        }
        setViewHeight(blackLayout, circleSize);
        if (blackIconViews != null) {
            for (int i = 0; i < blackIconViews.size(); ++i) {
                if (i == 0) {// 最左端
                    blackIconViews.get(i).setBackgroundResource(R.drawable.icon_ss_black_left);
                } else if (i == blackIconViews.size() - 1) {// 最右端
                    setViewWidth(blackIconViews.get(i), ScreenUtil.dpToPx(17));
                    blackIconViews.get(i).setBackgroundResource(R.drawable.icon_ss_black_right);
                } else {// 中间
                    blackIconViews.get(i).setBackgroundResource(R.drawable.icon_ss_black_center);
                }
            }
        }

        if (yellowLine != null) {
            setViewHeight(yellowLine, (int) getContext().getResources().getDimension(R.dimen.slider_bar_center_line_size_small));
            yellowLine.setBackgroundResource(R.drawable.icon_ss_yellow_bg);
        }

        setViewHeight(yellowLayout, circleSize);
        if (yellowIconViews != null) {
            for (int i = 0; i < yellowIconViews.size(); ++i) {
                View ry = yellowIconViews.get(i);
                if (ry instanceof RelativeLayout) {
                } else {
                    return;
                }
                setViewWidth(((RelativeLayout) ry).getChildAt(0), circleSize);
                if (i == yellowIconViews.size() - 1) {
                    setViewWidth(ry, circleSize);
                }
            }
        }
        if (cursor != null) {
            setViewHeight(cursor, cursorSize);
            setViewWidth(cursor,  cursorSize);
        }
        // Copies the line's params, clears its side margins and adds a vertical-centering rule,
        // which only has effect under a RelativeLayout parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(yellowLine.getLayoutParams());
        params.setMargins(0, params.topMargin, 0, params.bottomMargin);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        yellowLine.setLayoutParams(params);

        // Right padding lets the marker rows end where the wider cursor would: cursorSize 28 and
        // circleSize 16 give 6 pixels, and a circle wider than the cursor gives 0.
        int padding = (cursorSize - circleSize) / 2;
        if (padding <= 0) {
            padding = 0;
        }
        blackLayout.setPadding(0, 0, padding, 0);
        yellowLayout.setPadding(0, 0, padding, 0);
        // edgeOffset now equals half the cursor, which changes getCenteredLeft and rightBound on
        // the next layout.
        edgeOffset = cursorSize / 2 ;
    }

    /**
     * Clamps start into 0..4, the index range of the five stops, so -2 becomes 0 and 7 becomes 4.
     * A positive start turns on selectorStarted and restyles the dark markers before it as thin
     * left-end pieces; a start of 0 only resets startIndex. It does not request a layout itself.
     */
    public void setSelectorStart(int start) {
        if (start < 0) {
            start = 0;
        } else if (start >= maxCount) {
            start = 4;
        }
        startIndex = start;
        if (start > 0) {
            selectorStarted = true;
            if (blackIconViews != null && blackIconViews.size() > 0) {
                for (int i = 0; i < startIndex; ++i) {
                    View v = blackIconViews.get(i);
                    setViewHeight(v, (int) getContext().getResources().getDimension(R.dimen.slider_bar_center_line_size_small));
                    v.setBackgroundResource(R.drawable.icon_ss_black_left);
                }
            }
        }
    }

    /**
     * After the normal pass, reads container and cursor bounds, rebuilds positions and re-places
     * children by hand. The normal pass places children by their layout rules, so this manual
     * placement and the selection drawing must be redone on every pass. A selection below
     * startIndex draws the empty state instead.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        containerLeft = container.getLeft();
        containerRight = container.getRight();
        cursorLeft = cursor.getLeft();
        cursorRight = cursor.getRight();
        cursorCenter = (cursorLeft + cursorRight) / 2;
        cursorWidth = cursorRight - cursorLeft;
        computePositions();
        layoutViews();
        if (selectedIndex < startIndex) {
            resetLayout();
        } else {
            updateSelection();
        }
    }

    private void layoutViews() {
        layoutTitles();
        layoutIcons();
        layoutYellowIcons();
    }

    /**
     * With two stops both titles are centered on their stops. Otherwise the first title starts at
     * its stop's centered left, inner titles are centered, and the last is centered only when
     * selectorStarted; else its right edge sits edgeOffset/2 past the stop, so stop 315, width 60
     * and edgeOffset 14 give 262 to 322.
     */
    private void layoutTitles() {
        for (int i = 0; i < itemCount; ++i) {
            TextView view = titleViews.get(i);
            view.setClickable(false);
            view.setFocusable(false);

            if (itemCount == 2) {
                view.layout(positions[i] - view.getWidth() / 2, view.getTop(), 
                        positions[i] + view.getWidth() / 2, view.getBottom());
            } else if (i == 0){
                int left = getCenteredLeft(positions[i]);
                view.layout(left, view.getTop(), left + view.getWidth(), view.getBottom());
            } else if (i == itemCount - 1){
                int left = selectorStarted ? positions[i] - view.getWidth() / 2 : positions[i] - view.getWidth() + edgeOffset / 2;
                view.layout(left, view.getTop(), left + view.getWidth(), view.getBottom());
            } else {
                view.layout(positions[i] - view.getWidth() / 2, view.getTop(), 
                        positions[i] + view.getWidth() / 2, view.getBottom());
            }
        }
    }

    /**
     * Only the two-stop mode moves the dark markers: the first is stretched from its stop's
     * centered left to the second stop's centered left so it spans the gap, and the second keeps
     * its width.
     */
    private void layoutIcons() {
        if (itemCount != 2) {
            return;
        }
        for (int i = 0; i < itemCount; ++i) {
            View view = blackIconViews.get(i);
            view.setClickable(false);
            view.setFocusable(false);
            view.setClickable(false);
            view.setFocusable(false);
            int left = getCenteredLeft(positions[i]);
            int right = left + view.getWidth();
            if (i == 0) {
                right = getCenteredLeft(positions[i + 1]);
            }

            view.layout(left, view.getTop(), right, view.getBottom());
        }
    }
    
    /**
     * Same two-stop placement for the highlight markers, with the second shifted 2dp right; with
     * other counts they keep their layout positions.
     */
    private void layoutYellowIcons() {
        if (itemCount != 2) {
            return;
        }
        for (int i = 0; i < itemCount; ++i) {
            View view = yellowIconViews.get(i);
            view.setClickable(false);
            view.setFocusable(false);
            view.setClickable(false);
            view.setFocusable(false);
            int left = getCenteredLeft(positions[i]);
            if (i != 0) {
                left += ScreenUtil.dpToPx(2);
            }
            view.layout(left, view.getTop(), left + view.getWidth(), view.getBottom());
        }
    }

    // 所有的view 初始化 begin
    private void initViews() {
        // Must run before any other method, since every list and view field used elsewhere is
        // first set here; inflating attaches the layout as this view's children.
        inflate(getContext(), R.layout.slide_switch_bar, this);

        titleViews = new ArrayList<>();
        blackIconViews = new ArrayList<>();
        yellowIconViews = new ArrayList<>();
        restoreItemViews();
        blackLayout = (LinearLayout) findViewById(R.id.image_black_layout);

        container = (LinearLayout) findViewById(R.id.sv_container);
        container.setOnTouchListener(containerTouchListener);

        yellowLine = (ImageButton) findViewById(R.id.bg_line_yelow);
        yellowLine.setClickable(false);
        yellowLine.setFocusable(false);

        yellowLayout = (LinearLayout) findViewById(R.id.image_yellow_layout);

        cursor = (ImageView) findViewById(R.id.iv_switch_cursor);
        cursor.setClickable(true);
        cursor.setOnTouchListener(cursorTouchListener);
        // These resource sizes replace the constructor values.
        circleSize = (int) getContext().getResources().getDimension(R.dimen.slider_bar_circle_normal_size_small);
        cursorSize = (int) getContext().getResources().getDimension(R.dimen.slider_bar_course_width);
    }
    // 所有的view 初始化 end

    private void clampCursor() {
        // Keeps the dragged cursor between a center on the startIndex stop and a right edge at
        // rightBound, then recomputes the center. With stop 90 and width 30, a left of 70 becomes
        // 75 and the right becomes 105.
        int minLeft = positions[startIndex];

        if (cursorLeft <= minLeft - cursor.getWidth() / 2) {
            cursorLeft = minLeft - cursor.getWidth() / 2;
            cursorRight = cursorLeft + cursor.getWidth();
        }

        if (cursorRight >= rightBound) {
            cursorRight = rightBound;
            cursorLeft = cursorRight - cursor.getWidth();
        }
        cursorCenter = (cursorLeft + cursorRight) / 2;
    }

    /**
     * Draws a settled selection from selectedIndex: titles white up to it and grey after, with
     * stops before startIndex always white; highlight markers shown from startIndex through
     * selectedIndex; the line ends at the selected stop and the cursor is centered on it.
     */
    private void updateSelection() {
        // titlesView
        for (int i = 0; i < itemCount; ++i) {
            TextView view = titleViews.get(i);
            Resources res = getContext().getResources();
            if (i < startIndex) {
                view.setTextColor(res.getColor(com.didi.pay.R.color.white));
            } else {
                if (i <= selectedIndex) {
                    view.setTextColor(res.getColor(com.didi.pay.R.color.white));
                } else {
                    view.setTextColor(res.getColor(R.color.color_mode_setting_titlebar_sub_title));
                }
            }
        }

        // yellowIconViews
        for (int i = 0; i < itemCount; ++i) {
            if (i < startIndex) {
                yellowIconViews.get(i).setVisibility(View.INVISIBLE);
            } else {
                if (i <= selectedIndex) {
                    yellowIconViews.get(i).setVisibility(View.VISIBLE);
                } else {
                    yellowIconViews.get(i).setVisibility(View.INVISIBLE);
                }
            }
        }

        // line
        yellowLine.layout(getYellowLineLeft(), yellowLine.getTop(), positions[selectedIndex], yellowLine.getBottom());

        // cursor
        cursor.layout(positions[selectedIndex] - cursor.getWidth() / 2, cursor.getTop(), positions[selectedIndex] + cursor.getWidth() / 2, cursor.getBottom());
        if (selectedIndex >= startIndex) {
            cursor.setVisibility(View.VISIBLE);
        } else {
            cursor.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Live drag feedback driven by a pixel x instead of an index, so anything whose stop is at or
     * left of x lights up. Title colors here ignore startIndex, unlike updateSelection.
     */
    private void moveCursor(int x) {
        // yellow icon
        for (int i = 0; i < itemCount; ++i) {
            if (i < startIndex) {
                yellowIconViews.get(i).setVisibility(INVISIBLE);
            } else {
                if (positions[i] <= x) {
                    yellowIconViews.get(i).setVisibility(VISIBLE);
                } else {
                    yellowIconViews.get(i).setVisibility(INVISIBLE);
                }
                // When x equals rightBound - minX the last stop is lit even if its position lies
                // right of x.
                if (i == itemCount - 1) {
                    if (x == rightBound - minX) {
                        yellowIconViews.get(i).setVisibility(VISIBLE);
                    }
                }
            }
        }

        // title color
        for (int i = 0; i < itemCount; ++i) {
            TextView view = titleViews.get(i);
            Resources res = getContext().getResources();
            if (x >= positions[i]) {
                view.setTextColor(res.getColor(com.didi.pay.R.color.white));
            } else {
                view.setTextColor(res.getColor(R.color.color_mode_setting_titlebar_sub_title));
            }
            if (i == itemCount - 1) {
                if (x == rightBound - minX) {
                    view.setTextColor(res.getColor(com.didi.pay.R.color.white));
                }
            }
        }

        // line
        yellowLine.layout(getYellowLineLeft(), yellowLine.getTop(), x, yellowLine.getBottom());

        // cursor
        cursor.layout(x - cursor.getWidth() / 2, cursor.getTop(), x + cursor.getWidth() / 2, cursor.getBottom());
    }


    /**
     * totalWidth is the span between the first and last stop centers. With container 0..330,
     * cursor 30, five stops and selectorStarted false: totalWidth 300, minX 15, gap 75, positions
     * 15, 90, 165, 240, 315. Two stops sit 130dp apart, centered in totalWidth and shifted by
     * edgeOffset. The gap uses integer division, so a remainder leaves the last stop short of the
     * right end.
     */
    private void computePositions() {
        int totalWidth = 0;
        if (selectorStarted) {
            totalWidth = containerRight - containerLeft - cursor.getWidth() / 2 - circleSize / 2;
        } else {
            totalWidth = containerRight - containerLeft - cursor.getWidth();
        }
        final int lineMargin = ScreenUtil.dpToPx(130);

        if (itemCount == 2) {
            minX = edgeOffset + (totalWidth - lineMargin) / 2;
            rightBound = minX + lineMargin + cursor.getWidth() / 2;
        } else {
            if (!selectorStarted) {
                minX = cursor.getWidth() / 2;
            } else {
                minX = circleSize / 2;
            }
            rightBound = containerRight + cursor.getWidth() / 2 - edgeOffset;
        }

        int gap = itemCount == 2 ? lineMargin : (totalWidth / (itemCount - 1));

        positions[0] = minX;

        for (int i = 1; i < itemCount; i++) {
            positions[i] = minX + i * gap;
        }
    }

    /**
     * Scans all five entries of positions, not only itemCount, using <= so a tie goes to the later
     * stop: with stops 15 and 91, x 53 is 38 from both and returns 1. 65530 only seeds the best
     * distance. A winner below startIndex, or an older entry at or beyond itemCount, is replaced
     * by startIndex rather than the next nearest stop.
     */
    private int findNearestIndex(int x) {
        int left = 65530;
        int result = startIndex;

        for (int i = 0, len = positions.length; i < len; i++) {
            if (Math.abs(x - positions[i]) <= left) {
                left = Math.abs(x - positions[i]);
                result = i;
            }
        }

        Logger.getInstance().log("SlideSwitchBar", ">>> cursor x=" + x + ", index = " + result);

        if (result < startIndex || result >= itemCount) {
            result = startIndex;
        }

        return result;
    }

    /**
     * Ends a cursor drag: cursorCenter, kept current by clampCursor during moves, picks the stop
     * to animate to.
     */
    private void settleCursor() {
        selectedIndex = findNearestIndex(cursorCenter);
        animateToIndex(selectedIndex);
    }

    /**
     * Ends a tap: picks the stop nearest the tap, resets cursorCenter to the last committed stop,
     * and makes line and cursor visible before animating, since resetLayout hides them.
     */
    private void snapToPosition(int x) {
        int index = findNearestIndex(x);
        cursorCenter = positions[committedIndex];
        yellowLine.setVisibility(View.VISIBLE);
        cursor.setVisibility(View.VISIBLE);
        animateToIndex(index);
    }

    /**
     * selectedIndex changes before the animation so startSlideAnimation and onSlideFinished both
     * read the target.
     */
    private void animateToIndex(int index) {
        selectedIndex = index;
        startSlideAnimation();
    }

    /**
     * Slides the cursor from its current laid-out center to the target stop over 150 ms; a center
     * of 120 and a target of 90 give a -30 pixel slide. A TranslateAnimation only offsets drawing,
     * so the view's bounds stay put until onAnimationEnd calls onSlideFinished, which lays the
     * cursor out on the stop.
     */
    private void startSlideAnimation() {
        slideAnimation = null;
        final int dest = positions[selectedIndex] - (cursor.getLeft() + cursor.getRight()) / 2;

        slideAnimation = new TranslateAnimation(0, dest, 0, 0);
        slideAnimation.setDuration(150);
        slideAnimation.setFillEnabled(true);
        slideAnimation.setInterpolator(new LinearInterpolator());
        slideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                onSlideFinished();
            }
        });
        cursor.startAnimation(slideAnimation);
    }

    /**
     * Rebuilds the cursor bounds around the selected stop and redraws. Only when the user has
     * touched the bar since the last reset or setItems does it report the index and record it as
     * committedIndex; without a listener, committedIndex is not updated.
     */
    private void onSlideFinished() {
        cursorLeft = positions[selectedIndex] - cursor.getWidth() / 2;
        cursorRight = cursorLeft + cursor.getWidth();
        cursorCenter = cursorLeft + cursorWidth / 2;

        updateSelection();

        if (touching) {
            if (listener != null && selectedIndex >= 0) {
                listener.onPositionSelected(selectedIndex);
                committedIndex = selectedIndex;
            }
        }
    }

    /**
     * Other counts keep the line's current left edge, so only its right end follows the selection.
     */
    private int getYellowLineLeft() {
        if (itemCount == 2) {
            return getCenteredLeft(positions[0]);
        }
        return yellowLine.getLeft();
    }

    /**
     * Left edge for a view anchored edgeOffset/2 before x, never below 0: edgeOffset 14 gives 13
     * for x 20 and 0 for x 5.
     */
    private int getCenteredLeft(int x) {
        return x - edgeOffset / 2 <= 0 ? 0 : x - edgeOffset / 2;
    }

    /**
     * Handles taps on the bar: the down position, clamped to minX..rightBound, is the target and
     * the up position is ignored. Returning true for every event keeps the rest of the gesture
     * coming here, and the parent is asked not to intercept so it cannot take the gesture.
     */
    private View.OnTouchListener containerTouchListener = new View.OnTouchListener() {
        int touchX;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // From here on onSlideFinished reports selections to the listener.
                    touching = true;
                    container.getParent().requestDisallowInterceptTouchEvent(true);

                    touchX = (int) event.getX();
                    if (touchX < minX) {
                        touchX = minX;
                    }
                    if (touchX > rightBound) {
                        touchX = rightBound;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    container.getParent().requestDisallowInterceptTouchEvent(false);
                    snapToPosition(touchX);
                    break;
                case MotionEvent.ACTION_MOVE:
                    container.getParent().requestDisallowInterceptTouchEvent(true);
                    break;
            }
            return true;
        }
    };

    /**
     * Drags the cursor. Raw screen x is used because the cursor moves under the finger, so its
     * local x would not give a steady delta; lastRawX is updated after each move so offsets do not
     * accumulate.
     */
    private View.OnTouchListener cursorTouchListener = new View.OnTouchListener() {

        private int lastRawX;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touching = true;
                    container.getParent().requestDisallowInterceptTouchEvent(true);
                    cursor.setVisibility(View.VISIBLE);
                    lastRawX = (int) event.getRawX();
                    cursorLeft = v.getLeft();
                    cursorRight = v.getRight();
                    clampCursor();
                    break;
                case MotionEvent.ACTION_UP:
                    container.getParent().requestDisallowInterceptTouchEvent(false);
                    settleCursor();
                    break;
                case MotionEvent.ACTION_MOVE:
                    container.getParent().requestDisallowInterceptTouchEvent(true);
                    int offset = (int) event.getRawX() - lastRawX;
                    cursorLeft = v.getLeft() + offset;
                    cursorRight = v.getRight() + offset;
                    clampCursor();
                    yellowLine.layout(getYellowLineLeft(), yellowLine.getTop(), cursorRight - cursorWidth / 2, yellowLine.getBottom());
                    // Redraws markers, titles, line and cursor for the clamped center.
                    moveCursor(cursorCenter);
                    lastRawX = (int) event.getRawX();
                    break;
            }
            return true;
        }
    };

    /**
     * A null listener is refused with false and leaves any earlier listener in place.
     */
    public boolean setListener(OnSlideListener listener) {
        if (listener == null) {
            return false;
        }

        this.listener = listener;

        return true;
    }

    /**
     * Needs at least two labels and uses at most five, ignoring any extras. touching is cleared so
     * the redraw below does not call the listener. An initial index outside
     * startIndex..itemCount-1 falls back to 0 and returns false, so with a positive startIndex the
     * next layout shows the empty state.
     */
    public boolean setItems(String[] items, int selectedIndex) {
        if (items == null || items.length < 2) {
            throw new IllegalArgumentException("array size must above 2");
        }
        itemCount = items.length;
        if (itemCount > maxCount) {
            itemCount = maxCount;
        }
        restoreItemViews();
        for (TextView view : titleViews) {
            if (view != null) {
                view.setVisibility(GONE);
            }
        }
        // Removing at index 1 keeps the first and last views, so three items leave txt_left, txt_3
        // and txt_right; removed views stay GONE.
        while (titleViews.size() > itemCount) {
            titleViews.remove(1);
        }

        hideAndTrim(blackIconViews);
        hideAndTrim(yellowIconViews);

        int size = titleViews.size();
        for (int i = 0; i < size; ++i) {
            TextView view = titleViews.get(i);
            if (view != null) {
                view.setVisibility(VISIBLE);
                view.setText(items[i]);
            }
        }

        touching = false;

        if (selectedIndex >= startIndex && selectedIndex < itemCount) {
            this.selectedIndex = selectedIndex;
            committedIndex = selectedIndex;
        } else {
            this.selectedIndex = 0;
            committedIndex = 0;
            onSlideFinished();
            return false;
        }

        onSlideFinished();

        return true;
    }

    /**
     * Refills the lists with the layout's five views in left-to-right order; clearing first undoes
     * any earlier trimming by setItems.
     */
    private void restoreItemViews() {
        titleViews.clear();
        titleViews.add((DidiTextView) findViewById(R.id.txt_left));
        titleViews.add((DidiTextView) findViewById(R.id.txt_1));
        titleViews.add((DidiTextView) findViewById(R.id.txt_2));
        titleViews.add((DidiTextView) findViewById(R.id.txt_3));
        titleViews.add((DidiTextView) findViewById(R.id.txt_right));

        blackIconViews.clear();
        blackIconViews.add(findViewById(R.id.image_left));
        blackIconViews.add(findViewById(R.id.image_1));
        blackIconViews.add(findViewById(R.id.image_2));
        blackIconViews.add(findViewById(R.id.image_3));
        blackIconViews.add(findViewById(R.id.image_right));

        yellowIconViews.clear();
        yellowIconViews.add(findViewById(R.id.image_yellow_left));
        yellowIconViews.add(findViewById(R.id.image_yellow_1));
        yellowIconViews.add(findViewById(R.id.image_yellow_2));
        yellowIconViews.add(findViewById(R.id.image_yellow_3));
        yellowIconViews.add(findViewById(R.id.image_yellow_right));
    }

    /**
     * Same trim as for titles: hide all, drop views from index 1 until itemCount remain, then show
     * the survivors; dropped views stay GONE and are no longer updated.
     */
    private void hideAndTrim(ArrayList<View> views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(GONE);
            }
        }
        while (views.size() > itemCount) {
            views.remove(1);
        }

        for (View view : views) {
            if (view != null) {
                view.setVisibility(VISIBLE);
            }
        }
    }
}
