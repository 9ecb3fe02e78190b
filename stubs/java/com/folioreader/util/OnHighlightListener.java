// Stand-in for FolioReader's (fork) OnHighlightListener: a note was added or deleted in the reader.
package com.folioreader.util;

import com.folioreader.model.HighLight;

public interface OnHighlightListener {
    void onHighlight(HighLight highlight, HighLight.HighLightAction type, String id);
}
