// Stand-in for the maker's navigation SDK class CrossingPicDrawable (maker SDK, not in the tree): the
// enlarged crossing picture, drawn from a front (road) and a back (arrow) picture.
package com.didi.hawiinav.core.model;

import android.graphics.drawable.BitmapDrawable;

public class CrossingPicDrawable extends BitmapDrawable {
    private final String frontPicUrl;
    private final String backPicUrl;

    public CrossingPicDrawable(android.content.res.Resources res, android.graphics.Bitmap bitmap, String frontPicUrl, String backPicUrl) {
        super(res, bitmap);
        this.frontPicUrl = frontPicUrl;
        this.backPicUrl = backPicUrl;
    }

    public String getFrontPicUrl() { return frontPicUrl; }

    public String getBackPicUrl() { return backPicUrl; }
}
