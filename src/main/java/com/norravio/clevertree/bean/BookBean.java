/*
 * Plain holder for one book entry with id, cover, cfi and can_read, all kept as strings and
 * returned exactly as set; no field is checked or converted.
 */
package com.norravio.clevertree.bean;

public class BookBean {

    private String id;
    private String cover;
    private String cfi;
    /**
     * can_read stays a String, so callers compare its text rather than a boolean.
     */
    private String can_read;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCfi() {
        return cfi;
    }

    public void setCfi(String cfi) {
        this.cfi = cfi;
    }

    public String getCan_read() {
        return can_read;
    }

    public void setCan_read(String can_read) {
        this.can_read = can_read;
    }
}
