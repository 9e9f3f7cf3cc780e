/*
 * Implements the queue view contract by toggling the visibility and text of subviews found in its
 * layout. The presenter switches the card between two states: an error state showing only the
 * error text, and a list state where queue rows are cleared and re-added into a container. The
 * divider line follows both the error text and the list, and a tips area and close button are
 * shown or hidden separately.
 */
package com.garvidor.didi.gsui.main.homepage.component.driverqueuecomp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.BaseLayout;
import com.garvidor.didi.ui.DidiTextView;

/**
 * 司机排队 View
 */
public class DriverQueueView extends BaseLayout implements DriverQueueViewContract {

    private LinearLayout rootGroup;
    private DidiTextView titleText;
    private View queueItemLayout;
    private View closeButton;
    private View divideLine;
    private DidiTextView errorInfoText;
    private LinearLayout queueContainer;
    private RelativeLayout tipsLayout;
    private DidiTextView tipsText;

    public DriverQueueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DriverQueueView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DriverQueueView(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Every field is looked up once here, so each contract method assumes initViews has
        // already run.
        rootGroup = findViewById(R.id.driver_queue_parent_view_group);
        closeButton = findViewById(R.id.fl_close);
        titleText = findViewById(R.id.tv_title);
        errorInfoText = findViewById(R.id.driver_queue_error_info);
        queueContainer = findViewById(R.id.driver_queue_info_container);
        queueItemLayout = findViewById(R.id.driver_queue_item_layout);
        divideLine = findViewById(R.id.driver_queue_divide_line);
        tipsLayout = findViewById(R.id.layout_tips);
        tipsText = findViewById(R.id.text_tips);
    }

    //设置标题
    @Override
    public void setTitle(String title) {
        if (!StringUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    //显示错误原因
    @Override
    public void setErrorInfo(String info) {
        // Non-empty info shows the error text and hides the row container; empty info changes
        // nothing.
        if (!StringUtils.isEmpty(info)) {
            errorInfoText.setText(info);
            errorInfoText.setVisibility(View.VISIBLE);
            queueContainer.setVisibility(View.GONE);
        }
    }

    //错误原因是否可见
    @Override
    public void setErrorInfoVisible(int visibility) {
        // The divider is tied to the error text, so hiding the error also hides the divider until
        // showQueueList shows it again.
        setDivideLineVisible(visibility);
        errorInfoText.setVisibility(visibility);
    }

    //添加排队信息
    @Override
    public void addQueueItem(String num, String des) {
        // Rows with an empty number or description are dropped without notice.
        if (!StringUtils.isEmpty(num) && !StringUtils.isEmpty(des)) {
            DriverQueueItemView item = new DriverQueueItemView(getContext());
            // Each row fills the container width and gets layout weight 1.0, so rows share any
            // extra space along the container's axis.
            item.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            item.setmDriverQueueNum(num);
            item.setmDriverQueueDes(des);
            queueContainer.addView(item);
        }
    }

    //清除列表
    @Override
    public void clearQueueItems() {
        // Called before rows are re-added, so a refresh replaces the old rows instead of appending
        // to them.
        queueContainer.removeAllViews();
    }

    //显示排队列表
    @Override
    public void showQueueList() {
        setDivideLineVisible(View.VISIBLE);
        queueContainer.setVisibility(View.VISIBLE);
    }

    //卡片点击回调
    @Override
    public void setOnCardClickListener(View.OnClickListener listener) {
        // The listener goes on the root group, so a tap anywhere on the card reaches it, except
        // where the close button takes the tap.
        rootGroup.setOnClickListener(listener);
    }

    //排队card是否可见
    @Override
    public void setDriverQueueViewVisible(int visibility) {
        // Only the inner item layout is toggled; this view itself keeps its own visibility.
        queueItemLayout.setVisibility(visibility);
    }

    //关闭按钮是否可见
    @Override
    public void setCloseBtnVisible(int visibility) {
        closeButton.setVisibility(visibility);
    }

    //排队卡片关闭回调
    @Override
    public void setOnCloseClickListener(View.OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }

    //分割线
    @Override
    public void setDivideLineVisible(int visibility) {
        divideLine.setVisibility(visibility);
    }

    //显示tips
    @Override
    public void showTips(String tips) {
        // Unlike setTitle, there is no empty check, so an empty string shows an empty tips area.
        tipsLayout.setVisibility(View.VISIBLE);
        tipsText.setText(tips);
    }

    @Override
    public void setTipsVisible(int visibility) {
        tipsLayout.setVisibility(visibility);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_driver_queue;
    }

    @Override
    public View getView() {
        // The view hands back itself as the card to place in the page.
        return this;
    }

}
