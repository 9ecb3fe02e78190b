/*
 * Serializable holder of an id and a nav_id string, so a whole instance can be put into an Intent
 * extra or Bundle.
 */
package com.norravio.clevertree.bean;

import java.io.Serializable;

public class ClassifyBean implements Serializable {

    private String id;
    private String nav_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNav_id() {
        return nav_id;
    }

    public void setNav_id(String nav_id) {
        this.nav_id = nav_id;
    }
}
