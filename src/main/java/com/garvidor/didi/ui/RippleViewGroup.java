/*
 * Draws a pulsing ripple made of several equal circles stacked at the center, each growing and
 * fading with a staggered start. initAttributes reads every setting once from XML attributes and
 * also builds the circles and a single AnimatorSet. start posts a Runnable on the handler, and
 * that Runnable alternates between playing the set and waiting 1200 ms. stop, and detaching from
 * the window, end that loop.
 */
package com.garvidor.didi.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

import com.garvidor.didi.gsui.R;

import java.util.ArrayList;

public class RippleViewGroup extends RelativeLayout {
	/**
	 * One circle, kept invisible until start.
	 */
	private class RippleView extends View {
		public RippleView(Context context) {
			super(context);
			this.setVisibility(View.INVISIBLE);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// Uses the smaller side and insets by the stroke width so that a stroked circle stays
			// inside the view.
			int radius = Math.min(getWidth(), getHeight()) / 2;
			canvas.drawCircle(radius, radius, radius - strokeWidth, paint);
		}
	}

	/**
	 * True while the set plays; false during the 1200 ms pause and after stop.
	 */
	private boolean running = false;

	private int color;
	private float radius;
	private int duration;
	private int rippleCount;
	private int delayStep;
	private float scale;
	private float strokeWidth;
	private int style;
	private Paint paint;
	private AnimatorSet animatorSet;
	private ArrayList<Animator> animators;
	private ArrayList<RippleView> rippleViews = new ArrayList<RippleViewGroup.RippleView>();
	private LayoutParams rippleParams;
	/**
	 * Carries only the start/pause loop, so clearing all of its callbacks ends the loop.
	 */
	private Handler handler = new Handler();

	private Runnable animationRunnable = new Runnable() {
		@Override
		public void run() {
			// Starts the set, ends it once the last staggered ripple has finished, then starts it
			// again 1200 ms after that, until stop() removes the callback.
			if (running) {
				running = false;
				animatorSet.end();
			} else {
				running = true;
				animatorSet.start();
			}
			handler.postDelayed(this, running ? duration + (rippleCount - 1) * delayStep : 1200);
		}
	};

	public RippleViewGroup(Context context) {
		super(context);
	}

	public RippleViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	public RippleViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAttributes(context, attrs);
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		// Builds nothing inside the layout editor.
		if (isInEditMode())
			return;
		if (attrs != null) {
			TypedArray tArray = context.obtainStyledAttributes(attrs,
					R.styleable.RippleBackground);
			color = tArray.getColor(R.styleable.RippleBackground_rb_color,
					getResources().getColor(R.color.color_main_control_ripple_color));
			strokeWidth = tArray.getDimension(
					R.styleable.RippleBackground_rb_strokeWidth,
					getResources().getDimension(
							R.dimen.main_control_panel_ripple_stroke_width));
			radius = tArray.getDimension(
					R.styleable.RippleBackground_rb_radius,
					getResources().getDimension(R.dimen.main_control_panel_ripple_radius));
			duration = tArray.getInt(
					R.styleable.RippleBackground_rb_duration, 3000);
			rippleCount = tArray
					.getInt(R.styleable.RippleBackground_rb_rippleCount, 6);
			scale = tArray.getFloat(R.styleable.RippleBackground_rb_scale, 6.0f);
			style = tArray.getInt(R.styleable.RippleBackground_rb_style, 0);
			tArray.recycle();
		} else {
			// Only inflation with attributes is supported; without them, construction fails here.
			throw new IllegalArgumentException(
					"Attributes should be provided to this view,");
		}
		// With the defaults, 3000 ms spread over 6 ripples gives a 500 ms step; a rippleCount of 0
		// makes this integer division throw.
		delayStep = duration / rippleCount;
		paint = new Paint();
		paint.setAntiAlias(true);
		if (style == 0) {
			// Fill style ignores the stroke, so the width is zeroed and neither the circle nor its
			// box leaves room for it.
			strokeWidth = 0;
			paint.setStyle(Paint.Style.FILL);
		} else {
			paint.setStyle(Paint.Style.STROKE);
		}
		paint.setColor(color);
		// A square box that covers radius plus stroke on each side; for example, radius 20 px and
		// stroke 2 px give 44 by 44 px.
		rippleParams = new LayoutParams((int) (2 * (radius + strokeWidth)),
				(int) (2 * (radius + strokeWidth)));
		rippleParams.addRule(CENTER_IN_PARENT, TRUE);

		animatorSet = new AnimatorSet();
		animatorSet.setInterpolator(new AccelerateInterpolator());
		animators = new ArrayList<Animator>();

		for (int i = 0; i < rippleCount; i++) {
			RippleView rippleView = new RippleView(getContext());
			addView(rippleView, rippleParams);
			rippleViews.add(rippleView);
			ObjectAnimator objectScaleXAnimator = ObjectAnimator.ofFloat(
					rippleView, "ScaleX", 1.0f, scale);
			objectScaleXAnimator.setRepeatCount(0);
			objectScaleXAnimator.setRepeatMode(ObjectAnimator.RESTART);
			// Ripple i starts i steps late. With the defaults, the last ripple starts at 2500 ms
			// and ends at 5500 ms, the same span the Runnable waits before ending the set.
			objectScaleXAnimator.setStartDelay(i * delayStep);
			objectScaleXAnimator.setDuration(duration);
			animators.add(objectScaleXAnimator);

			ObjectAnimator objectScaleYAnimator = ObjectAnimator.ofFloat(
					rippleView, "ScaleY", 1.0f, scale);
			objectScaleYAnimator.setRepeatCount(0);
			objectScaleYAnimator.setRepeatMode(ObjectAnimator.RESTART);
			objectScaleYAnimator.setStartDelay(i * delayStep);
			objectScaleYAnimator.setDuration(duration);
			animators.add(objectScaleYAnimator);

			ObjectAnimator objectAlphaAnimator = ObjectAnimator.ofFloat(
					rippleView, "Alpha", 1.0f, 0.0f);
			objectAlphaAnimator.setRepeatCount(0);
			objectAlphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
			objectAlphaAnimator.setStartDelay(i * delayStep);
			objectAlphaAnimator.setDuration(duration);
			animators.add(objectAlphaAnimator);

		}
		// The interpolator set on the AnimatorSet applies to every child animator.
		animatorSet.playTogether(animators);
	}

	public void start() {
		if (!isRunning()) {
			for (RippleView rippleView : rippleViews) {
				rippleView.setVisibility(VISIBLE);
			}
			this.clearAnimation();
			// Drops any pending callback, such as a pause in progress, so that only one loop runs;
			// the new loop starts at once.
			this.handler.removeCallbacksAndMessages(null);
			handler.post(animationRunnable);
		}
	}

	public void stop() {
		if (isRunning()) {
			// end() moves each animator to its final values, which leaves the circles scaled and
			// transparent.
			animatorSet.end();
			running = false;
			clearAnimation();
		}
		// Runs even when not running: during the 1200 ms pause the flag is false, but the next
		// start is still queued.
		handler.removeCallbacksAndMessages(null);
	}

	public boolean isRunning() {
		return running;
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops before detaching so the handler does not keep restarting animations on a detached
		// view.
		stop();
		super.onDetachedFromWindow();
	}
}
