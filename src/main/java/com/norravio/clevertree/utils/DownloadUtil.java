/*
 * Fetches a URL into the app's private files, starting a new thread for each call. The file name
 * comes from the id, so an existing file is reported through onExist with no network call. Data is
 * streamed into a .tmp file and renamed only after the whole body is written. Because of this, a
 * half-finished download never appears under the final name.
 */
package com.norravio.clevertree.utils;

import com.norravio.clevertree.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a book to files/novel/<id>.epub on a background thread; all callbacks come from
 * that thread.
 */
public class DownloadUtil {

    private static final DownloadUtil INSTANCE = new DownloadUtil();
    /**
     * One client is shared by all downloads so it can reuse connections.
     */
    private final OkHttpClient client = new OkHttpClient();

    public interface OnDownloadListener {

        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadStart();

        void onDownloadFailed(Exception e);

        void onExist(String path);
    }

    public static DownloadUtil get() {
        return INSTANCE;
    }

    public void download(final String id, final String url, final OnDownloadListener listener) {
        new Thread(() -> {
            File dir = new File(App.getAppContext().getFilesDir(), "novel");
            File file = new File(dir, id + ".epub");
            // This check comes before onDownloadStart, so an existing book gets only onExist.
            if (file.exists()) {
                listener.onExist(file.getAbsolutePath());
                return;
            }
            listener.onDownloadStart();
            File tmp = new File(dir, id + ".tmp");
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    // A reply that is not 2xx goes to the catch block, the same as a network
                    // error.
                    throw new IOException("HTTP " + response.code());
                }
                // The folder is made only after a successful reply; mkdirs does nothing when it
                // already exists.
                dir.mkdirs();
                ResponseBody body = response.body();
                long total = body.contentLength();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        done += len;
                        // contentLength is -1 when the size is unknown, and then no progress is
                        // reported. For example, 4096 of 16384 bytes gives 25.
                        if (total > 0) {
                            listener.onDownloading((int) (done * 100 / total));
                        }
                    }
                }
                // The rename stays inside one folder and puts the file under its final name in one
                // step.
                if (!tmp.renameTo(file)) {
                    throw new IOException("cannot save " + file);
                }
            } catch (Exception e) {
                // Deletes the partial .tmp so a retry starts fresh; deleting a file that does not
                // exist just returns false.
                tmp.delete();
                listener.onDownloadFailed(e);
                return;
            }
            // This call sits outside the try, so an exception thrown by the listener here is not
            // reported as a failed download.
            listener.onDownloadSuccess(file);
        }).start();
    }
}
