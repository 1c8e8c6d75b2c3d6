package com.dorvirix.feedbacklib.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One feedback and its replies, as the server sends it:
 * {"id", "category", "last_reply": the last message's text or "[img]",
 * "update_time": the last message's time in epoch millis}.
 */
public class Conversation implements Parcelable {
    private String id;
    private int category;
    private String last_reply;
    private long update_time;

    protected Conversation(Parcel in) {
        id = in.readString();
        category = in.readInt();
        last_reply = in.readString();
        update_time = in.readLong();
    }

    public static final Creator<Conversation> CREATOR = new Creator<Conversation>() {
        @Override
        public Conversation createFromParcel(Parcel in) {
            return new Conversation(in);
        }

        @Override
        public Conversation[] newArray(int size) {
            return new Conversation[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(category);
        dest.writeString(last_reply);
        dest.writeLong(update_time);
    }

    public String getId() {
        return id;
    }

    public int getCategory() {
        return category;
    }

    public String getLast_reply() {
        return last_reply;
    }

    public long getUpdate_time() {
        return update_time;
    }
}
