/*
 * Mutable holder of a title and a subtitle string, both public.
 */
package com.didi.map.destinationselector.event;

public class TitledText {
    public String title;
    public String subtitle;

}
