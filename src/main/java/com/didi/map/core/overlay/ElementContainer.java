package com.didi.map.core.overlay;

/**
 * Owner of a group of map elements of one kind; an ElementGroup reports hits on its elements
 * together with its owner.
 */
public interface ElementContainer<E> {
}
