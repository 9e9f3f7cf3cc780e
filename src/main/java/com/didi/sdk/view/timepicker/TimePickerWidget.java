package com.didi.sdk.view.timepicker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import com.didi.sdk.view.dialog.DialogManager;

import java.util.Calendar;

/**
 * Picks a time of day (today, or tomorrow when the time has already passed). With
 * {@link #setShowNow(boolean)} a "now" button is offered, reported as 0.
 */
public class TimePickerWidget extends DialogFragment {

    public interface OnTimeSelectedListener {
        void onTimeSelected(long timeInMillis);
    }

    private int timeType;
    private boolean showNow;
    private long selectedTime;
    private OnTimeSelectedListener listener;

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public void setShowNow(boolean showNow) {
        this.showNow = showNow;
    }

    public void setSelectedTime(long timeInMillis) {
        this.selectedTime = timeInMillis;
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context ctx = getActivity();
        Dialog dialog = new Dialog(ctx);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        final TimePicker picker = new TimePicker(ctx);
        picker.setIs24HourView(true);
        Calendar calendar = Calendar.getInstance();
        if (selectedTime > 0) {
            calendar.setTimeInMillis(selectedTime);
        }
        picker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        picker.setMinute(calendar.get(Calendar.MINUTE));
        root.addView(picker);
        int themeColor = DialogManager.getInstance().getConfig().getThemeColor();
        if (showNow) {
            Button now = new Button(ctx);
            now.setText("Now");
            now.setTextColor(themeColor);
            now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deliver(0);
                }
            });
            root.addView(now);
        }
        Button confirm = new Button(ctx);
        confirm.setText(android.R.string.ok);
        confirm.setTextColor(themeColor);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deliver(toMillis(picker.getHour(), picker.getMinute()));
            }
        });
        root.addView(confirm);
        dialog.setContentView(root);
        return dialog;
    }

    /** The next moment at the given hour and minute: today, or tomorrow if it has passed. */
    static long toMillis(int hour, int minute) {
        Calendar now = Calendar.getInstance();
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        Calendar picked = (Calendar) now.clone();
        picked.set(Calendar.HOUR_OF_DAY, hour);
        picked.set(Calendar.MINUTE, minute);
        picked.set(Calendar.SECOND, 0);
        picked.set(Calendar.MILLISECOND, 0);
        if (picked.before(now)) {
            picked.add(Calendar.DAY_OF_MONTH, 1);
        }
        return picked.getTimeInMillis();
    }

    private void deliver(long timeInMillis) {
        if (listener != null) {
            listener.onTimeSelected(timeInMillis);
        }
        dismissAllowingStateLoss();
    }
}
