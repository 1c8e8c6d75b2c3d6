/*
 * Contract for sources that load a playlist's songs, and more of them on request, handing each
 * result list to an OnGetPlayMediaListener callback.
 */
package free.video.song.ytbplayer.manager.provider;

import free.video.song.ytbplayer.dao.data.Playlist;
import free.video.song.ytbplayer.dao.data.Song;

import java.util.List;

public interface PlayMediaProvider {

    void loadMedia(Playlist playlist,OnGetPlayMediaListener listener);

    void loadMore(Playlist playlist,OnGetPlayMediaListener listener);

    interface OnGetPlayMediaListener{
        void onGetPlayMedia(List<Song> mediaList);
    }
}
