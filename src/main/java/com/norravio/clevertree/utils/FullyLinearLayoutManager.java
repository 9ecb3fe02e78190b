package com.norravio.clevertree.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * LinearLayoutManager for lists inside a scrolling page; with auto-measure on, a wrap_content
 * list takes the height of all its items.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    /**
     * This class adds nothing; LinearLayoutManager's own auto-measure gives the full height.
     */
    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
