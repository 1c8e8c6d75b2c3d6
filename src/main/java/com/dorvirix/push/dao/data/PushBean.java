package com.dorvirix.push.dao.data;

/**
 * A row of the push_data table: the message type (the key) and the message's data as JSON.
 */
public class PushBean {
    private String type;
    private String content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
