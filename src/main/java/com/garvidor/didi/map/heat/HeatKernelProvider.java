/*
 * Supplies the heat overlay with a square kernel and with the pixel colours built from it.
 * createKernel fills a 2r by 2r grid with exp(-d/10) - exp(-r/10), which is zero at and beyond the
 * radius. createPixels adds each node's value times that kernel into a realSize by realSize
 * density grid, then colours each positive cell through the mapper.
 */
package com.garvidor.didi.map.heat;

import com.didi.common.map.model.HeatNode;
import com.didi.common.map.model.HeatOverlayOptions;

import java.util.List;

/**
 * A generator for heat level.
 */
public class HeatKernelProvider implements HeatOverlayOptions.HeatDataProcessor {

    @Override
    public float[] createKernel(int radius) {
        double define = 10f;
        // Laid out as i + j*2*radius, the same order createPixels reads with h + v*2*radius.
        float [] data = new float[radius*2*radius*2];
        for (int i = 0; i < radius*2; i++) {
            for(int j = 0; j < radius*2; j++){
                int dx = i - radius;
                int dy = j - radius;
                float d = (float)Math.sqrt(dx*dx+dy*dy);
                float r = 0;
                // Cells farther than radius from the centre stay 0. At the centre the value is 1 -
                // exp(-radius/10), about 0.86 for radius 20.
                if (!(1.0f - d / radius < 0)) {
                    r = (float)((Math.exp(-d/define)-Math.exp(-radius/define))/Math.exp(0));
                }
                data[i + j*2*radius] = r;
            }
        }
        return data;
    }

    @Override
    public int[] createPixels(List<HeatNode> list, float[] kernel, int radius, int realSize, HeatOverlayOptions.ColorMapper colorMapper) {
        int length = realSize * realSize;
        float [] rhos = new float[length];
        int[] pixels = new int[length];

        // Null or empty input gives an all-zero array of colours.
        if(list == null || list.isEmpty()) return pixels;

        for(HeatNode node : list){
            double npts = node.getValue();
            double x0 = node.getX();
            double y0 = node.getY();
            // Zero, negative and NaN values are skipped.
            if(!(npts > 0)) continue;

            for(int h = 0; h < radius * 2; h++){
                for(int v = 0; v < radius * 2; v++) {
                    // The kernel is centred on the node. Cells outside the grid are dropped, so a
                    // node near the edge adds only part of its kernel.
                    int x = (int)(x0 - radius + h);
                    int y = (int)(y0 - radius + v);
                    if(x < 0 || y < 0 || x >= realSize || y >= realSize){
                        continue;
                    }
                    rhos[x + y * realSize] += npts * kernel[h + v * 2 * radius];
                }
            }
        }

        for(int i = 0; i < length; i++){
            // Cells with no positive density keep colour 0.
            if(!(rhos[i] > 0)){
                continue;
            }
            pixels[i] = colorMapper.getColor(rhos[i]);
        }
        return pixels;
    }
}
