/*
 * Renders a list of priority tags as TextViews inside an auto-wrapping layout. setPriorityTagData
 * logs the list and, when it is non-empty, inflates one tag view per entry in list order.
 * bindTagView sets the tag's text and picks a text colour and background, using the highlight pair
 * for style 1 and the default pair otherwise. The four colour and background fields are override
 * resource ids, where zero means the built-in resource is used.
 */
package com.garvidor.didi.gsui.broadorder.ordercard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.didichuxing.driver.orderflow.common.net.model.PriorityTagInfo;
import com.didichuxing.driver.sdk.log.Logger;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.BaseLayout;
import com.garvidor.didi.gsui.orderflow.common.util.CollectionUtils;
import com.garvidor.didi.ui.widget.AutoWrapLineLayout;

import java.util.List;

public class OrderPriorityTagView extends BaseLayout {
    private AutoWrapLineLayout tagLayout;
    /**
     * Colour resource ids rather than colour values; zero means the fallback is used.
     */
    private int defaultTextColor;
    private int highlightTextColor;
    private int defaultBackground;
    private int highlightBackground;

    public OrderPriorityTagView(Context context) {
        super(context);
    }

    public OrderPriorityTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderPriorityTagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_card_fragment_priority_tag_area;
    }

    @Override
    protected void initViews() {
        tagLayout = (AutoWrapLineLayout) findViewById(R.id.priority_tag_layout);
    }

    public void setPriorityTagData(List<PriorityTagInfo> tagList) {
        Logger.getInstance().log("OrderPriorityTagView", "in setPriorityTagData tagList= " + tagList);
        // A null or empty list returns without touching tagLayout. Existing tags are never
        // cleared, so repeated calls append more tags.
        if (!CollectionUtils.isNotEmpty(tagList)) {
            return;
        }

        int size = tagList.size();

        for (int i = 0; i < size; i++) {
            PriorityTagInfo priorityTag = tagList.get(i);
            addTagView(priorityTag);
        }
    }

    private void addTagView(PriorityTagInfo priorityTag) {

        // Inflated with a null parent, so the layout_ attributes of the tag view's root are
        // dropped and tagLayout supplies default params in addView.
        TextView priorityTagView = (TextView) LayoutInflater.from(getContext())
                .inflate(R.layout.order_card_fragment_priority_tag_view, null);
        bindTagView(priorityTag, priorityTagView);

        tagLayout.addView(priorityTagView);
    }

    private void bindTagView(PriorityTagInfo priorityTag, TextView priorityTagView) {
        priorityTagView.setText(priorityTag.content);
        // For example, with every override at zero, defaultText is
        // order_card_view_priority_tag_text and highlightText falls back to that same id. Style 1
        // and other styles then look alike unless a highlight override is set. Backgrounds fall
        // back in the same two steps.
        int defaultText = defaultTextColor != 0 ? defaultTextColor : R.color.order_card_view_priority_tag_text;
        int highlightText = highlightTextColor != 0 ? highlightTextColor : defaultText;

        int defaultBackgroundRes = defaultBackground != 0 ? defaultBackground :
                R.drawable.order_show_priority_tag_normal_bg;
        int highlightBackgroundRes = highlightBackground != 0 ? highlightBackground : defaultBackgroundRes;

        // Only style 1 is highlighted; every other value, including 0, uses the default pair.
        if (1 == priorityTag.style) {
            setTagTextColor(priorityTagView, highlightText);
            setTagBackground(priorityTagView, highlightBackgroundRes);
        } else {
            setTagTextColor(priorityTagView, defaultText);
            setTagBackground(priorityTagView, defaultBackgroundRes);
        }
    }

    public void setTagTextColor(TextView textView, int textColorRes) {
        if (textView != null) {
            // textColorRes must be a colour resource id, because it is resolved through
            // getResources().getColor.
            textView.setTextColor(getResources().getColor(textColorRes));
        }
    }

    public void setTagBackground(TextView textView, int backgroundRes) {
        if (textView != null) {
            textView.setBackgroundResource(backgroundRes);
        }
    }
}
