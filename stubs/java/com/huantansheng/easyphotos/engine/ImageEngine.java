// Stand-in for EasyPhotos' ImageEngine.
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {
    /**
     * Only loadPhoto; EasyPhotos' ImageEngine also declares GIF and bitmap loaders.
     */
    void loadPhoto(Context context, Uri uri, ImageView imageView);
}
