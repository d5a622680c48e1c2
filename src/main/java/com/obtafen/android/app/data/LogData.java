/*
 * A new entry can be built in one step with the four-argument constructor, or field by field with
 * the no-argument constructor and the setters.
 */
package com.obtafen.android.app.data;

/**
 * One line of the in-app debug log (requests, answers, analytics events): when, a title, the
 * content and its kind.
 */
public class LogData {

    /**
     * Null for an entry built with either constructor until setId assigns it.
     */
    private Long id;

    private long time;

    private String title;

    private String content;

    /**
     * The kind is an int code; this class defines none of its values.
     */
    private int type;

    public LogData() {
    }

    public LogData(long time, String title, String content, int type) {
        this.time = time;
        this.title = title;
        this.content = content;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
