package com.dorvirix.feedbacklib.data;

/**
 * One message of a conversation, as the server sends it:
 * {"content": text or picture url, "contentType": 16 text | 32 picture,
 * "type": 1 from the user | 2 from the developer, "time": epoch millis}.
 */
public class Message {
    private String content;
    private int contentType;
    private int type;
    private long time;

    public String getContent() {
        return content;
    }

    public int getContentType() {
        return contentType;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }
}
