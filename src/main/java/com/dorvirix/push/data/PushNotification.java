/*
 * Holds the display settings of one push notification as plain mutable fields filled through
 * setters, with an inner Action type for its buttons. The only logic is isLimitShow, which turns
 * notifyDuration into the flag telling callers whether the daily time window applies. Colors,
 * vibration, channel and priority are kept as given, with no range checks, so any validation falls
 * to whoever fills or reads the object.
 */
package com.dorvirix.push.data;

import java.util.ArrayList;

/**
 * The notification part of a push message (the "scm.notification" JSON). A notification with a
 * show duration is shown, while the app is in the background, only from its start point (ms after
 * midnight) for that duration.
 */
public class PushNotification {
    /**
     * Set through setId but never read back inside this class; toString and getters do not expose
     * it.
     */
    private int id;
    private String title;
    private String body;
    /**
     * Written by setTime with no getter in this class.
     */
    private long time;
    /**
     * clickAction is a plain code with actionValue as its argument; the class attaches no meaning
     * to either value.
     */
    private int clickAction;
    private String actionValue;
    private String link;
    private String group;
    /**
     * style selects a layout and styleValue carries its data, both passed through unchecked.
     */
    private int style;
    private String styleValue;
    private int priority;
    /**
     * Packed ARGB color, alpha in the top byte, kept exactly as set.
     */
    private int colorARGB;
    private boolean ring;
    private String channelId;
    /**
     * The array itself is stored and returned, not a copy, so changing it through either reference
     * changes this notification.
     */
    private long[] vibratePattern;
    /**
     * Together with notifyDuration defines the daily window; for example start 3600000 with
     * duration 7200000 spans 01:00 to 03:00.
     */
    private int notifyStartPoint;
    private int notifyDuration;
    private ArrayList<Action> actions;

    /**
     * Only a positive duration counts: 0 or a negative value yields false, whatever
     * notifyStartPoint holds.
     */
    public boolean isLimitShow() {
        return notifyDuration > 0;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getClickAction() {
        return clickAction;
    }

    public void setClickAction(int clickAction) {
        this.clickAction = clickAction;
    }

    public String getActionValue() {
        return actionValue;
    }

    public void setActionValue(String actionValue) {
        this.actionValue = actionValue;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getStyleValue() {
        return styleValue;
    }

    public void setStyleValue(String styleValue) {
        this.styleValue = styleValue;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getColorARGB() {
        return colorARGB;
    }

    public void setColorARGB(int colorARGB) {
        this.colorARGB = colorARGB;
    }

    public boolean isRing() {
        return ring;
    }

    public void setRing(boolean ring) {
        this.ring = ring;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public long[] getVibratePattern() {
        return vibratePattern;
    }

    public void setVibratePattern(long[] vibratePattern) {
        this.vibratePattern = vibratePattern;
    }

    public int getNotifyStartPoint() {
        return notifyStartPoint;
    }

    public void setNotifyStartPoint(int notifyStartPoint) {
        this.notifyStartPoint = notifyStartPoint;
    }

    public int getNotifyDuration() {
        return notifyDuration;
    }

    public void setNotifyDuration(int notifyDuration) {
        this.notifyDuration = notifyDuration;
    }

    /**
     * No setter for actions exists in this class, and the list is returned as held, so a caller
     * that edits it edits this notification's buttons.
     */
    public ArrayList<Action> getActions() {
        return actions;
    }

    /**
     * A button of the notification: its icon, label, intent action and link.
     */
    public static class Action {
        private int icon;
        private String label;
        private String action;
        private String link;

        public int getIcon() {
            return icon;
        }

        public String getLabel() {
            return label;
        }

        public String getAction() {
            return action;
        }

        public String getLink() {
            return link;
        }
    }
}
