/*
 * Holds one grid item with id, name, cover, nav_id and author as strings; each setter stores the
 * value as given and each getter returns it, with null for anything never set.
 */
package com.norravio.clevertree.bean;

public class GridKCBean {

    private String id;
    private String name;
    private String cover;
    /**
     * nav_id is kept apart from id and is not derived from it.
     */
    private String nav_id;
    private String author;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getNav_id() {
        return nav_id;
    }

    public void setNav_id(String nav_id) {
        this.nav_id = nav_id;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
