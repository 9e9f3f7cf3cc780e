/*
 * Shows an order card's title row: a car type text, a scene text, a separator between them, and a
 * close image. getLayoutId names the layout resource. initViews looks up these four views by id
 * and sends clicks on the close image to the listener set through setOnTitleViewCloseListener.
 * bindTitle shows or hides the two texts from the title model, and shows the separator only when
 * both are visible.
 */
package com.garvidor.didi.gsui.broadorder.ordercard.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.didichuxing.driver.broadorder.model.BroadOrder;
import com.didichuxing.driver.sdk.mvp.MvpView;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.BaseLayout;

public class TitleView extends BaseLayout implements MvpView {

    private ImageView closeButton;
    private TextView typeView;
    private TextView sceneView;
    private TextView segmentView;
    private OnTitleViewCloseListener closeListener;

    /**
     * Callback run when the close image is clicked.
     */
    public interface OnTitleViewCloseListener{
        void onClose();
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleView(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        // The layout from getLayoutId must contain these ids, or the lookups return null and the
        // click wiring below fails.
        closeButton = (ImageView) findViewById(R.id.title_view_image);
        typeView = (TextView) findViewById(R.id.title_view_text_type);
        sceneView = (TextView) findViewById(R.id.title_view_text_sence);
        segmentView = (TextView) findViewById(R.id.tv_segment);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made before a listener is set do nothing.
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });
    }

    /**
     * 显示订单title部分
     */
    public void bindTitle(BroadOrder.TitleModel item) {
        // An empty car type hides the view; a non-empty one sets the text and makes the view
        // visible.
        if (StringUtils.isEmpty(item.car_type)) {
            //车型为空,则不显示
            typeView.setVisibility(GONE);
        } else {
            typeView.setText(item.car_type);
            typeView.setVisibility(VISIBLE);
        }

        // A missing scene or empty scene text hides the scene view; as with the type view, a
        // non-empty value makes it visible.
        if ((item.mScene == null) || TextUtils.isEmpty(item.mScene.content)) {
            sceneView.setVisibility(GONE);
        } else {
            sceneView.setText(item.mScene.content);
            sceneView.setVisibility(VISIBLE);
            // Only style "1" changes the color, to white; any other style leaves the color the
            // view already had.
            if (item.mScene.style != null && "1".equals(item.mScene.style)) {
                sceneView.setTextColor(getResources().getColor(R.color.white));
            }
        }

        //因为两个view都可能是GONE，所以得判断是否显示中间的分隔符
        if ((sceneView.getVisibility() == View.VISIBLE) && (typeView.getVisibility() == View.VISIBLE)) {
            segmentView.setVisibility(View.VISIBLE);
        } else {
            segmentView.setVisibility(View.GONE);
        }
    }

    /**
     * Holds one listener: a new call replaces the previous one, and null turns the callback off.
     */
    public void setOnTitleViewCloseListener(OnTitleViewCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * Hiding uses INVISIBLE rather than GONE, so the close image keeps its space and the title
     * texts don't shift.
     */
    public void setmCloseButtonShow(boolean close) {
        if (close) {
            closeButton.setVisibility(VISIBLE);
        } else {
            closeButton.setVisibility(INVISIBLE);
        }
    }

    /**
     * A disabled close image does not deliver clicks, so the listener is not called while it is
     * disabled.
     */
    public void setCloseBtnEnabled(boolean enabled) {
        closeButton.setEnabled(enabled);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.broadorder_titleview;
    }

    @Override
    public View getView() {
        return this;
    }
}
