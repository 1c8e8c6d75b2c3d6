package com.dorvirix.push.data;

import java.util.Map;

/**
 * The data part of a push message: the keys outside "scm.", with its id, type, real-time flag
 * and priority.
 */
public class PushMessage {
    private Map<String, String> data;
    private int id;
    private String type;
    private boolean realTime;
    private int priority;

    public void setData(Map<String, String> data) {
        this.data = data;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setRealTime(boolean realTime) {
        this.realTime = realTime;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
