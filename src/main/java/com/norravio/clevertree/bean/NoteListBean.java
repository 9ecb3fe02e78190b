/*
 * Holds one note entry with nine string fields (id, note, content, location, chapter, user_id,
 * cover, name and channel_id), each with a getter and setter that keep the value unchanged.
 */
package com.norravio.clevertree.bean;

public class NoteListBean {

    private String id;
    /**
     * note and content are separate fields; the bean does not derive one from the other.
     */
    private String note;
    private String content;
    /**
     * location and chapter are plain text, so the bean puts no limit on their format; code that
     * seeks to a position must parse them itself.
     */
    private String location;
    private String chapter;
    /**
     * user_id is stored as text like the other ids and is not compared with the signed-in user
     * here.
     */
    private String user_id;
    private String cover;
    private String name;
    private String channel_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }
}
