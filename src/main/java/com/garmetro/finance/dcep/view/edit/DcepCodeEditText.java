/*
 * EditText that reports Delete presses to a listener, even when the box is already empty and no
 * text change would follow. It wraps the input connection the framework builds, so key events from
 * the input method pass through DelKeyInputConnection before normal handling. Deletions that
 * arrive as deleteSurroundingText are turned into a synthetic DEL key-down, so both delete paths
 * reach the listener. The listener runs before the event is handed on, so it sees the text as it
 * was before the deletion.
 */
package com.garmetro.finance.dcep.view.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

public class DcepCodeEditText extends EditText  {

    /**
     * Null until set; while null, DEL presses are passed on without notice.
     */
    private DelKeyListener delKeyListener;


    public DcepCodeEditText(Context context) {
        super(context);
    }

    public DcepCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DcepCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The wrapper is mutable and keeps this view, so the listener is told which box the key
        // came from.
        return new DelKeyInputConnection(super.onCreateInputConnection(outAttrs), true, this);
    }

    public void setDelKeyEventListener(DelKeyListener listener) {
        this.delKeyListener = listener;
    }

    public interface DelKeyListener {
        void onDelKey(DcepCodeEditText editText);
    }

    private class DelKeyInputConnection extends InputConnectionWrapper {
        DcepCodeEditText editText;

        public DelKeyInputConnection(InputConnection target, boolean mutable, DcepCodeEditText editText) {
            super(target, mutable);
            this.editText = editText;
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Only the key-down of DEL counts, so a press-and-release pair notifies once.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                if (delKeyListener != null) {
                    delKeyListener.onDelKey(editText);
                }
            }
            // The event is always passed on; the listener cannot consume it.
            return super.sendKeyEvent(event);
        }

        // soft keyboards may delete via deleteSurroundingText instead of a DEL key event
        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }
}
