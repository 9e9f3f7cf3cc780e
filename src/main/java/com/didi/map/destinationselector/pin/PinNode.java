/*
 * Wraps a Pin in a singly linked node with a checked flag, orders nodes by the pin's screen x, and
 * tests whether two pins' boxes come within a margin of each other.
 */
package com.didi.map.destinationselector.pin;

public class PinNode implements Comparable {

    private Pin pin = null;
    public PinNode next = null;
    public boolean checked = false;

    public PinNode(Pin pin) {
        this.pin = pin;
    }

    public Pin getPin() {
        return pin;
    }

    @Override
    public int compareTo(Object o) {
        return compareByX((PinNode) o);
    }

    private double xOf(Pin pin) {
        return pin.getScreenX();
    }

    private double yOf(Pin pin) {
        return pin.getScreenY();
    }

    public int compareByX(PinNode o) {
        Pin mine = getPin();
        Pin other = o.getPin();

        double myX = xOf(mine);
        double otherX = xOf(other);

        return myX < otherX ? -1
                : myX > otherX ? 1
                : 0;
    }

    public boolean overlaps(PinNode o, double margin) {
        Pin thisPin = getPin();
        Pin otherPin = o.getPin();

        double x1 = xOf(thisPin), y1 = yOf(thisPin), width1 = thisPin.getWidth(), height1 = thisPin.getHeight();
        double x2 = xOf(otherPin), y2 = yOf(otherPin), width2 = otherPin.getWidth(), height2 = otherPin.getHeight();

        // The horizontal gap is measured from the left pin's x past that pin's width, so x1 10,
        // width1 20 and x2 40 give 10, before 2 × margin is subtracted.
        double overlapHorizontalDistance = x1 < x2 ? (Math.abs(x1 - x2) - width1) : (Math.abs(x1 - x2) - width2);
        overlapHorizontalDistance -= margin * 2;
        // The vertical gap is |y1 − y2| minus half the summed heights, so y 0 and 30 with heights
        // 40 give −10; only when both gaps are negative do the pins overlap.
        double overlapVerticalDistance = Math.abs(y1 - y2) - (height1 + height2) / 2 - margin * 2;

        return overlapHorizontalDistance < 0 && overlapVerticalDistance < 0;
    }

}
