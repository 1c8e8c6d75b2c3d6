package free.video.song.ytbplayer.dao.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A list of songs to play. type is one of SongManager's PLAY_TYPE_ values; loadKey is the online
 * list's id or address; count is the number of songs, -1 when unknown; loopMax is the highest
 * loop mode the list allows.
 */
@Entity
public class Playlist implements Parcelable {

    @PrimaryKey(autoGenerate = true)
    public long playlistId;

    public String playlistName;
    public String cover;
    public String loadKey;
    public int count;
    public int type;
    public int loopMax;
    public int currentPlayIndex;
    public boolean loadMoreAble;

    public Playlist() {
    }

    /**
     * Reads fields in the order writeToParcel writes them.
     */
    protected Playlist(Parcel in) {
        playlistId = in.readLong();
        playlistName = in.readString();
        cover = in.readString();
        loadKey = in.readString();
        count = in.readInt();
        type = in.readInt();
        loopMax = in.readInt();
        currentPlayIndex = in.readInt();
        loadMoreAble = in.readByte() != 0;
    }

    public static final Creator<Playlist> CREATOR = new Creator<Playlist>() {
        @Override
        public Playlist createFromParcel(Parcel in) {
            return new Playlist(in);
        }

        @Override
        public Playlist[] newArray(int size) {
            return new Playlist[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(playlistId);
        dest.writeString(playlistName);
        dest.writeString(cover);
        dest.writeString(loadKey);
        dest.writeInt(count);
        dest.writeInt(type);
        dest.writeInt(loopMax);
        dest.writeInt(currentPlayIndex);
        dest.writeByte((byte) (loadMoreAble ? 1 : 0));
    }
}
