/*
 * Shows a bind-success page that closes itself. The back arrow finishes at once, and onCreate
 * schedules finish after 3000 ms on a handler. onDestroy clears that handler's queue so the
 * delayed finish does not run after the activity is destroyed.
 */
package com.didi.payment.creditcard.china.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.didi.commoninterfacelib.statusbar.StatusBarHelper;
import com.didi.payment.creditcard.R;
import com.didi.sdk.view.titlebar.CommonTitleBar;

public class CreditCardAddSuccessActivity extends FragmentActivity {
    /**
     * Created without a looper argument, so it uses the looper of the thread constructing the
     * activity, and the delayed finish runs on that thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setupStyle runs before super.onCreate so the theme is in place before the layout is
        // inflated.
        setupStyle();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_payment_creditcard_activity_bind_success);
        initTitle();

        scheduleAutoClose(3000);
    }

    private void setupStyle() {
        setTheme(R.style.GlobalActivityTheme);
        StatusBarHelper.setStatusBarColor(this, true, getResources().getColor(R.color.white));
    }

    private void initTitle() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.one_payment_creditcard_pagetitle);
        titleBar.setRightVisible(View.INVISIBLE);
        titleBar.setTitleBarLineVisible(View.GONE);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setLeftImage(R.drawable.common_title_bar_btn_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void scheduleAutoClose(long delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, delay);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message, including the auto-close
        // Runnable.
        handler.removeCallbacksAndMessages(null);
    }
}
