// Stand-in for Facebook Yoga (native flexbox layout engine): the edges a padding is set on.
package com.facebook.yoga;

public enum YogaEdge {
    LEFT, TOP, RIGHT, BOTTOM, START, END, HORIZONTAL, VERTICAL, ALL
}
