/*
 * Shows the intercept page as a dialog anchored to the bottom, with an optional title and content
 * plus up to three buttons built from the page info's button list. The base class inflates the
 * layout, calls bindViews to look up the widgets and then calls setupPage. Here setupPage fills in
 * the texts, sets the buttons and chooses whether the second button sits stacked or side by side.
 * onCreateDialog builds the window separately and reads the outside-touch flag from the same
 * arguments. Button clicks are wired by the base class's setupButton, so they dismiss the page
 * stack and report to the button listener.
 */
package com.didichuxing.driver.sdk.widget.intercept;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didichuxing.driver.orderflow.common.net.model.NInterceptPageInfo;
import com.didichuxing.driver.sdk.R;
import com.didichuxing.driver.sdk.util.StringUtils;

import java.util.List;

public class InterceptDialogFragment extends InterceptFragment {

    private LinearLayout headerLayout;
    private TextView cancelButton;
    private LinearLayout showLayout;
    private TextView titleView;
    private TextView contentView;
    private RelativeLayout bottomExtra;
    private TextView firstButton;
    private TextView horizontalSecondButton; //横排显示的第二个按钮
    private TextView secondButton;
    private TextView thirdButton;

    /**
     * Set once a second button has been configured; until then setHorizontalSecondVisible does
     * nothing.
     */
    private boolean secondButtonShown;

    /**
     * Read from the arguments in onCreateDialog; it stays false when no arguments were set.
     */
    protected boolean canceledOnTouchOutside;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.driver_sdk_intercept_dialog_layout, container);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.driver_sdk_intercept_dialog_layout);
        // 组装数据
        Bundle args = getArguments();
        if (args != null) {
            canceledOnTouchOutside = args.getBoolean("intent_intercept_page_canceled_on_touch_outside", false);
        }
        //  设置点击外部可取消
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // The transparent background leaves only the layout visible, and the window spans the full
        // width on the bottom edge with the given animation style.
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM; // 紧贴底部
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.windowAnimations = R.style.share_pop_menu_anim_styly;
        window.setAttributes(lp);
        return dialog;
    }

    @Override
    protected void bindViews(View view) {
        headerLayout = view.findViewById(R.id.header_layout);
        cancelButton = view.findViewById(R.id.cancel_btn);
        showLayout = view.findViewById(R.id.show_layout);
        titleView = view.findViewById(R.id.title);
        contentView = view.findViewById(R.id.content);
        bottomExtra = view.findViewById(R.id.bottom_extra);
        firstButton = view.findViewById(R.id.first_button);
        horizontalSecondButton = view.findViewById(R.id.horizontal_second_button);
        secondButton = view.findViewById(R.id.second_button);
        thirdButton = view.findViewById(R.id.third_button);

        // Lets long content be scrolled within the text view.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    protected void setupPage() {
        // The base call runs first: with a countdown it starts the timer, and without one it
        // removes %s from the stored title before that title is shown here.
        super.setupPage();
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        lp.gravity = Gravity.LEFT;
        titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        if (!StringUtils.isEmpty(pageInfo.title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(StringUtils.formatText(pageInfo.title));
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(pageInfo.content)) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(StringUtils.formatText(pageInfo.content));
        } else {
            contentView.setVisibility(View.GONE);
        }
        // 隐藏底部额外区域
        bottomExtra.setVisibility(View.GONE);

        // Must follow the three visibility changes above, because the wrapper is hidden only when
        // the title, content and extra area are all gone.
        updateBodyVisibility();

        setButtons(pageInfo.button);

        // A buttonLayout of 1 moves the second button into the horizontal row; any other value
        // leaves it stacked.
        if (pageInfo.buttonLayout == 1) {
            setHorizontalSecondVisible(true);
        }
    }

    @Override
    public void setCountdownText(String text) {
        // Only a title containing %s shows the countdown. For example, the title 'Close in %s s'
        // with text '5' becomes 'Close in 5 s'. An empty text clears the number when the timer
        // ends without closing.
        if (!StringUtils.isEmpty(pageInfo.title) && pageInfo.title.contains("%s")) {
            String title = pageInfo.title.replace("%s", text);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(StringUtils.formatText(title));
        }
    }

    private void updateBodyVisibility() {
        if (titleView.getVisibility() == View.VISIBLE
                || contentView.getVisibility() == View.VISIBLE
                || bottomExtra.getVisibility() == View.VISIBLE) {
            showLayout.setVisibility(View.VISIBLE);
        } else {
            showLayout.setVisibility(View.GONE);
        }
    }

    public void setHorizontalSecondVisible(boolean show) {
        // Both variants carry the same text and click handler, so switching only swaps which one
        // is visible; the inner checks skip the swap when the wanted variant is already showing.
        if (secondButtonShown) {
            if (show) {
                if (horizontalSecondButton.getVisibility() != View.VISIBLE) {
                    secondButton.setVisibility(View.GONE);
                    horizontalSecondButton.setVisibility(View.VISIBLE);
                }
            } else {
                if (secondButton.getVisibility() != View.VISIBLE) {
                    horizontalSecondButton.setVisibility(View.GONE);
                    secondButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private boolean setupButtons(List<NInterceptPageInfo.InterceptPageButton> buttonList) {
        // Fills the first, second and third slots in list order. An entry that setupButton rejects
        // (null) leaves its slot open for the next entry, and the loop stops once the third slot
        // is filled. Example: [null, A, B, C, D] puts A first, B second and C third, and D is
        // ignored.
        boolean firstButtonShown = false;
        for (NInterceptPageInfo.InterceptPageButton buttonInfo : buttonList) {
            if (!firstButtonShown) { //第一个按钮
                if (setupButton(firstButton, buttonInfo)) {
                    firstButtonShown = true;
                }
            } else { //第二个，第三个按钮
                if (!secondButtonShown) {//第二个按钮
                    if (setupButton(secondButton, buttonInfo)) {
                        // The horizontal copy is configured as well, so setHorizontalSecondVisible
                        // can swap to it without rebinding.
                        setupButton(horizontalSecondButton, buttonInfo);
                        secondButton.setVisibility(View.VISIBLE);
                        secondButtonShown = true;
                    }
                } else { //第三个按钮
                    if (setupButton(thirdButton, buttonInfo)) {
                        thirdButton.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
        }

        // Only whether the first slot was filled is returned; setButtons uses it to decide on the
        // fallback button.
        return firstButtonShown;
    }

    /**
     * 设置按钮
     *
     * @param buttonList
     */
    public void setButtons(List<NInterceptPageInfo.InterceptPageButton> buttonList) {
        // Stores the list back into the page info so later reads see the same buttons; a null or
        // empty list goes straight to the fallback.
        pageInfo.button = buttonList;

        // 初始化按钮，最多3个
        boolean firstButtonShown = false;
        if ((pageInfo.button != null && pageInfo.button.size() != 0 && setupButtons(pageInfo.button))) {
            firstButtonShown = true;
        }

        // 兜底按钮
        if (!firstButtonShown) {
            firstButton.setText(getResources().getText(com.didichuxing.driver.sdk.R.string.driver_sdk_i_know));
            firstButton.setBackgroundResource(R.drawable.bg_abnormal_intercept_highlight_button);
            firstButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissStack();
                }
            });
        }
    }

}
