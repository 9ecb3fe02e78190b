/*
 * Plain holder for one grid cell: id, title and image as strings, with getters and setters that
 * store and return values unchanged and do no checks.
 */
package com.norravio.clevertree.bean;

public class GridBean {

    private String id;
    private String title;
    private String image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
