/*
 * Swaps the default RecyclerView divider for a 1×1 light-gray GradientDrawable. The decoration
 * sizes each divider from the drawable's intrinsic size, so the line is one pixel thick.
 */
package com.norravio.clevertree.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * A thin light-gray line between list items; orientation 1 is vertical.
 */
public class MyDividerItemDecoration extends DividerItemDecoration {

    public MyDividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
        GradientDrawable line = new GradientDrawable();
        line.setColor(0xFFEEEEEE);
        line.setSize(1, 1);
        setDrawable(line);
    }
}
