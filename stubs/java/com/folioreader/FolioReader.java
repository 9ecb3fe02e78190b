// Stand-in for FolioReader (fork API): keeps the reader's settings and listeners, opens FolioActivity.
package com.folioreader;

import android.content.Context;
import android.content.Intent;

import com.folioreader.model.HighLight;
import com.folioreader.model.HighlightImpl;
import com.folioreader.model.locators.ReadLocator;
import com.folioreader.ui.base.OnSaveHighlight;
import com.folioreader.util.OnHighlightListener;
import com.folioreader.util.ReadLocatorListener;

import java.util.ArrayList;
import java.util.List;

public class FolioReader {

    public interface OnClosedListener {
        void onFolioReaderClosed(String reached, String total);
    }

    private static FolioReader singleton;

    OnHighlightListener onHighlightListener;
    ReadLocatorListener readLocatorListener;
    OnClosedListener onClosedListener;
    ReadLocator readLocator;
    Config config;
    String cover;
    String cfi;
    String canRead;
    final ArrayList<HighlightImpl> highlights = new ArrayList<>();
    final ArrayList<HighLight> savedHighlights = new ArrayList<>();
    Runnable highlightsChanged;

    public static synchronized FolioReader get() {
        if (singleton == null) singleton = new FolioReader();
        return singleton;
    }

    public FolioReader setOnHighlightListener(OnHighlightListener listener) {
        onHighlightListener = listener;
        return this;
    }

    public FolioReader setReadLocatorListener(ReadLocatorListener listener) {
        readLocatorListener = listener;
        return this;
    }

    public FolioReader setOnClosedListener(OnClosedListener listener) {
        onClosedListener = listener;
        return this;
    }

    public FolioReader setReadLocator(ReadLocator readLocator) {
        this.readLocator = readLocator;
        return this;
    }

    public FolioReader setConfig(Config config, boolean overrideConfig, String cover, String cfi, String can_read) {
        // overrideConfig is ignored and the given Config is always kept; in FolioReader a false
        // flag keeps a previously saved Config instead.
        this.config = config;
        this.cover = cover;
        this.cfi = cfi;
        this.canRead = can_read;
        return this;
    }

    public Config getConfig() {
        return config;
    }

    /** The notes of the open book; the reader's note list shows them. */
    public FolioReader setHighlightList(ArrayList<HighlightImpl> list) {
        highlights.clear();
        highlights.addAll(list);
        if (highlightsChanged != null) highlightsChanged.run();
        return this;
    }

    public void saveReceivedHighLights(List<HighLight> list, OnSaveHighlight onSaveHighlight) {
        // Only appends to memory and calls onFinished at once; FolioReader's own version saves the
        // highlights to its database on a background task.
        synchronized (savedHighlights) {
            savedHighlights.addAll(list);
        }
        onSaveHighlight.onFinished();
    }

    public FolioReader openBook(String path) {
        Context context = appContext();
        Intent intent = new Intent(context, FolioActivity.class);
        intent.putExtra(FolioActivity.EXTRA_PATH, path);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return this;
    }

    private static Context appContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
