// Stand-in for the DiDi map engine V2's OverlayGroup (maker SDK, not in the tree): an overlay made
// of child overlays that are added, removed, shown and faded together.
package com.didi.hawaii.mapsdkv2.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OverlayGroup extends BaseOverlay {
    private final List<BaseOverlay> children = new ArrayList<>();

    public OverlayGroup(MapContext context, GroupOptions options) {
        super(context, options);
    }

    protected void addChildren(BaseOverlay... overlays) {
        if (overlays == null) return;
        for (BaseOverlay o : overlays) {
            if (o != null && !children.contains(o)) {
                children.add(o);
                if (!isDetached()) o.add();
            }
        }
    }

    public List<BaseOverlay> getChildren() {
        return Collections.unmodifiableList(children);
    }

    @Override
    protected void onAdd() {
        for (BaseOverlay o : children) o.add();
    }

    @Override
    protected void onRemove() {
        for (BaseOverlay o : children) o.remove();
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        for (BaseOverlay o : children) o.setVisible(visible);
    }

    @Override
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);
        for (BaseOverlay o : children) o.setAlpha(alpha);
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    public static class GroupOptions extends BaseOverlay.BaseOptions {
    }
}
