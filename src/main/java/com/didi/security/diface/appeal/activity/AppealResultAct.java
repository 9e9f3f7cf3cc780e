package com.didi.security.diface.appeal.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Result of a face appeal: the server's message, and in mode 2 the materials to correct (highlighted).
 */
public class AppealResultAct extends Activity {
    public static final int MODE_SUBMITTED = 1;
    public static final int MODE_NEED_CORRECTION = 2;

    public static void start(Context context, int mode, String msg, String[] highLightKeys) {
        Intent intent = new Intent(context, AppealResultAct.class);
        intent.putExtra("mode", mode);
        intent.putExtra("msg", msg);
        intent.putExtra("highlight_keys", highLightKeys);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int mode = intent.getIntExtra("mode", MODE_SUBMITTED);
        String msg = intent.getStringExtra("msg");
        String[] keys = intent.getStringArrayExtra("highlight_keys");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(this);
        message.setText(TextUtils.isEmpty(msg) ? "" : msg);
        root.addView(message);
        if (mode == MODE_NEED_CORRECTION && keys != null) {
            for (String key : keys) {
                TextView item = new TextView(this);
                item.setText("• " + key);
                item.setTextColor(0xFFE53935);
                root.addView(item);
            }
        }
        Button close = new Button(this);
        close.setText(android.R.string.ok);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(close);
        setContentView(root);
    }
}
