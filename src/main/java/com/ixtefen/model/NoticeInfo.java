/*
 * Plain data holder for a notice with a title, URL, content and integer type. The values are
 * exposed both as public fields and through getters and setters that read and write those same
 * fields.
 */
package com.ixtefen.model;

public class NoticeInfo {
    public String title;
    public String url;
    public String content;
    public int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
