package com.didichuxing.driver.sdk.widget.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 网页容器的标题栏: 左侧返回区, 居中标题, 右侧菜单区; 左右两区可被整体替换成自定义 View
 */
public class TitleBar extends FrameLayout {

    private final FrameLayout leftContainer;
    private final FrameLayout rightContainer;
    private final TextView titleView;
    private final TextView backView;
    private final TextView rightView;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics());
        setMinimumHeight(height);
        // Added in code without parameters (over a screen's content), the bar keeps its own height.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        addView(titleView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        leftContainer = new FrameLayout(context);
        backView = new TextView(context);
        backView.setText("<");
        backView.setTextColor(Color.BLACK);
        backView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        backView.setGravity(Gravity.CENTER);
        backView.setMinWidth(height);
        leftContainer.addView(backView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(leftContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));

        rightContainer = new FrameLayout(context);
        rightView = new TextView(context);
        rightView.setTextColor(Color.BLACK);
        rightView.setGravity(Gravity.CENTER);
        rightView.setPadding(height / 4, 0, height / 4, 0);
        rightContainer.addView(rightView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(rightContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
        rightView.setVisibility(View.GONE);
    }

    public String getTitle() {
        return titleView.getText() == null ? "" : titleView.getText().toString();
    }

    /**
     * 标题 + 返回键, 没有右侧菜单
     */
    public void setTitleHasBack(String title, OnClickListener backListener) {
        setTitle(title, backListener, null, null);
    }

    /**
     * @param rightText 右侧菜单文字, 为空时不显示右侧菜单
     */
    public void setTitle(String title, OnClickListener backListener, String rightText,
                         OnClickListener rightListener) {
        titleView.setText(title);
        backView.setOnClickListener(backListener);
        if (TextUtils.isEmpty(rightText)) {
            rightView.setVisibility(View.GONE);
            rightView.setOnClickListener(null);
        } else {
            rightView.setText(rightText);
            rightView.setVisibility(View.VISIBLE);
            rightView.setOnClickListener(rightListener);
        }
    }

    public void setTitleHasBack(int titleRes, OnClickListener backListener) {
        setTitleHasBack(getContext().getString(titleRes), backListener);
    }

    /**
     * Same as the String form, with string resources.
     */
    public void setTitle(int titleRes, OnClickListener backListener, int rightTextRes,
                         OnClickListener rightListener) {
        setTitle(getContext().getString(titleRes), backListener, getContext().getString(rightTextRes), rightListener);
    }

    public void replaceLeftView(View view) {
        leftContainer.removeAllViews();
        if (view != null) {
            detach(view);
            leftContainer.addView(view);
        }
    }

    public void replaceRightView(View view) {
        rightContainer.removeAllViews();
        if (view != null) {
            detach(view);
            rightContainer.addView(view);
        }
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
