/*
 * Holds one course entry with eleven string fields, each read and written through a getter and
 * setter pair that stores the value unchanged and does no parsing or validation.
 */
package com.norravio.clevertree.bean;

public class GridCourseBean {

    private String id;
    private String name;
    private String cover;
    private String synopsis;
    /**
     * nav_id and channel_id are separate ids from id; nothing here links them, so callers choose
     * which one a request needs.
     */
    private String nav_id;
    /**
     * vip_free, coin and is_read are kept as strings, so flags and amounts arrive as text; callers
     * must parse or compare them as text, and any field never set stays null.
     */
    private String vip_free;
    private String coin;
    private String is_read;
    private String current;
    private String channel_id;
    /**
     * material_type has the same name as an extra SplashActivity hands on to MainActivity; this
     * bean only stores the text.
     */
    private String material_type;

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

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public String getNav_id() {
        return nav_id;
    }

    public void setNav_id(String nav_id) {
        this.nav_id = nav_id;
    }

    public String getVip_free() {
        return vip_free;
    }

    public void setVip_free(String vip_free) {
        this.vip_free = vip_free;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getMaterial_type() {
        return material_type;
    }

    public void setMaterial_type(String material_type) {
        this.material_type = material_type;
    }
}
