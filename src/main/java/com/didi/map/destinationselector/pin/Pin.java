/*
 * Contract for pins with a screen box, a switchable side and x ordering.
 */
package com.didi.map.destinationselector.pin;

public interface Pin extends Comparable<Pin> {
    void setSide(int side);

    int getSide();

    double getScreenX();

    double getScreenY();

    float getWidth();

    float getHeight();

    void refresh();
}
