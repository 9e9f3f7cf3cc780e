package com.didi.speechmic;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * A node with named children. send("child.tag") goes down to that child as "tag"; a child's event
 * "tag" comes back to this node's onEvent as "child.tag". Other sends go to the listener above.
 */
public abstract class CompositeNode extends EventNode {

    public interface Action {
        void execute() throws Exception;
    }

    private final Map<String, EventNode> children = new HashMap<>();

    protected abstract void process() throws Exception;

    protected void addChild(final String name, EventNode child) {
        if (child == null) {
            return;
        }
        children.put(name, child);
        child.setListener(new EventNode() {
            @Override
            public void onEvent(String tag, JSONObject msg, byte[] data, int offset, int len) throws Exception {
                CompositeNode.this.onEvent(name + "." + tag, msg, data, offset, len);
            }
        });
    }

    @Override
    protected void send(String tag, JSONObject msg, byte[] data, int offset, int len) throws IOException {
        int dot = tag.indexOf('.');
        EventNode child = dot > 0 ? children.get(tag.substring(0, dot)) : null;
        if (child == null) {
            super.send(tag, msg, data, offset, len);
            return;
        }
        try {
            child.onEvent(tag.substring(dot + 1), msg == null ? new JSONObject() : msg, data, offset, len);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    protected void whenEvent(String event, String name, Action action) throws Exception {
        if (name.equals(event)) {
            action.execute();
        }
    }
}
