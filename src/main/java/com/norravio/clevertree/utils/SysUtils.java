/*
 * Static helpers for JSON text, bitmap bytes, transaction ids, QR bitmaps, media URIs,
 * press-back-twice-to-exit and two-decimal formatting. Only twiceBackOut keeps state: a static
 * time of the last back press, shared by every activity that calls it.
 */
package com.norravio.clevertree.utils;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class SysUtils {

    /**
     * Shared by all callers, so a press in one activity and a second press in another within the
     * time window also finishes.
     */
    private static long lastBackTime;

    /**
     * JSON text of a reply object.
     */
    public static String getJsonString(Object object) {
        return JSON.toJSONString(object);
    }

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // The bitmap is recycled only when asked, and it can't be used after that.
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }

    public static String buildTransaction(String type) {
        // Appends the current millis to the type, so "img" becomes "img" followed by the time; a
        // null type gives only the millis.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * QR code of the content as a black-on-white bitmap; null if it cannot be encoded.
     */
    public static Bitmap generateBitmap(String content, int width, int height) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // The UTF-8 hint lets non-ASCII content be encoded.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // Pixels are stored row by row, so pixel (x, y) sits at index y*width + x.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            // This also covers content too long to fit in a QR code.
            return null;
        }
    }

    /**
     * Content URI of an image file from the media store, or a file URI if it is not there.
     */
    public static Uri getMediaUriFromPath(Context context, String path) {
        Uri mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(mediaUri, null,
                MediaStore.Images.Media.DATA + "=?", new String[]{path}, null);
        Uri uri = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Appending the row's _ID to the collection URI gives the item's content URI.
                uri = ContentUris.withAppendedId(mediaUri,
                        cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID)));
            }
            // The cursor is closed whether or not a row matched.
            cursor.close();
        }
        return uri != null ? uri : Uri.fromFile(new File(path));
    }

    /**
     * The first back press shows the message; a second one within time ms finishes the activity.
     */
    public static void twiceBackOut(Activity activity, String msg, int time) {
        long now = System.currentTimeMillis();
        // With time 2000, presses at 0 ms and 1500 ms finish the activity. With presses at 0 and
        // 2500, the second only shows the message again and restarts the window.
        if (now - lastBackTime > time) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            lastBackTime = now;
        } else {
            activity.finish();
        }
    }

    public static String twoNumber(Double number) {
        // Always gives two decimals; for example, 3 gives 3.00 and 1.5 gives 1.50.
        return new DecimalFormat("0.00").format(number);
    }
}
