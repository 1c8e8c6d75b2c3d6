/*
 * Room entity for one song that also works as a PlayAble item for the player and as a Parcelable
 * passed between components. Room generates songId on insert when it is left at zero. The PlayAble
 * getters map title, author, path and cover onto songName, author, videoId and cover. The parcel
 * constructor must read fields in exactly the order writeToParcel writes them.
 */
package free.video.song.ytbplayer.dao.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import free.video.song.ytbplayer.views.player.PlayAble;

@Entity
public class Song implements PlayAble, Parcelable {


    @PrimaryKey(autoGenerate = true)
    public long songId; //song id

    public String videoId;
    public String songName; //title
    public String author; //host
    public String cover;  //thumbnail picture url
    public int online; //is load from online
    public int liked; // is liked
    public int playAcount; //recorde play count

    public Song() {
    }

    public Song(long songId, String videoId, String songName, String author, String cover, boolean online, int liked, int playAcount) {
        this.songId = songId;
        this.videoId = videoId;
        this.songName = songName;
        this.author = author;
        this.cover = cover;
        // online is stored as an int holding 1 or 0, and isOnline treats only 1 as true.
        this.online = online ? 1 : 0;
        this.liked = liked;
        this.playAcount = playAcount;
    }

    /**
     * Reads the eight fields back in writeToParcel's order; a new field must go in the same
     * position in both places, or every later field reads a shifted value.
     */
    protected Song(Parcel in) {
        songId = in.readLong();
        videoId = in.readString();
        songName = in.readString();
        author = in.readString();
        cover = in.readString();
        online = in.readInt();
        liked = in.readInt();
        playAcount = in.readInt();
    }

    public static final Creator<Song> CREATOR = new Creator<Song>() {
        @Override
        public Song createFromParcel(Parcel in) {
            return new Song(in);
        }

        @Override
        public Song[] newArray(int size) {
            return new Song[size];
        }
    };

    public String getPlayTitle() {
        return songName;
    }

    public String getPlayAuthor() {
        return author;
    }

    public String getPlayPath() {
        return videoId;
    }

    public String getPlayCover() {
        return cover;
    }

    public boolean isOnline() {
        return online == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(songId);
        dest.writeString(videoId);
        dest.writeString(songName);
        dest.writeString(author);
        dest.writeString(cover);
        dest.writeInt(online);
        dest.writeInt(liked);
        dest.writeInt(playAcount);
    }
}
