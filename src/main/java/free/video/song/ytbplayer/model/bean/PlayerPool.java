/*
 * Holds a playback queue: the playlist, its songs and the index of the song playing. It is
 * Parcelable so it can pass between Android components, and PlayPoolModel stores it as JSON
 * through Gson.
 */
package free.video.song.ytbplayer.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import free.video.song.ytbplayer.dao.data.Playlist;
import free.video.song.ytbplayer.dao.data.Song;

import java.util.List;

public class PlayerPool implements Parcelable {
    public Playlist playlist;
    public int currentPlayIndex;
    public List<Song> songs;

    public PlayerPool(Playlist playlist, int currentPlayIndex, List<Song> songs) {
        this.playlist = playlist;
        this.currentPlayIndex = currentPlayIndex;
        this.songs = songs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order playlist, index, songs must match readFromParcel and the Parcel
        // constructor. Playlist must be Parcelable, and Song must provide the CREATOR used on
        // reading.
        dest.writeParcelable(this.playlist, flags);
        dest.writeInt(this.currentPlayIndex);
        dest.writeTypedList(this.songs);
    }

    public void readFromParcel(Parcel source) {
        // The Playlist class loader is passed so the nested parcelable class can be found during
        // unmarshalling.
        this.playlist = source.readParcelable(Playlist.class.getClassLoader());
        this.currentPlayIndex = source.readInt();
        // createTypedArrayList returns null when a null list was written, so songs can come back
        // null.
        this.songs = source.createTypedArrayList(Song.CREATOR);
    }

    public PlayerPool() {
    }

    protected PlayerPool(Parcel in) {
        this.playlist = in.readParcelable(Playlist.class.getClassLoader());
        this.currentPlayIndex = in.readInt();
        this.songs = in.createTypedArrayList(Song.CREATOR);
    }

    public static final Parcelable.Creator<PlayerPool> CREATOR = new Parcelable.Creator<PlayerPool>() {
        @Override
        public PlayerPool createFromParcel(Parcel source) {
            return new PlayerPool(source);
        }

        @Override
        public PlayerPool[] newArray(int size) {
            return new PlayerPool[size];
        }
    };
}
