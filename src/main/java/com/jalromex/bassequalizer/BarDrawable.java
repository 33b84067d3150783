/*
 * Keeps the bottom and top paints and the mirror flag passed at construction, with phase and speed
 * both starting at zero.
 */
package com.jalromex.bassequalizer;

import android.graphics.Paint;

public class BarDrawable extends BaseDrawable {
    private Paint paintBottom;
    private Paint paintTop;
    private float phase = 0.0f;
    private float speed = 0.0f;
    private boolean mirrored = false;

    public BarDrawable(Paint bottom, Paint top, boolean mirror) {
        this.paintBottom = bottom;
        this.paintTop = top;
        this.mirrored = mirror;
    }

}
