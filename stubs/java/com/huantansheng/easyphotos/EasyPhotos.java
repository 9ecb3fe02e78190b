// Stand-in for EasyPhotos: album and camera run through EasyPhotosActivity, which returns Photo lists.
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.Intent;

import com.huantansheng.easyphotos.engine.ImageEngine;

public class EasyPhotos {
    public static final String RESULT_PHOTOS = "keyOfEasyPhotosResult";

    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, ImageEngine imageEngine) {
        // isShowCamera and imageEngine are ignored, so the system picker shows no camera entry,
        // unlike EasyPhotos' album.
        return new AlbumBuilder(activity, false);
    }

    public static AlbumBuilder createCamera(Activity activity) {
        return new AlbumBuilder(activity, true);
    }

    public static class AlbumBuilder {
        private final Activity activity;
        private final Intent intent;

        AlbumBuilder(Activity activity, boolean camera) {
            this.activity = activity;
            intent = new Intent(activity, EasyPhotosActivity.class).putExtra("camera", camera);
        }

        public AlbumBuilder setFileProviderAuthority(String authority) {
            intent.putExtra("authority", authority);
            return this;
        }

        public void start(int requestCode) {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
