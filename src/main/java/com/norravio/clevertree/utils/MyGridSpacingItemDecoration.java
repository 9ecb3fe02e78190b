/*
 * Computes offsets for each item so that every gap in the grid is equal and every item gives up
 * the same total width.
 */
package com.norravio.clevertree.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Equal gaps of spacing pixels between the columns and rows of a grid, none at its edges.
 */
public class MyGridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public MyGridSpacingItemDecoration(Context context, int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Any layout manager other than GridLayoutManager counts as one column.
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        int column = position % spanCount;
        // An item's left offset plus the previous column's right offset always adds up to spacing.
        // With spacing 30 and 3 columns, the left/right offsets are 0/20, 10/10 and 20/0, so each
        // item gives up 20 px and each gap is 30.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        // Only items below the first row get a top gap, so the grid's top edge stays flush.
        if (position >= spanCount) {
            outRect.top = spacing;
        }
    }
}
