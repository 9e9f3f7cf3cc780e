/*
 * Inflates the close bar and links its button to the presenter's cancel. The bar closes either
 * when the button is tapped or ten seconds after scheduleAutoClose. Both paths end in fireClose,
 * which notifies the listener, and a tap also removes any pending timer.
 */
package com.garvidor.didi.gsui.orderflow.common.component.serialcancel.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.orderflow.common.component.serialcancel.presenter.SerialCancelPresenter;

public class SerialCancelViewImpl implements SerialCancelView {

    private final ViewGroup container;
    private final Context context;
    private SerialCancelPresenter presenter;

    /**
     * The no-arg constructor binds to the creating thread's looper, which then runs the auto-close
     * task.
     */
    private final Handler handler = new Handler();
    private Runnable autoCloseTask = new Runnable() {
        @Override
        public void run() {
            fireClose();
        }
    };
    private CloseListener closeListener;

    public SerialCancelViewImpl(Context context, ViewGroup container) {
        this.container = container;
        this.context = context;
    }

    @Override
    public View getView() {
        // Inflates a fresh layout on each call without attaching it to container.
        final View rootView = LayoutInflater.from(context).inflate(R.layout.layout_order_close_bar, container, false);

        View cancelButton = rootView.findViewById(R.id.serial_order_close_btn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing happens before the cancel request, so the bar is dismissed whatever the
                // request's outcome.
                handler.removeCallbacks(autoCloseTask);
                fireClose();
                if (presenter != null) {
                    presenter.cancelOrder();
                }
            }
        });
        return rootView;
    }

    @Override
    public void setPresenter(SerialCancelPresenter presenter) {
        this.presenter = presenter;
    }

    public void fireClose() {
        // With no listener set, closing does nothing.
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    @Override
    public void scheduleAutoClose() {
        // 10 * 1000 ms is a ten-second delay; each call posts one more task.
        handler.postDelayed(autoCloseTask, 10 * 1000);
    }

    @Override
    public void setCloseListener(CloseListener listener) {
        this.closeListener = listener;
    }
}
