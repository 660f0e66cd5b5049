// Stand-in for com.zalmerex.core.Quadrangle (native scanning SDK, not served): the document corners a
// ScanProcessor run straightens, in pixels of the original image.
package com.zalmerex.core;

import android.graphics.PointF;

public class Quadrangle {
    public final PointF topLeft;
    public final PointF topRight;
    public final PointF bottomRight;
    public final PointF bottomLeft;

    public Quadrangle(PointF topLeft, PointF topRight, PointF bottomRight, PointF bottomLeft) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }
}
