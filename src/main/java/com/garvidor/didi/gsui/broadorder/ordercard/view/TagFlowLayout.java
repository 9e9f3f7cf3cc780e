/*
 * Arranges tag and tip text views left to right, wrapping to a new line when the next child would
 * not fit the width. setTags, setOneTags and bindOrder each build TextViews and add them as
 * children, clearing old ones first (the first two only when given a non-empty list). onMeasure
 * and onLayout then walk the same children with the same rule. A line's width starts at the left
 * plus right padding and includes each child's margins. When a child overflows, the next line's
 * top is the previous top plus that line's tallest child plus lineSpacing. onLayout also records
 * how many children land on each line.
 */
package com.garvidor.didi.gsui.broadorder.ordercard.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didichuxing.driver.broadorder.model.BroadOrder;
import com.didichuxing.driver.orderflow.common.net.model.TagListItemModel;
import com.didichuxing.driver.sdk.mvp.MvpView;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.gsui.R;

import java.util.ArrayList;
import java.util.List;

public class TagFlowLayout extends ViewGroup implements MvpView {

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /** 行间距 */
    private int lineSpacing = 0;
    private Context context;
    /**
     * Inner width (layout width minus left and right padding), recorded on each onLayout pass.
     */
    private int contentWidth;

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        // Reads the first attribute of the TagFlowLayout styleable as a pixel size, defaulting to
        // 0. This gap goes between wrapped lines and is also the tip view's bottom margin.
        lineSpacing = a.getDimensionPixelSize(0, 0);

        a.recycle();
    }

    public void setTags(List<TagListItemModel> taglist) {
        // A null or empty list returns before removeAllViews, so the tags from an earlier call
        // stay on screen.
        if (taglist == null || taglist.size() <= 0) {
            return;
        }

        //去掉以前的数据
        removeAllViews();

        for (TagListItemModel tagModel : taglist) {
            // Tags from this list use 17sp text, while setOneTags builds the same kind of view at
            // 22sp.
            View tagView = createColoredTagView(tagModel.content, tagModel.textColor, tagModel.bgColor, 17);
            addView(tagView);
        }
    }

    public void setOneTags(List<BroadOrder.OneTag> taglist) {
        if (taglist == null || taglist.size() <= 0) {
            return;
        }

        //去掉以前的数据
        removeAllViews();

        for (BroadOrder.OneTag oneTag : taglist) {
            View tagView = createColoredTagView(oneTag.content, oneTag.textColor, oneTag.bgColor, 22);
            addView(tagView);
        }
    }

    /**
     * orderData is read directly, so it must not be null.
     */
    public void bindOrder(BroadOrder orderData) {
        String extraInfo = orderData.mExtraInfo;
        List<BroadOrder.OneTag> tags = orderData.mTag;

        //去掉以前的数据
        removeAllViews();

        // A non-empty extra info shows only the tip, and the tags are not added at all; existing
        // children are removed first.
        if (!StringUtils.isEmpty(extraInfo)) {
            // The extra info is placed into the broadorder_extra_tip format string.
            addView(createTipView(String.format(getResources().getString(R.string.broadorder_extra_tip), extraInfo)));
        } else {
            // The children were already removed, so a null or empty tag list leaves the layout
            // empty. setTags and setOneTags instead keep their old children on empty input.
            if (tags != null && tags.size() > 0) {
                for (BroadOrder.OneTag tag : tags) {
                    addView(createTagView(tag));
                }
            }
        }
    }

    /**
     * 创建普通标签
     */
    private View createTagView(BroadOrder.OneTag tag) {
        // These two sizes become the text's inner padding. The outer right and bottom margins both
        // come from tag_margin_right.
        int tagMarginHorizontal = getResources().getDimensionPixelSize(R.dimen.broadorder_tagflowlayout_tag_margin);
        int tagMarginVertical = getResources().getDimensionPixelSize(R.dimen.broadorder_tagflowlayout_tag_margin_top_bottom);

        MarginLayoutParams params = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.broadorder_tagflowlayout_tag_margin_right), getResources().getDimensionPixelSize(R.dimen.broadorder_tagflowlayout_tag_margin_right));

        TextView tagTv = new TextView(context);
        tagTv.setLayoutParams(params);
        tagTv.setPadding(tagMarginHorizontal, tagMarginVertical, tagMarginHorizontal, tagMarginVertical);
        tagTv.setTextColor(Color.parseColor("#C8C9CC"));
        int textSizeInSP = 17;
        tagTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeInSP);
        tagTv.setText(tag.content);
        // Style 1 replaces the default grey text with the orange color; any other style keeps the
        // grey.
        if (tag.style == 1) {
            tagTv.setTextColor(getResources().getColor(R.color.color_orange_a_pre));
        }
        tagTv.setBackgroundResource(R.drawable.broadorder_tagflowlayout_tag_bg);
        return tagTv;
    }

    /**
     * 创建背景彩色标签
     */
    private View createColoredTagView(final String tag, String textColor, String bgColor, int textSizeInSP) {
        int tagMarginHorizontal_padding = getResources().getDimensionPixelSize(R.dimen.broadorder_tagflowlayout_tag_padding_horizontal);
        int tagMarginVertical_padding =  getResources().getDimensionPixelSize(R.dimen.broadorder_tagflowlayout_tag_padding_vertical);

        MarginLayoutParams params = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.broadorder_tagflowlayout_tag_margin_horizontal),
                getResources().getDimensionPixelSize(R.dimen.broadorder_tagflowlayout_tag_margin_vertical));

        TextView tagTv = new TextView(context);

        tagTv.setLayoutParams(params);
        tagTv.setPadding(tagMarginHorizontal_padding, tagMarginVertical_padding, tagMarginHorizontal_padding, tagMarginVertical_padding);

        // Color.parseColor throws IllegalArgumentException for strings it cannot parse, so a
        // malformed color falls back to the same grey as an empty one.
        try {
            if (!StringUtils.isEmpty(textColor)) {
                tagTv.setTextColor(Color.parseColor(textColor));
            } else {
                tagTv.setTextColor(Color.parseColor("#C8C9CC"));
            }
        } catch (Exception e) {
            tagTv.setTextColor(Color.parseColor("#C8C9CC"));
        }

        tagTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeInSP);
        tagTv.setText(tag);
        tagTv.setTypeface(Typeface.DEFAULT_BOLD);
        // The shape comes from this resource, which must be a GradientDrawable. Its fill is then
        // set from bgColor below, or to the orange default when bgColor is empty or unparsable.
        tagTv.setBackgroundResource(R.drawable.broadorder_tagflowlayout_new_tag_bg);

        try {
            if (!StringUtils.isEmpty(bgColor)) {
                //显示指定的背景色
                ((GradientDrawable) tagTv.getBackground()).setColor(Color.parseColor(bgColor));
            } else {
                //显示默认深橙色
                ((GradientDrawable) tagTv.getBackground()).setColor(Color.parseColor("#FF7703"));
            }
        } catch (Exception e) {
            //若发生异常，则显示默认深橙色
            ((GradientDrawable) tagTv.getBackground()).setColor(Color.parseColor("#FF7703"));
        }
        return tagTv;
    }

    /**
     * 创建提示文本
     */
    private View createTipView(String txt) {
        // Only vertical padding is applied. The right margin reuses the plain tag margin, and the
        // bottom margin is lineSpacing, on top of the gap that onMeasure and onLayout already put
        // between lines.
        int tipPadding = getResources().getDimensionPixelSize(R.dimen.broadorder_tagflowlayout_tip_margin);

        MarginLayoutParams params = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int tagMarginRight = getResources().getDimensionPixelSize(R.dimen.broadorder_tagflowlayout_tag_margin_right);
        params.setMargins(0, 0, tagMarginRight, lineSpacing);

        TextView tipTv = new TextView(context);
        tipTv.setLayoutParams(params);
        tipTv.setPadding(0, tipPadding, 0, tipPadding);
        tipTv.setTextColor(Color.parseColor("#AFB0B3"));
        int textSizeInSP = 18;
        tipTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeInSP);
        tipTv.setText(txt);

        return tipTv;
    }

    /**
     * Runs the wrapping without placing anything, to find the height. Example: width 300, padding
     * 10 and 10, children 120, 120 and 100 wide. line_width goes 20, 140, 260, then 260 + 100 =
     * 360 > 300, so the third child starts a second line. That line's top is the first line's top
     * plus its tallest child plus lineSpacing.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int padingleft = getPaddingLeft();
        int padingright = getPaddingRight();
        int padingtop = getPaddingTop();
        int padingBottom = getPaddingBottom();

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int childCount = getChildCount();

        int childWidth = 0;
        int childHeight = 0;
        int line_width = padingleft + padingright;
        int line_height = 0;
        int top = padingtop;
        
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }

            MarginLayoutParams lp = null;

            LayoutParams clp = child.getLayoutParams();
            if (clp instanceof MarginLayoutParams){
                // 已占用高度取当前行的顶部位置
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, top);
                lp  = (MarginLayoutParams) clp;
                childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            }
            else {
                // Children whose params are not MarginLayoutParams are measured and counted
                // without margins.
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                childWidth = child.getMeasuredWidth();
                childHeight = child.getMeasuredHeight();
            }
            if (line_width + childWidth > widthSize) {
                line_width = padingleft + padingright;
                top += line_height + lineSpacing;
                line_height = 0;
            }
            if (childHeight > line_height) {
                line_height = childHeight;
            }
            line_width +=childWidth;
        }
        // Height is the last line's top plus its tallest child plus bottom padding. With no
        // visible children it is the top padding plus the bottom padding.
        int finaHeight = top + line_height + padingBottom;

        // An EXACTLY height spec replaces the computed height. The width is always the spec size
        // in any mode, so the view never shrinks to its content width.
        if (heightMode == MeasureSpec.EXACTLY) {
            finaHeight = heightSize;
        }
        setMeasuredDimension(widthSize, finaHeight);
    }

    class BlankView extends View {
        BlankView(Context context) {
            super(context);
        }
    }

    List<View> tagViews = new ArrayList<>();
    /**
     * Count of children placed on each line, rebuilt by every onLayout pass. For example, three
     * children on the first line and one on the second give [3, 1].
     */
    List<Integer> lineCounts = new ArrayList<>();

    /**
     * Places children with the same wrapping rule as onMeasure, but against r - l. The lines match
     * the measured ones while that width equals the measured width. left advances by each child's
     * margin-inclusive width, and the child is drawn inside its left and top margins.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingleft = getPaddingLeft();
        int paddingright = getPaddingRight();
        int paddingtop = getPaddingTop();

        int usefulWidth = r - l - paddingleft - paddingright;
        contentWidth = usefulWidth;

        int childCount = getChildCount();

        int line_width = paddingleft + paddingright;
        int line_height = 0;
        int top = paddingtop;
        int totalWidth = r - l;

        int lineCount = 0;
        lineCounts.clear();
        int left = paddingleft;
        for (int i = 0; i < childCount; i++) {

            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = null;
            int childl, childt, childr, childb;
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            LayoutParams clp = child.getLayoutParams();
            if (clp instanceof MarginLayoutParams){
                lp  = (MarginLayoutParams) clp;
                childWidth = lp.leftMargin + lp.rightMargin + child.getMeasuredWidth();
                childHeight = lp.topMargin + lp.bottomMargin + child.getMeasuredHeight();
                childl = left + lp.leftMargin;
                childt = top + lp.topMargin;
                childr = left + lp.leftMargin + child.getMeasuredWidth();
                childb = top + lp.topMargin + child.getMeasuredHeight();
            } else {
               childl = left;
                childt = top;
                childr = left + childWidth;
                childb = top + childHeight;

            }

            // On wrap, the finished line's count is saved and top moves down by its tallest child
            // plus lineSpacing. The coordinates computed above are then redone from the start of
            // the new line.
            if (line_width + childWidth > totalWidth) {
                lineCounts.add(lineCount);
                lineCount = 0;
                top += line_height + lineSpacing;
                line_height = 0;
                left = paddingleft;
                line_width = paddingleft + paddingright;
                if (clp instanceof MarginLayoutParams){
                    childl = lp.leftMargin + left;
                    childt = top + lp.topMargin;
                    childr = lp.leftMargin + left + child.getMeasuredWidth();
                    childb = lp.topMargin + top + child.getMeasuredHeight();
                } else {
                    childl = left;
                    childt = top;
                    childr = left + childWidth;
                    childb = top + childHeight;
                }


            }
            // GONE children were skipped earlier, so they get no position and don't count toward
            // lineCount.
            child.layout(childl, childt, childr, childb);
            lineCount++;
            if (childHeight > line_height) {
                line_height = childHeight;
            }
            left += childWidth;
            line_width += childWidth;

        }
        // The last line's count is added after the loop. With no visible children the list becomes
        // [0].
        lineCounts.add(lineCount);
    }

    /**
     * Children added with no params, with plain ViewGroup params, or inflated from XML all get
     * MarginLayoutParams, so their margins count in measuring and layout.
     */
    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(super.generateDefaultLayoutParams());
    }

    /**
     * Hands out this layout itself as the MvpView's view.
     */
    @Override
    public View getView() {
        return this;
    }
}
