/*
 * A button that changes a value while it is held down. On touch down it reports one normal step at
 * once; after 500 ms it reports a speed-up step every 80 ms until release, cancel or disable. The
 * steps travel through a main-looper Handler that uses two message ids, and each constructor
 * installs the same handler and registers the button as its own touch listener. The change type
 * picks the sign of each step and whether the up or down icon is shown. For example, with normal
 * span 1, speed-up span 5 and INCREMENT, holding for one second reports +1 and then seven +5 steps
 * at 500, 580 … 980 ms, 36 in total.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.garvidor.didi.gsui.R;

/**
 * 支持连续点击事件的button
 */
public class SpeedUpButton extends ImageButton implements View.OnTouchListener {

    public static enum ChangeType {
        INCREMENT,
        DECREMENT
    }

    /**
     * The press id is the single first step; the repeat id is the fast step that reschedules
     * itself.
     */
    private final int pressMessage = 0x1;
    private final int repeatMessage = 0x2;

    private Handler handler;
    private OnSpeedValueChangedListener valueListener;

    /**
     * Spans are always positive; changeType supplies the sign.
     */
    private int normalSpan = 1;
    private int speedUpSpan = 1;
    private ChangeType changeType = ChangeType.INCREMENT;

    public SpeedUpButton(Context context) {
        super(context);

        // Runs on the main looper, so listener calls and image changes happen on the UI thread.
        handler = new Handler(getContext().getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case pressMessage:
                        if(changeType == ChangeType.INCREMENT) {
                            setImageResource(R.drawable.icon_up_press);
                        } else {
                            setImageResource(R.drawable.icon_down_press);
                        }
                        if (valueListener != null) {
                            // Negated for DECREMENT; for example, normalSpan 2 reports -2.
                            int span = changeType == ChangeType.INCREMENT ? normalSpan : 0 - normalSpan;
                            valueListener.onValueChanged(span);
                        }
                        break;
                    case repeatMessage:
                        if (valueListener != null) {
                            int span = changeType == ChangeType.INCREMENT ? speedUpSpan : 0 - speedUpSpan;
                            valueListener.onValueChanged(span);
                        }
                        // Removing first leaves at most one repeat pending, so the chain never
                        // doubles.
                        handler.removeMessages(repeatMessage);
                        handler.sendEmptyMessageDelayed(repeatMessage, 80);
                        break;
                    default:
                        break;
                }
            }
        };
        bindTouchListener();
    }

    public SpeedUpButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The same handler as in the one-argument constructor.
        handler = new Handler(getContext().getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case pressMessage:
                        if(changeType == ChangeType.INCREMENT) {
                            setImageResource(R.drawable.icon_up_press);
                        } else {
                            setImageResource(R.drawable.icon_down_press);
                        }
                        if (valueListener != null) {
                            int span = changeType == ChangeType.INCREMENT ? normalSpan : 0 - normalSpan;
                            valueListener.onValueChanged(span);
                        }
                        break;
                    case repeatMessage:
                        if (valueListener != null) {
                            int span = changeType == ChangeType.INCREMENT ? speedUpSpan : 0 - speedUpSpan;
                            valueListener.onValueChanged(span);
                        }
                        handler.removeMessages(repeatMessage);
                        handler.sendEmptyMessageDelayed(repeatMessage, 80);
                        break;
                    default:
                        break;
                }
            }
        };
        bindTouchListener();
    }

    public SpeedUpButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        handler = new Handler(getContext().getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case pressMessage:
                        if(changeType == ChangeType.INCREMENT) {
                            setImageResource(R.drawable.icon_up_press);
                        } else {
                            setImageResource(R.drawable.icon_down_press);
                        }
                        if (valueListener != null) {
                            int span = changeType == ChangeType.INCREMENT ? normalSpan : 0 - normalSpan;
                            valueListener.onValueChanged(span);
                        }
                        break;
                    case repeatMessage:
                        if (valueListener != null) {
                            int span = changeType == ChangeType.INCREMENT ? speedUpSpan : 0 - speedUpSpan;
                            valueListener.onValueChanged(span);
                        }
                        handler.removeMessages(repeatMessage);
                        handler.sendEmptyMessageDelayed(repeatMessage, 80);
                        break;
                    default:
                        break;
                }
            }
        };
        bindTouchListener();
    }

    private void bindTouchListener() {
        super.setOnTouchListener(this);
    }

    public void setChangeType(ChangeType type) {
        // The image is not refreshed here; the new direction's icon appears at the next press,
        // release or setEnabled call.
        if (changeType != null) {
            changeType = type;
        }
    }

    public void setNormalSpan(int span) {
        // Zero and negative spans are refused because the sign is applied separately.
        if (span > 0) {
            normalSpan = span;
        } else {
            throw new IllegalArgumentException("span value must above zero");
        }
    }

    public void setSpeedUpSpan(int span) {
        if (span > 0) {
            speedUpSpan = span;
        } else {
            throw new IllegalArgumentException("span value must above zero");
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The press is handled at once and the first repeat waits 500 ms, so a short tap
                // reports only one normal step.
                handler.sendEmptyMessage(pressMessage);
                handler.sendEmptyMessageDelayed(repeatMessage, 500);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancels both pending messages and restores the normal icon.
                refreshImage(true);
                break;
            default:
                break;
        }
        // Because every event is consumed, the view's own touch handling, including any click
        // listener, never runs.
        return true;
    }

    /**
     * 设置控件是否可用。如果可用就显示+-图标，不可用就显示灰色的+-图标
     *
     * @param enabled 是否可用
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling removes the pending steps, which ends a repeat chain, and shows the grey icon.
        refreshImage(enabled);
    }

    /**
     * 在设置可用或者不可用，或者按钮抬起的时候需要重新刷新图标
     *
     * @param enabled 当前是否可以使用状态
     */
    private void refreshImage(boolean enabled) {
        handler.removeMessages(pressMessage);
        handler.removeMessages(repeatMessage);
        if (enabled) {
            if(changeType == ChangeType.INCREMENT) {
                setImageResource(R.drawable.icon_up_normal);
            } else {
                setImageResource(R.drawable.icon_down_normal);
            }
        } else {
            if(changeType == ChangeType.INCREMENT) {
                setImageResource(R.drawable.icon_up_disable);
            } else {
                setImageResource(R.drawable.icon_down_disable);
            }
        }
    }

    public void setOnValueChangedListener(OnSpeedValueChangedListener valueListener) {
        this.valueListener = valueListener;
    }

    /**
     * 监听数值是否改变
     */
    public interface OnSpeedValueChangedListener {
        /**
         * 增加时diff为正的步长，减少时diff为负的步长
         *
         * @param diff 控件值的差
         */
        void onValueChanged(int diff);
    }
}
