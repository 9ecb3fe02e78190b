// Stand-in for SmartRefreshLayout 1.x WaterDropHeader: a drop drawn while refreshing.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class WaterDropHeader extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WaterDropHeader(Context context) {
        super(context);
        paint.setColor(Color.GRAY);
    }

    /**
     * Draws a fixed grey circle, not the library's drop that stretches and animates as it is
     * pulled.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getHeight() / 4f, paint);
    }
}
