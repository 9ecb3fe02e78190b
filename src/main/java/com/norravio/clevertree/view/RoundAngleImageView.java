/*
 * Clips ordinary ImageView drawing to a rounded rectangle the size of the view. On each draw,
 * onDraw refills the same Path and RectF, clips the canvas to them, lets ImageView draw inside the
 * clip, and then restores the canvas.
 */
package com.norravio.clevertree.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn with rounded corners (covers, banners).
 */
public class RoundAngleImageView extends ImageView {
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundAngleImageView(Context context) {
        super(context);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is 6 dp converted to pixels, so at density 3 each corner is 18 px. It is read
        // on every draw, so it follows the current display metrics.
        float radius = 6 * getResources().getDisplayMetrics().density;
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // The save/restore pair keeps the clip from carrying over to anything drawn after onDraw
        // returns.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
