/*
 * Holds shared constants; THUMB_PER at 0.1f is a one-tenth scale factor.
 */
package com.norravio.clevertree.mvp.base;

public class Constant {

    //Glide缩略图比例
    public static final float THUMB_PER = 0.1f;
}
