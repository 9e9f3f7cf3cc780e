package com.didichuxing.driver.sdk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The app's card dialog: an optional top picture area, a body filled from a layout with
 * setContentLayout, and up to two buttons (negative left, positive right) that show once set.
 */
public class DriverDialog extends Dialog {

    private final FrameLayout topLayout;
    private final ImageView topImageView;
    private final FrameLayout bodyLayout;
    private final Button negativeButton;
    private final Button positiveButton;

    public DriverDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        topLayout = new FrameLayout(context);
        topLayout.setVisibility(View.GONE);
        topImageView = new ImageView(context);
        topImageView.setVisibility(View.GONE);
        topLayout.addView(topImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(topLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        bodyLayout = new FrameLayout(context);
        root.addView(bodyLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        negativeButton = new Button(context);
        negativeButton.setVisibility(View.GONE);
        positiveButton = new Button(context);
        positiveButton.setVisibility(View.GONE);
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        buttons.addView(negativeButton, half);
        buttons.addView(positiveButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }

    /**
     * Inflates the layout into the body, replacing what was there.
     */
    public void setContentLayout(int layoutId) {
        bodyLayout.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, bodyLayout, true);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        positiveButton.setText(text);
        positiveButton.setOnClickListener(listener);
        positiveButton.setVisibility(View.VISIBLE);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        negativeButton.setText(text);
        negativeButton.setOnClickListener(listener);
        negativeButton.setVisibility(View.VISIBLE);
    }

    public ViewGroup getTopLayout() {
        return topLayout;
    }

    public ImageView getTopImageView() {
        return topImageView;
    }

    public ViewGroup getBodyLayout() {
        return bodyLayout;
    }

    public void closeDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}
