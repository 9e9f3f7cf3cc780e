// Stand-in for SimonVT's day/hour time picker dialog (net.simonvt.timepicker.DayHourPickerDialog), built on NumberPickers.
package net.simonvt.timepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Picks a day (today + n) and an hour/minute; the chosen time is clamped to the minimum setting
 * time and reported in milliseconds.
 */
public class DayHourPickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    public interface OnTimeSetListener {
        void onTimeSet(long timeInMillis);
    }

    private final OnTimeSetListener listener;
    private final NumberPicker dayPicker;
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private long minSettingTime;
    private int maxDayDisplayValue = 31;

    public DayHourPickerDialog(Context context, OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourView) {
        super(context);
        this.listener = listener;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        dayPicker = new NumberPicker(context);
        dayPicker.setMinValue(0);
        dayPicker.setMaxValue(0);
        hourPicker = new NumberPicker(context);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        minutePicker = new NumberPicker(context);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        layout.addView(dayPicker);
        layout.addView(hourPicker);
        layout.addView(minutePicker);
        setView(layout);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this);
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (OnClickListener) null);
        updateTime(hourOfDay, minute);
    }

    public void setMinuteEditable(boolean editable) {
        minutePicker.setEnabled(editable);
        if (!editable) {
            minutePicker.setValue(0);
        }
    }

    public void setMinSettingTime(long timeInMillis) {
        minSettingTime = timeInMillis;
    }

    public void setMaxSettingDay(int days) {
        dayPicker.setMaxValue(Math.max(0, days));
    }

    /**
     * Hours past the end of this month are given as hour + days of month by the caller.
     */
    public void setMaxDayDisplayValue(int maxDay) {
        maxDayDisplayValue = maxDay;
    }

    public void updateTime(int hourOfDay, int minute) {
        hourPicker.setValue(((hourOfDay % 24) + 24) % 24);
        minutePicker.setValue(Math.max(0, Math.min(59, minute)));
    }

    /**
     * The time picked, not earlier than the minimum setting time.
     */
    public long getSelectedTime() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, dayPicker.getValue());
        c.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
        c.set(Calendar.MINUTE, minutePicker.getValue());
        return Math.max(c.getTimeInMillis(), minSettingTime);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE && listener != null) {
            listener.onTimeSet(getSelectedTime());
        }
    }
}
