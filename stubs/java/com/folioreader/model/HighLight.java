// Stand-in for FolioReader's HighLight (a highlight / note in a book).
package com.folioreader.model;

import java.util.Date;

public interface HighLight {

    enum HighLightAction { NEW, DELETE, MODIFY }

    int getId();

    String getContent();

    Date getDate();

    String getPageId();

    String getRangy();

    String getNote();
}
