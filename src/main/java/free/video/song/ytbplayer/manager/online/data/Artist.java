/*
 * Carries one artist between screens as a Parcelable: the parcel constructor reads the fields back
 * in exactly the order that writeToParcel writes them.
 */
package free.video.song.ytbplayer.manager.online.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An artist from the online lists. index is the artist's place in the list it was loaded in.
 */
public class Artist implements Parcelable {
    public String name;
    public String avatar_pic;
    public String artist;
    public int sub_count;
    public int index;

    /**
     * index is not a parameter here, so it stays 0 until it is assigned.
     */
    public Artist(String name, String avatar_pic, String artist, int sub_count) {
        this.name = name;
        this.avatar_pic = avatar_pic;
        this.artist = artist;
        this.sub_count = sub_count;
    }

    /**
     * Reads the strings and then the ints in the same order as writeToParcel. A new field has to
     * go in at the same place in both, or every field after it is read from the wrong slot.
     */
    protected Artist(Parcel in) {
        name = in.readString();
        avatar_pic = in.readString();
        artist = in.readString();
        sub_count = in.readInt();
        index = in.readInt();
    }

    public static final Creator<Artist> CREATOR = new Creator<Artist>() {
        @Override
        public Artist createFromParcel(Parcel in) {
            return new Artist(in);
        }

        @Override
        public Artist[] newArray(int size) {
            return new Artist[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(avatar_pic);
        dest.writeString(artist);
        dest.writeInt(sub_count);
        dest.writeInt(index);
    }
}
