/*
 * Shows a non-cancelable dialog, with no layout of its own, that asks whether to go on with an
 * alarm or end it. Continuing opens AlarmActivity with EXTRA_CONTINUE set and forwards the
 * EXTRA_HINT text when present. Ending cancels the alarm through AlarmCenter. Both choices finish
 * this activity.
 */
package com.didi.sdk.onealarm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.didi.sdk.onealarm.utils.OneAlarmLog;
import com.didi.sdk.view.dialog.AlertDialogFragment;

public class RestoreAlarmActivity extends AppCompatActivity {

    /**
     * Optional text from the launching intent; it stays null when the extra is absent.
     */
    private String hint;

    private AlertDialogFragment dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("EXTRA_HINT")) {
            hint = getIntent().getStringExtra("EXTRA_HINT");
        }
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(this);
        builder
                .setIcon(R.drawable.common_dialog_icon_info)
                .setCancelable(false)
                .setMessage(getResources().getString(R.string.onealarm_restore_text)).setPositiveButton(R.string.onealarm_is_end_cancel, new View.OnClickListener() {   //取消事件处理

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent intent = new Intent(RestoreAlarmActivity.this, AlarmActivity.class);
                        intent.putExtra("EXTRA_CONTINUE", true);
                        // A null or empty hint is not forwarded, so AlarmActivity receives
                        // EXTRA_HINT only when it has text.
                        if (hint != null && !hint.equals("")) {
                            intent.putExtra("EXTRA_HINT", hint);
                            OneAlarmLog.log("RestoreAlarmActivity hint:" + hint);
                        }
                        startActivity(intent);
                        finish();
                    }
                }).setPositiveDefault()
                .setNegativeButton(R.string.onealarm_is_end_ok, new View.OnClickListener() {  //确认事件处理
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Ending cancels the alarm in AlarmCenter and finishes without starting
                        // AlarmActivity.
                        AlarmCenter.getInstance().cancelAlarm();
                        finish();
                    }
                });
        dialog = builder.create();
        dialog.show(getSupportFragmentManager(), "RestoreAlarmActivity");
    }
}
