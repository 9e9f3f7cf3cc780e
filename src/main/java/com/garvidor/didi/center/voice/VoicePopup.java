/*
 * Drives a non-touchable popup strip over the top of the activity's content that shows voice
 * states: input, loading, and a spoken message. Only showInput actually displays the window;
 * showLoading and showMessage just restyle its views. Every dismissal goes through one main-looper
 * Handler, so a newer call can cancel a pending dismiss.
 */
package com.garvidor.didi.center.voice;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.didichuxing.driver.sdk.tts.TtsFacade;
import com.garvidor.didi.gsui.R;

public class VoicePopup {

    private Activity activity;
    private PopupWindow popupWindow;
    private Handler handler;
    private TextView textView;
    private ImageView imageView;
    private Animation loadingAnim;

    public VoicePopup(Activity activity) {
        this.activity = activity;
        // Main looper, so the delayed dismiss runs on the UI thread that owns the PopupWindow.
        handler = new Handler(activity.getMainLooper());
        View v = LayoutInflater.from(activity).inflate(R.layout.voice_pop_layout, null);
        textView = (TextView) v.findViewById(com.didi.pay.R.id.voice_text);
        imageView = (ImageView) v.findViewById(R.id.voice_img);
        int height = activity.getResources().getDimensionPixelSize(com.didi.map.sug.R.dimen.title_height);
        // Width -1 is MATCH_PARENT and height is the title dimension; setTouchable(false) lets
        // touches pass through to the screen beneath.
        popupWindow = new PopupWindow(v, -1, height, true);
        popupWindow.setTouchable(false);
    }

    // 加载中
    void showLoading() {
        loadingAnim = AnimationUtils.loadAnimation(activity, R.anim.voice_loading_anim);
        imageView.clearAnimation();
        imageView.setImageResource(R.drawable.voice_loading);
        imageView.startAnimation(loadingAnim);
    }

    // 输入中
    void showInput() {
        // Cancels any pending dismiss, such as the 2000 ms one from an earlier showMessage, which
        // would otherwise close this new input state.
        handler.removeCallbacksAndMessages(null);
        textView.setText(null);
        imageView.setImageResource(R.drawable.voice_input);
        loadingAnim = AnimationUtils.loadAnimation(activity, R.anim.voice_input_anim);
        imageView.startAnimation(loadingAnim);
        showPopup();
    }

    // 提示消息
    void showMessage(String message) {
        imageView.clearAnimation();
        textView.setText(message);
        imageView.setImageResource(R.drawable.voice_attention);
        // Closes after 2000 ms unless a showInput or hide in between replaces this timer.
        dismissDelayed(2000);
        TtsFacade.speak(message);
    }

    boolean isShowing() {
        return popupWindow.isShowing();
    }

    // 隐藏
    void hide() {
        imageView.clearAnimation();
        handler.removeCallbacksAndMessages(null);
        dismissDelayed(100);
    }

    private void dismissDelayed(int millis) {
        handler.removeCallbacksAndMessages(null);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                popupWindow.dismiss();
            }
        };
        handler.postDelayed(runnable, millis);
    }

    private void showPopup() {
        ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
        View top = parent.getChildAt(0);
        // A negative y-offset equal to the anchor's height lifts the drop-down back up, so it
        // covers the top child instead of sitting below it.
        popupWindow.showAsDropDown(top, 0, -top.getHeight());
    }
}
