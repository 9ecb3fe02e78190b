// Stand-in for FolioReader's OnSaveHighlight callback.
package com.folioreader.ui.base;

public interface OnSaveHighlight {
    void onFinished();
}
