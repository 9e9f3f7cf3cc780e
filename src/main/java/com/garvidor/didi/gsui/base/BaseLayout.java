package com.garvidor.didi.gsui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 自定义View的父类
 */
public abstract class BaseLayout extends RelativeLayout {

    protected View contentView;

    /**
     * Every constructor ends in init(), so the layout is inflated while the subclass is still
     * being constructed. getLayoutId() and initViews() therefore must not rely on subclass
     * fields.
     */
    public BaseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseLayout(Context context) {
        super(context);
        init();
    }

    private void init() {
        setContentView(getLayoutId());
        initViews();
    }

    /**
     * 根孩子加进来
     * @param layoutId layout布局文件的ID
     */
    private void setContentView(int layoutId) {
        // Inflates into this view, so the layout's root becomes child 0 and is the view kept as
        // contentView.
        inflate(getContext(), layoutId, this);
        //取第一个
        contentView = getChildAt(0);
    }

    /**
     * Must not be called after release(), which sets contentView to null.
     */
    @Override
    public void setBackgroundResource(int resid) {
        // 这里劫持setBackgroundResource，设置到根孩子上
        contentView.setBackgroundResource(resid);
    }

    protected abstract int getLayoutId();

    /**
     * 实例化之后, 这里可以初始化一些东西
     */
    protected void initViews() {
    }

    public String getLogTag() {
        return this.getClass().getSimpleName();
    }

    /**
     * 释放View
     */
    public void release() {
        // Removes the children first, then clears the background of the detached root.
        removeAllViews();
        if (contentView != null) {
            try {
                contentView.setBackgroundResource(0);
            } catch (Exception e) {
                // ignore
            }
        }
        contentView = null;
    }
}
