/*
 * Puts a small red dot on the top-right corner of another view. It moves that anchor into a new
 * FrameLayout at the same place in its parent and stacks this image on top. The dot starts hidden:
 * show fades it in and applies size, margins and position, hide fades it out, and the visible flag
 * records which of the two was called last. The margin and size setters only store pixel values,
 * so their changes appear at the next show.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garvidor.didi.gsui.R;
import com.garvidor.didi.util.ScreenUtil;

public class RedDotView extends ImageView {
	public static final int RED_DOT_POSITION_RIGHT = 1;
	
	private Context context;
	private View anchorView;
	private int redDotPosition;
	private int index;
	private boolean visible;
	private Animation showAnimation;
	private Animation hideAnimation;
	private int marginHorizontal;
	private int marginVertical;

	private int dotSize;
	
	/**
	 * The index defaults to 0.
	 */
	public RedDotView(Context context, View anchorView) {
		this(context, anchorView, 0);
	}

	public RedDotView(Context context, View anchorView, int index) {
		super(context);
		initView(context, anchorView,  index);
	}
	
	/**
	 * Margins default to 3 dp on both axes, converted to pixels, and both fades last 200 ms.
	 */
	private void initView(Context context, View anchorView, int index) {
		this.context = context;
		this.anchorView = anchorView;
		this.index = index;
		redDotPosition = RED_DOT_POSITION_RIGHT;
		marginHorizontal = ScreenUtil.dpToPx(3.0f);
		marginVertical = marginHorizontal;
		int padding = ScreenUtil.dpToPx(3.0f); 
		setPadding(padding, 0, padding, 0);
		showAnimation = new AlphaAnimation(0.0f, 1.0f);
		showAnimation.setInterpolator(new DecelerateInterpolator());
		showAnimation.setDuration(200);
		hideAnimation = new AlphaAnimation(1.0f, 0.0f);
		hideAnimation.setInterpolator(new AccelerateInterpolator());
		hideAnimation.setDuration(200);
		visible = false;
		// Runs last so that every field is already set when the dot is wrapped in.
		wrapAnchor(this.anchorView);
	}

	// Replaces the anchor in its parent by a FrameLayout holding the anchor and this dot
	private void wrapAnchor(View anchorView) {
		if (anchorView == null)
			return;

		ViewGroup.LayoutParams layoutParams = anchorView.getLayoutParams();
		ViewParent parentViewGroup = anchorView.getParent();
		// The frame is created before the parent check; if the anchor has no ViewGroup parent,
		// this method returns and attaches nothing.
		FrameLayout group = new FrameLayout(context);

		if (!(parentViewGroup instanceof ViewGroup)) 
			return;
		ViewGroup parent = (ViewGroup) parentViewGroup;
		int viewIndex = parent.indexOfChild(anchorView);
		// A view can have only one parent, so the anchor must leave before it goes into the frame.
		// The frame takes the anchor's old index and layout params, which keeps its slot and size
		// among its siblings.
		parent.removeView(anchorView);
		parent.addView(group, viewIndex, layoutParams);
		group.addView(anchorView);
		setVisibility(View.GONE);
		// Added after the anchor so that it draws above it.
		group.addView(this);
		parent.invalidate();
		 
	}

	public void show() {
		// The default red shape is used only when no background was set earlier.
		if (getBackground() == null) {
			setBackgroundDrawable(getDefaultBackground());
		}
		// Rebuilt on every show so that margin, size or position changes take effect.
		applyLayoutParams();
		startAnimation(showAnimation);
		setVisibility(View.VISIBLE);
		visible = true;
	}
	
	@SuppressWarnings("deprecation")
	private Drawable getDefaultBackground() {
		return context.getResources().getDrawable(R.drawable.shape_red_dot);
	}
	
	private void applyLayoutParams() {
		// dotSize stays 0 until setRedDotLayoutParams is called; until then the dot wraps its content.
		int size = dotSize > 0 ? dotSize : ViewGroup.LayoutParams.WRAP_CONTENT;
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size,size);
		// Any other position gets no gravity or margins, so the dot sits at the frame's top-left
		// corner.
		if(redDotPosition == RED_DOT_POSITION_RIGHT) {
			params.gravity = Gravity.TOP| Gravity.RIGHT;
			params.setMargins(0, marginVertical, marginHorizontal, 0);
		}
		setLayoutParams(params);
	}
	
	public void hide() {
		setVisibility(View.GONE);
		startAnimation(hideAnimation);
		visible = false;
	}

	/**
	 * Returns the flag set by show and hide instead of View's check of this view and its
	 * ancestors.
	 */
	@Override
	public boolean isShown() {
		return visible;
	}
	
	public void setRedDotPosition(int redDotPosition) {
		this.redDotPosition = redDotPosition;
	}

	public void setRedDotMargin(int horz,int vert) {
		// The arguments are dp values; they are stored in pixels and used at the next show.
		marginHorizontal = ScreenUtil.dpToPx((float) horz);
		marginVertical = ScreenUtil.dpToPx((float) vert);
	}

	public void setRedDotLayoutParams(int size) {
		dotSize = ScreenUtil.dpToPx((float) size);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops a running fade-out when the dot leaves the window.
		if (hideAnimation != null) {
			hideAnimation.cancel();
		}
	}

}
