package com.didi.nav.sdk.common.model;

/**
 * A message the navigation shows and speaks to the driver. A message built from a text alone has
 * type 0, priority 0 and no id, title or extra.
 */
public class NavMessage {
    private final String text;
    private final String id;
    private final String title;
    private final String extra;
    private final int type;
    private final int priority;

    public NavMessage(String text) {
        this(0, text, 0, "", "");
    }

    /** A voice prompt of the engine: its type, spoken text, priority, raw text and prompt id. */
    public NavMessage(int type, String text, int priority, String extra, String id) {
        this.type = type;
        this.text = text;
        this.priority = priority;
        this.extra = extra;
        this.id = id;
        this.title = "";
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    /**
     * 1 is a message shown also while the navigation panel is hidden.
     */
    public int getType() {
        return type;
    }

    public int getPriority() {
        return priority;
    }

    public String getExtra() {
        return extra;
    }
}
