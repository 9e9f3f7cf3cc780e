/*
 * Right part of the web title bar: each constructor only inflates a fixed layout into this
 * FrameLayout, so all its content and behaviour come from that layout resource.
 */
package com.didichuxing.driver.sdk.widget.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.didichuxing.driver.sdk.R;

/**
 * 公共模块Web标题栏右侧View
 */
public class WebTitleRightView extends FrameLayout {
	public WebTitleRightView(Context context) {
		super(context);
		init(context);
	}

	public WebTitleRightView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WebTitleRightView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		inflate(context, R.layout.driver_sdk_titlebar_webactivity_right, this);
	}
}
