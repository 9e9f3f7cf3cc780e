/*
 * A LinearLayout that implements MsgBoxView by inflating the message box layout and keeping
 * references to its text, layout, button and icon. Every setter acts through those references and
 * checks the reference first, except setMsgBoxIconUrl. That method loads the icon with Glide only
 * when the context is an Activity that is still alive.
 */
package com.garvidor.didi.gsui.orderflow.common.component.statusbar.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvidor.didi.gsui.R;

public class StatusBarView extends LinearLayout implements MsgBoxView{

    private TextView msgBoxText;
    private View msgBoxLayout;
    private View msgBoxBtn;
    private ImageView msgBoxIcon;

    public StatusBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StatusBarView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Inflates into the given container, or into this view when it is null, and looks the children
     * up there, so the bound views may sit outside this layout.
     */
    public StatusBarView(Context context, ViewGroup container, String name) {
        super(context);
        ViewGroup parent = container;
        if (parent == null) {
            parent = this;
        }
        bindViews(context, parent);
    }

    private void init(Context context) {
        bindViews(context, this);
    }

    private void bindViews(Context context, ViewGroup container) {
        // The layout is attached to container, so findViewById searches the freshly added
        // children.
        inflate(context, R.layout.go_pick_station_layout, container);
        msgBoxText = (TextView) container.findViewById(R.id.msg_box_text);
        msgBoxLayout = container.findViewById(R.id.msg_box_layout);
        msgBoxBtn = container.findViewById(R.id.msg_box_btn);
        msgBoxIcon = (ImageView) container.findViewById(R.id.msg_box_icon);
    }

    @Override
    public Context getCurrentContext() {
        return getContext();
    }

    public void setMsgBoxLayoutClickListener(View.OnClickListener listener) {
        if (msgBoxLayout != null) {
            msgBoxLayout.setOnClickListener(listener);
        }
    }

    @Override
    public void setMsgBoxIconVisibility(int visibility) {
        // Toggles the button view, not msgBoxIcon; the icon's own visibility is set by
        // setMsgBoxIconUrl.
        if (msgBoxBtn != null) {
            msgBoxBtn.setVisibility(visibility);
        }
    }

    @Override
    public void setMsgBoxLayoutBackground(boolean isTap) {
        if (msgBoxLayout != null) {
            // True gives the selector drawable for a tappable box; false gives a plain white
            // background.
            if (isTap) {
                Drawable myDrawable = getContext().getResources().getDrawable(R.drawable.bg_msg_box_selector);
                msgBoxLayout.setBackground(myDrawable);
            } else {
                msgBoxLayout.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            }
        }
    }

    @Override
    public void setMsgBoxText(CharSequence text) {
        if (msgBoxText != null) {
            msgBoxText.setText(text);
        }
    }

    @Override
    public void setMsgBoxLayoutVisibility(int visibility) {
        if (msgBoxLayout != null) {
            msgBoxLayout.setVisibility(visibility);
        }
    }

    @Override
    public void setMsgBoxIconUrl(String url) {
        // A null or empty URL hides the icon. Otherwise the icon is loaded only for an Activity
        // context that is neither finishing nor, on API 17 and above, destroyed; any other context
        // leaves the icon as it is.
        if (TextUtils.isEmpty(url)) {
            msgBoxIcon.setVisibility(GONE);
        } else {
            Context context = getContext();
            if (context instanceof Activity) {
                Activity activity =  (Activity) context;
                if (activity.isFinishing()) {
                    return;
                }

                try {
                    // Activity.isDestroyed exists only from API 17, hence the version check.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (activity.isDestroyed()) {
                            return;
                        }
                    }
                    msgBoxIcon.setVisibility(VISIBLE);

                    // Glide is bound to the activity's lifecycle, and the default drawable shows
                    // while loading and when the load fails.
                    Glide.with(activity)
                            .load(url)
                            .error(R.drawable.icon_go_pick_station_default)
                            .placeholder(R.drawable.icon_go_pick_station_default)
                            .into(msgBoxIcon);
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Returns this view itself as the IView's view.
     */
    @Override
    public View getView() {
        return this;
    }

}
