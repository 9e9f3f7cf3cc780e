/*
 * Builds the core MarkerOverlay options from a public MarkerOptions. It copies appearance,
 * position, anchor, info-window and visibility settings, and turns a bitmap from the options' icon
 * provider into a texture.
 */
package com.didi.hawaii.mapsdkv2.convert;

import android.graphics.Bitmap;

import com.didi.hawaii.mapsdkv2.core.IconDescriptor;
import com.didi.hawaii.mapsdkv2.core.MapContext;
import com.didi.hawaii.mapsdkv2.core.overlay.MarkerOverlay;
import com.didi.map.outer.model.MarkerOptions;

public final class MarkerConverter {
    public MarkerOverlay.MarkerOptions convert(MarkerOptions options, MapContext context) {
        MarkerOverlay.MarkerOptions mo = new MarkerOverlay.MarkerOptions();

        mo.setTexture(options.getTexture());
        mo.setIcon(options.getIcon());
        mo.setZIndex((int) options.getZIndex());
        mo.setFlat(options.getFlat());
        mo.setRotation(options.getRotation());
        mo.setClickable(options.getClickable());
        // The icon provider gets the environment's Android Context. A non-null bitmap is wrapped
        // by IconDescriptor and set as texture after the one copied from options; a null bitmap
        // adds no second setTexture call.
        Bitmap bitmap = options.getIconProvider().getBitmap(context.getEnvironment().getContext());
        if (bitmap != null) {
            mo.setTexture(IconDescriptor.create(context.getEnvironment().getResources(), bitmap));
        }
        // Position goes in as latitude first, then longitude.
        mo.setPosition(options.getPosition().latitude, options.getPosition().longitude);
        mo.setAnchor(options.getAnchorU(), options.getAnchorV());
        // Rotation is set a second time here, from getRotationValue rather than getRotation.
        mo.setRotation(options.getRotationValue());
        mo.setInfoWindowEnabled(options.getInfoWindowEnabled());
        mo.setInfoWindowVisible(options.getInfoWindowVisible());
        mo.setVisible(options.getVisible());
        return mo;
    }
}
