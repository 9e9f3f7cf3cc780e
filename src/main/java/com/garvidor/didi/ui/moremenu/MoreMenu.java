package com.garvidor.didi.ui.moremenu;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvidor.didi.gsui.startup.SchemeRouter;
import com.garvidor.didi.util.WebUtils;

/**
 * Drop-down menu under the title bar. Hybrid items open their url in the web view, native items
 * are routed as app links.
 */
public class MoreMenu {

    private final Activity activity;
    private final LinearLayout content;
    private PopupWindow popupWindow;

    public MoreMenu(Activity activity) {
        this.activity = activity;
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
    }

    public void addHybridItem(String title, final String url, final MoreMenuItemListener listener) {
        addItem(title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick();
                }
                WebUtils.openWebView(activity, url, false);
            }
        });
    }

    public void addNativeItem(String title, final String url, final MoreMenuItemListener listener) {
        addItem(title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick();
                }
                if (url != null) {
                    SchemeRouter.getInstance().setContext(activity);
                    SchemeRouter.getInstance().routeUri(Uri.parse(url), true);
                }
            }
        });
    }

    private void addItem(String title, final View.OnClickListener action) {
        TextView item = new TextView(activity);
        item.setText(title);
        item.setTextColor(0xFF333333);
        item.setPadding(40, 30, 40, 30);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                action.onClick(v);
            }
        });
        content.addView(item);
    }

    public int getItemCount() {
        return content.getChildCount();
    }

    public void show(View anchor) {
        if (content.getChildCount() == 0) {
            return;
        }
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor, 0, 0, Gravity.END);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
