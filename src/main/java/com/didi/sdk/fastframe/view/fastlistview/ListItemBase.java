package com.didi.sdk.fastframe.view.fastlistview;

/**
 * A row of a CommonAdapter; its layout id is also its view type.
 */
public interface ListItemBase {
    int getLayoutId();
}
