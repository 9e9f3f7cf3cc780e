/*
 * One entry in the service label tool area, made of an icon loaded from a URL or model and a title
 * line. Both views are looked up from announce_tool_area in initViews, so loadIcon and
 * setmToolName work only after that.
 */
package com.garvidor.didi.gsui.main.homepage.component.servicelabelcomp.view.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.didichuxing.driver.sdk.DriverApplication;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.BaseLayout;

/**
 * 服务标签工具区每个Item View
 */
public class ServiceLabelToolItemView extends BaseLayout {

    private  ImageView iconView;
    private TextView  titleText;

    public ServiceLabelToolItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ServiceLabelToolItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ServiceLabelToolItemView(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        iconView     = (ImageView) findViewById(R.id.img_view);
        titleText = (TextView)findViewById(R.id.tool_txt_title_msg);
    }

    /**
     * 加载icon
     */
    public void loadIcon(String  icon){
        // Shows the default tool icon until the load finishes, disk-caches the result, and binds
        // the request to the application instance rather than the Activity.
        Glide.with(DriverApplication.getInstance())
                .load(icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.icon_main_tool_area_default)
                .into(iconView);
    }

    /**
     * 设置name
     */
    public void setmToolName( String name){
        // The name is set as given; there is no empty check here, unlike the label item views.
        titleText.setText(name);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.announce_tool_area;
    }
}
