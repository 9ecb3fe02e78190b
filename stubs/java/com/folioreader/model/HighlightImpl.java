// Stand-in for FolioReader's HighlightImpl: plain holder of a highlight / note.
package com.folioreader.model;

import java.util.Date;

public class HighlightImpl implements HighLight {

    private int id;
    /**
     * Unlike FolioReader's HighlightImpl, bookId and pageNumber have no getters here, and the
     * class is not Parcelable.
     */
    private String bookId;
    private String content;
    private Date date;
    private int pageNumber;
    private String pageId;
    private String rangy;
    private String note;

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public void setBookId(String bookId) { this.bookId = bookId; }

    public String getContent() { return content; }

    public void setContent(String content) { this.content = content; }

    public Date getDate() { return date; }

    public void setDate(Date date) { this.date = date; }

    public void setPageNumber(int pageNumber) { this.pageNumber = pageNumber; }

    public String getPageId() { return pageId; }

    public void setPageId(String pageId) { this.pageId = pageId; }

    public String getRangy() { return rangy; }

    public void setRangy(String rangy) { this.rangy = rangy; }

    public String getNote() { return note; }

    public void setNote(String note) { this.note = note; }
}
