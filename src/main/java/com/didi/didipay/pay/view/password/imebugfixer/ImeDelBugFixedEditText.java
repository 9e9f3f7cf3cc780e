/*
 * Gives a single-line EditText a way to report backspace presses from the soft keyboard to one
 * registered listener. The input connection that the system asks for is wrapped, and the wrapper
 * watches two routes a keyboard may use to delete: a raw DEL key event and a request to delete one
 * character before the cursor. Both routes end in a delete key-down, which is handed to the
 * listener when one is set. Otherwise the event goes on to the normal editor handling.
 */
package com.didi.didipay.pay.view.password.imebugfixer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText that forwards delete key presses from the input method to an {@link OnDelKeyEventListener}.
 */
public class ImeDelBugFixedEditText extends AppCompatEditText {

    public ImeDelBugFixedEditText(Context context) {
        super(context);
    }

    public ImeDelBugFixedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImeDelBugFixedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The wrapper is mutable, so the system may later swap the connection it delegates to.
        return new ZanyInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    /**
     * When null, delete events fall through to the default editing behaviour.
     */
    private OnDelKeyEventListener delKeyEventListener;

    public void setDelKeyEventListener(OnDelKeyEventListener delKeyEventListener) {
        this.delKeyEventListener = delKeyEventListener;
    }

    public interface OnDelKeyEventListener {
        void onDeleteClick();
    }

    private class ZanyInputConnection extends InputConnectionWrapper {

        public ZanyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Only the key-down is consumed, so a press triggers onDeleteClick once. The matching
            // key-up still reaches the wrapped connection.
            if (event.getAction() == KeyEvent.ACTION_DOWN &&
                    event.getKeyCode() == KeyEvent.KEYCODE_DEL && delKeyEventListener != null) {
                delKeyEventListener.onDeleteClick();
                return true;
            }
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Turn a single-character backspace into a delete key press
            if (beforeLength == 1 && afterLength == 0) {
                // Both events pass through the override above, so a listener sees exactly one
                // delete. Because of the short-circuit, the key-up is sent only if the key-down
                // was accepted.
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }

            return super.deleteSurroundingText(beforeLength, afterLength);
        }

    }

}
