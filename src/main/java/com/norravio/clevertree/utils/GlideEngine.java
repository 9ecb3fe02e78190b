/*
 * Adapts the EasyPhotos image engine to Glide through one shared instance.
 */
package com.norravio.clevertree.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * EasyPhotos image loading through Glide.
 */
public class GlideEngine implements ImageEngine {

    private static final GlideEngine INSTANCE = new GlideEngine();

    public static GlideEngine getInstance() {
        return INSTANCE;
    }

    @Override
    public void loadPhoto(Context context, Uri uri, ImageView imageView) {
        // Glide.with(context) ties the load to the context's lifecycle, so the load is dropped
        // when that screen is destroyed.
        Glide.with(context).load(uri).into(imageView);
    }
}
