package com.garvidor.didi.ui.slider;

/**
 * Hears which position of a slide switch was chosen.
 */
public interface OnSlideListener {
    void onPositionSelected(int position);
}
