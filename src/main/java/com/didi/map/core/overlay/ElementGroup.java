/*
 * Holds an ordered, lazily created list of map elements and acts as one MapElement itself, passing
 * draw and hit-test calls on to its members. Drawing is split into two passes: drawSpecial handles
 * Marker members and draw handles all others. Hit testing walks a copy of the list in round-robin
 * order and reports a hit to the listener. List access and both draw passes synchronize on the
 * group instance.
 */
package com.didi.map.core.overlay;

import com.didi.map.core.base.OnMapTransformer;
import com.didi.map.core.base.impl.MarkerManager;

import java.util.ArrayList;
import java.util.List;

public abstract class ElementGroup<T extends ElementContainer<E>, E extends MapElement> implements MapElement {
    private T owner;
    private ArrayList<E> elements;
    /**
     * Index of the last element hit. -1 makes the first search start at index 0, and the value is
     * not reset when the list changes.
     */
    private int cursor;
    /**
     * -1 means no selection. getSelected also returns null when the index lies beyond the current
     * list size.
     */
    private int selectedIndex;
    private OnElementHitListener<E> selectListener;

    public ElementGroup() {
        this.cursor = -1;
        this.selectedIndex = -1;
    }

    public static interface OnElementHitListener<T extends MapElement> {
        void onElementHit(ElementContainer<T> container, T element, int index);
    }

    // draws only Marker elements; the selected one is drawn last
    public synchronized void drawSpecial(MarkerManager markerManager, OnMapTransformer target){
        int si = this.getSelectedIndex();
        int N = this.getCount();
        int i = 0;

        for(int limit = N; i < limit; ++i) {
            if (si != i) {
                MapElement m = this.getElement(i);
                // Null entries in the list are skipped.
                if (m != null && m instanceof Marker) {
                    m.draw(markerManager, target);
                }
            }
        }

        MapElement me = this.getSelected();
        if (me != null && me instanceof Marker) {
            me.draw(markerManager, target);
        }
    }

    // draws every element except Markers; the selected one is drawn last
    @Override
    public synchronized void draw(MarkerManager markerManager, OnMapTransformer target) {
        int si = this.getSelectedIndex();
        int N = this.getCount();
        int i = 0;

        for(int limit = N; i < limit; ++i) {
            if (si != i) {
                MapElement m = this.getElement(i);
                if (m != null && !(m instanceof Marker)) {
                    m.draw(markerManager, target);
                }
            }
        }

        MapElement me = this.getSelected();
        if (me != null && !(me instanceof Marker)) {
            me.draw(markerManager, target);
        }

    }

    @Override
    public boolean hitTest(OnMapTransformer target, float x, float y) {
        if (this.elements == null) {
            return false;
        } else {
            ArrayList<E> snap;
            synchronized(this) {
                if (this.elements == null) {
                    return false;
                }
                // The copy is made under the lock so element hit tests run without holding it and
                // are unaffected by concurrent list changes.
                snap = new ArrayList(this.elements.size());
                snap.addAll(this.elements);
            }

            int N = snap.size();

            // search starts after the previously hit element
            for(int k = 0; k < N; ++k) {
                // Example: with N = 3 and cursor = 1 the order is 2, 0, 1, so repeated taps on
                // overlapping elements cycle through them.
                int idx = (this.cursor + k + 1) % N;
                E e = snap.get(idx);
                if (e.hitTest(target, x, y)) {
                    this.cursor = idx;
                    OnElementHitListener<E> listener = this.selectListener;
                    if (listener != null) {
                        // The listener gets the owner container and the index within the copy,
                        // which equals the live index only if the list was unchanged.
                        listener.onElementHit(this.owner, e, idx);
                    }

                    return true;
                }
            }

            return false;
        }
    }

    public synchronized int getSelectedIndex() {
        return this.selectedIndex;
    }

    public synchronized E getSelected() {
        return this.elements != null && this.selectedIndex >= 0 && this.elements.size() > this.selectedIndex ? this.elements.get(this.selectedIndex) : null;
    }

    public synchronized int getCount() {
        return this.elements == null ? 0 : this.elements.size();
    }

    public synchronized E getElement(int index) {
        return this.elements != null && index >= 0 && this.elements.size() > index ? this.elements.get(index) : null;
    }

    public synchronized void setElements(List<E> items) {
        // A null or empty argument drops the list entirely, so getCount returns 0 and addElement
        // later creates a new list. Otherwise the existing list is reused.
        if (items != null && items.size() > 0) {
            if (this.elements == null) {
                this.elements = new ArrayList(items.size());
            } else {
                this.elements.clear();
            }

            this.elements.addAll(items);
        } else {
            this.elements = null;
        }

    }

    public synchronized void addElement(E item) {
        if (this.elements == null) {
            this.elements = new ArrayList();
        }

        this.elements.add(item);
    }

    public synchronized boolean removeElement(E item) {
        // Removes only the first equal element, and returns false when no list exists yet.
        return this.elements != null ? this.elements.remove(item) : false;
    }

    public synchronized void clearElements() {
        // Empties the list but keeps it, unlike setElements with an empty argument.
        if (this.elements != null) {
            this.elements.clear();
        }

    }
}
