// Stand-in for EasyPhotos' album/camera screens: runs the system picker or camera, returns a Photo list.
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class EasyPhotosActivity extends Activity {
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cameraFile = new File(getCacheDir(), "easyphotos_camera.jpg");
        if (savedInstanceState != null) {
            return;
        }
        Intent intent;
        if (getIntent().getBooleanExtra("camera", false)) {
            String authority = getIntent().getStringExtra("authority");
            Uri output = authority != null
                    ? FileProvider.getUriForFile(this, authority, cameraFile) : Uri.fromFile(cameraFile);
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        }
        // Hands off to the system picker or camera, so only one image comes back; EasyPhotos' own
        // album lets several be chosen.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        File file = cameraFile;
        if (resultCode == RESULT_OK && !getIntent().getBooleanExtra("camera", false)) {
            // Picked content is copied into the cache dir and that copy's path is returned, not
            // the original file's path as EasyPhotos gives.
            file = new File(getCacheDir(), "easyphotos_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                resultCode = RESULT_CANCELED;
            }
        }
        if (resultCode == RESULT_OK) {
            ArrayList<Photo> photos = new ArrayList<>();
            photos.add(new Photo(file.getPath()));
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, photos));
        }
        finish();
    }
}
